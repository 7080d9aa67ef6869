// Stand-in for the verification server (not part of the SDK): used by the tests and for local runs.
// Stand-alone start: main(port, flowFile), e.g. arguments "8080 stubs/server/flow.json"
// (defaults: port 8080, stubs/server/flow.json). It listens on 127.0.0.1 until stopped.
package stubs.server

import java.io.File

fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toInt() ?: 8080
    val flowFile = args.getOrNull(1)?.let { File(it) } ?: FlowFile.DEFAULT_FLOW
    val server = VerificationServer(flowFile, port).start()
    Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
    println("Point the SDK at it with the Metadata key \"MetaMapServer\" = \"${server.baseUrl}\"")
    server.join()
}
