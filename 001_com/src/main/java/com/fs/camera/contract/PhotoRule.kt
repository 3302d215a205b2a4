/*
 * Launch input that names the file path the photo should be written to.
 */
package com.fs.camera.contract

open class PhotoRule(
  val outputPath: String
)
