/*
 * Describes one verification flow: its id and name, ordered steps, country lists, logo and
 * optional IP validation. getBiometryUploadType and getDocumentGroups derive data from the step
 * list by step type. The steps mix VerificationStep subclasses, so each is stored with writeValue
 * and rebuilt with readValue. Every other field is written and read in one fixed order that both
 * methods must share.
 */
package com.bravirex.sdk_components.common.models.clean.verification

import android.os.Parcel
import android.os.Parcelable
import com.bravirex.sdk_components.common.models.clean.ip_validation.IpValidation

data class VerificationFlow(
    val id: String,
    val name: String,
    val verificationSteps: List<VerificationStep>,
    val denyUploadsFromMobileGallery: Boolean,
    val pinnedCountries: List<String>?,
    val supportedCountries: List<String>,
    val logoUrl: String?,
    val ipValidation: IpValidation?
) : Parcelable {
    /**
     * Returns the value of the first BiometryUpload step, or NONE's value when there is none. For
     * example, a SELFIE_VIDEO step yields "liveness".
     */
    fun getBiometryUploadType() =
        (this.verificationSteps.find { it is BiometryUpload } as? BiometryUpload)?.biometryType?.value
            ?: BiometryType.NONE.value

    /**
     * Gives one list of acceptable documents per DocumentVerificationStep, in step order. The
     * result is empty when the flow has no such step.
     */
    fun getDocumentGroups() = verificationSteps
        .filterIsInstance<DocumentVerificationStep>()
        .map { it.acceptableDocuments }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeInt(verificationSteps.size)
        verificationSteps.forEach {
            // writeValue tags each step and, for a Parcelable, stores its class name, so readValue
            // can pick the matching CREATOR. A step that is not Parcelable cannot be written this
            // way.
            parcel.writeValue(it)
        }
        parcel.writeInt(if (denyUploadsFromMobileGallery) 1 else 0)
        // writeStringList accepts null, and createStringArrayList later returns it as null, so
        // pinnedCountries keeps its null state.
        parcel.writeStringList(pinnedCountries)
        parcel.writeStringList(supportedCountries)
        parcel.writeString(logoUrl)
        // ipValidation is written inline without its own null marker, so a 0 or 1 flag goes first.
        // The creator reads the flag before deciding whether to parse it.
        if (ipValidation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            ipValidation.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<VerificationFlow> {
        override fun createFromParcel(parcel: Parcel): VerificationFlow {
            val id = parcel.readString()
            val name = parcel.readString()
            val verificationStepsSize = parcel.readInt()
            val verificationSteps = ArrayList<VerificationStep>(verificationStepsSize)
            repeat(verificationStepsSize) {
                // VerificationFlow's class loader lets readValue resolve the step classes by name.
                // A value that is not a step fails the cast.
                verificationSteps += parcel.readValue(VerificationFlow::class.java.classLoader) as VerificationStep
            }
            val denyUploadsFromMobileGallery = parcel.readInt() != 0
            val pinnedCountries = parcel.createStringArrayList()
            // supportedCountries is non-null in the model, so a null list read here throws at the
            // !! below.
            val supportedCountries = parcel.createStringArrayList()
            val logoUrl = parcel.readString()

            val ipValidation = if (parcel.readInt() == 0) null else IpValidation.createFromParcel(parcel)

            return VerificationFlow(
                id!!,
                name!!,
                verificationSteps,
                denyUploadsFromMobileGallery,
                pinnedCountries,
                supportedCountries!!,
                logoUrl,
                ipValidation
            )
        }

        override fun newArray(size: Int): Array<VerificationFlow?> {
            return arrayOfNulls(size)
        }
    }
}
