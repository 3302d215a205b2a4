/*
 * Event asking the screen to confirm marking everything read.
 */
package com.fs.chat.ui

sealed interface MarkAllAsReadAction {
    data object AskMarkAllAsRead : MarkAllAsReadAction
}
