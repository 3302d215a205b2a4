/*
 * Sealed base for manual states; its subclasses must share this package and module.
 */
package manual

sealed class ManualState
