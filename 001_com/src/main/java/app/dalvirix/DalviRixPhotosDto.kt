package app.dalvirix

import cm.c_2
import java.io.File

data class DalviRixPhotosDto(
        @c_2("typeId")
        val typeId: Int,
        @c_2("fileName")
        var fileName: String,
        @c_2("fileSize")
        private var fileSize: Long,
        @c_2("description")
        val description: String?) {
    /**
     * Path reduced to its name, e.g. "/dir/a.jpg" → "a.jpg"; size from disk, 0 if missing.
     */
    init {
        val file = File(fileName)
        fileName = file.name
        fileSize = file.length()
    }
}
