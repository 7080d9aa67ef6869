package app.context

import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

interface ScopeProvider : KoinComponent {

    /** Prefers the SDK's own Koin application and falls back to the global one */
    override fun getKoin(): Koin {
        // Uses the SDK's own Koin application only while ScopeHolder has one set.
        return ScopeHolder.scope?.koin ?: GlobalContext.get()
    }
}
