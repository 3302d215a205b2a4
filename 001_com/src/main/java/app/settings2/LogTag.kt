/*
 * Shared log tag for this package: the repository's simple class name.
 */
package app.settings2

val logTag: String = SettingsRepository::class.java.simpleName
