/*
 * Pairs each Canadian province and territory code with its display name, and maps a display name
 * back to its code.
 */
package com.bravirex.sdk_components.feature_data.document.domain.model

internal enum class CanadianProvince(
    val label: String
) {
    AB(label = "Alberta"),
    BC(label = "British Columbia"),
    MB(label = "Manitoba"),
    NB(label = "New Brunswick"),
    NL(label = "Newfoundland and Labrador"),
    NS(label = "Nova Scotia"),
    NT(label = "Northwest Territories"),
    NU(label = "Nunavut"),
    ON(label = "Ontario"),
    PE(label = "Prince Edward Island"),
    QC(label = "Québec"),
    SK(label = "Saskatchewan"),
    YT(label = "Yukon");

    companion object {
        /**
         * The match is exact and case-sensitive: "Québec" gives "QC", while "Quebec", an unknown
         * label or null gives null.
         */
        fun nameFromLabel(label: String?): String? =
            CanadianProvince.values().firstOrNull { it.label == label }
                ?.name
    }
}
