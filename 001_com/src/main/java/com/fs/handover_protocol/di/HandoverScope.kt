/*
 * Dagger scope making bindings live once per HandoverProtocolComponent instance.
 */
package com.fs.handover_protocol.di

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class HandoverScope
