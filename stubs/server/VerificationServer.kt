// Stand-in for the verification server (not part of the SDK): used by the tests and for local runs.
// One HTTP port on loopback serves the REST calls the SDK makes and Socket.IO at /ws/socket.io
// (namespaces /verification-flow and /sdk-stats, io.socket:socket.io-server on Jetty).
// Start it in-process with VerificationServer(flowFile).start() (a free port; see baseUrl) and
// stop() it, or on its own with Main.kt. Hand baseUrl to the SDK as the Metadata key "MetaMapServer".
package stubs.server

import io.socket.engineio.server.EngineIoServer
import io.socket.engineio.server.utils.ParseQS
import io.socket.socketio.server.SocketIoNamespace
import io.socket.socketio.server.SocketIoServer
import io.socket.socketio.server.SocketIoSocket
import jakarta.servlet.http.HttpServlet
import jakarta.servlet.http.HttpServletRequest
import jakarta.servlet.http.HttpServletResponse
import org.eclipse.jetty.server.Server
import org.eclipse.jetty.server.ServerConnector
import org.eclipse.jetty.servlet.ServletContextHandler
import org.eclipse.jetty.servlet.ServletHolder
import org.eclipse.jetty.websocket.server.config.JettyWebSocketServletContainerInitializer
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.file.Files
import java.security.SecureRandom
import java.time.Duration
import java.time.LocalTime
import java.util.Base64
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.imageio.ImageIO

