/*
 * Flattens the photo lists from every map entry into one array of PhotoModel objects and
 * serializes that array, dropping the integer keys.
 */
package com.fs.tms.gson

import com.fs.FS
import com.fs.blobFiles.rabbit.PhotoModel
import com.fs.tms.rabbit.model.HashMapOfIntAndBlobFileList
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.fs.blobFiles.data.BlobFile
import java.lang.reflect.Type

class PhotosMapSerializer : JsonSerializer<HashMapOfIntAndBlobFileList> {
    override fun serialize(src: HashMapOfIntAndBlobFileList, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        val files = mutableListOf<BlobFile>()
        src.values.forEach {
            files.addAll(it)
        }

        // Terminal id and the user's flota_id are read from the session once per file; an empty
        // map yields an empty JSON array.
        val models = files.map {
            PhotoModel(
                it,
                FS.instance.sessionController.terminalId,
                FS.instance.sessionController.resolveUser().flota_id
            )
        }
        return context.serialize(models.toTypedArray())
    }
}
