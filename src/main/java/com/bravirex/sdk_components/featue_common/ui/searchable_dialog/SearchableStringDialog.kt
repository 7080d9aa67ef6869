package com.bravirex.sdk_components.featue_common.ui.searchable_dialog

import androidx.core.os.bundleOf

/**
 * Searchable list of plain strings; the choice goes to the parent fragment's onStringSelected.
 */
internal class SearchableStringDialog : SearchableListDialog<String>() {

    interface OnStringSelectedListener {
        fun onStringSelected(item: String)
    }

    override val items: List<String> by lazy {
        requireArguments().getStringArrayList(ARG_ITEMS).orEmpty()
    }

    override fun labelOf(item: String): String = item

    override fun deliver(item: String) {
        (parentFragment as? OnStringSelectedListener)?.onStringSelected(item)
    }

    companion object {
        private const val ARG_ITEMS = "ARG_ITEMS"

        fun newInstance(options: ArrayList<String>) = SearchableStringDialog().apply {
            arguments = bundleOf(ARG_ITEMS to options)
        }
    }
}
