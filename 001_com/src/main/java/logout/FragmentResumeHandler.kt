package logout

/**
 * A screen that is told when it is shown again, e.g. by the screen that holds it as a child.
 */
interface FragmentResumeHandler {
    fun onFragmentResumed()
}
