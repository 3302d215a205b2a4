/*
 * Immutable chat menu state holding one flag for the menu icon.
 */
package app.chat2

data class ChatMenuState(
    val menuIconEnabled: Boolean
)
