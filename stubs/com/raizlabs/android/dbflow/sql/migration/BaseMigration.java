// Small replacement of DBFlow 4's BaseMigration (the library is on no registry here): one schema
// step run on upgrade, as onPreMigrate(), migrate(db), onPostMigrate().
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public abstract class BaseMigration {
    public void onPreMigrate() {
    }

    public abstract void migrate(DatabaseWrapper database);

    public void onPostMigrate() {
    }
}
