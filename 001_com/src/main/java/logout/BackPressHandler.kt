package logout

/**
 * A screen that handles the back key itself instead of the activity popping it.
 */
interface BackPressHandler {
    fun handleBackPressed()
}
