/*
 * Shared result with an empty path and no reason, for replies without data.
 */
package com.fs.media.contract.internal

object NoDataPath : PathResult(path = "")
