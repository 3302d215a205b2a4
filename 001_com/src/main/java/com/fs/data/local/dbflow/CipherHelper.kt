package com.fs.data.local.dbflow

import android.database.sqlite.SQLiteDatabase
import com.raizlabs.android.dbflow.config.DatabaseDefinition
import com.raizlabs.android.dbflow.sqlcipher.SQLCipherOpenHelper
import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener
import eu.zalvelin.fs.commons.local_storage.ILocalStorage

class CipherHelper(
    localStorage: ILocalStorage,
    databaseDefinition: DatabaseDefinition,
    listener: DatabaseHelperListener
) : SQLCipherOpenHelper(databaseDefinition, getCipherSecret(localStorage), listener) {

    override fun onOpen(db: SQLiteDatabase?) {
        super.onOpen(db)
        // Runs on every open, after the superclass hook, turning off SQLCipher's memory wiping for
        // this connection.
        db?.execSQL("""PRAGMA cipher_memory_security = OFF""")
    }
}
