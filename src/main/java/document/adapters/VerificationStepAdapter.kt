package document.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bravirex.metamap_sdk.binding.RequiredDocumentsItemBinding
import com.bravirex.sdk_components.common.models.clean.RequiredDocument
import com.bravirex.sdk_components.common.models.clean.verification.DocumentVerificationStep
import com.bravirex.sdk_components.feature.document.fragment.DocumentHelper

internal class VerificationStepAdapter(
    private val documents: List<DocumentVerificationStep>
) : RecyclerView.Adapter<VerificationStepAdapter.StepViewHolder>() {

    /**
     * Holds only the most recently inflated row; binding code uses each holder's own binding.
     */
    private lateinit var binding: RequiredDocumentsItemBinding

    override fun getItemCount(): Int = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepViewHolder {
        binding = RequiredDocumentsItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return StepViewHolder(binding)
    }

    override fun onBindViewHolder(holder: StepViewHolder, position: Int) {
        // This local shadows the rows property, which is reached through this.rows. Every row
        // needs at least one option, or first() throws.
        val rows = this.rows[position]
        val firstOption = rows.first()
        // First option of the following row, null on the final row; its group decides whether an
        // "OR" or the divider follows this row.
        val secondOptionNext = this.rows.getOrNull(position + 1)?.first()

        // True for any one-option row, not only the final row.
        val isLastRow = rows.size != 2

        // Binding: Show the second row only if there are two options to display
        holder.binding.secondItemContainer.visibility = if (rows.size == 2)
            View.VISIBLE
        else
            View.GONE

        // Binding: Show the "OR" for the first item only if it has a second item
        holder.binding.firstItemOrTextView.visibility =
            if (rows.size == 2 && !allRowsSingle()) View.VISIBLE else View.GONE

        // Bind the first document type and image
        holder.binding.firstDocumentTypeTextView.text =
            DocumentHelper.getLabel(holder.itemView.context, firstOption.doc)
        holder.binding.firstDocumentImageView.setImageResource(
            DocumentHelper.getIconRes(firstOption.doc)
        )

        // Handle the case where there is only one option (i.e., no second option)
        if (rows.size == 1) {
            val shouldShowBottomOr = secondOptionNext?.key == firstOption.key

            if (shouldShowBottomOr) {
                // If the next row belongs to the same group, show the bottom "OR"
                holder.binding.secondItemOrTextView.visibility = View.GONE
                holder.binding.bottomOrTextView.visibility =
                    if (allRowsSingle()) View.GONE else View.VISIBLE
                holder.binding.divider.visibility = View.GONE
            } else {
                // Otherwise, hide the bottom "OR", and show the divider only if the next item exists
                holder.binding.secondItemOrTextView.visibility = View.GONE
                holder.binding.bottomOrTextView.visibility = View.GONE
                holder.binding.divider.visibility =
                    if (secondOptionNext == null) View.GONE
                    else if (allRowsSingle()) View.GONE
                    else View.VISIBLE
            }
        } else if (isLastRow.not()) {
            // Check if the second item's group matches the next row
            holder.binding.secondDocumentTypeTextView.text =
                DocumentHelper.getLabel(holder.itemView.context, rows[1].doc)
            holder.binding.secondDocumentImageView.setImageResource(
                DocumentHelper.getIconRes(rows[1].doc)
            )

            // Compared with the second item's group, because that item sits directly above the
            // next row.
            val shouldShowBottomOr = secondOptionNext?.key == rows[1].key
            // A recycled holder may still show the bottom "OR" of a one-option row.
            holder.binding.bottomOrTextView.visibility = View.GONE

            if (shouldShowBottomOr) {
                // If the next row belongs to the second item's group, show the second "OR"
                holder.binding.secondItemOrTextView.visibility =
                    if (allRowsSingle()) View.GONE else View.VISIBLE
                holder.binding.divider.visibility = View.GONE
            } else {
                // If the next item doesn't match second option, hide the second "OR" and divider
                holder.binding.secondItemOrTextView.visibility = View.GONE
                // Show the divider only if there is a next item
                holder.binding.divider.visibility =
                    if (secondOptionNext == null) View.GONE
                    else if (allRowsSingle()) View.GONE
                    else View.VISIBLE
            }
        }
    }


    /**
     * Also true when documents is empty, since all() on an empty list is true.
     */
    private val singleOptionSteps by lazy {
        documents.map { it.acceptableDocuments }.all { it.size == 1 }
    }

    /**
     * Built once on first access and not rebuilt. With all steps single, 5 documents give rows of
     * 2, 2 and 1. Otherwise a step offering A, B, C, D gives [A, B], [C], [D], and a step offering
     * nothing gives an empty row.
     */
    private val rows by lazy {
        val tempRows = mutableListOf<List<RequiredDocument>>()
        if (allRowsSingle()) {
            // Put all documents into rows of two, the last row may hold one
            val options = documents.flatMap { it.acceptableDocuments }.map { RequiredDocument(0, it) }
            // With 0 options the range 0..-1 is empty, so no rows are built. With 5 options, i is
            // 0, 2, 4, and at i = 4 only one option remains, giving a single-item row.
            for (i in 0..options.size - 1 step 2) {
                val rowSize = if (options.size - i != 1) 2 else 1
                tempRows.add(options.subList(i, i + rowSize))
            }
        } else {
            // Iterate over each step and convert its documents to RequiredDocument rows
            for (doc in documents) {
                val options = doc.acceptableDocuments.map { RequiredDocument(doc.group, it) }

                if (options.size <= 2) {
                    tempRows.add(options)
                } else {
                    tempRows.add(options.subList(0, 2))
                    options.subList(2, options.size).forEach {
                        tempRows.add(listOf(it))
                    }
                }
            }
        }
        tempRows
    }

    private fun allRowsSingle(): Boolean = singleOptionSteps

    class StepViewHolder(val binding: RequiredDocumentsItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    companion object
}
