/*
 * Parses a domain with an optional ":port" suffix into the address and port exposed through
 * ServerAddressData.
 */
package com.fs.sms

class DomainData(
	data: String
) : ServerAddressData {

	private var _domain = ""
	private var _port = -1
	override val address: String get() = _domain
	override val port: Int get() = _port

	private val regex = Regex("((?:[a-z0-9](?:[a-z0-9-]{0,61}[a-z0-9])?\\.)+[a-z0-9][a-z0-9-]{0,61}[a-z0-9]):?([0-9]{1,5})?")

	init {
		// The whole string must match; otherwise, or when no port is given, the defaults "" and -1
		// stay, so isValid fails.
		if (regex.matches(data)) {
			regex.find(data)?.let { result ->
				_domain = result.groups[1]?.value ?: ""
				try {
					_port = result.groups[2]?.value?.toInt() ?: -1
				} catch (e: NumberFormatException) {
				}
			}
		}
	}

	override fun toString(): String = "DomainData(ip='$address', port=$port)"
}
