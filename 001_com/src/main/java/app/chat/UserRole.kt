/*
 * Picks which role's chat events and contacts the repository serves.
 */
package app.chat

enum class UserRole {
    DISPATCHER,
    DRIVER
}
