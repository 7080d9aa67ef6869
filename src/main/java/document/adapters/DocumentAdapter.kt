/*
 * Shows documents as tappable rows and passes the tapped one to the constructor callback. Each
 * bound row gets its label from DocumentHelper and a look chosen for the whole list: a radio
 * button if any item is a NationalId with a subtype title, otherwise the document's icon. The diff
 * callback decides which rows move, are inserted or are bound again.
 */
package document.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.MetamapSdkViewIds
import com.bravirex.sdk_components.common.models.clean.Document
import com.bravirex.sdk_components.common.models.clean.NationalId
import com.bravirex.sdk_components.core.utils.loadImageResource
import com.bravirex.sdk_components.feature.document.fragment.DocumentHelper

/**
 * Adapter class for providing views of items to the RecyclerView.
 * It defines the structure and behavior for binding data to individual item views.
 *
 * @property itemClickListener Callback function invoked when an item is clicked.
 */
internal class DocumentAdapter(
    private val itemClickListener: (payload: Document) -> Unit
) : ListAdapter<Document, DocumentAdapter.DocumentViewHolder>(DocumentDiffCallback()) {

    /**
     * Scans the whole current list on every bind, so one qualifying item switches every row to the
     * radio look; an empty list gives false.
     */
    private fun hasNationalId(): Boolean =
        currentList.any { it is NationalId && it.documentSubtypeTitle != null }

    override fun onBindViewHolder(holder: DocumentViewHolder, position: Int) {
        val item = getItem(position)

        holder.itemView.findViewById<TextView>(MetamapSdkViewIds.tvTitle).text =
            DocumentHelper.getLabel(holder.itemView.context, getItem(position))

        if (hasNationalId()) {
            holder.itemView.findViewById<RadioButton>(MetamapSdkViewIds.radioButton).visibility =
                View.VISIBLE
            holder.itemView.findViewById<ImageView>(MetamapSdkViewIds.ivIcon).visibility =
                View.INVISIBLE
        } else {
            holder.itemView.findViewById<RadioButton>(MetamapSdkViewIds.radioButton).visibility =
                View.INVISIBLE
            holder.itemView.findViewById<ImageView>(MetamapSdkViewIds.ivIcon).visibility =
                View.VISIBLE
            val imageView = holder.itemView.findViewById<ImageView>(MetamapSdkViewIds.ivIcon)
            imageView.loadImageResource(
                DocumentHelper.getIconRes(item)
            )
        }

        // The listener keeps this bind's position and fetches the item at that position when
        // tapped.
        holder.itemView.setOnClickListener { onItemClick(position, it) }
    }

    private fun onItemClick(position: Int, view: View) {
        itemClickListener(getItem(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DocumentAdapter.DocumentViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.metamap_item_document, parent, false)
        return DocumentViewHolder(view)
    }

    class DocumentViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class DocumentDiffCallback : DiffUtil.ItemCallback<Document>() {

        /**
         * A matching id is enough, except that two NationalIds also need equal subtype titles;
         * with the same id but different titles, DiffUtil removes one and inserts the other.
         */
        override fun areItemsTheSame(oldItem: Document, newItem: Document): Boolean {
            // Compare objects using their properties
            val sameSubtype = if (oldItem is NationalId && newItem is NationalId)
                oldItem.documentSubtypeTitle == newItem.documentSubtypeTitle
            else
                true
            return oldItem.id == newItem.id && sameSubtype
        }

        /**
         * Returning false marks every matched item as changed, so each is bound again after a new
         * list, which also refreshes the list-wide radio-or-icon look.
         */
        override fun areContentsTheSame(oldItem: Document, newItem: Document): Boolean {
            return false
        }
    }
}
