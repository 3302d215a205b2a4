package app.database

import com.raizlabs.android.dbflow.config.DatabaseDefinition
import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener
import net.zetetic.database.sqlcipher.SQLiteDatabase
import eu.zalvelin.fs.commons.local_storage.ILocalStorage as LocalStorage

class EncryptedDatabase(localStorage: LocalStorage, databaseConfig: DatabaseDefinition, listener: DatabaseHelperListener?) :
    AppOpenHelper(databaseConfig, getPassphrase(localStorage), listener) {
    override fun onOpen(database: SQLiteDatabase?) {
        super.onOpen(database)

        // Runs after the base onOpen has finished, and is skipped when the database is null.
        database?.rawExecSQL("PRAGMA cipher_memory_security = OFF")
    }
}
