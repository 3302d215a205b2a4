/*
 * Callback with a confirm action and a cancel action.
 */
package logout

interface Callback {
    fun onConfirm()
    fun cancel()
}