class VerificationServer(
    private val flowFile: File = FlowFile.DEFAULT_FLOW,
    private val port: Int = 0,
    /** Where uploads are stored; a new temporary directory when null. */
    uploadDir: File? = null,
) {
    private val uploadDir: File = uploadDir ?: Files.createTempDirectory("verification-server").toFile()
    private val random = SecureRandom()
    private val secret = ByteArray(32).also { random.nextBytes(it) }
    private var jetty: Server? = null
    private var engineIo: EngineIoServer? = null
    private lateinit var flowNamespace: SocketIoNamespace
    private lateinit var scheduler: ScheduledExecutorService
    @Volatile private lateinit var flows: FlowFile

    /** http://127.0.0.1:<port>, known once started. */
    lateinit var baseUrl: String
        private set

    private class Grant(val clientId: String, val flowId: String?)

    private val grants = HashMap<String, Grant>()
    private val verificationsById = LinkedHashMap<String, Verification>()
    private val codes = mutableListOf<SentCode>()
    private val stats = mutableListOf<JSONObject>()
    private val logLines = mutableListOf<String>()

    /** Every confirmation code "sent" by SMS or email, oldest first. */
    val sentCodes: List<SentCode> get() = synchronized(codes) { codes.toList() }

    /** The last code sent, optionally for one input type ("phone-number-with-confirmation-code", ...). */
    fun lastCode(inputType: String? = null): String? =
        sentCodes.lastOrNull { inputType == null || it.inputType == inputType }?.code

    /** What the SDK emitted on /sdk-stats: {"event": name, "args": [...]}, oldest first. */
    val statsEvents: List<JSONObject> get() = synchronized(stats) { stats.toList() }

    val verifications: List<Verification> get() = synchronized(verificationsById) { verificationsById.values.toList() }

    fun verification(id: String): Verification? = synchronized(verificationsById) { verificationsById[id] }

    /** The server's settings (from the flow file once started); vpnDetected may be switched while it runs. */
    val settings: ServerSettings get() = flows.settings

    /** The server's log (requests, codes sent, uploads stored, socket events), oldest first. */
    val log: List<String> get() = synchronized(logLines) { logLines.toList() }

    fun start(): VerificationServer {
        check(jetty == null) { "already started" }
        scheduler = Executors.newSingleThreadScheduledExecutor { Thread(it, "verification-server-events").apply { isDaemon = true } }
        val engine = EngineIoServer()
        val socketIo = SocketIoServer(engine)
        flowNamespace = socketIo.namespace("/verification-flow")
        flowNamespace.on("connection") { args ->
            val socket = args[0] as SocketIoSocket
            log("socket ${socket.id} connected to /verification-flow")
            socket.on("joinRoom") { a -> joinRoom(socket, a.firstOrNull() as? JSONObject) }
        }
        socketIo.namespace("/sdk-stats").on("connection") { args ->
            val socket = args[0] as SocketIoSocket
            log("socket ${socket.id} connected to /sdk-stats")
            socket.registerAllEventListener { event, eventArgs ->
                val entry = JSONObject().put("event", event).put("args", JSONArray().apply { eventArgs.forEach { put(it) } })
                synchronized(stats) { stats += entry }
                log("stats: $entry")
            }
        }

        val server = Server()
        val connector = ServerConnector(server).apply { host = "127.0.0.1"; port = this@VerificationServer.port }
        server.addConnector(connector)
        val context = ServletContextHandler()
        context.contextPath = "/"
        context.addServlet(ServletHolder(object : HttpServlet() {
            override fun service(req: HttpServletRequest, resp: HttpServletResponse) = engine.handleRequest(req, resp)
        }), "/ws/socket.io/*")
        context.addServlet(ServletHolder(RestServlet()), "/")
        JettyWebSocketServletContainerInitializer.configure(context) { _, container ->
            container.idleTimeout = Duration.ofMinutes(2)
            container.addMapping("/ws/socket.io/*") { _, _ -> EngineIoJettySocket(engine) }
        }
        server.handler = context
        server.start()
        baseUrl = "http://127.0.0.1:${connector.localPort}"
        flows = FlowFile(flowFile, baseUrl)
        jetty = server
        engineIo = engine
        log("verification server at $baseUrl, flows ${flows.flows.map { it.id }} from ${flowFile.path}, uploads in ${uploadDir.path}")
        return this
    }

    fun stop() {
        jetty?.stop()
        engineIo?.shutdown()
        if (::scheduler.isInitialized) scheduler.shutdownNow()
        jetty = null
        engineIo = null
    }

    /** Blocks until the server stops (for the stand-alone run). */
    fun join() {
        jetty?.join()
    }

    private fun log(line: String) {
        val text = "${LocalTime.now()} [verification-server] $line"
        synchronized(logLines) { logLines += text }
        println(text)
    }

    // ---- Socket.IO ----------------------------------------------------------------------------

    private fun joinRoom(socket: SocketIoSocket, message: JSONObject?) {
        val room = message?.optString("room").orEmpty()
        val token = socket.initialQuery["token"]
        val v = verification(room) ?: verifications.lastOrNull {
            it.identity == room || (token != null && (it.accessToken == token || it.clientId == token))
        }
        if (v == null) {
            log("joinRoom '$room': no such verification")
            return
        }
        socket.joinRoom(v.id)
        synchronized(v) { v.rooms += room }
        log("socket ${socket.id} joined ${v.id}")
        // countries.list first and joinRoom.completed a little later: the SDK keeps only the latest event.
        scheduler.execute { socket.send("countries.list", JSONObject().put("data", flows.countries)) }
        scheduler.schedule({
            if (socket.isConnected) socket.send("joinRoom.completed", JSONObject().put("data", joinRoomData(v)))
        }, 300, TimeUnit.MILLISECONDS)
    }

    /** The flow, the inputs as they stand now, the web configs and the sdk config. */
    private fun joinRoomData(v: Verification): JSONObject = synchronized(v) {
        JSONObject()
            .put("inputs", v.inputsJson())
            .put("flow", v.flow.wireFlow())
            .put("webContainerConfig", v.flow.wireWebConfigs())
            .put("sdkConfig", flows.sdkConfig ?: JSONObject.NULL)
    }

    private fun sendProcessed(v: Verification, outcome: Outcome) {
        val event = synchronized(v) { v.processedEvent(outcome) }
        log("${v.id}: ${outcome.input.id} -> ${outcome.error?.optString("code") ?: "ok"}")
        scheduler.schedule({
            flowNamespace.broadcast(v.id, "verification.input.processed", event)
        }, flows.settings.processingDelayMs, TimeUnit.MILLISECONDS)
    }

    // ---- REST ---------------------------------------------------------------------------------

    private class Answer(val status: Int, val body: ByteArray, val type: String)

    private fun json(status: Int, body: Any) =
        Answer(status, body.toString().toByteArray(Charsets.UTF_8), "application/json; charset=utf-8")

    private fun refusal(status: Int, code: String) = json(status, JSONObject().put("error", Verification.errorOf(code)))

    private inner class RestServlet : HttpServlet() {
        override fun service(req: HttpServletRequest, resp: HttpServletResponse) {
            // Media may come on a "/file..." path (the SDK's upload host); it is the same server here.
            val path = req.requestURI.let { if (it.startsWith("/file/")) it.removePrefix("/file") else it }
            val answer = try {
                route(req, path)
            } catch (e: JSONException) {
                refusal(400, "validation.error")
            } catch (e: IllegalStateException) {
                refusal(404, "input.not.found")
            } catch (e: Exception) {
                this@VerificationServer.log("error on ${req.method} ${req.requestURI}: $e")
                refusal(500, "system.internalError")
            }
            this@VerificationServer.log("${req.method} ${req.requestURI} -> ${answer.status}")
            resp.status = answer.status
            resp.contentType = answer.type
            resp.setContentLength(answer.body.size)
            resp.outputStream.write(answer.body)
        }
    }

    private fun route(req: HttpServletRequest, path: String): Answer {
        val seg = path.trim('/').split('/')
        val post = req.method == "POST"
        return when {
            post && path == "/oauth/token" -> token(req)
            post && path == "/verifications" -> createVerification(req)
            post && seg.size in 4..5 && seg[0] == "verifications" && seg[2] == "inputs" && (seg.size == 4 || seg[4] == "skip") ->
                input(req, seg[1], seg[3], skip = seg.size == 5)
            req.method == "GET" -> resource(path)
            else -> refusal(404, "not.found")
        }
    }

    private fun authorizations(req: HttpServletRequest, scheme: String): List<String> =
        req.getHeaders("Authorization").toList().flatMap { it.split(',') }.map { it.trim() }
            .filter { it.startsWith("$scheme ", ignoreCase = true) }.map { it.substring(scheme.length + 1).trim() }

    /** POST /oauth/token: Basic base64("clientId:") and the form grant_type=application_key&application_key=clientId. */
    private fun token(req: HttpServletRequest): Answer {
        val clientId = authorizations(req, "Basic").firstNotNullOfOrNull {
            runCatching { String(Base64.getDecoder().decode(it), Charsets.UTF_8).substringBefore(':') }.getOrNull()
        }
        if (clientId.isNullOrEmpty() || req.getParameter("grant_type") != "application_key" ||
            req.getParameter("application_key") != clientId
        ) return json(401, JSONObject().put("error", "invalid_client"))
        if (req.getParameter("scope")?.split(' ')?.contains("verification_flow") != true)
            return json(400, JSONObject().put("error", "invalid_scope"))
        val flowId = req.getParameter("flow_id")
        if (flowId != null && flows.flow(flowId) == null) return json(404, JSONObject().put("error", "flow.not.found"))
        val accessToken = hex(20)
        synchronized(grants) { grants[accessToken] = Grant(clientId, flowId) }
        log("token for client $clientId (flow ${flowId ?: "-"})")
        val payload = JSONObject().put("_id", flows.settings.merchantId).put("businessName", flows.settings.businessName)
        return json(200, JSONObject().put("access_token", accessToken).put("id_token", idToken(payload)))
    }

    /** A JWT-shaped id_token (HS256 with this server's secret) carrying the merchant. */
    private fun idToken(payload: JSONObject): String {
        val b64 = Base64.getUrlEncoder().withoutPadding()
        val head = b64.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val body = b64.encodeToString(payload.toString().toByteArray(Charsets.UTF_8))
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret, "HmacSHA256")) }
        return "$head.$body.${b64.encodeToString(mac.doFinal("$head.$body".toByteArray()))}"
    }

    /** POST /verifications: Basic <access_token>; {"flowId", "identityId", "metadata"}. */
    private fun createVerification(req: HttpServletRequest): Answer {
        val accessToken = authorizations(req, "Basic").firstOrNull { synchronized(grants) { it in grants } }
            ?: return json(401, JSONObject().put("error", "invalid_token"))
        val grant = synchronized(grants) { grants.getValue(accessToken) }
        val body = readJson(req) ?: JSONObject()
        val flowId = body.optString("flowId").ifEmpty { null } ?: grant.flowId
        val flow = flows.flow(flowId) ?: return json(404, JSONObject().put("error", "flow.not.found"))
        val v = Verification(
            id = hex(12), identity = body.optString("identityId").ifEmpty { null } ?: hex(12), flow = flow,
            clientId = grant.clientId, accessToken = accessToken, settings = flows.settings,
            countryDialingCode = flows::countryDialingCode, uploadDir = uploadDir, log = ::log,
            codeSent = { synchronized(codes) { codes += it } },
        )
        synchronized(verificationsById) { verificationsById[v.id] = v }
        log("verification ${v.id} (identity ${v.identity}, flow ${flow.id}, inputs ${v.inputs.map { it.id }}" +
            (v.voiceDigits?.let { ", voice digits $it" } ?: "") + (body.optJSONObject("metadata")?.let { ", metadata $it" } ?: "") + ")")
        return json(200, JSONObject().put("id", v.id).put("identity", v.identity).put("inputs", v.createdInputs()))
    }

    /** POST /verifications/{id}/inputs/{type}[/skip]: taken with 200, its result follows on the socket. */
    private fun input(req: HttpServletRequest, id: String, type: String, skip: Boolean): Answer {
        val v = verification(id) ?: return refusal(404, "verification.not.found")
        val tokens = authorizations(req, "Bearer") + authorizations(req, "Basic")
        if (tokens.none { it == v.accessToken || it == v.clientId }) return refusal(401, "validation.error")
        if (v.inputs.none { it.id == type || (skip && type == Verification.DOCUMENT && it.id == Verification.CUSTOM_DOCUMENT) })
            return refusal(404, "input.not.found")
        val outcome = if (skip) {
            val body = readJson(req)
            synchronized(v) { v.skip(type, body) }
        } else when (type) {
            Verification.DOCUMENT, Verification.CUSTOM_DOCUMENT -> readUpload(req).let { synchronized(v) { v.documentPhoto(type, it) } }
            Verification.SELFIE, Verification.SELFIE_VIDEO, Verification.VOICE_VIDEO -> readUpload(req).let { synchronized(v) { v.biometry(type, it) } }
            Verification.CONNECTION -> synchronized(v) { v.connection() }
            else -> {
                val body = readJson(req) ?: return refusal(400, "validation.error")
                synchronized(v) {
                    when (type) {
                        Verification.PHONE, Verification.EMAIL -> v.confirmationInput(type, body)
                        Verification.CONSENTS -> v.consents(body)
                        Verification.E_SIGN -> v.signature(body)
                        else -> v.webStep(type, body)
                    }
                }
            }
        }
        if (outcome.overHttp) {
            log("${v.id}: ${outcome.input.id} -> ${outcome.error?.optString("code") ?: "ok"} (answered over HTTP)")
            return if (outcome.error != null) json(400, JSONObject().put("error", outcome.error)) else json(200, JSONObject())
        }
        sendProcessed(v, outcome)
        return json(200, JSONObject())
    }

    private fun readJson(req: HttpServletRequest): JSONObject? {
        val text = req.inputStream.readBytes().toString(Charsets.UTF_8).trim()
        return if (text.isEmpty()) null else JSONObject(text)
    }

    /**
     * A multipart upload (the file part and the text fields), or the raw body; query parameters count
     * as fields too. The form is read here rather than by Jetty, which takes only the last of the two
     * Content-Disposition headers Ktor writes for a file part.
     */
    private fun readUpload(req: HttpServletRequest): Upload {
        val fields = HashMap<String, String>(ParseQS.decode(req.queryString ?: ""))
        val body = req.inputStream.readBytes()
        val boundary = req.contentType?.takeIf { it.startsWith("multipart/", ignoreCase = true) }
            ?.split(';')?.map { it.trim() }?.firstOrNull { it.startsWith("boundary=", ignoreCase = true) }
            ?.substringAfter('=')?.trim('"')
            ?: return Upload(body, fields["fileName"], fields)
        var file: Upload? = null
        for ((headers, content) in multipartParts(body, boundary)) {
            val disposition = headers.filter { it.first.equals("Content-Disposition", ignoreCase = true) }
                .flatMap { it.second.split(';') }.map { it.trim() }
            fun param(key: String) = disposition.firstOrNull { it.startsWith("$key=", ignoreCase = true) }
                ?.substringAfter('=')?.trim('"')
            val fileName = param("filename")
            if (fileName != null && file == null) file = Upload(content, fileName, fields)
            else if (fileName == null) param("name")?.let { fields[it] = content.toString(Charsets.UTF_8) }
        }
        return file ?: Upload(ByteArray(0), null, fields)
    }

    /** The parts of a multipart body: their header lines and their content. */
    private fun multipartParts(body: ByteArray, boundary: String): List<Pair<List<Pair<String, String>>, ByteArray>> {
        val delimiter = "--$boundary".toByteArray(Charsets.ISO_8859_1)
        val starts = mutableListOf<Int>()
        var i = indexOf(body, delimiter, 0)
        while (i >= 0) {
            starts += i
            i = indexOf(body, delimiter, i + delimiter.size)
        }
        return starts.zipWithNext().mapNotNull { (from, to) ->
            val start = from + delimiter.size + 2 // the CRLF after the delimiter
            val headerEnd = indexOf(body, "\r\n\r\n".toByteArray(), start).takeIf { it in start until to } ?: return@mapNotNull null
            val headers = String(body, start, headerEnd - start, Charsets.UTF_8).split("\r\n")
                .filter { ':' in it }.map { it.substringBefore(':').trim() to it.substringAfter(':').trim() }
            headers to body.copyOfRange(headerEnd + 4, maxOf(headerEnd + 4, to - 2)) // minus the CRLF before the next delimiter
        }
    }

    private fun indexOf(data: ByteArray, target: ByteArray, from: Int): Int {
        outer@ for (i in from..data.size - target.size) {
            for (j in target.indices) if (data[i + j] != target[j]) continue@outer
            return i
        }
        return -1
    }

    // ---- resources a step names ----------------------------------------------------------------

    /** Web-step translations, icons and pages (by the URIs of the flows' web configs) and /static/ files. */
    private fun resource(path: String): Answer {
        for (config in flows.flows.flatMap { it.webConfigs }) {
            val inputId = config.getString("inputId")
            when (path) {
                config.optString("translationUri") ->
                    return json(200, config.optJSONObject("translations") ?: JSONObject().put("en", inputId))
                config.optString("iconUri") -> return Answer(200, ICON_SVG.toByteArray(), "image/svg+xml")
                config.optString("retrievingUri") ->
                    return Answer(200, webPage(inputId).toByteArray(), "text/html; charset=utf-8")
            }
        }
        if (path.startsWith("/static/")) {
            val name = path.removePrefix("/static/")
            when (name.substringAfterLast('.').lowercase()) {
                "png", "jpg", "jpeg" -> return Answer(200, image(name), if (name.endsWith("png")) "image/png" else "image/jpeg")
                "pdf" -> return Answer(200, pdf(name.substringBeforeLast('.')), "application/pdf")
                "svg" -> return Answer(200, ICON_SVG.toByteArray(), "image/svg+xml")
                "html" -> return Answer(200, "<!doctype html><html><body><h1>${name.substringBeforeLast('.')}</h1></body></html>".toByteArray(), "text/html; charset=utf-8")
            }
        }
        if (path == "/") return Answer(200, "verification server stand-in\n".toByteArray(), "text/plain")
        return refusal(404, "not.found")
    }

    /** A plain picture, its colour taken from the name. */
    private fun image(name: String): ByteArray {
        val img = BufferedImage(480, 300, BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics()
        g.color = Color(name.hashCode() and 0xFFFFFF)
        g.fillRect(0, 0, 480, 300)
        g.color = Color.WHITE
        g.fillRect(40, 40, 160, 200)
        g.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(img, if (name.endsWith("png")) "png" else "jpeg", it) }.toByteArray()
    }

    /** A one-page PDF showing its title. */
    private fun pdf(title: String): ByteArray {
        val text = title.filter { it.code in 32..126 && it != '(' && it != ')' && it != '\\' }
        val content = "BT /F1 24 Tf 72 720 Td ($text) Tj ET"
        val objects = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length ${content.length} >>\nstream\n$content\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        )
        val out = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
        val xref = out.length
        out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { out.append(String.format("%010d 00000 n \n", it)) }
        out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return out.toString().toByteArray(Charsets.ISO_8859_1)
    }

    /**
     * The page of a web step. It answers the SDK's Handshake, sends what the user typed to the
     * step's input (or skips it) and tells the SDK through window.AndroidBridge.postMessage.
     */
    private fun webPage(inputId: String) = """
        <!doctype html>
        <html><head><meta name="viewport" content="width=device-width, initial-scale=1"><title>$inputId</title></head>
        <body>
        <h3>$inputId</h3>
        <form id="form"><label>Your answer <input name="answer" required></label> <button type="submit">Send</button></form>
        <button id="skip">Skip</button>
        <script>
        var q = new URLSearchParams(location.search);
        function tell(type, message) { if (window.AndroidBridge) window.AndroidBridge.postMessage(type, message || null); }
        window.addEventListener('message', function (e) { if (e.detail && e.detail.type === 'Handshake') tell('Handshake'); });
        function send(suffix, body) {
          return fetch('/verifications/' + q.get('verificationId') + '/inputs/$inputId' + suffix, {
            method: 'POST', body: JSON.stringify(body),
            headers: { 'Content-Type': 'application/json', 'Authorization': 'Bearer ' + q.get('merchantToken') }
          }).then(function (r) { return r.ok; }, function () { return false; });
        }
        document.getElementById('form').onsubmit = function (e) {
          e.preventDefault();
          send('', { data: { answer: e.target.answer.value } }).then(function (ok) { tell(ok ? 'Close' : 'Error', ok ? null : 'not sent'); });
        };
        document.getElementById('skip').onclick = function () { send('/skip', {}).then(function () { tell('Skip'); }); };
        </script>
        </body></html>
    """.trimIndent()

    private fun hex(bytes: Int) = ByteArray(bytes).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    private companion object {
        const val ICON_SVG = """<svg xmlns="http://www.w3.org/2000/svg" width="48" height="48" viewBox="0 0 48 48"><rect x="6" y="6" width="36" height="36" rx="6" fill="#3a7bd5"/><path d="M15 25l6 6 12-14" stroke="#fff" stroke-width="4" fill="none"/></svg>"""
    }
}
