// Stand-in for DBFlow 4's SQLCipherOpenHelper (dbflow-sqlcipher; neither it nor SQLCipher is on the
// registries here). It keeps the constructors and getCipherSecret() of its callers but opens the
// database as plain, unencrypted Android SQLite: the password is ignored.
package com.raizlabs.android.dbflow.sqlcipher;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener;
import com.raizlabs.android.dbflow.structure.database.FlowSQLiteOpenHelper;

public abstract class SQLCipherOpenHelper extends FlowSQLiteOpenHelper {
    private final String cipherSecret;

    public SQLCipherOpenHelper(DatabaseDefinition databaseDefinition, DatabaseHelperListener listener) {
        this(databaseDefinition, null, listener);
    }

    public SQLCipherOpenHelper(DatabaseDefinition databaseDefinition, String cipherSecret, DatabaseHelperListener listener) {
        super(databaseDefinition, listener);
        this.cipherSecret = cipherSecret;
    }

    /** The password SQLCipher would open the database with; unused here. */
    protected String getCipherSecret() {
        return cipherSecret;
    }
}
