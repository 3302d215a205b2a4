package app.dalvirix

import cm.c_2

/**
 * Pairs an id with its translated text; neither may be null.
 */
data class DalviRixTranslation(
        @c_2("id")
        val id: Int,
        @c_2("translation")
        val translation: String)
