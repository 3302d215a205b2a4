package com.fs.data.local.dbflow

import com.raizlabs.android.dbflow.config.DatabaseDefinition
import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener
import eu.zalvelin.fs.commons.local_storage.ILocalStorage
import net.zetetic.database.sqlcipher.SQLiteDatabase

class CipherHelper(
    localStorage: ILocalStorage,
    databaseDefinition: DatabaseDefinition,
    listener: DatabaseHelperListener
) : SQLCipherOpenHelper(databaseDefinition, getCipherSecret(localStorage), listener) {

    override fun onOpen(db: SQLiteDatabase?) {
        super.onOpen(db)
        // Runs on every open, after the superclass hook, turning off SQLCipher's memory wiping for
        // this connection.
        db?.rawExecSQL("""PRAGMA cipher_memory_security = OFF""")
    }
}
