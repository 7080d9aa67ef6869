package app.core.verification

/**
 * Session values of the biometric steps: the digits the voice-liveness step asks the user to
 * read (from the prefetch, then from a failed voice upload).
 */
internal class VerificationStorage {

    private var digits: String? = null

    /**
     * Each save replaces the earlier digits. Null clears them.
     */
    fun saveDigits(digits: String?) {
        this.digits = digits
    }

    fun getDigits(): String? = digits
}
