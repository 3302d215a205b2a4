/*
 * Derives the DBFlow SQLCipher passphrase. When the stored flag marks the database as encrypted,
 * the stored password is decrypted with AESCrypt. Otherwise an empty string is returned, and any
 * exception is logged and also gives an empty string.
 */
package com.fs.data.local.dbflow

import com.fs.helpers.encrypt.AESCrypt
import eu.zalvelin.fs.commons.local_storage.ILocalStorage
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr

internal fun getCipherSecret(localStorage: ILocalStorage): String {
    return try {
        val isDbEncrypted = localStorage.getBool("encoded_db_fs_database.db", false)
        if (isDbEncrypted) {
            val encodedPassw = localStorage.getString("key_secret_db_password", "")
            AESCrypt.decrypt(encodedPassw)
        } else {
            ""
        }
    } catch (e: Exception) {
        LogMgr.w("CipherHelper", e)
        ""
    }

}
