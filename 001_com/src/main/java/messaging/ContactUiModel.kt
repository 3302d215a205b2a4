/*
 * UI model of one contact with an unread count and a flag for important messages.
 */
package messaging

/**
 * Model reprezentujący kontakt
 */
data class ContactUiModel(
    val id: Int,
    val fleetUserId: Int,
    val firstName: String?,
    val lastName: String?,
    val type: String?,
    val newMessages: Int,
    val hasImportantMessages: Boolean
) {
    /**
     * Joins the names with a space and trims the result, so a missing name leaves no stray blank.
     * For example, a null first name and "Doe" gives "Doe".
     */
    val fullName: String
        get() = "${firstName ?: ""} ${lastName ?: ""}".trim()
}
