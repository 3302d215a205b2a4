/*
 * An exception whose message joins the service name, status code and message text.
 */
package com.fs.system.rabbit.request

class HttpResponseException(code:Int, message:String, serviceName:String) : Exception("executing $serviceName service error, code: $code, msg: $message") {}
