/*
 * A transfer state that carries a whole-number progress value.
 */
package com.fs.blobFiles.transfer

class TransferProgress(val progress: Int) : FileTransferState()
