/*
 * Concrete named map type so Gson can bind PhotosMapSerializer.
 */
package com.fs.tms.rabbit.model

import com.fs.blobFiles.data.BlobFile

class HashMapOfIntAndBlobFileList : HashMap<Int, List<BlobFile>>()
