/*
 * Sets up a kotlinx.serialization JSON builder to skip unknown keys and parse leniently.
 */
package app.json

import kotlinx.serialization.json.JsonBuilder

public object JsonConfigurator {
    public fun configure(builder: JsonBuilder) {
        with(builder) {
            ignoreUnknownKeys = true
            isLenient = true
        }
    }
}
