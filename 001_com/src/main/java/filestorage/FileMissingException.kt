/*
 * Exception whose message names the file that is absent from storage.
 */
package filestorage

class FileMissingException(fileName: String) : Exception("File $fileName does not exist on storage.")
