/*
 * Resolves the database passphrase from local storage, decrypting the stored value only when the
 * encoded flag is set.
 */
package app.database

import app.crypto.StringCipher
import eu.zalvelin.fs.commons.logger.LogFacade
import eu.zalvelin.fs.commons.local_storage.ILocalStorage as LocalStorage

fun getPassphrase(localStorage: LocalStorage): String {
    return loadPassphrase(localStorage)
}

private fun loadPassphrase(localStorage: LocalStorage): String {
    try {
        val isEncoded = localStorage
            .readBoolean("encoded_db_fs_database.db", false)
        return if (isEncoded) {
            val passphrase = localStorage.getString("key_secret_db_password", "")
            return StringCipher.decrypt(passphrase)
        } else ""
    } catch (exception: Exception) {
        // Any exception is logged as a warning and swallowed, and execution falls through to
        // return an empty string.
        LogFacade.warning("CipherHelper", exception)
    }
    return ""
}
