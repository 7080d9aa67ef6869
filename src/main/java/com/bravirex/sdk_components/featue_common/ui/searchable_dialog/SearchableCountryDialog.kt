package com.bravirex.sdk_components.featue_common.ui.searchable_dialog

import androidx.core.os.bundleOf
import com.bravirex.sdk_components.common.models.clean.Country

/**
 * Searchable list of countries; the choice goes to the parent fragment's onCountrySelected.
 */
internal class SearchableCountryDialog : SearchableListDialog<Country>() {

    interface OnCountrySelectedListener {
        fun onCountrySelected(item: Country)
    }

    override val items: List<Country> by lazy {
        requireArguments().getParcelableArrayList<Country>(ARG_ITEMS).orEmpty()
    }

    override fun labelOf(item: Country): String = item.name

    override fun deliver(item: Country) {
        (parentFragment as? OnCountrySelectedListener)?.onCountrySelected(item)
    }

    companion object {
        private const val ARG_ITEMS = "ARG_ITEMS"

        fun newInstance(countries: ArrayList<Country>) = SearchableCountryDialog().apply {
            arguments = bundleOf(ARG_ITEMS to countries)
        }
    }
}
