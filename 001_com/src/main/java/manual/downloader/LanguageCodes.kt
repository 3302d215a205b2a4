/*
 * Holds the fixed list of supported manual language codes.
 */
package manual.downloader

object LanguageCodes {
  private val languages = arrayOf("de", "en", "es", "it", "pl", "ro", "ru", "uk")

  fun getLanguages(): Array<String> = languages
}
