/*
 * SQLCipher open helper for DBFlow that supplies the database key from local storage.
 * getCipherSecret checks a stored flag. When the flag is set, it decrypts the stored password with
 * AESCrypt; otherwise it returns an empty string.
 */
package com.fs.data.local

import com.fs.FS
import com.fs.helpers.encrypt.AESCrypt
import com.raizlabs.android.dbflow.config.DatabaseDefinition
import com.raizlabs.android.dbflow.sqlcipher.SQLCipherOpenHelper
import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener

import io.sentry.android.core.SentryLogcatAdapter

import android.database.sqlite.SQLiteDatabase

class CipherHelper(databaseDefinition: DatabaseDefinition?, helperListener: DatabaseHelperListener?) :
  SQLCipherOpenHelper(databaseDefinition, helperListener) {

  // Turns off SQLCipher memory security for the opened connection
  override fun onOpen(db: SQLiteDatabase?) {
    super.onOpen(db)

    db?.execSQL("PRAGMA cipher_memory_security = OFF")
  }

  /**
   * Any failure while reading or decrypting is logged to Sentry as a warning, and an empty string
   * is returned instead of throwing.
   */
  override fun getCipherSecret(): String {
    return try {
      val needOpen = FS.getLS().getBool("encoded_db_fs_database.db", false)
      if(needOpen) {
        val encodedDbPass = FS.getLS().getString("key_secret_db_password", "")
        AESCrypt.decrypt(encodedDbPass)
      } else {
        ""
      }
    } catch (e: Exception) {
      SentryLogcatAdapter.w(TAG, e)
      ""
    }
  }

  companion object {
    const val TAG = "CipherHelper"
  }
}
