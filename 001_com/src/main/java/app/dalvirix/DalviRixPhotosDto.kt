/*
 * Photo entry that derives its name and size from a local file when it is built.
 */
package app.dalvirix

import com.google.gson.annotations.SerializedName
import java.io.File

data class DalviRixPhotosDto(
        @SerializedName("typeId")
        val typeId: Int,
        @SerializedName("fileName")
        var fileName: String,
        @SerializedName("fileSize")
        private var fileSize: Long,
        @SerializedName("description")
        val description: String?) {
    /**
     * A missing file gives size 0. Gson deserialization skips this block and keeps the JSON
     * values.
     */
    init {
        val file = File(fileName)
        fileName = file.name
        fileSize = file.length()
    }
}
