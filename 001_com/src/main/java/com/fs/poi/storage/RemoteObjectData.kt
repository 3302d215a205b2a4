/*
 * Identifies one remote object by bucket, optional path and file name.
 */
package com.fs.poi.storage

data class RemoteObjectData(val bucket: String, val path: String = "", val fileName: String)
