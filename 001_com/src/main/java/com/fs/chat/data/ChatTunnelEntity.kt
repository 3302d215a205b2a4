/*
 * DBFlow model pairing a message id, default 0, with a tunnel string.
 */
package com.fs.chat.data

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel

class ChatTunnelEntity: BaseRXModel() {

    var messageId = 0L
    var jsonTunnel : String = ""

}
