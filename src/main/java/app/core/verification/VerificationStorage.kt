package app.core.verification

/**
 * Session values of the biometric steps: the digits the voice-liveness step asks the user to
 * read, and the path of the last recording an upload error referred to.
 */
internal class VerificationStorage {

    private var digits: String? = null
    private var path: String? = null

    fun saveDigits(digits: String?) {
        this.digits = digits
    }

    fun getDigits(): String? = digits

    fun save(path: String) {
        this.path = path
    }
}
