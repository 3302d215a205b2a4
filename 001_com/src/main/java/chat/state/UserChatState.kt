/*
 * Immutable UI state with two flags that default to false; change it through copy().
 */
package chat.state

data class UserChatState(
    val isRefreshing: Boolean = false,
    val isOnline: Boolean = false
)
