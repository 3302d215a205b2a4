/*
 * Drives a password login. login first publishes Loading, then looks up the user on the IO
 * dispatcher by the stored last_login value and a salted hash of the trimmed password. It then
 * publishes Success or Error through uiState, and reset returns the state to Idle.
 */
package app.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di8.CoroutineHolder
import app.util.AppHelper
import com.fs.db.Users
import com.fs.system.Settings as SettingsStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginViewModel(
    private val context: CoroutineHolder,
    private val settings: SettingsStore,
) : ViewModel() {

    private val mutableState = MutableStateFlow<UiState>(UiState.Idle)
    val uiState = mutableState.asStateFlow()

    fun login(password: String) {
        mutableState.value = UiState.Loading

        viewModelScope.launch(
            context = context.ioDispatcher
        ) {
            try {
                val lastLogin = settings.getSetting("last_login")

                // A missing last_login setting is passed as an empty string, so the lookup still
                // runs.
                val user = Users.getUser(
                    lastLogin ?: "",
                    AppHelper.hashWithSalt(password.trim()),
                )

                withContext(context.job) {
                    mutableState.value = if (user != null) {
                        UiState.Success(user.name)

                    } else {
                        UiState.Error("Incorrect password")
                    }
                }
            } catch (err: Exception) {
                // Any exception from the setting read or the user lookup ends in Error with its
                // localized message, which may be null.
                withContext(context.job) {
                    mutableState.value = UiState.Error(err.localizedMessage)
                }
            }
        }
    }

    fun reset() {
        mutableState.value = UiState.Idle
    }
}
