/*
 * Holds an optional Koin application; hasScope reports whether one is set.
 */
package app.context

import org.koin.core.KoinApplication

object ScopeHolder {

    var scope: KoinApplication? = null

    fun hasScope(): Boolean {
        return scope != null
    }
}
