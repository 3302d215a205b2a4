/*
 * Transfer state for a failure; the cause is optional and defaults to null.
 */
package com.fs.blobFiles.transfer

class Error(val throwable: Throwable? = null) : FileTransferState()
