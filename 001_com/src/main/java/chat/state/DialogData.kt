/*
 * Groups a chat message, a list of coordinates and a selected index.
 */
package chat.state

import com.fs.navappclient_common.model.MapsGeocordinate
import messaging.ChatMessageItem

data class DialogData(
    val message: ChatMessageItem,
    val geocoordinates: List<MapsGeocordinate>,
    val selectedIndex: Int
)
