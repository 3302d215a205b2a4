/*
 * Sealed type shared by the contacts list's header and user items.
 */
package com.fs.chat.ui.contacts

sealed interface ContactsAdapterItem
