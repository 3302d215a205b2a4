package com.fs.chat.ui

interface ChatMenuView {
    fun refreshReadMessagesIcon()
    fun showNotReadMessagesDecision()
}
