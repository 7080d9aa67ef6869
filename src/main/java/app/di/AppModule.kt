/*
 * Builds the Koin module once and always returns that same instance.
 */
package app.di

import org.koin.core.module.Module
import org.koin.dsl.module

private val appModule: Module = module(false, ModuleConfigurer)

object AppModule {
    fun getModule(): Module = appModule
}
