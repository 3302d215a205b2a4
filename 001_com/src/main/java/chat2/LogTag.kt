/*
 * Supplies one shared log tag, the simple class name of MessageSyncImpl.
 */
package chat2

object LogTag {
    private val TAG: String = MessageSyncImpl::class.java.simpleName
    fun getTag(): String {
        return TAG
    }
}
