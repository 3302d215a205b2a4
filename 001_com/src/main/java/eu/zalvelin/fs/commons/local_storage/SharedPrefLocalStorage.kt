/*
 * Backs the store with the default SharedPreferences of the application context, fetched again on
 * every call. Each setter opens an editor, applies one change and commits it synchronously. The
 * nullable int, long and float setters remove the key on null. The single-argument getters fall
 * back to fixed defaults: "" for strings, -1 for numbers and false for booleans, so a stored -1
 * reads the same as an absent key.
 */
package eu.zalvelin.fs.commons.local_storage

import android.content.Context
import android.preference.PreferenceManager

import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr

class SharedPrefLocalStorage(val mCtx: Context) : ILocalStorage {

    companion object {
        private const val TAG = "SharedPrefLocalStorage"
    }

    override fun clear() {
        // commit returns false when the write fails; that is only logged, and the caller is not
        // told.
        if (!PreferenceManager.getDefaultSharedPreferences(ctx).edit().clear().commit())
            LogMgr.i(TAG, "Storage not cleared successfully")
    }

    /**
     * Prefers the application context so every call resolves the same preferences file; it falls
     * back to the given context when that is null.
     */
    private val ctx: Context
        get() = mCtx.applicationContext ?: mCtx

    override fun setString(key: String, value: String?) {
        PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .also { it.putString(key, value) }
                .commit()
    }

    override fun getString(key: String) = getString(key, "")
    /**
     * The stored value is forced non-null, which holds whenever the default passed in is non-null
     * and the key holds a string or is absent.
     */
    override fun getString(key: String, defValue: String): String = PreferenceManager.getDefaultSharedPreferences(ctx).getString(key, defValue)!!

    override fun setInt(key: String, value: Int?) {
        PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .also { if (value == null) it.remove(key) else it.putInt(key, value) }
                .commit()
    }

    override fun getInt(key: String): Int = getInt(key, -1)
    override fun getInt(key: String, defValue: Int): Int = PreferenceManager.getDefaultSharedPreferences(ctx).getInt(key, defValue)

    override fun setLong(key: String, value: Long?) {
        PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .also { if (value == null) it.remove(key) else it.putLong(key, value) }
                .commit()
    }

    override fun getLong(key: String): Long = getLong(key, -1)
    override fun getLong(key: String, defValue: Long): Long = PreferenceManager.getDefaultSharedPreferences(ctx).getLong(key, defValue)

    override fun setBool(key: String, value: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .also { it.putBoolean(key, value) }
                .commit()
    }

    override fun getBool(key: String): Boolean = getBool(key, false)
    override fun getBool(key: String, defValue: Boolean): Boolean = PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(key, defValue)

    override fun setFloat(key: String, value: Float?) {
        PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .also { if (value == null) it.remove(key) else it.putFloat(key, value) }
                .commit()
    }

    override fun getFloat(key: String): Float = getFloat(key, -1f)
    override fun getFloat(key: String, defValue: Float): Float = PreferenceManager.getDefaultSharedPreferences(ctx).getFloat(key, defValue)

}
