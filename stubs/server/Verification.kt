// Stand-in for the verification server (not part of the SDK): used by the tests and for local runs.
// This file holds one verification's state and does the work on each input the SDK sends.
package stubs.server

import org.json.JSONArray
import org.json.JSONObject
import java.io.ByteArrayInputStream
import java.io.File
import java.security.MessageDigest
import java.security.SecureRandom
import javax.imageio.ImageIO

/** A confirmation code the server "sent": the log line stands in for the phone or the inbox. */
data class SentCode(val verificationId: String, val inputType: String, val target: String, val code: String)

/** One input of a verification as joinRoom.completed lists it. Status 100 until it is done. */
class InputState(val id: String, val group: Int?, val optional: Boolean) {
    var status = IN_PROGRESS
    var error: JSONObject? = null
    var front: Boolean? = null
    var countryCode: String? = null
    var documentType: String? = null
    var frontHash: String? = null

    val done get() = status == DONE

    fun toJson(): JSONObject = JSONObject().apply {
        put("id", id)
        put("status", status)
        group?.let { put("group", it) }
        // A done input always has "data" (the SDK takes a done input without data for a failed one).
        if (front != null || countryCode != null || done) put("data", JSONObject().apply {
            front?.let { put("pages", JSONObject().put("front", it)) }
            countryCode?.let { put("countryCode", it) }
        })
        error?.let { put("error", it) }
    }

    companion object {
        const val IN_PROGRESS = 100
        const val DONE = 200
        const val REFUSED = 403
    }
}

/**
 * Result of one input request: the input it concerns, the error the server refused it with, and the
 * input id the SDK waits for (a skipped custom document is asked for as "document-photo").
 * [overHttp]: the SDK waits for no event (sending an SMS code), so a refusal is the HTTP answer; an
 * event could be taken for the answer to the code check that follows.
 */
class Outcome(val input: InputState, val error: JSONObject? = null, val inputId: String = input.id, val overHttp: Boolean = false)

/** An uploaded file with the multipart fields that came with it. */
class Upload(val bytes: ByteArray, val fileName: String?, val fields: Map<String, String>)

