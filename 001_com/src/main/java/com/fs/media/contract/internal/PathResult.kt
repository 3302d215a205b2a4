/*
 * Result of a picture request: the file path, plus an optional cancel reason.
 */
package com.fs.media.contract.internal

open class PathResult(val path: String, val reason: String? = null)
