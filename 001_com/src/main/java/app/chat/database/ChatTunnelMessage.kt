/*
 * DBFlow model pairing a message id with its tunnel stored as JSON text.
 */
package app.chat.database

import com.raizlabs.android.dbflow.structure.BaseModel

class ChatTunnelMessage : BaseModel() {
    var messageId : Long = 0

    var jsonTunnel = ""
}
