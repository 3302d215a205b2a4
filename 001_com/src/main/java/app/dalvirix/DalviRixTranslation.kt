/*
 * Gson pair linking a numeric id to its translated text.
 */
package app.dalvirix

import com.google.gson.annotations.SerializedName

data class DalviRixTranslation(
        @SerializedName("id")
        val id: Int,
        @SerializedName("translation")
        val translation: String)
