/*
 * Exception whose message names a file missing from storage.
 */
package com.fs.blobFiles.transfer.exceptions

class FileDoesNotExistException(fileName: String) : Exception("File $fileName does not exist on storage.") {
}
