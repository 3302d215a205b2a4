// Small replacement of DBFlow 4's DatabaseHelperDelegate (the library is on no registry here): the
// table and migration work of BaseDatabaseHelper, told to the listener first, and the restore of a
// database whose file is gone from its temp copy when the definition has backups on.
package com.raizlabs.android.dbflow.structure.database;

import android.content.Context;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

public class DatabaseHelperDelegate extends BaseDatabaseHelper {
    private final DatabaseHelperListener listener;
    private final DatabaseDefinition databaseDefinition;

    /** backupHelper is the caller's helper on the temp copy; the restore copies that file. */
    public DatabaseHelperDelegate(DatabaseHelperListener listener, DatabaseDefinition databaseDefinition, OpenHelper backupHelper) {
        super(databaseDefinition);
        this.listener = listener;
        this.databaseDefinition = databaseDefinition;
    }

    public static String getTempDbFileName(DatabaseDefinition databaseDefinition) {
        return "temp-" + databaseDefinition.getDatabaseFileName();
    }

    public void performRestoreFromBackup() {
        if (!databaseDefinition.backupEnabled() || databaseDefinition.isInMemory()) {
            return;
        }
        Context context = FlowManager.getContext();
        File database = context.getDatabasePath(databaseDefinition.getDatabaseFileName());
        File backup = context.getDatabasePath(getTempDbFileName(databaseDefinition));
        if (!database.exists() && backup.exists()) {
            try {
                Files.copy(backup.toPath(), database.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException("Cannot restore " + database + " from " + backup, e);
            }
        }
    }

    @Override
    public void onCreate(DatabaseWrapper database) {
        if (listener != null) {
            listener.onCreate(database);
        }
        super.onCreate(database);
    }

    @Override
    public void onOpen(DatabaseWrapper database) {
        if (listener != null) {
            listener.onOpen(database);
        }
        super.onOpen(database);
    }

    @Override
    public void onUpgrade(DatabaseWrapper database, int oldVersion, int newVersion) {
        if (listener != null) {
            listener.onUpgrade(database, oldVersion, newVersion);
        }
        super.onUpgrade(database, oldVersion, newVersion);
    }
}
