/*
 * States published by the login flow, where Error's message may be null.
 */
package app.login

sealed class UiState {

    data object Idle : UiState()

    data object Loading : UiState()

    data class Success(val userName: String) : UiState()

    data class Error(val message: String?) : UiState()
}
