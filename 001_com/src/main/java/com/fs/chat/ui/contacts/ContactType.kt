/*
 * Labels a contact as one of two kinds: dispatcher or driver.
 */
package com.fs.chat.ui.contacts

enum class ContactType {
    DISPATCHER,
    DRIVER
}
