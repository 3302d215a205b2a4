/*
 * Checks a password against the user who last logged in and publishes the result as a LoginState
 * flow. login sets Loading at once, runs the settings and user lookup on the io context, then
 * switches to main to post Success or Error. resetLoginState returns the flow to Idle.
 */
package com.fs.common.protocol.viewModels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.fs.coroutines.CoroutinesContextProvider
import com.fs.db.Users
import com.fs.helpers.Helper
import com.fs.system.Settings

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class CurrentUserLoginViewModel(
    private val ctx: CoroutinesContextProvider,
    private val settings: Settings,
) : ViewModel() {

    /**
     * Kept private so that only this class can change the state; observers get the read-only
     * loginState.
     */
    private val _loginState = MutableStateFlow<LoginState>(LoginState.Idle)
    val loginState: StateFlow<LoginState> = _loginState.asStateFlow()

    fun login(password: String) {
        _loginState.value = LoginState.Loading

        // Both lookups run off the main thread, and each state write after them goes back through
        // ctx.main.
        viewModelScope.launch(ctx.io) {
            try {
                // Checks the password against the last logged-in user
                val un = settings.getValue("last_login")
                val pwd = password.trim().toString()
                val psw = Helper.getPassword(pwd)
                // With no stored last login, an empty user name is looked up.
                val user = Users.getUser(un ?: "", psw)
                withContext(ctx.main) {
                    if (user != null) {
                        _loginState.value = LoginState.Success(user.name)
                    } else {
                        _loginState.value = LoginState.Error("Incorrect password")
                    }
                }
            } catch (e: Exception) {
                // Any exception ends as an Error state, and its localized message may be null.
                withContext(ctx.main) {
                    _loginState.value = LoginState.Error(e.localizedMessage)
                }
            }
        }
    }

    fun resetLoginState() {
        _loginState.value = LoginState.Idle
    }
}
