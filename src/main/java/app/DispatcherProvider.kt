package app

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Supplies the dispatcher that background work runs on, so a test can hand in its own.
 */
internal interface DispatcherProvider {
    fun io(): CoroutineDispatcher
}

internal class DefaultDispatcherProvider : DispatcherProvider {
    /**
     * Every call returns the shared Dispatchers.IO pool.
     */
    override fun io(): CoroutineDispatcher = Dispatchers.IO
}
