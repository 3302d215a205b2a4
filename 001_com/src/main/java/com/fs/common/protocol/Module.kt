/*
 * Registers the login view model with Koin, with both constructor arguments resolved by type, plus
 * a named Gson.
 */
package com.fs.common.protocol

import com.fs.common.protocol.viewModels.CurrentUserLoginViewModel
import com.google.gson.Gson

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val protocolModule = module {
    viewModel {
        CurrentUserLoginViewModel(get(), get())
    }

    // factory builds a new Gson for each lookup under this name.
    factory(named("handover_gson")) {
        Gson()
    }
}
