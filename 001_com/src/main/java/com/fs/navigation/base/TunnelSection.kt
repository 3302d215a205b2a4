/*
 * One section of a tunnel, holding its ordered and mutable list of points.
 */
package com.fs.navigation.base

data class TunnelSection(var points: MutableList<TunnelPoint>)
