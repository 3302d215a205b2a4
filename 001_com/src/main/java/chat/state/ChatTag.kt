/*
 * Exposes a tag string equal to MessageAdapter's simple class name.
 */
package chat.state

import com.fs.chat.ui.userChat.MessageAdapter

object ChatTag {
    val TAG: String = MessageAdapter::class.java.simpleName
}
