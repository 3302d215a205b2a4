/*
 * Operations to toggle a loading state, query connectivity and refresh.
 */
package logout

interface SessionControl {
    fun setLoading(loading: Boolean)

    fun isConnected(): Boolean

    fun refresh()
}
