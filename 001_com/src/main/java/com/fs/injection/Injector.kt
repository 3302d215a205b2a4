package com.fs.injection

import app.di4.AppComponent
import app.di4.ComponentHolder
import app.di7.HandoverInjector
import app.logging.LoggingComponent

/**
 * The accessor the older classes use. It hands out the components that FS builds at start
 * (ComponentHolder.init), so every class reaches the same graph. Throws IllegalStateException
 * until FS has built it.
 */
object Injector {

    @Synchronized
    fun get(): AppComponent = ComponentHolder.appComponent

    @Synchronized
    fun getFSLoggerComponent(): LoggingComponent = ComponentHolder.loggerComponent

    @Synchronized
    fun getDalviRixComponent(): app.di2.AppComponent = ComponentHolder.dalviRixComponent

    @Synchronized
    fun getHandoverProtocolComponent(): HandoverInjector = ComponentHolder.handoverComponent
}
