/*
 * Transfer state for a finished transfer, carrying the file involved.
 */
package com.fs.blobFiles.transfer

import java.io.File

class Complete(val file: File) : FileTransferState()
