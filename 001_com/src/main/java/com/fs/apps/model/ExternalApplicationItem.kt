/*
 * Defines a sealed base that wraps one payload of any non-null type for each external application
 * entry.
 */
package com.fs.apps.model

sealed class ExternalApplicationItem<out T : Any>(
    val data: T,
)
