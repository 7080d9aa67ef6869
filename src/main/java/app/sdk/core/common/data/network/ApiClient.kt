/*
 * Builds the shared HTTP client for SDK requests and picks the hosts it talks to. Host names,
 * protocol and port are derived once, lazily, from the holder's active config. Each request then
 * gets a version header, a bearer token when prefetched data exists, and a host chosen from its
 * path.
 */
package app.sdk.core.common.data.network

import app.prefetch2.PrefetchHolder
import app.log.SdkLogger
import com.bravirex.sdk_components.core.version.SdkVersionProvider
import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngineFactory
import io.ktor.client.engine.android.Android
import io.ktor.client.engine.android.AndroidEngineConfig
import io.ktor.client.engine.config
import io.ktor.client.features.DefaultRequest
import io.ktor.client.features.UserAgent
import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.json.serializer.KotlinxSerializer
import io.ktor.client.features.logging.LogLevel
import io.ktor.client.features.logging.Logger
import io.ktor.client.features.logging.Logging
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.URLProtocol
import io.ktor.http.Url
import io.ktor.http.hostWithPort
import kotlinx.serialization.json.Json

internal class ApiClient(private val prefetchHolder: PrefetchHolder) {

    /**
     * Computed on first use, which is the first request or the first read of scheme or
     * webVerificationHost. Later config changes are not picked up, and an unknown environment
     * throws at that moment.
     */
    private val urls by lazy { computeUrls() }
    private val baseHost by lazy { urls.baseUrl }
    private val uploadHost by lazy { urls.uploadUrl }
    val webVerificationHost by lazy { urls.webVerificationBaseUrl }
    /**
     * The protocol name, such as https with the default settings.
     */
    val scheme get() = urls.protocol.name

    val client = HttpClient(createEngineFactory()) {
        install(UserAgent) {
            agent = "SampleSdk"
        }
        install(JsonFeature) {
            serializer = KotlinxSerializer(Json {
                isLenient = true
                // Unknown keys are ignored, so extra response fields do not fail decoding.
                ignoreUnknownKeys = true
            })
            acceptContentTypes += ContentType.Application.Json
        }
        install(Logging) {
            logger = object : Logger {
                override fun log(message: String) {
                    SdkLogger.logInfo(message)
                }
            }
            // Request lines and statuses only: headers and bodies carry the bearer and tokens.
            level = LogLevel.INFO
        }

        install(DefaultRequest) {
            val version = String.format("platform=android; version=%s", SdkVersionProvider.getSdkVersion())
            header("X-Mati-App", version)
            // Checked on every request, so the token is sent once prefetched data is present.
            if (prefetchHolder.hasPrefetchedData()) {
                header(HttpHeaders.Authorization, "Bearer " + prefetchHolder.prefetchedData.accessToken)
            }
            // The host is chosen from the request path
            url {
                // Example: a path /file/abc goes to the upload host, a path containing
                // custom-fields-validation goes to the web verification host, and any other path
                // goes to the base host.
                val isFile = encodedPath.startsWith("/file")
                val isProducts = encodedPath.contains("financial-information-product") ||
                    encodedPath.contains("custom-fields-validation")
                protocol = urls.protocol
                host = when {
                    isFile -> uploadHost
                    // The web host may carry a port suffix; the part before the colon is the bare
                    // host, and the port is set just below.
                    isProducts -> webVerificationHost.substringBefore(':')
                    else -> baseHost
                }
                // Applied to every host, so a server override's port reaches all three.
                port = urls.port
            }
        }
    }

    private fun computeUrls(): UrlsHolder {
        // The MetaMapServer setting, when given, is the one host for all requests.
        prefetchHolder.activeConfig?.metaMapServerUrl?.let { server ->
            val url = Url(server)
            // The web host keeps the port: web-step URLs are built from it.
            return UrlsHolder(url.host, url.host, url.hostWithPort, url.protocol, url.port)
        }
        // A null environment gives the production hosts, and a value such as develop is placed
        // into each of the three dev host names. Any value that is neither staging nor starts with
        // devel throws IllegalArgumentException.
        return when (val environment = prefetchHolder.activeConfig?.environment) {
            "staging" -> UrlsHolder("api.stage.backend.example", "media.stage.backend.example",
                                    "product.staging.backend.example")
            null -> UrlsHolder("api.backend.example", "media.backend.example", "product.backend.example")
            else -> when {
                environment.startsWith("devel") ->
                    UrlsHolder(
                            "api.$environment.dev-backend.example", "media.$environment.dev-backend.example",
                            "product.$environment.dev-backend.example")
                else -> throw IllegalArgumentException("Unhandled environment")
            }
        }
    }

    /**
     * Protocol defaults to HTTPS, and port defaults to that protocol's default port, 443.
     */
    data class UrlsHolder(
        val baseUrl: String,
        val uploadUrl: String,
        val webVerificationBaseUrl: String,
        val protocol: URLProtocol = URLProtocol.HTTPS,
        val port: Int = protocol.defaultPort
    )

    private fun createEngineFactory(): HttpClientEngineFactory<AndroidEngineConfig> {
        return Android.config {
            // Both timeouts are in milliseconds: 20 seconds to connect and 20 seconds between
            // socket reads.
            connectTimeout = 20_000
            socketTimeout = 20_000
        }
    }
}
