/*
 * Koin module that resolves the named "picture_date" value from Config.isPictureDateEnabled().
 */
package com.fs.helpers

import org.koin.core.qualifier.named
import org.koin.dsl.module

private val configModule  = module {
     // As a factory, this evaluates Config.isPictureDateEnabled() again on every resolution.
     factory (named("picture_date")) { Config.isPictureDateEnabled() }
}

fun getConfigModule() = configModule
