package com.fs.damage_protocol.di

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Runtime retention. Dagger caches bindings with this scope once per DalviRixComponent.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class DalviRixScope
