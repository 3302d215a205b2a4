/*
 * Exception whose numeric code becomes the status of a diagnostic reply.
 */
package com.fs.system.diag

class CodeException(val code: Int, msg: String = "") : Exception(msg)
