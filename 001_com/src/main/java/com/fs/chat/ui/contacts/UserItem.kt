/*
 * Bundles a user with an unread count and activity and favorite flags.
 */
package com.fs.chat.ui.contacts

import com.fs.db.Users

data class UserItem(
    val users: Users,
    val newMessages: Int,
    val isActive: Boolean,
    val isFavorite: Boolean,
) : ContactsAdapterItem
