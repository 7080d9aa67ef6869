/*
 * Supplies the step tiles for the start screen. The flow's steps are filtered against the
 * exclusion list, deduplicated by type and turned into descriptions once, on first use. The
 * resulting item count also decides which tile layout every row uses.
 */
package com.bravirex.sdk_components.feature.start_verification

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.common.models.clean.verification.VerificationFlow
import com.bravirex.sdk_components.common.models.clean.verification.VerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.WebVerificationStep

internal class VerificationStepsAdapter(
    verificationFlow: VerificationFlow,
    private val excludingFlowList: List<Class<out VerificationStep>>
) : RecyclerView.Adapter<VerificationStepViewHolder>() {

    // Each step type is listed once, except web steps, which may repeat
    private val stepDescriptions by lazy {
        // Example: Document, Selfie, Document, Web, Web with nothing excluded gives Document,
        // Selfie, Web, Web, which is four rows. Duplicates are checked only against steps already
        // accepted.
        verificationFlow.verificationSteps
            .fold(mutableListOf<VerificationStepDescription>()) { acc, step ->
                val isNoDuplicateWebStep =
                    acc.any { it.verificationStep::class == step::class && step::class != WebVerificationStep::class }.not()
                if (isNoDuplicateWebStep && isAllowed(step, excludingFlowList)) {
                    acc.add(VerificationStepDescription.create(step))
                }
                acc
            }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): VerificationStepViewHolder =
        LayoutInflater.from(viewGroup.context)
            .inflate(
                when (itemCount) {
                    1 -> R.layout.metamap_item_verification_preview_big
                    2 -> R.layout.metamap_item_verification_preview_small_horizontal
                    else -> R.layout.metamap_item_verification_preview_small
                },
                viewGroup,
                false
            )
            .let { VerificationStepViewHolder(it) }

    /**
     * The first call builds the lazy list, so translations must already be on the web steps by
     * then.
     */
    override fun getItemCount(): Int = stepDescriptions.size

    override fun onBindViewHolder(holder: VerificationStepViewHolder, position: Int) {
        holder.bind(stepDescriptions[position])
    }
}
