/*
 * Payload subtype whose value is a package name string.
 */
package app.payload

class PackageNamePayload(value: String) : Payload<String>(value)
