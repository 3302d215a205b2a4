/*
 * Registers DBFlow's table adapters and schema migrations for FSDatabase and declares its
 * settings. The file name is fs_database and the schema version is 41; foreign keys, backups and
 * consistency checks are all off. The constructor does all registration: each addModelAdapter call
 * ties a model class to this database, and each addMigration call queues a step under the version
 * it upgrades to. getDatabaseVersion decides which queued steps an existing install runs.
 */
package com.raizlabs.android.dbflow.config;

import com.fs.data.local.dbflow.FSDatabase;
import com.fs.data.local.traffic.TrafficTable_Table;
import com.fs.system.logging.storage.repo.dbfllow.GaltaRaDBFModel;
import com.fs.system.logging.storage.repo.dbfllow.GaltaRaDBFModel_Table;
import com.fs.tms.data.local.RouteLocalData_Table;
import app.rabbit.buffer.BufferedMessage;
import app.rabbit.buffer.BufferedMessageAdapter;

/**
 * This is generated code. Please do not modify
 * <p/>
 * This is auto-generated from the base database holder and adds association to the database.
 */
public final class FSDatabaseFSDatabase_Database extends DatabaseDefinition {
  public FSDatabaseFSDatabase_Database(DatabaseHolder holder) {
    // Each adapter ties one model class to its table here, through the holder, so lookups by that
    // class reach this database.
    addModelAdapter(new com.fs.alerts.data.local.Alerts_Table(holder, this), holder);
    addModelAdapter(new com.fs.blobFiles.data.BlobFile_Table(holder, this), holder);
    addModelAdapter(new com.fs.chat.data.ChatTunnelEntity_Table(this), holder);
    addModelAdapter(new com.fs.wfm.data.local.EventPlanner_Table(holder, this), holder);
    addModelAdapter(new GaltaRaDBFModel_Table(this), holder);
    addModelAdapter(new com.fs.chat.data.FavouriteDispatcher_Table(this), holder);
    addModelAdapter(new com.fs.data.local.settings.LocalSettings_Table(holder, this), holder);
    addModelAdapter(new com.fs.chat.data.Message_Table(holder, this), holder);
    addModelAdapter(new com.fs.contrans.model.entity.OrderEntity_Table(holder, this), holder);
    addModelAdapter(new BufferedMessageAdapter(this), holder);
    addModelAdapter(new RouteLocalData_Table(holder, this), holder);
    addModelAdapter(new com.fs.tms.data.local.Route_Table(holder, this), holder);
    addModelAdapter(new com.fs.contrans.model.entity.StationEntity_Table(this), holder);
    addModelAdapter(new com.fs.wfm.data.local.Task_Table(holder, this), holder);
    addModelAdapter(new com.fs.evvazo.data.EvvaZoActivities_Table(holder, this), holder);
    addModelAdapter(new com.fs.evvazo.data.EvvaZoActivityField_Table(this), holder);
    addModelAdapter(new com.fs.evvazo.data.EvvaZoPlace_Table(this), holder);
    addModelAdapter(new com.fs.evvazo.data.EvvaZoProduct_Table(this), holder);
    addModelAdapter(new com.fs.evvazo.data.EvvaZoRoutePoint_Table(this), holder);
    addModelAdapter(new com.fs.evvazo.data.EvvaZoStatus_Table(this), holder);
    addModelAdapter(new com.fs.tms.data.local.TmsTunnelEntity_Table(this), holder);
    addModelAdapter(new TrafficTable_Table(this), holder);
    addModelAdapter(new app.traffic3.TrafficRecordTable(this), holder);
    addModelAdapter(new com.fs.wfm.data.local.Vehicle_Table(holder, this), holder);
    addModelAdapter(new com.fs.wfm.data.local.Worker_Table(holder, this), holder);
    // Migrations are keyed by the version they upgrade to. On upgrade DBFlow runs, in ascending
    // order, those above the stored version up to getDatabaseVersion(). A database at 36 gets 37,
    // 38, 39, 40 and 41. Only the order of the calls for one version matters.
    addMigration(41, new app.database.AppDatabase.MessageImportantMigration(com.fs.chat.data.Message.class));
    addMigration(40, new FSDatabase.MigrationTo40(com.fs.blobFiles.data.BlobFile.class));
    // is_important also comes first at 39, because MigrationTo39 writes whole Message rows.
    addMigration(39, new app.database.AppDatabase.MessageImportantMigration(com.fs.chat.data.Message.class));
    addMigration(39, new FSDatabase.MigrationTo39());
    addMigration(38, new FSDatabase.MigrationTo38());
    addMigration(37, new FSDatabase.MigrationTo37(com.fs.evvazo.data.EvvaZoActivities.class));
    // Most steps receive the model class whose table they alter; MigrationTo39, MigrationTo38 and
    // MigrationTo29 take none.
    addMigration(36, new FSDatabase.MigrationTo36(com.fs.blobFiles.data.BlobFile.class));
    addMigration(35, new FSDatabase.MigrationTo35(com.fs.blobFiles.data.BlobFile.class));
    addMigration(34, new FSDatabase.MigrationTo34(com.fs.blobFiles.data.BlobFile.class));
    addMigration(33, new FSDatabase.MigrationTo33(com.fs.blobFiles.data.BlobFile.class));
    addMigration(32, new FSDatabase.MigrationTo32(com.fs.blobFiles.data.BlobFile.class));
    addMigration(31, new FSDatabase.MigrationTo31(com.fs.blobFiles.data.BlobFile.class));
    addMigration(30, new FSDatabase.MigrationTo30(com.fs.evvazo.data.EvvaZoPlace.class));
    addMigration(29, new FSDatabase.MigrationTo29());
    addMigration(28, new FSDatabase.MigrationTo28(com.fs.chat.data.Message.class));
    // Versions 27, 25, 24, 20 to 22, 15, 12 and 10 have no entry, so an upgrade across them runs
    // no step for those numbers.
    addMigration(26, new FSDatabase.MigrationTo26(com.fs.blobFiles.data.BlobFile.class));
    addMigration(23, new FSDatabase.MigrationTo23(com.fs.tms.data.local.Route.class));
    addMigration(19, new FSDatabase.MigrationTo19(com.fs.blobFiles.data.BlobFile.class));
    addMigration(18, new FSDatabase.MigrationTo18(com.fs.blobFiles.data.BlobFile.class));
    addMigration(17, new FSDatabase.MigrationTo17(GaltaRaDBFModel.class));
    addMigration(16, new FSDatabase.MigrationTo16(com.fs.alerts.data.local.Alert.class));
    addMigration(14, new FSDatabase.MigrationTo14(com.fs.tms.data.local.Route.class));
    addMigration(13, new FSDatabase.MigrationTo13(GaltaRaDBFModel.class));
    addMigration(11, new FSDatabase.Migration11(BufferedMessage.class));
    addMigration(9, new FSDatabase.Migration9(com.fs.chat.data.Message.class));
    // Lowest key: an upgrade from any version below 8 starts here and runs every step up to 41 in
    // order.
    addMigration(8, new FSDatabase.AddLocalPackageColumns(com.fs.chat.data.Message.class));
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return FSDatabase.class;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    // false means DBFlow does not turn on SQLite foreign-key enforcement when it opens the
    // database.
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    // false means DBFlow keeps no backup copy of the database file to restore from.
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    // false skips DBFlow's integrity check of the database when it is opened.
    return false;
  }

  @Override
  public final int getDatabaseVersion() {
    // Equals the highest migration key; an existing install at a lower stored version runs every
    // migration above it, up to this number, on its next open.
    return 41;
  }

  @Override
  public final String getDatabaseName() {
    // Name of the SQLite file; changing it makes DBFlow open a different file and leaves existing
    // data in the old one.
    return "fs_database";
  }
}
