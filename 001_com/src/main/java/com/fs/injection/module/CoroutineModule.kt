/*
 * Dagger module that supplies coroutine dispatchers and a CoroutinesContextProvider. The two
 * dispatcher bindings are told apart by their @Named qualifiers, so an injection point must use
 * the same name to get IO or Main. Both dispatcher bindings are deprecated in favour of the
 * provider.
 */
package com.fs.injection.module

import com.fs.coroutines.CoroutinesContextProvider

import dagger.Module
import dagger.Provides

import javax.inject.Named

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@Module
class CoroutineModule {
    @Deprecated(
        "Use CoroutinesContextProvider.",
        ReplaceWith("CoroutinesContextProvider()", "eu.zalvelin.fs.commons.coroutines.CoroutinesContextProvider")
    )
    @Provides
    @Named("io_dispatcher")
    fun provideDispatcher(): CoroutineDispatcher = Dispatchers.IO

    @Deprecated(
        "Use CoroutinesContextProvider.",
        ReplaceWith("CoroutinesContextProvider()", "eu.zalvelin.fs.commons.coroutines.CoroutinesContextProvider")
    )
    @Provides
    @Named("main_dispatcher")
    fun provideMainDispatcher(): CoroutineDispatcher = Dispatchers.Main

    /**
     * There is no scope annotation, so Dagger calls this for every injection and each consumer
     * gets its own new instance.
     */
    @Provides
    fun provideCoroutinesContextProvider(): CoroutinesContextProvider {
        return CoroutinesContextProvider()
    }
}
