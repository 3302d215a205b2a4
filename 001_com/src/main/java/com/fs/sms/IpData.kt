/*
 * Parses a dotted four-number IPv4 string with an optional ":port" suffix into address and port.
 */
package com.fs.sms

class IpData(
	data: String
) : ServerAddressData {

	private var _ip = ""
	private var _port = -1
	override val address: String get() = _ip
	override val port: Int get() = _port

	private val regex = Regex("([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3})\\:?([0-9]{1,5})?")

	init {
		if (regex.matches(data)) {
			regex.find(data)?.let { result ->
				_ip = result.groups[1]?.value ?: ""
				try {
					_port = result.groups[2]?.value?.toInt() ?: -1
				} catch (e: NumberFormatException) {
				}
			}
		}
	}

	override fun toString(): String = "IpData(ip='$address', port=$port)"
}
