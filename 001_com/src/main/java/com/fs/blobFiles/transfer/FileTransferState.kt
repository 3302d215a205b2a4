/*
 * Sealed root of transfer outcomes, extended here by Complete and Error.
 */
package com.fs.blobFiles.transfer

sealed class FileTransferState
