/*
 * Reads typed values from AMQP message headers or any string-keyed map, returning a default or
 * null instead of throwing, and decides whether a throwable deserves error-level logging. The
 * header helpers use an empty map when the headers are absent and delegate to the map readers.
 */
package com.fs.rabbit

import android.text.TextUtils
import com.rabbitmq.client.AMQP
import com.rabbitmq.client.LongString
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr
import eu.zalvelin.fs.commons.utils.Utils

object RabbitUtil {

	private const val TAG = "RabbitUtil"

	fun headerValueString(properties: AMQP.BasicProperties, key: String): String {
		val headers = properties.headers ?: emptyMap()
		return mapValueString( headers, key )
	}

	fun headerValueInt(properties: AMQP.BasicProperties, key: String): Int? {
		val headers = properties.headers ?: emptyMap()
		return mapValueInt( headers, key )
	}

	@JvmOverloads
	fun mapValueString(
		map: Map<String, Any?>,
		key: String,
		defaultValue: String = ""
	): String {
		// A missing key, an empty map, or a value of another type, null included, all yield
		// defaultValue, which is "" unless given.
		if ( Utils.isNotEmpty( map ) && map.containsKey( key ) ) {
			val value = map.getValue( key )
			return when ( value ) {
				is String -> value
				is LongString -> value.toString()
				is Number -> value.toString()
				else -> defaultValue
			}
		}

		return defaultValue
	}

	fun mapValueInt(map: Map<String, Any?>, key: String): Int? {
		if ( Utils.isNotEmpty( map ) && map.containsKey( key ) ) {
			val value = map.getValue( key )
			// Non-numeric strings give null through toIntOrNull, and Number.toInt truncates, so
			// 3.9 becomes 3.
			try {
				return when ( value ) {
					is Number -> value.toInt()
					is LongString -> value.toString().toIntOrNull()
					is String -> value.toIntOrNull()
					else -> null
				}
			} catch ( t: Throwable ) {
				LogMgr.w( TAG, "headerValueInt", t )
			}
		}

		return null
	}

	fun mapValueBool(map: Map<String, Any?>, key: String): Boolean? {
		if ( Utils.isNotEmpty( map ) && map.containsKey( key ) ) {
			val value = map.getValue( key )
			try {
				return when ( value ) {
					is Boolean -> value
					is String -> value.toBoolean()
					else -> null
				}
			} catch ( t: Throwable ) {
				LogMgr.w( TAG, "headerValueBool", t )
			}
		}

		return null
	}

	/**
	 * Some exceptions (timeouts, disconnects) are not worth logging as errors.
	 */
	fun shouldLogAsError(t: Throwable): Boolean {
		// A throwable without message text counts as an error; otherwise "Read TIMEOUT" matches
		// case-insensitively and gives false.
		if (TextUtils.isEmpty(t.message)) return true

		return !(t.message!!.contains("Timeout", true) ||
			t.message!!.contains("disconnected", true))
	}

}
