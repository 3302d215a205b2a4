package logout

/**
 * A screen that can send the user back to the login screen.
 */
interface LoginRequestListener {
    fun onLoginRequested()
}
