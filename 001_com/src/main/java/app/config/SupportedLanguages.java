/*
 * Holds fifteen language codes in a public constant array, alongside a shared Boolean constant set
 * to false.
 */
package app.config;

public final class SupportedLanguages {
    public static final String[] LANGUAGES = {
            "en",
            "pl",
            "de",
            "es",
            "ru",
            "uk",
            "ro",
            "da",
            "fi",
            "fr",
            "it",
            "nb",
            "nl",
            "pt",
            "sv"
    };

    public static final Boolean defaultFlag = false;
}
