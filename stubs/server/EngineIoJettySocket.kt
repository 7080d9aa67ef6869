// Stand-in for the verification server (not part of the SDK): used by the tests and for local runs.
// This file hands Jetty's WebSocket connections to the Engine.IO server (io.socket:engine.io-server),
// which ships no Jetty 11 adapter of its own.
package stubs.server

import io.socket.engineio.server.EngineIoServer
import io.socket.engineio.server.EngineIoWebSocket
import io.socket.engineio.server.utils.ParseQS
import org.eclipse.jetty.websocket.api.Session
import org.eclipse.jetty.websocket.api.WebSocketListener
import java.nio.ByteBuffer

internal class EngineIoJettySocket(private val engineIo: EngineIoServer) : EngineIoWebSocket(), WebSocketListener {
    private var session: Session? = null
    private var query: Map<String, String> = emptyMap()
    private var headers: Map<String, List<String>> = emptyMap()

    override fun onWebSocketConnect(session: Session) {
        this.session = session
        query = ParseQS.decode(session.upgradeRequest.queryString ?: "")
        headers = session.upgradeRequest.headers
        engineIo.handleWebSocket(this)
    }

    override fun onWebSocketText(message: String) {
        emit("message", message)
    }

    override fun onWebSocketBinary(payload: ByteArray, offset: Int, len: Int) {
        emit("message", payload.copyOfRange(offset, offset + len))
    }

    override fun onWebSocketClose(statusCode: Int, reason: String?) {
        emit("close")
        session = null
    }

    override fun onWebSocketError(cause: Throwable) {
        emit("error", "write error", cause.message)
    }

    override fun getQuery(): Map<String, String> = query

    override fun getConnectionHeaders(): Map<String, List<String>> = headers

    @Synchronized
    override fun write(message: String) {
        session?.remote?.sendString(message)
    }

    @Synchronized
    override fun write(message: ByteArray) {
        session?.remote?.sendBytes(ByteBuffer.wrap(message))
    }

    override fun close() {
        session?.close()
    }
}
