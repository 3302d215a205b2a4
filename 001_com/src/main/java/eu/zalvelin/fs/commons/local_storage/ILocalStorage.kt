/*
 * Declares a typed key-value store with getters, setters and clear, plus alias methods that
 * forward to those core calls, and helpers that pack a string list into one comma-joined value and
 * split it back.
 */
package eu.zalvelin.fs.commons.local_storage

interface ILocalStorage {

    fun getString(key: String): String
    fun getString(key: String, defValue: String): String
    fun setString(key: String, value: String?)
    fun setInt(key: String, value: Int?)
    fun getInt(key: String): Int
    fun getInt(key: String, defValue: Int): Int
    fun setLong(key: String, value: Long?)
    fun getLong(key: String): Long
    fun getLong(key: String, defValue: Long): Long
    fun setFloat(key: String, value: Float?)
    fun getFloat(key: String): Float
    fun getFloat(key: String, defValue: Float): Float
    fun setBool(key: String, value: Boolean)
    fun getBool(key: String): Boolean
    fun getBool(key: String, defValue: Boolean): Boolean
    fun clear()

    // The names the newer callers use
    fun readString(key: String): String = getString(key)
    /**
     * The aliases forward to the core setters and getters, so an implementation only overrides the
     * core set; the put aliases take non-null numbers and so cannot remove a key.
     */
    fun putString(key: String, value: String?) = setString(key, value)
    fun putInt(key: String, value: Int) = setInt(key, value)
    fun setIntSetting(key: String, value: Int) = setInt(key, value)
    fun putLong(key: String, value: Long) = setLong(key, value)
    fun getBoolean(key: String): Boolean = getBool(key)
    fun getBoolean(key: String, defValue: Boolean): Boolean = getBool(key, defValue)
    fun readBoolean(key: String, defValue: Boolean): Boolean = getBool(key, defValue)
    fun putBoolean(key: String, value: Boolean) = setBool(key, value)

    companion object {

        private const val SEPARATOR = ","

        // A null list is stored as the empty string.
        fun toLocalStorageString(strings: List<String>?) : String = strings?.joinToString(SEPARATOR) ?: ""
        // A blank string yields an empty array, so both an empty list and a list holding one empty
        // string come back empty; for example ["a","b"] is stored as "a,b" and read back as
        // ["a","b"].
        fun fromLocalStorageString(string: String): Array<String> = if (string.isBlank()) arrayOf() else string.split(SEPARATOR).toTypedArray()

    }
}
