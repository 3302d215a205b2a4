/*
 * Reads typed values out of AMQP header maps and tolerates missing keys, empty maps, and values
 * stored as strings, LongString or numbers. It also classifies errors by their message text. Each
 * getter checks that the map is non-empty and has the key before reading, then returns null or a
 * default instead of throwing.
 */
package app.headers

import android.text.TextUtils
import app.util2.ObjectUtil
import eu.zalvelin.fs.commons.logger.LogFacade
import com.rabbitmq.client.AMQP.BasicProperties
import com.rabbitmq.client.LongString

object RabbitUtil {


    /**
     * Missing headers count as an empty map, which gives the empty string.
     */
    fun getStringHeader(properties: BasicProperties, key: String): String {
        val map: Map<String, Any> = properties.headers ?: emptyMap()

        return getStringValue(map, key)
    }

    /**
     * Booleans pass through. A string gives true only for "true" in any letter case, so "yes" or
     * "1" give false. Other types give null.
     */
    fun getBooleanValue(map: Map<String, Any>, key: String): Boolean? =
            when {
                ObjectUtil.isMapNotEmpty(map) && map.containsKey(key) -> {
                    try {
                        val value = map[key]
                        when (value) {
                            is Boolean -> value
                            is String -> value.toBoolean()
                            else -> null
                        }
                    } catch (e: Throwable) {
                        LogFacade.warning("RabbitUtil", "headerValueBool", e)
                        null
                    }
                }
                else -> null
    }


    /**
     * Examples: the Double 3.9 truncates to 3, the string "42" gives 42, "4x" gives null, and a
     * LongString is parsed from its toString text.
     */
    fun getIntValue(map: Map<String, Any>, key: String): Int? =
        when {
            ObjectUtil.isMapNotEmpty(map) && map.containsKey(key) -> {
                try {
                    val value = map[key]
                    when (value) {
                        is Number -> value.toInt()
                        is LongString -> value.toString().toIntOrNull()
                        is String -> value.toIntOrNull()
                        else -> null
                    }
                } catch (e: Throwable) {
                    LogFacade.warning("RabbitUtil", "headerValueInt", e)
                    null
                }
            }
            else -> null
        }

    fun getStringValue(map: Map<String, Any>, key: String): String =
            getStringValueOrDefault(map, key, "")

    /**
     * Other value types, such as a Boolean, fall through to the default rather than being
     * converted to text.
     */
    fun getStringValueOrDefault(map: Map<String, Any>, key: String, defaultValue: String): String {
        if (ObjectUtil.isMapNotEmpty(map) && map.containsKey(key)) {
            val value = map[key]

            when (value) {
                is String -> return value
                is LongString -> return value.toString()
                is Number -> return value.toString()
            }
        }

        return defaultValue
    }

    /**
     * True unless the message contains "Timeout" or "disconnected", ignoring case, so a null or
     * empty message counts as non-network. For example, "Read timeout" gives false.
     */
    fun isNonNetworkError(th: Throwable): Boolean =
            TextUtils.isEmpty(th.message) ||
                    th.message?.let { !it.contains("Timeout", true) && !it.contains("disconnected", true) } ?: true
}
