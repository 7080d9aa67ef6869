package com.bravirex.sdk_components.featue_common.ui.searchable_dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.binding.CountrySearchBinding

/**
 * A dialog listing items with a search box that filters them by their label. A tap hands the item
 * to the fragment that showed the dialog (it must use its childFragmentManager) and closes it.
 */
internal abstract class SearchableListDialog<T> : DialogFragment() {

    var title: String? = null

    protected abstract val items: List<T>
    protected abstract fun labelOf(item: T): String
    protected abstract fun deliver(item: T)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.metamap_fragment_select_dialing_code, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = CountrySearchBinding.bind(view)
        title?.let { binding.titleText.text = it }
        val adapter = ItemAdapter()
        binding.phoneCodeList.adapter = adapter
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean = false

            override fun onQueryTextChange(newText: String?): Boolean {
                adapter.filter(newText.orEmpty())
                return true
            }
        })
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private inner class ItemAdapter : RecyclerView.Adapter<ItemAdapter.Holder>() {
        private var shown: List<T> = items

        fun filter(query: String) {
            shown = items.filter { labelOf(it).contains(query.trim(), ignoreCase = true) }
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
        )

        override fun getItemCount(): Int = shown.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = shown[position]
            holder.text.text = labelOf(item)
            holder.text.setOnClickListener {
                deliver(item)
                dismiss()
            }
        }

        inner class Holder(val text: TextView) : RecyclerView.ViewHolder(text)
    }
}
