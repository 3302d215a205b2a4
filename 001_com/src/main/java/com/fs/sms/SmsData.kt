/*
 * Parses one SMS text of the form "hash:number;key:value;..." with an optional trailing "#"
 * marking the final message of a sequence.
 */
package com.fs.sms

class SmsData(
	message: String
) {

	var number = -1
		private set

	private var hash = ""

	private val mutableKeyValueMap = mutableMapOf<String, String>()
	val keyValueMap: Map<String,String> get() = mutableKeyValueMap

	var isLast: Boolean = message.endsWith("#")
		private set

	init {
		var rawMessage = message
		if (isLast) rawMessage = rawMessage.dropLast(1)
		parseRawMessage(rawMessage)
	}

	private fun parseRawMessage(rawMessage: String) {
		val values = rawMessage.split(";")
		if (values.isNullOrEmpty()) return

		for (i in values.indices) {
			if (i == 0) {
				// A first segment without exactly one colon stops parsing, leaving number -1 and
				// an empty map, so isValid fails.
				val (key, value) = keyValue(values[i]) ?: return
				hash = key
				number = value.toIntOrNull() ?: -1
			} else {
				keyValue(values[i])?.let { (key, value) ->
					mutableKeyValueMap[key] = value
				}
			}
		}
	}

	private fun keyValue(data: String): Pair<String, String>? {
		val dataList = data.split(":")
		// Segments like "a:b:c" split into three parts and are dropped.
		return if (dataList.size == 2) Pair(dataList.first(), dataList.last()) else null
	}

	fun isValid(hash: String): Boolean = hash == this.hash && number > 0 && mutableKeyValueMap.isNotEmpty()
}
