package logout

/**
 * A screen that asks before the user leaves an unfinished protocol, e.g. on logout. Screens with
 * nothing to lose keep the default, which asks nothing.
 */
interface LogoutListener {
    fun showAbortDialog() {}

    fun onBackPressed() {}

    fun signOut() {}
}