class Verification(
    val id: String,
    val identity: String,
    val flow: Flow,
    val clientId: String,
    val accessToken: String,
    private val settings: ServerSettings,
    private val countryDialingCode: (String) -> Int?,
    private val uploadDir: File,
    private val log: (String) -> Unit,
    private val codeSent: (SentCode) -> Unit,
) {
    private val random = SecureRandom()
    /** The digits to read aloud; a refused voice clip is answered with a new set. */
    var voiceDigits: String? =
        if (flow.biometrics == "voice+liveness") digits(settings.voiceDigits) else null
        private set
    val inputs: List<InputState> = buildInputs()
    /** Rooms the SDK joined for this verification over /verification-flow. */
    val rooms: MutableSet<String> = linkedSetOf()
    /** Stored uploads, in order. */
    val uploads = mutableListOf<File>()
    /** What the user gave that is not a file: signatures, consents, web-step data, skips. */
    val records = JSONArray()
    private val challenges = HashMap<String, Challenge>()

    private class Challenge(var target: String, var code: String, var sentAt: Long) {
        var sends = 1
        var attempts = 0
    }

    private fun buildInputs(): List<InputState> {
        val list = mutableListOf(InputState(CONNECTION, null, false))
        flow.documentGroups.forEachIndexed { group, docs ->
            if (docs.any { !flow.isCustom(it) }) list += InputState(DOCUMENT, group, false)
            if (docs.any { flow.isCustom(it) }) list += InputState(CUSTOM_DOCUMENT, group,
                docs.filter { flow.isCustom(it) }.all { flow.customDocs.optJSONObject(it)?.optBoolean("isSkippable") == true })
        }
        when (flow.biometrics) {
            "selfie" -> list += InputState(SELFIE, null, false)
            "liveness" -> list += InputState(SELFIE_VIDEO, null, false)
            "voice+liveness" -> {
                list += InputState(VOICE_VIDEO, null, false)
                list += InputState(SELFIE_VIDEO, null, false)
            }
        }
        if (flow.phone == "sms" || flow.phone == "sms+optional") list += InputState(PHONE, null, flow.phone == "sms+optional")
        if (flow.email != "none") list += InputState(EMAIL, null, flow.email == "optional")
        if (flow.eSign) list += InputState(E_SIGN, null, false)
        if (flow.consentCheck) list += InputState(CONSENTS, null, false)
        flow.webConfigs.forEach { list += InputState(it.getString("inputId"), null, true) }
        checkConnection(list[0])
        return list
    }

    /** The inputs of createVerification's answer: the voice digits and the consents to ask for. */
    fun createdInputs(): JSONArray = JSONArray().apply {
        voiceDigits?.let { put(JSONObject().put("id", VOICE_VIDEO).put("data", JSONObject().put("text", it))) }
        if (flow.consentCheck && flow.consents.length() > 0) {
            val consents = JSONArray()
            flow.consents.objects().forEach { consents.put(JSONObject(it.toString()).put("isConsentSigned", false)) }
            put(JSONObject().put("id", CONSENTS).put("data", JSONObject().put("consents", consents)))
        }
    }

    fun inputsJson(): JSONArray = JSONArray().apply { inputs.forEach { put(it.toJson()) } }

    /** The verification.input.processed message for an outcome. */
    fun processedEvent(outcome: Outcome): JSONObject {
        val input = outcome.input
        val data = JSONObject().put("inputId", outcome.inputId)
        if (input.id == DOCUMENT || input.id == CUSTOM_DOCUMENT) {
            data.put("documentType", input.documentType ?: "")
            data.put("isBackPageOptional", false)
        }
        return JSONObject().apply {
            put("id", outcome.inputId)
            put("optional", input.optional)
            input.group?.let { put("group", it) }
            put("data", data)
            outcome.error?.let { put("error", it) }
        }
    }

    fun input(type: String, group: Int? = null): InputState? =
        inputs.firstOrNull { it.id == type && (group == null || it.group == group) }

    // ---- the inputs -------------------------------------------------------------------------

    /** Phone number and email address: a body without a code sends one, a body with a code checks it. */
    fun confirmationInput(type: String, body: JSONObject): Outcome {
        val input = input(type) ?: error("no $type")
        val prefix = if (type == PHONE) "phoneNumberWithConfirmationCode" else "emailAddressWithConfirmationCode"
        if (input.done) return Outcome(input, errorOf(INPUT_LOCKED))
        val data = body.optJSONObject("data") ?: return Outcome(input, errorOf("$prefix.notEnoughParams"))
        val sending = data.optString("confirmationCode").isBlank()
        val target = if (type == PHONE) {
            val number = data.optString("phoneNumber").filter { it.isDigit() }
            val country = data.optString("countryCode")
            val dialing = data.opt("dialingCode")?.toString()?.filter { it.isDigit() }.orEmpty()
            if (number.isEmpty() || dialing.isEmpty())
                return Outcome(input, errorOf("$prefix.notEnoughParams"), overHttp = sending)
            val known = countryDialingCode(country)
            if (number.length !in 4..15 || (known != null && known.toString() != dialing))
                return Outcome(input, errorOf("$prefix.invalidPhoneNumber"), overHttp = sending)
            input.countryCode = country.ifEmpty { null }
            "+$dialing$number"
        } else {
            val email = data.optString("emailAddress").trim()
            if (!EMAIL_FORM.matches(email)) return Outcome(input, errorOf("$prefix.invalidEmail"))
            email.lowercase()
        }
        val code = data.optString("confirmationCode").trim()
        return if (code.isEmpty()) sendCode(input, prefix, target, data.optString("locale", "en"))
            .let { if (type == PHONE) Outcome(it.input, it.error, overHttp = true) else it }
        else checkCode(input, prefix, target, code)
    }

    private fun sendCode(input: InputState, prefix: String, target: String, locale: String): Outcome {
        val now = System.currentTimeMillis()
        val challenge = challenges[input.id]
        if (challenge != null) {
            if (challenge.sends > settings.maxResends) return Outcome(input, errorOf("$prefix.tooManyResends"))
            if (now - challenge.sentAt < settings.resendCooldownMs) return Outcome(input, errorOf("$prefix.resendLocked"))
        }
        val code = digits(settings.codeLength)
        if (challenge == null) challenges[input.id] = Challenge(target, code, now)
        else challenge.apply { this.target = target; this.code = code; sentAt = now; sends++; attempts = 0 }
        val via = if (input.id == PHONE) "SMS" else "email"
        log("$via to $target (locale $locale, verification $id): your code is $code")
        codeSent(SentCode(id, input.id, target, code))
        return Outcome(input)
    }

    private fun checkCode(input: InputState, prefix: String, target: String, code: String): Outcome {
        val challenge = challenges[input.id]
            ?: return Outcome(input, errorOf("$prefix.wrongConfirmationCode", JSONObject().put("attemptsLeft", settings.maxAttempts)))
        if (challenge.attempts >= settings.maxAttempts) return Outcome(input, errorOf("$prefix.tooManyAttempts"))
        if (challenge.target != target || challenge.code != code) {
            challenge.attempts++
            val left = settings.maxAttempts - challenge.attempts
            return if (left <= 0) Outcome(input, errorOf("$prefix.tooManyAttempts"))
            else Outcome(input, errorOf("$prefix.wrongConfirmationCode", JSONObject().put("attemptsLeft", left)))
        }
        input.status = InputState.DONE
        records.put(JSONObject().put("input", input.id).put("confirmed", target))
        log("$id: ${input.id} confirmed for $target")
        return Outcome(input)
    }

    /** Photos of documents (and custom documents): stored page by page, the document done with its last page. */
    fun documentPhoto(type: String, upload: Upload): Outcome {
        val group = upload.fields["group"]?.toIntOrNull()
        val documentType = upload.fields["documentType"] ?: upload.fields["document"] ?: upload.fields["docType"]
        val candidates = inputs.filter { it.id == type && (group == null || it.group == group) }
        val input = candidates.firstOrNull { !it.done && (documentType == null || documentType in flow.documentGroups[it.group!!]) }
            ?: candidates.firstOrNull() ?: error("no $type")
        if (input.done) return Outcome(input, errorOf(INPUT_LOCKED))
        val groupDocs = flow.documentGroups[input.group!!].filter { flow.isCustom(it) == (type == CUSTOM_DOCUMENT) }
        val docType = documentType ?: groupDocs.singleOrNull()
        if (docType == null || docType !in groupDocs) return Outcome(input, errorOf(VALIDATION_ERROR))
        input.documentType = docType
        checkMedia(upload.bytes, image = true)?.let { return Outcome(input, errorOf(it)) }
        val page = (upload.fields["page"] ?: upload.fields["side"])?.lowercase()
            ?: if (input.front == true) "back" else "front"
        val hash = sha256(upload.bytes)
        if (page == "back") {
            if (input.front != true) return Outcome(input, errorOf(VALIDATION_ERROR))
            if (hash == input.frontHash) return Outcome(input, errorOf("documentPhoto.identicalImages"))
        }
        store(upload, "${type}-${input.group}-$docType-$page")
        (upload.fields["country"] ?: upload.fields["countryCode"])?.let { input.countryCode = it }
        if (page == "back") input.status = InputState.DONE
        else {
            input.front = true
            input.frontHash = hash
            if (flow.pagesOf(docType) == 1) input.status = InputState.DONE
        }
        return Outcome(input)
    }

    /** Selfie photo, selfie video and voice video: stored once decodable. */
    fun biometry(type: String, upload: Upload): Outcome {
        val input = input(type) ?: error("no $type")
        if (input.done) return Outcome(input, errorOf(INPUT_LOCKED))
        checkMedia(upload.bytes, image = type == SELFIE)?.let { code ->
            if (type != VOICE_VIDEO) return Outcome(input, errorOf(code))
            voiceDigits = digits(settings.voiceDigits)
            log("$id: voice clip refused, new voice digits $voiceDigits")
            return Outcome(input, errorOf(code, JSONObject().put("text", voiceDigits)))
        }
        store(upload, type)
        input.status = InputState.DONE
        return Outcome(input)
    }

    /** Additional consents: every consent the flow asks for must come back signed. */
    fun consents(body: JSONObject): Outcome {
        val input = input(CONSENTS) ?: error("no $CONSENTS")
        if (input.done) return Outcome(input, errorOf(INPUT_LOCKED))
        val given = body.optJSONObject("data")?.optJSONArray("consents").objects()
        val asked = flow.consents.objects().map { it.optString("stepId") }
        val signed = given.filter { it.optBoolean("isConsentSigned") && it.optString("signedAt").isNotEmpty() }
            .map { it.optString("stepId") }
        if (asked.any { it !in signed }) return Outcome(input, errorOf(VALIDATION_ERROR))
        given.forEach { records.put(JSONObject().put("input", CONSENTS).put("consent", it)) }
        input.status = InputState.DONE
        return Outcome(input)
    }

    /** Electronic signature: a full name, every template read, and a signing time. */
    fun signature(body: JSONObject): Outcome {
        val input = input(E_SIGN) ?: error("no $E_SIGN")
        if (input.done) return Outcome(input, errorOf(INPUT_LOCKED))
        val data = body.optJSONObject("data") ?: return Outcome(input, errorOf(VALIDATION_ERROR))
        val read = data.optJSONArray("readDetails").objects().map { it.optString("documentId") }
        if (data.optString("fullName").isBlank() || data.optString("signedAt").isEmpty() ||
            flow.templateIds.any { it !in read }) return Outcome(input, errorOf(VALIDATION_ERROR))
        records.put(JSONObject().put("input", E_SIGN).put("signature", data))
        log("$id: signed by ${data.optString("fullName")} at ${data.optString("signedAt")}")
        input.status = InputState.DONE
        return Outcome(input)
    }

    /** Connection data: checked again against the flow's allowed regions and the VPN setting. */
    fun connection(): Outcome {
        val input = inputs[0]
        checkConnection(input)
        return Outcome(input, input.error)
    }

    private fun checkConnection(input: InputState) {
        input.countryCode = settings.clientCountry
        val allowed = flow.allowedCountries
        if (allowed != null && settings.clientCountry !in allowed) {
            input.status = InputState.REFUSED
            input.error = errorOf("connectionData.restricted")
        } else if (settings.vpnDetected) {
            input.status = InputState.REFUSED
            input.error = errorOf("connectionData.vpnDetected", JSONObject().put("attemptsLeft", settings.maxAttempts))
        } else {
            input.status = InputState.DONE
            input.error = null
        }
    }

    /** Data a web step's page sends. */
    fun webStep(type: String, body: JSONObject): Outcome {
        val input = input(type) ?: error("no $type")
        if (input.done) return Outcome(input, errorOf(INPUT_LOCKED))
        records.put(JSONObject().put("input", type).put("data", body.opt("data") ?: body))
        input.status = InputState.DONE
        return Outcome(input)
    }

    /**
     * A skip: taken for optional inputs only, then shown in joinRoom.completed as done with
     * "input.skipped". A document is named by {"documentType", "group"}; a custom one is asked for as
     * "document-photo" too.
     */
    fun skip(type: String, body: JSONObject?): Outcome {
        val group = body?.opt("group")?.toString()?.toIntOrNull()
        val documentType = body?.optString("documentType").orEmpty()
        val input = (if (type == DOCUMENT && flow.isCustom(documentType)) input(CUSTOM_DOCUMENT, group) else null)
            ?: input(type, group) ?: error("no $type")
        if (input.done) return Outcome(input, errorOf(INPUT_LOCKED), type)
        if (!input.optional || (documentType.isNotEmpty() && documentType !in flow.documentGroups[input.group!!]))
            return Outcome(input, errorOf(VALIDATION_ERROR), type)
        if (documentType.isNotEmpty()) input.documentType = documentType
        input.status = InputState.DONE
        input.error = errorOf(INPUT_SKIPPED)
        records.put(JSONObject().put("input", input.id).put("skipped", true).apply { group?.let { put("group", it) } })
        log("$id: ${input.id} skipped")
        return Outcome(input, inputId = type)
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** Why a file can't be taken, as an error code the SDK knows; null when it can. */
    private fun checkMedia(bytes: ByteArray, image: Boolean): String? {
        if (bytes.isEmpty()) return "media.not.found"
        if (bytes.size > settings.maxUploadBytes) return "413"
        if (!image) return if (isVideo(bytes)) null else "selfieVideo.conversionFailed"
        if (bytes.startsWith("%PDF-")) {
            return if (String(bytes, Charsets.ISO_8859_1).contains("%%EOF")) null else "pdf.transformationError"
        }
        if (bytes.size > 12 && bytes.startsWith("RIFF") && String(bytes, 8, 4, Charsets.ISO_8859_1) == "WEBP") return null
        val decoded = runCatching { ImageIO.read(ByteArrayInputStream(bytes)) }.getOrNull()
        return if (decoded == null || decoded.width == 0) "bitmap.decodingError" else null
    }

    /** MP4/3GP/MOV ("ftyp" box) or WebM/Matroska (EBML header). */
    private fun isVideo(bytes: ByteArray): Boolean =
        (bytes.size > 12 && String(bytes, 4, 4, Charsets.ISO_8859_1) == "ftyp") ||
            (bytes.size > 4 && bytes[0] == 0x1A.toByte() && bytes[1] == 0x45.toByte() &&
                bytes[2] == 0xDF.toByte() && bytes[3] == 0xA3.toByte())

    private fun store(upload: Upload, name: String) {
        val ext = upload.fileName?.substringAfterLast('.', "")?.takeIf { it.isNotEmpty() && it.length <= 5 } ?: "bin"
        val dir = File(uploadDir, id).apply { mkdirs() }
        val file = File(dir, "${uploads.size + 1}-$name.$ext")
        file.writeBytes(upload.bytes)
        uploads += file
        log("$id: stored ${upload.bytes.size} bytes as ${file.path}")
    }

    private fun digits(n: Int) = (1..n).map { random.nextInt(10) }.joinToString("")

    private fun ByteArray.startsWith(prefix: String) =
        size >= prefix.length && String(this, 0, prefix.length, Charsets.ISO_8859_1) == prefix

    companion object {
        const val CONNECTION = "connection-data"
        const val DOCUMENT = "document-photo"
        const val CUSTOM_DOCUMENT = "custom-document-photo"
        const val SELFIE = "selfie-photo"
        const val SELFIE_VIDEO = "selfie-video"
        const val VOICE_VIDEO = "voice-video"
        const val PHONE = "phone-number-with-confirmation-code"
        const val EMAIL = "email-address-with-confirmation-code"
        const val E_SIGN = "electronic-signature-with-full-name"
        const val CONSENTS = "additional-consents"

        const val INPUT_LOCKED = "input.locked"
        const val INPUT_SKIPPED = "input.skipped"
        const val VALIDATION_ERROR = "validation.error"

        private val EMAIL_FORM = Regex("^[^@\\s]+@[^@\\s.]+(\\.[^@\\s.]+)+$")

        fun errorOf(code: String, details: JSONObject? = null): JSONObject =
            JSONObject().put("code", code).apply { details?.let { put("details", it) } }

        fun sha256(bytes: ByteArray): String =
            MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }
    }
}
