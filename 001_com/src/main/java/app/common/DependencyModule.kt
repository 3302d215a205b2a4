/*
 * Declares the Koin module that builds LoginViewModel from injected context and settings.
 */
package app.common

import app.login.LoginViewModel
import com.google.gson.Gson
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

private val module = module {

    viewModel {
        LoginViewModel(
            context = get(),
            settings = get()
        )
    }

    // A factory yields a new Gson on every request for this qualifier.
    factory(named("handover_gson")) { Gson() }
}

fun getModule() = module
