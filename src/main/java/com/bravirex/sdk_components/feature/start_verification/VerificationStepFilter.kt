/*
 * Allows a step unless its exact runtime class is in the exclusion list, so subclasses of a listed
 * class still pass.
 */
package com.bravirex.sdk_components.feature.start_verification

import com.bravirex.sdk_components.common.models.clean.verification.VerificationStep

internal fun isAllowed(
    verificationStep: VerificationStep,
    excludingFlowList: List<Class<out VerificationStep>>
) =
    excludingFlowList.find { it == verificationStep.javaClass } == null
