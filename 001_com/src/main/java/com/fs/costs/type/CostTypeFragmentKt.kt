/*
 * Declares a request code constant that is private to this file.
 */
package com.fs.costs.type

private const val TRAILER_REQUEST_CODE = 1122
