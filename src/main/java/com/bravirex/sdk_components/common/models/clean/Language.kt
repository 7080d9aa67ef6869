/*
 * Lists the supported languages, each tying a two-letter code and a locale string to a string
 * resource for its title and a drawable for its flag. Lookup goes only by the short code, through
 * the companion, so a caller holding a locale string must reduce it to the code first.
 */
package com.bravirex.sdk_components.common.models.clean

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.bravirex.metamap_sdk.DrawableIds
import com.bravirex.metamap_sdk.StringResources

/**
 * The code and locale are plain strings, while titleResId and flagResId are resource ids annotated
 * so lint checks that they point to string and drawable resources.
 */
internal enum class Language(
    val code: String,
    val locale: String,
    @StringRes val titleResId: Int,
    @DrawableRes val flagResId: Int,
) {
    GERMAN(
        code = "de",
        locale = "de_DE",
        titleResId = StringResources.title_german,
        flagResId = DrawableIds.metamap_ic_flag_germany,
    ),
    ENGLISH(
        code = "en",
        locale = "en_US",
        titleResId = StringResources.title_english,
        flagResId = DrawableIds.metamap_ic_flag_england,
    ),
    SPANISH(
        code = "es",
        locale = "es_MX",
        titleResId = StringResources.title_spanish,
        flagResId = DrawableIds.metamap_ic_flag_spain,
    ),
    FRENCH(
        code = "fr",
        locale = "fr_FR",
        titleResId = StringResources.title_french,
        flagResId = DrawableIds.metamap_ic_flag_france,
    ),
    ITALIAN(
        code = "it",
        locale = "it_IT",
        titleResId = StringResources.title_italian,
        flagResId = DrawableIds.metamap_ic_flag_italy,
    ),
    PORTUGUESE(
        code = "pt",
        locale = "pt_PT",
        titleResId = StringResources.title_portuguese,
        flagResId = DrawableIds.metamap_ic_flag_brazil,
    ),
    RUSSIAN(
        code = "ru",
        locale = "ru_RU",
        titleResId = StringResources.title_russian,
        flagResId = DrawableIds.metamap_ic_flag_russia,
    ),
    TURKISH(
        code = "tr",
        locale = "tr_TR",
        titleResId = StringResources.title_turkish,
        flagResId = DrawableIds.metamap_ic_flag_turkey,
    ),
    POLISH(
        code = "pl",
        locale = "pl_PL",
        titleResId = StringResources.title_polish,
        flagResId = DrawableIds.metamap_ic_flag_poland,
    ),
    THAI(
        code = "th",
        locale = "th_TH",
        titleResId = StringResources.title_thai,
        flagResId = DrawableIds.metamap_ic_flag_thailand,
    );

    companion object {
        /**
         * Returns the entry whose code equals the argument, so a null or unknown code yields null;
         * for example fromCode("fr") gives FRENCH, while fromCode("fr_FR") gives null because
         * locale is never compared.
         */
        fun fromCode(code: String?): Language? = entries.find { it.code == code }
    }
}
