/*
 * Singleton PathResult returned when no path or reason came back.
 */
package com.fs.camera.contract

object NoDataPath : PathResult("")
