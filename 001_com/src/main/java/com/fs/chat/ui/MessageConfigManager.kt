package com.fs.chat.ui

import com.fs.chat.data.Message
import com.fs.db.Firms_config

class MessageConfigManager(
        private val firmsConfig: Firms_config
) {

    // region Methods

    fun getConfigurationStatus(message: Message): Message.ConfirmationStatus {
        return when {
            firmsConfig.chat_driver_confirmation == 1 || message.isConfirmationNeeded == 1 -> when (message.readConfirmationDate) {
                null -> Message.ConfirmationStatus.REQUIRED
                else -> Message.ConfirmationStatus.CONFIRMED
            }
            else -> Message.ConfirmationStatus.NOT_REQUIRED
        }
    }

    // endregion
}
