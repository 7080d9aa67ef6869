package com.bravirex.sdk_components.common.models.clean.verification

/**
 * Uses the first BiometryUpload step; with none, or a null type, returns NONE's value.
 */
fun VerificationFlow.getBiometryUploadType() =
    (this.verificationSteps.find { it is BiometryUpload } as? BiometryUpload)?.biometryType?.value
        ?: BiometryType.NONE.value

fun VerificationFlow.getDocumentGroups() = verificationSteps
    .filterIsInstance<DocumentVerificationStep>()
    .map { it.acceptableDocuments }
