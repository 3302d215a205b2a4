/*
 * Tells the customer-specific manual apart from the internal generic one.
 */
package com.fs.manual.storage

enum class ManualType {
    CUSTOMER,
    INTERNAL
}
