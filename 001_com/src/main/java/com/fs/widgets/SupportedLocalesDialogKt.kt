/*
 * Maps each supported two-letter language code to the string resource naming that language; the
 * picker dialog labels rows from it and fails on any code missing here.
 */
package com.fs.widgets

import com.fs.activities.R

internal val LANG_CODE_TO_RESOURCE = mapOf(
        "en" to R.string.lang_en,
        "pl" to R.string.lang_pl,
        "de" to R.string.lang_de,
        "es" to R.string.lang_es,
        "ru" to R.string.lang_ru,
        "uk" to R.string.lang_uk,
        "ro" to R.string.lang_ro,
        "da" to R.string.lang_da,
        "fi" to R.string.lang_fi,
        "fr" to R.string.lang_fr,
        "it" to R.string.lang_it,
        "nb" to R.string.lang_nb,
        "nl" to R.string.lang_nl,
        "pt" to R.string.lang_pt,
        "sv" to R.string.lang_sv
)
