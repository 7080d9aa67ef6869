/*
 * Shows every Language value as a row with a radio button and keeps the chosen code in the mutable
 * selectedLanguageId, which the owning screen reads back later. Binding checks a row when its
 * language code equals that field; a click records an analytics event, stores the row's code and
 * redraws all rows so only the new match stays checked.
 */
package com.bravirex.sdk_components.feature.start_verification

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import analytics.logging.track
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.analytics.events.userAction.UserActionEvent
import com.bravirex.sdk_components.analytics.events.userAction.UserSelectionEvent
import com.bravirex.sdk_components.common.models.clean.Language

/**
 * If selectedLanguageId matches no Language code, no row is checked until the first click;
 * selectedColor tints every radio, checked or not.
 */
internal class LanguageAdapter(var selectedLanguageId: String, val selectedColor: Int) :
        RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    /**
     * Row order and count follow the enum's declaration order, and position indexes this array
     * directly.
     */
    private val languages = Language.values()

    inner class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val titleView: TextView = itemView.findViewById(R.id.tvHeadingLanguage)
        private val radioButton: RadioButton = itemView.findViewById(R.id.radioButton)

        fun bind(language: Language, selected: Boolean) {
            titleView.text = itemView.context.getString(language.titleResId)
            radioButton.buttonTintList = ColorStateList.valueOf(selectedColor)
            radioButton.isChecked = selected
            itemView.isSelected = selected
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): LanguageViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.metamap_item_language, viewGroup, false)
        return LanguageViewHolder(view)
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val language = languages.get(position)
        holder.bind(language, language.code == selectedLanguageId)
        holder.itemView.tag = language.code
        // The listener is reattached on each bind and captures this row's language, so a recycled
        // view never reports a stale code.
        holder.itemView.setOnClickListener {
            track(UserActionEvent(UserSelectionEvent(language.code), "languageSelect", "languageSelector"))
            selectedLanguageId = language.code
            // A full refresh is needed because the previously checked row is not tracked and must
            // be rebound to clear its check.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return languages.size
    }
}
