/*
 * A photo result that carries the output path and an optional reason text.
 */
package com.fs.camera.contract

open class PathResult(
  val path: String,
  val reason: String? = null
)
