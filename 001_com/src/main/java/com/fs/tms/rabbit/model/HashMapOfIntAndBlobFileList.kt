package com.fs.tms.rabbit.model

import app.db.blob.BlobFile

/**
 * A concrete class gives Gson a runtime type for PhotosMapSerializer.
 */
class HashMapOfIntAndBlobFileList : HashMap<Int, List<BlobFile>>()
