/*
 * A closed set of login states: Success carries a user name, and Error carries a message that may
 * be null.
 */
package com.fs.common.protocol.viewModels

sealed class LoginState {
    data object Idle : LoginState()
    data object Loading : LoginState()
    data class Success(val userName: String) : LoginState()
    data class Error(val message: String?) : LoginState()
}
