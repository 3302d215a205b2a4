/*
 * Holds one immutable material entry; data-class equality compares id, name, quantity and unit.
 */
package com.fs.wfm.data.local

data class Material(val id: Int, val name: String, val quantity: Float, val unit: String)
