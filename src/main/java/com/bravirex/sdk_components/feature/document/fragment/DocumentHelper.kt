/*
 * Maps each supported Document subtype to its oval icon drawable and to a display label, so
 * screens can show a document without branching on its type. Any other Document subtype makes both
 * functions throw IllegalArgumentException.
 */
package com.bravirex.sdk_components.feature.document.fragment

import android.content.Context
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.common.models.clean.CustomDoc
import com.bravirex.sdk_components.common.models.clean.Document
import com.bravirex.sdk_components.common.models.clean.DrivingLicense
import com.bravirex.sdk_components.common.models.clean.NationalId
import com.bravirex.sdk_components.common.models.clean.Passport
import com.bravirex.sdk_components.common.models.clean.ProofOfResidency

internal object DocumentHelper {

    /**
     * Subtypes are matched with "is" checks, so a subclass of one of these types gets that type's
     * icon.
     */
    fun getIconRes(doc: Document): Int {
        return when (doc) {
            is CustomDoc -> R.drawable.metamap_ic_custom_doc_oval
            is DrivingLicense -> R.drawable.metamap_ic_driving_license_oval
            is NationalId -> R.drawable.metamap_ic_national_id_oval
            is Passport -> R.drawable.metamap_ic_passport_oval
            is ProofOfResidency -> R.drawable.metamap_ic_proof_of_address_oval
            else -> throw IllegalArgumentException("Unhandled document")
        }
    }

    fun getLabel(
        context: Context,
        doc: Document
    ): String {
        // Only CustomDoc and NationalId can give text that is not a string resource. NationalId
        // falls back to the generic label only when documentSubtypeTitle is null, so an empty
        // title is shown as an empty label.
        return when (doc) {
            is CustomDoc -> doc.name
            is DrivingLicense -> context.getString(R.string.label_drivers_license)
            is NationalId -> doc.documentSubtypeTitle ?: context.getString(R.string.label_national_id)
            is Passport -> context.getString(R.string.label_passport)
            is ProofOfResidency -> context.getString(
                R.string.label_proof_of_address
            )
            else -> throw IllegalArgumentException("Unhandled document")
        }
    }
}
