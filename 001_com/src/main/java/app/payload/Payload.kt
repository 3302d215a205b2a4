/*
 * Sealed base: subtypes must sit in this package and module, and T : Any forbids a null value.
 */
package app.payload

sealed class Payload<out T : Any>(val value: T)
