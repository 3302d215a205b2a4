/*
 * Shared address contract; valid means a non-empty address and a port above zero.
 */
package com.fs.sms

interface ServerAddressData {
	val address: String
	val port: Int

	fun isAddressValid(): Boolean = address.isNotEmpty()
	fun isPortValid(): Boolean = port > 0
	fun isValid(): Boolean = isAddressValid() && isPortValid()
}
