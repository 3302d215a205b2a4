/*
 * Marks a header row among the contacts adapter items.
 */
package com.fs.chat.ui.contacts

class HeaderItem : ContactsAdapterItem
