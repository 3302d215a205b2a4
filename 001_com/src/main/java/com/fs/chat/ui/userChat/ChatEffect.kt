/*
 * Declaring the effects as a sealed interface makes a `when` over them exhaustive, and each case
 * is a data class, so effects compare by value.
 */
package com.fs.chat.ui.userChat

import com.raizlabs.android.dbflow.structure.BaseModel
import messaging.ChatMessageItem
import chat.state.DialogData

/**
 * One-shot side effects of the chat screen (dialogs, snackbars, clipboard, list updates).
 */
sealed interface ChatEffect {
    data class ShowSnackBar(val text: String) : ChatEffect

    /**
     * extra defaults to null, so callers may leave it out.
     */
    data class ShowMsgBox(
        val titleRes: Int,
        val messageRes: Int,
        val extra: String? = null
    ) : ChatEffect

    data class ShowMissingGpsFix(
        val data: DialogData,
        val exportTunnel: Boolean,
        val precomputed: Boolean
    ) : ChatEffect

    data class ShowAddressDialog(val resources: List<Int>) : ChatEffect

    data class SetProgressVisible(val visible: Boolean) : ChatEffect

    data class HistoryLoaded(val messages: List<ChatMessageItem>) : ChatEffect

    /**
     * Carries the DBFlow BaseModel.Action with the message, so one effect type covers every change
     * action that library reports.
     */
    data class MessageUpserted(
        val message: ChatMessageItem,
        val action: BaseModel.Action
    ) : ChatEffect

    /**
     * Identifies the removed message by id alone.
     */
    data class MessageDeleted(val messageId: Long) : ChatEffect

    data class CopyToClipboard(val label: String, val text: String) : ChatEffect

    data class SetGpsDialogVisible(val visible: Boolean) : ChatEffect
}
