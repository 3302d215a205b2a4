/*
 * Registers a single shared CoroutinesContextProvider instance in a Koin module.
 */
package com.fs.coroutines

import org.koin.dsl.module

val coroutinesModule = module {
    single { CoroutinesContextProvider() }
}
