/*
 * Contract input; its outputPath is sent as the photo path extra.
 */
package com.fs.media.contract.internal

open class PhotoRule(val outputPath: String)
