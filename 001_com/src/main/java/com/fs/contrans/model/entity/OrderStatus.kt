/*
 * Lifecycle stages of an order, from NEW through FINISHED.
 */
package com.fs.contrans.model.entity

enum class OrderStatus {
    NEW,
    RECEIVED,
    ACCEPTED,
    IN_PROGRESS,
    FINISHED
}
