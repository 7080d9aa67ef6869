/*
 * Shows each page of a PdfRenderer document as one RecyclerView row, rendering the page to a
 * bitmap of the given width when the row is bound. Rows come from ItemPdfDocumentBinding and hold
 * only that binding, and the row count is read from the renderer, so nothing here closes the
 * renderer.
 */
package com.bravirex.sdk_components.feature.esign

import android.graphics.pdf.PdfRenderer
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bravirex.metamap_sdk.binding.ItemPdfDocumentBinding
import com.bravirex.sdk_components.core.utils.renderBitmap

class PdfPageAdapter(
    private val renderer: PdfRenderer,
    private val pageWidth: Int,
) : RecyclerView.Adapter<PdfPageAdapter.PageViewHolder>() {

    override fun getItemCount(): Int {
        return renderer.getPageCount()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        return PageViewHolder(ItemPdfDocumentBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    /**
     * Position maps directly to a zero-based page index, and the page is rendered again on every
     * bind, including rebinds after scrolling, since no bitmap is cached.
     */
    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        val page = renderer.openPage(position)
        val bitmap = page.renderBitmap(pageWidth)
        holder.binding.pdfImage.setImageBitmap(bitmap)
    }

    class PageViewHolder(val binding: ItemPdfDocumentBinding) :
        RecyclerView.ViewHolder(binding.root)
}
