/*
 * Turns the response's additional consents into ConsentData, each starting unchecked. A null list
 * gives null, and an empty list gives an empty list.
 */
package prefetch.mapper

import com.bravirex.sdk_components.common.models.clean.prefetch.ConsentData
import com.bravirex.sdk_components.feature_data.prefetch.data.remote.model.response.CreateVerificationResponse

internal fun CreateVerificationResponse.toConsentData(): List<ConsentData>? =
    additionalConsents?.map {
        // Throws NullPointerException if any consent lacks country, documents or stepId.
        ConsentData(
            country = it.country!!,
            documents = it.documents!!,
            checked = false,
            stepId = it.stepId!!
        )
    }
