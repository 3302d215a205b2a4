/*
 * Specialises the generic REST response with an untyped payload of Any.
 */
package com.fs.system.rabbit.response

class GPSRestResponse: RestResponse<Any>()
