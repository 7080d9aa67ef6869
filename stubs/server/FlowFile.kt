// Stand-in for the verification server (not part of the SDK): used by the tests and for local runs.
// This file reads the server's flow file (flows, merchant settings, limits) and its countries file.
package stubs.server

import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/** The server's own settings, from the flow file's "settings" object; every key has a default. */
class ServerSettings(json: JSONObject?) {
    private val s = json ?: JSONObject()
    val merchantId: String = s.optString("merchantId", "64b0c0ffee0000000000beef")
    val businessName: String = s.optString("businessName", "Local Test Shop")
    /** Digits in an SMS or email confirmation code. */
    val codeLength: Int = s.optInt("codeLength", 4)
    /** Wrong codes allowed for one sent code; the last one allowed is answered with tooManyAttempts. */
    val maxAttempts: Int = s.optInt("maxAttempts", 5)
    /** Sends allowed after the first one, per input. */
    val maxResends: Int = s.optInt("maxResends", 3)
    /** Time after a send before another send is taken (resendLocked before that). */
    val resendCooldownMs: Long = s.optLong("resendCooldownMs", 30_000)
    /** Digits the user reads aloud in voice liveness, made per verification. */
    val voiceDigits: Int = s.optInt("voiceDigits", 6)
    /** Time between answering an input's REST call and sending its verification.input.processed. */
    val processingDelayMs: Long = s.optLong("processingDelayMs", 400)
    /** Country this machine's address is taken to be in, for the flow's ipValidation. */
    val clientCountry: String = s.optString("clientCountry", "MX")
    /** Whether this machine's connection is taken to come through a VPN; a test may switch it while the server runs. */
    @Volatile var vpnDetected: Boolean = s.optBoolean("vpnDetected", false)
    /** Largest upload taken; a larger one is refused with "413". */
    val maxUploadBytes: Long = s.optLong("maxUploadBytes", 15L * 1024 * 1024)
}

/**
 * One flow of the flow file: the object sent as joinRoom.completed "flow" plus two keys the server keeps
 * for itself: "webContainerConfig" (web steps, each may carry "translations") and "additionalConsents".
 */
class Flow(private val json: JSONObject) {
    val id: String = json.getString("_id")
    private val patterns: JSONObject? = json.optJSONObject("verificationPatterns")
    val documentGroups: List<List<String>> = json.optJSONArray("verificationSteps").strings2()
    val customDocs: JSONObject = json.optJSONObject("customDocumentConfig") ?: JSONObject()
    val biometrics: String = patterns?.optString("biometrics", "none") ?: "none"
    val phone: String = patterns?.optString("phone-ownership-validation", "none") ?: "none"
    val email: String = patterns?.optString("email-ownership-validation", "none") ?: "none"
    val templateIds: List<String> = json.optJSONObject("electronicSignature")?.optJSONObject("templates")
        ?.optJSONArray("order").strings()
    val eSign: Boolean = patterns?.optBoolean("electronic-signature-document-validation") == true && templateIds.isNotEmpty()
    val consentCheck: Boolean = patterns?.optBoolean("credit-brazilian-serasa-validation") == true
    val consents: JSONArray = json.optJSONArray("additionalConsents") ?: JSONArray()
    val webConfigs: List<JSONObject> = json.optJSONArray("webContainerConfig").objects()
    /** Null when the flow sets no ipValidation: every country may go on. */
    val allowedCountries: List<String>? = json.optJSONObject("ipValidation")?.optJSONArray("allowedRegions")
        ?.objects()?.mapNotNull { it.optString("country").ifEmpty { null } }

    /**
     * The flow as the SDK decodes it (VerificationFlowResponse), without the server's own keys, and
     * with every verification pattern the SDK requires (those the file leaves out are off).
     */
    fun wireFlow(): JSONObject = JSONObject(json.toString()).apply {
        remove("webContainerConfig")
        remove("additionalConsents")
        put("verificationPatterns", JSONObject()
            .put("electronic-signature-document-validation", patterns?.optBoolean("electronic-signature-document-validation") == true)
            .put("biometrics", biometrics)
            .put("phone-ownership-validation", phone)
            .put("email-ownership-validation", email)
            .put("credit-brazilian-serasa-validation", consentCheck))
    }

    /** The web configs as the SDK decodes them (WebContainerConfigResponse), without "translations". */
    fun wireWebConfigs(): JSONArray = JSONArray().also { out ->
        webConfigs.forEach { out.put(JSONObject(it.toString()).apply { remove("translations") }) }
    }

    fun isCustom(documentType: String) = documentType.startsWith("custom-")

    /** Pages a document has: two for ids and licences, a custom document's "pages", else one. */
    fun pagesOf(documentType: String): Int = when {
        documentType == "national-id" || documentType == "driving-license" -> 2
        isCustom(documentType) -> customDocs.optJSONObject(documentType)?.optInt("pages", 1) ?: 1
        else -> 1
    }
}

/**
 * The flow file: {"settings": {...}, "sdkConfig": {...}, "countriesFile": "countries.json", "flows": [...]}.
 * The text "{base}" anywhere in it stands for the server's base URL (for absolute URLs such as images
 * and PDFs). The countries file is read next to the flow file, else next to the default flow file.
 */
class FlowFile(file: File, baseUrl: String) {
    private val root = JSONObject(file.readText().replace("{base}", baseUrl))
    val settings = ServerSettings(root.optJSONObject("settings"))
    val sdkConfig: JSONObject? = root.optJSONObject("sdkConfig")
    val flows: List<Flow> = root.getJSONArray("flows").objects().map { Flow(it) }
    val countries: JSONArray = run {
        val name = root.optString("countriesFile", "countries.json")
        val beside = File(file.absoluteFile.parentFile, name)
        JSONArray((if (beside.exists()) beside else File(DEFAULT_DIR, name)).readText())
    }

    init {
        require(flows.isNotEmpty()) { "the flow file ${file.path} names no flow" }
    }

    /** A flow by its "_id"; without an id the first flow. */
    fun flow(id: String?): Flow? = if (id.isNullOrEmpty()) flows.first() else flows.firstOrNull { it.id == id }

    fun countryDialingCode(code: String): Int? =
        countries.objects().firstOrNull { it.optString("code") == code }?.optInt("dialingCode")

    companion object {
        /** Where the server's files are, relative to the project root (the working directory of tests). */
        const val DEFAULT_DIR = "stubs/server"
        val DEFAULT_FLOW = File(DEFAULT_DIR, "flow.json")
    }
}

internal fun JSONArray?.objects(): List<JSONObject> =
    if (this == null) emptyList() else (0 until length()).mapNotNull { optJSONObject(it) }

internal fun JSONArray?.strings(): List<String> =
    if (this == null) emptyList() else (0 until length()).map { getString(it) }

private fun JSONArray?.strings2(): List<List<String>> =
    if (this == null) emptyList() else (0 until length()).map { optJSONArray(it).strings() }
