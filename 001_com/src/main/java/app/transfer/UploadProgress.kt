/*
 * Holds an upload's integer percent as a transfer event.
 */
package app.transfer

class UploadProgress(val percent: Int) : TransferEvent()
