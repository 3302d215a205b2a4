/*
 * Logging contract exposing a level and a tagged log call.
 */
package app.imaging

interface Logger {
    enum class LogLevel {
        Verbose, Debug, Info, Warn, Error
    }

    val level: LogLevel

    fun log(tag: String, level: LogLevel, message: String, throwable: Throwable?)
}
