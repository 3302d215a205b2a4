package com.fs.data.local.room;

import androidx.room.InvalidationTracker;
import app.db.dalvirix.DalviRixDao;
import app.db.dalvirix.DalviRixDao_Impl;
import app.sms.SmsDao;
import app.sms.SmsDaoImpl;
import app.worktime.WorkTimeDao;
import app.worktime.WorkTimeDaoImpl;
import coroutine.SchemaDelegate;
import handover2.HandoverItemStore;
import handover2.HandoverProtocolDao;
import handover2.HandoverProtocolDaoImpl;
import handover2.HandoverSettingsDaoImpl;
import handover2.VirtualTrailerDao;
import handover2.VirtualTrailerDaoImpl;
import migration.AutoMigrationSpec;
import migration.Migration;
import schema.SchemaUtil;
import schema.TableSchema;
import sqlite.DatabaseConnection;
import sqlite.SqlRunner;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database implementation for ten tables at schema version 11. It hands out one lazily
 * created DAO per accessor, builds and validates the schema, and lists an explicit migration for
 * every pair of versions from 1 to 11.
 */
public final class FsRoomDatabase_Impl extends FsRoomDatabase {
  /**
   * Every DAO field is volatile. This lets the unsynchronized first check in each getter see a
   * fully constructed instance published by another thread.
   */
  private volatile DalviRixDao dalviRixDao;

  private volatile HandoverProtocolDao handoverProtocolDao;

  /**
   * Holds the SmsDaoImpl created in getLocationDao.
   */
  private volatile SmsDao dalviRixDictDao;

  /**
   * Holds the WorkTimeDaoImpl created in getAlertDao.
   */
  private volatile WorkTimeDao smsDao;

  private volatile VirtualTrailerDao virtualTrailerDao;

  /**
   * Holds the HandoverSettingsDaoImpl created in getVehicleDao.
   */
  private volatile HandoverItemStore workTimeDao;

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredDaoDependencies() {
    // Each DAO type maps to the converter classes its implementation needs. The key must be the
    // type the matching getter returns. For example, HandoverItemStore is served by
    // HandoverSettingsDaoImpl.
    final Map<Class<?>, List<Class<?>>> _daoDeps = new HashMap<>();
    _daoDeps.put(DalviRixDao.class, DalviRixDao_Impl.getRequiredConverters());
    _daoDeps.put(HandoverProtocolDao.class, HandoverProtocolDaoImpl.getEmptyClassList());
    _daoDeps.put(SmsDao.class, SmsDaoImpl.getDependencies());
    _daoDeps.put(WorkTimeDao.class, WorkTimeDaoImpl.getRequiredConverters());
    _daoDeps.put(VirtualTrailerDao.class, VirtualTrailerDaoImpl.getRequiredConverters());
    _daoDeps.put(HandoverItemStore.class, HandoverSettingsDaoImpl.getRequiredConverters());
    return _daoDeps;
  }

  @Override
  public DalviRixDao getEntryDao() {
    // Double-checked locking creates at most one DalviRixDao_Impl per database. Later calls
    // return it without locking. All getters lock on this, so the first creation of different DAOs
    // is serialized.
    if (dalviRixDao != null) {
      return dalviRixDao;
    } else {
      synchronized(this) {
        // A second check under the lock stops a thread that waited on the lock from replacing an
        // instance another thread just created.
        if(dalviRixDao == null) {
          dalviRixDao = new DalviRixDao_Impl(this);
        }
        return dalviRixDao;
      }
    }
  }

  @Override
  public HandoverProtocolDao getTripDao() {
    if (handoverProtocolDao != null) {
      return handoverProtocolDao;
    } else {
      synchronized(this) {
        if(handoverProtocolDao == null) {
          handoverProtocolDao = new HandoverProtocolDaoImpl(this);
        }
        return handoverProtocolDao;
      }
    }
  }

  @Override
  public HandoverItemStore getVehicleDao() {
    // Same single-instance scheme as getEntryDao, backed by the workTimeDao field.
    if (workTimeDao != null) {
      return workTimeDao;
    } else {
      synchronized(this) {
        if(workTimeDao == null) {
          workTimeDao = new HandoverSettingsDaoImpl(this);
        }
        return workTimeDao;
      }
    }
  }

  @Override
  public SmsDao getLocationDao() {
    // Same single-instance scheme as getEntryDao, backed by the dalviRixDictDao field.
    if (dalviRixDictDao != null) {
      return dalviRixDictDao;
    } else {
      synchronized(this) {
        if(dalviRixDictDao == null) {
          dalviRixDictDao = new SmsDaoImpl(this);
        }
        return dalviRixDictDao;
      }
    }
  }

  @Override
  public VirtualTrailerDao getDriverDao() {
    if (virtualTrailerDao != null) {
      return virtualTrailerDao;
    } else {
      synchronized(this) {
        if(virtualTrailerDao == null) {
          virtualTrailerDao = new VirtualTrailerDaoImpl(this);
        }
        return virtualTrailerDao;
      }
    }
  }

  @Override
  public WorkTimeDao getAlertDao() {
    // Same single-instance scheme as getEntryDao, backed by the smsDao field.
    if (smsDao != null) {
      return smsDao;
    } else {
      synchronized(this) {
        if(smsDao == null) {
          smsDao = new WorkTimeDaoImpl(this);
        }
        return smsDao;
      }
    }
  }

  @Override
  protected SchemaDelegate createOpenDelegate() {
    // The 11 here is the schema version. It must stay equal to the highest target version in
    // createAutoMigrations, or an upgrade to it finds no path. The first hash string must be the
    // same value that createAllTables writes into room_master_table.
    final SchemaDelegate _openDelegate = new SchemaDelegate(11, "27775f817d7a7f490de49a35e30f6f78", "4d007540fb8577b49187db6c9a907efe") {
      @Override
      public void createAllTables(final DatabaseConnection db) {
        // DamageProtocols has a composite primary key, so the same dalviRixId may appear
        // once per fleetId.
        SqlRunner.execute(db, "CREATE TABLE IF NOT EXISTS `DamageProtocols` (`dalviRixId` TEXT NOT NULL, `fleetId` INTEGER NOT NULL, `relatesToId` INTEGER NOT NULL, `damageVehicleId` INTEGER, `driverId` INTEGER NOT NULL, `damageDate` INTEGER NOT NULL, `registrationNumber` TEXT, PRIMARY KEY(`dalviRixId`, `fleetId`))");
        // AUTOINCREMENT ids are never reused, even after the row with the highest id is deleted.
        // dalviRixParentId is nullable, so a photo row can exist with no parent protocol.
        SqlRunner.execute(db, "CREATE TABLE IF NOT EXISTS `DalviRixPhotos` (`dalviRixPhotoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dalviRixParentId` TEXT, `fileName` TEXT NOT NULL, `fleetId` INTEGER NOT NULL)");
        SqlRunner.execute(db, "CREATE TABLE IF NOT EXISTS `HandoverProtocols` (`handoverProtocolId` TEXT NOT NULL, `fleetId` INTEGER NOT NULL, `fleetProtocolId` INTEGER, `number` TEXT, `companyId` INTEGER NOT NULL, `providerDriverId` INTEGER NOT NULL, `receiverDriverId` INTEGER NOT NULL, `creatorDriverId` INTEGER NOT NULL, `vehicleId` INTEGER NOT NULL, `vehicleRegistrationNumber` TEXT NOT NULL, `transferor` TEXT NOT NULL, `transferee` TEXT NOT NULL, `handoverDate` INTEGER NOT NULL, `status` INTEGER NOT NULL, `inSetWithId` TEXT, PRIMARY KEY(`handoverProtocolId`, `fleetId`))");
        SqlRunner.execute(db, "CREATE TABLE IF NOT EXISTS `HandoverProtocolConfigurations` (`handoverConfigurationId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `handoverProtocolId` TEXT NOT NULL, `handoverTransferorId` INTEGER NOT NULL, `handoverTransfereeId` INTEGER NOT NULL, `handoverConfiguration` TEXT NOT NULL, `handoverDate` INTEGER NOT NULL)");
        SqlRunner.execute(db, "CREATE TABLE IF NOT EXISTS `HandoverProtocolPhotos` (`handoverProtocolPhotoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `handoverProtocolParentId` TEXT, `fleetProtocolId` INTEGER NOT NULL, `fileName` TEXT NOT NULL, `fleetId` INTEGER NOT NULL, `fsIdentifier` INTEGER)");
        // An Sms row is keyed by its number. Storing a second message under the same number
        // conflicts with the existing row.
        SqlRunner.execute(db, "CREATE TABLE IF NOT EXISTS `Sms` (`number` INTEGER NOT NULL, `message` TEXT NOT NULL, `receiveTimeStamp` INTEGER NOT NULL, PRIMARY KEY(`number`))");
        SqlRunner.execute(db, "CREATE TABLE IF NOT EXISTS `DamageProtocolsDict` (`dictionaryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fleetKey` INTEGER NOT NULL, `translation` TEXT, `languageCode` TEXT NOT NULL)");
        // WorkTime has 26 columns and is keyed only by vehicleId, so it holds at most one row per
        // vehicle. The nullable columns are the only ones that can be left empty on insert.
        SqlRunner.execute(db, "CREATE TABLE IF NOT EXISTS `WorkTime` (`vehicleId` INTEGER NOT NULL, `activityType` TEXT, `reportStopTime` INTEGER NOT NULL, `weeklyDrivingPeriodStartDate` INTEGER NOT NULL, `message` TEXT, `drivingNextBreakDurationTime` INTEGER NOT NULL, `continuousDrivingTimeLeft` INTEGER NOT NULL, `dailyRestRegularStartDate` INTEGER NOT NULL, `dailyRestStartDate` INTEGER NOT NULL, `dailyDrivingPeriodTimeLeft` INTEGER NOT NULL, `dailyDrivingPeriodDriveExtendedTimeLeft` INTEGER NOT NULL, `weeklyRestNearestRestTime` INTEGER NOT NULL, `thisWeekCompensationTime` INTEGER NOT NULL, `weeklyRestStartDate` INTEGER NOT NULL, `weeklyDrivingWeekTimeLeft` INTEGER NOT NULL, `weeklyDrivingTwoWeekTimeLeft` INTEGER NOT NULL, `shortDailyRestInPeriodLeft` INTEGER NOT NULL, `extDailyDrivingPeriodInWeekLeft` INTEGER NOT NULL, `weeklyRestLastLongestRestTime` INTEGER NOT NULL, `nextWeekCompensationTime` INTEGER NOT NULL, `adviceNextStopTimeTo` INTEGER, `driverId` INTEGER NOT NULL, `messageWithArgs` TEXT, `adviceNextStopTime` INTEGER, `adviceOptionalBreakTime` INTEGER, `updatedByLocalTime` INTEGER, PRIMARY KEY(`vehicleId`))");
        SqlRunner.execute(db, "CREATE TABLE IF NOT EXISTS `VirtualTrailers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `registrationNumber` TEXT NOT NULL, `templateId` INTEGER NOT NULL, `fleetId` INTEGER, `active` INTEGER NOT NULL, `createDate` INTEGER NOT NULL)");
        SqlRunner.execute(db, "CREATE TABLE IF NOT EXISTS `HandoverSettings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isProtocolV2` INTEGER, `isPasswordRequired` INTEGER)");
        // The identity table is created last and is not dropped in dropAllTables. A rebuild
        // therefore keeps it and only rewrites its single row.
        SqlRunner.execute(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed key 42 keeps room_master_table at a single row that is
        // overwritten, never duplicated. The stored hash must match the first hash given to
        // SchemaDelegate above.
        SqlRunner.execute(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '27775f817d7a7f490de49a35e30f6f78')");
      }

      @Override
      public void dropAllTables(final DatabaseConnection db) {
        // This list must name the same ten tables as createAllTables and
        // createInvalidationTracker. A table left out here survives a destructive rebuild, and
        // createAllTables then keeps its old layout because of IF NOT EXISTS.
        SqlRunner.execute(db, "DROP TABLE IF EXISTS `DamageProtocols`");
        SqlRunner.execute(db, "DROP TABLE IF EXISTS `DalviRixPhotos`");
        SqlRunner.execute(db, "DROP TABLE IF EXISTS `HandoverProtocols`");
        SqlRunner.execute(db, "DROP TABLE IF EXISTS `HandoverProtocolConfigurations`");
        SqlRunner.execute(db, "DROP TABLE IF EXISTS `HandoverProtocolPhotos`");
        SqlRunner.execute(db, "DROP TABLE IF EXISTS `Sms`");
        SqlRunner.execute(db, "DROP TABLE IF EXISTS `DamageProtocolsDict`");
        SqlRunner.execute(db, "DROP TABLE IF EXISTS `WorkTime`");
        SqlRunner.execute(db, "DROP TABLE IF EXISTS `VirtualTrailers`");
        SqlRunner.execute(db, "DROP TABLE IF EXISTS `HandoverSettings`");
      }

      @Override
      public void onCreate(final DatabaseConnection db) {
      }

      @Override
      public void onOpen(final DatabaseConnection db) {
        // Passes the opened connection to the invalidation tracker, so observers of the ten tables
        // can be notified of writes.
        FsRoomDatabase_Impl.this.internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(final DatabaseConnection db) {
      }

      @Override
      public void onPostMigrate(final DatabaseConnection db) {
        // Runs after migrations have altered the schema and before it is validated.
        SchemaUtil.ensureIdentityTable(db);
      }

      // Compares every expected table with the one found in the database; the first mismatch fails validation.
      @Override
      public ValidationResult validateSchema(final DatabaseConnection db) {
        // The fourth Column argument is the column's position in the primary key, and 0 means it
        // is not part of it. Here dalviRixId is 1 and fleetId is 2, matching PRIMARY
        // KEY(`dalviRixId`, `fleetId`). The third argument mirrors NOT NULL, so
        // damageVehicleId, which is nullable in the table, is false.
        final Map<String, TableSchema.Column> _columnsDamageProtocols = new HashMap<String, TableSchema.Column>(7);
        _columnsDamageProtocols.put("dalviRixId", new TableSchema.Column("dalviRixId", "TEXT", true, 1, null, 1));
        _columnsDamageProtocols.put("fleetId", new TableSchema.Column("fleetId", "INTEGER", true, 2, null, 1));
        _columnsDamageProtocols.put("relatesToId", new TableSchema.Column("relatesToId", "INTEGER", true, 0, null, 1));
        _columnsDamageProtocols.put("damageVehicleId", new TableSchema.Column("damageVehicleId", "INTEGER", false, 0, null, 1));
        _columnsDamageProtocols.put("driverId", new TableSchema.Column("driverId", "INTEGER", true, 0, null, 1));
        _columnsDamageProtocols.put("damageDate", new TableSchema.Column("damageDate", "INTEGER", true, 0, null, 1));
        _columnsDamageProtocols.put("registrationNumber", new TableSchema.Column("registrationNumber", "TEXT", false, 0, null, 1));
        final Set<TableSchema.ForeignKey> _foreignKeysDamageProtocols = new HashSet<TableSchema.ForeignKey>(0);
        final Set<TableSchema.Index> _indicesDamageProtocols = new HashSet<TableSchema.Index>(0);
        final TableSchema _infoDamageProtocols = new TableSchema("DamageProtocols", _columnsDamageProtocols, _foreignKeysDamageProtocols, _indicesDamageProtocols);
        final TableSchema _existingDamageProtocols = TableSchema.read(db, "DamageProtocols");
        // Equality covers columns, foreign keys and indices. Adding, renaming or retyping a column
        // in createAllTables without the same change here makes validation fail. A table missing
        // from the database also fails.
        if (!_infoDamageProtocols.equals(_existingDamageProtocols)) {
          // The message names the table, the entity class and both the expected and found layouts,
          // so a mismatch can be traced without a debugger.
          return new ValidationResult(false, "DamageProtocols(com.fs.damage_protocol.storage.DalviRixEntity).\n"
                  + " Expected:\n" + _infoDamageProtocols + "\n"
                  + " Found:\n" + _existingDamageProtocols);
        }
        final Map<String, TableSchema.Column> _columnsDalviRixPhotos = new HashMap<String, TableSchema.Column>(4);
        _columnsDalviRixPhotos.put("dalviRixPhotoId", new TableSchema.Column("dalviRixPhotoId", "INTEGER", true, 1, null, 1));
        _columnsDalviRixPhotos.put("dalviRixParentId", new TableSchema.Column("dalviRixParentId", "TEXT", false, 0, null, 1));
        _columnsDalviRixPhotos.put("fileName", new TableSchema.Column("fileName", "TEXT", true, 0, null, 1));
        _columnsDalviRixPhotos.put("fleetId", new TableSchema.Column("fleetId", "INTEGER", true, 0, null, 1));
        final Set<TableSchema.ForeignKey> _foreignKeysDalviRixPhotos = new HashSet<TableSchema.ForeignKey>(0);
        final Set<TableSchema.Index> _indicesDalviRixPhotos = new HashSet<TableSchema.Index>(0);
        final TableSchema _infoDalviRixPhotos = new TableSchema("DalviRixPhotos", _columnsDalviRixPhotos, _foreignKeysDalviRixPhotos, _indicesDalviRixPhotos);
        final TableSchema _existingDalviRixPhotos = TableSchema.read(db, "DalviRixPhotos");
        if (!_infoDalviRixPhotos.equals(_existingDalviRixPhotos)) {
          return new ValidationResult(false, "DalviRixPhotos(com.fs.damage_protocol.storage.DalviRixPhotosEntity).\n"
                  + " Expected:\n" + _infoDalviRixPhotos + "\n"
                  + " Found:\n" + _existingDalviRixPhotos);
        }
        // HandoverProtocols has 15 columns and uses the same composite key as DamageProtocols:
        // handoverProtocolId is 1 and fleetId is 2.
        final Map<String, TableSchema.Column> _columnsHandoverProtocols = new HashMap<String, TableSchema.Column>(15);
        _columnsHandoverProtocols.put("handoverProtocolId", new TableSchema.Column("handoverProtocolId", "TEXT", true, 1, null, 1));
        _columnsHandoverProtocols.put("fleetId", new TableSchema.Column("fleetId", "INTEGER", true, 2, null, 1));
        _columnsHandoverProtocols.put("fleetProtocolId", new TableSchema.Column("fleetProtocolId", "INTEGER", false, 0, null, 1));
        _columnsHandoverProtocols.put("number", new TableSchema.Column("number", "TEXT", false, 0, null, 1));
        _columnsHandoverProtocols.put("companyId", new TableSchema.Column("companyId", "INTEGER", true, 0, null, 1));
        _columnsHandoverProtocols.put("providerDriverId", new TableSchema.Column("providerDriverId", "INTEGER", true, 0, null, 1));
        _columnsHandoverProtocols.put("receiverDriverId", new TableSchema.Column("receiverDriverId", "INTEGER", true, 0, null, 1));
        _columnsHandoverProtocols.put("creatorDriverId", new TableSchema.Column("creatorDriverId", "INTEGER", true, 0, null, 1));
        _columnsHandoverProtocols.put("vehicleId", new TableSchema.Column("vehicleId", "INTEGER", true, 0, null, 1));
        _columnsHandoverProtocols.put("vehicleRegistrationNumber", new TableSchema.Column("vehicleRegistrationNumber", "TEXT", true, 0, null, 1));
        _columnsHandoverProtocols.put("transferor", new TableSchema.Column("transferor", "TEXT", true, 0, null, 1));
        _columnsHandoverProtocols.put("transferee", new TableSchema.Column("transferee", "TEXT", true, 0, null, 1));
        _columnsHandoverProtocols.put("handoverDate", new TableSchema.Column("handoverDate", "INTEGER", true, 0, null, 1));
        _columnsHandoverProtocols.put("status", new TableSchema.Column("status", "INTEGER", true, 0, null, 1));
        _columnsHandoverProtocols.put("inSetWithId", new TableSchema.Column("inSetWithId", "TEXT", false, 0, null, 1));
        final Set<TableSchema.ForeignKey> _foreignKeysHandoverProtocols = new HashSet<TableSchema.ForeignKey>(0);
        final Set<TableSchema.Index> _indicesHandoverProtocols = new HashSet<TableSchema.Index>(0);
        final TableSchema _infoHandoverProtocols = new TableSchema("HandoverProtocols", _columnsHandoverProtocols, _foreignKeysHandoverProtocols, _indicesHandoverProtocols);
        final TableSchema _existingHandoverProtocols = TableSchema.read(db, "HandoverProtocols");
        if (!_infoHandoverProtocols.equals(_existingHandoverProtocols)) {
          return new ValidationResult(false, "HandoverProtocols(com.fs.handover_protocol.storage.HandoverProtocolEntity).\n"
                  + " Expected:\n" + _infoHandoverProtocols + "\n"
                  + " Found:\n" + _existingHandoverProtocols);
        }
        // handoverProtocolId is a plain NOT NULL column here, with no foreign key or index.
        // Nothing at the schema level ties it to HandoverProtocols.
        final Map<String, TableSchema.Column> _columnsHandoverProtocolConfigurations = new HashMap<String, TableSchema.Column>(6);
        _columnsHandoverProtocolConfigurations.put("handoverConfigurationId", new TableSchema.Column("handoverConfigurationId", "INTEGER", true, 1, null, 1));
        _columnsHandoverProtocolConfigurations.put("handoverProtocolId", new TableSchema.Column("handoverProtocolId", "TEXT", true, 0, null, 1));
        _columnsHandoverProtocolConfigurations.put("handoverTransferorId", new TableSchema.Column("handoverTransferorId", "INTEGER", true, 0, null, 1));
        _columnsHandoverProtocolConfigurations.put("handoverTransfereeId", new TableSchema.Column("handoverTransfereeId", "INTEGER", true, 0, null, 1));
        _columnsHandoverProtocolConfigurations.put("handoverConfiguration", new TableSchema.Column("handoverConfiguration", "TEXT", true, 0, null, 1));
        _columnsHandoverProtocolConfigurations.put("handoverDate", new TableSchema.Column("handoverDate", "INTEGER", true, 0, null, 1));
        final Set<TableSchema.ForeignKey> _foreignKeysHandoverProtocolConfigurations = new HashSet<TableSchema.ForeignKey>(0);
        final Set<TableSchema.Index> _indicesHandoverProtocolConfigurations = new HashSet<TableSchema.Index>(0);
        final TableSchema _infoHandoverProtocolConfigurations = new TableSchema("HandoverProtocolConfigurations", _columnsHandoverProtocolConfigurations, _foreignKeysHandoverProtocolConfigurations, _indicesHandoverProtocolConfigurations);
        final TableSchema _existingHandoverProtocolConfigurations = TableSchema.read(db, "HandoverProtocolConfigurations");
        if (!_infoHandoverProtocolConfigurations.equals(_existingHandoverProtocolConfigurations)) {
          return new ValidationResult(false, "HandoverProtocolConfigurations(com.fs.handover_protocol.storage.HandoverProtocolConfigurationEntity).\n"
                  + " Expected:\n" + _infoHandoverProtocolConfigurations + "\n"
                  + " Found:\n" + _existingHandoverProtocolConfigurations);
        }
        final Map<String, TableSchema.Column> _columnsHandoverProtocolPhotos = new HashMap<String, TableSchema.Column>(6);
        _columnsHandoverProtocolPhotos.put("handoverProtocolPhotoId", new TableSchema.Column("handoverProtocolPhotoId", "INTEGER", true, 1, null, 1));
        _columnsHandoverProtocolPhotos.put("handoverProtocolParentId", new TableSchema.Column("handoverProtocolParentId", "TEXT", false, 0, null, 1));
        // fleetProtocolId is NOT NULL in this table, while the column of the same name in
        // HandoverProtocols is nullable.
        _columnsHandoverProtocolPhotos.put("fleetProtocolId", new TableSchema.Column("fleetProtocolId", "INTEGER", true, 0, null, 1));
        _columnsHandoverProtocolPhotos.put("fileName", new TableSchema.Column("fileName", "TEXT", true, 0, null, 1));
        _columnsHandoverProtocolPhotos.put("fleetId", new TableSchema.Column("fleetId", "INTEGER", true, 0, null, 1));
        _columnsHandoverProtocolPhotos.put("fsIdentifier", new TableSchema.Column("fsIdentifier", "INTEGER", false, 0, null, 1));
        final Set<TableSchema.ForeignKey> _foreignKeysHandoverProtocolPhotos = new HashSet<TableSchema.ForeignKey>(0);
        final Set<TableSchema.Index> _indicesHandoverProtocolPhotos = new HashSet<TableSchema.Index>(0);
        final TableSchema _infoHandoverProtocolPhotos = new TableSchema("HandoverProtocolPhotos", _columnsHandoverProtocolPhotos, _foreignKeysHandoverProtocolPhotos, _indicesHandoverProtocolPhotos);
        final TableSchema _existingHandoverProtocolPhotos = TableSchema.read(db, "HandoverProtocolPhotos");
        if (!_infoHandoverProtocolPhotos.equals(_existingHandoverProtocolPhotos)) {
          return new ValidationResult(false, "HandoverProtocolPhotos(com.fs.handover_protocol.storage.HandoverProtocolPhotosEntity).\n"
                  + " Expected:\n" + _infoHandoverProtocolPhotos + "\n"
                  + " Found:\n" + _existingHandoverProtocolPhotos);
        }
        // A map capacity of 3 equals the column count, as it does for every table here. For
        // example, WorkTime uses 26 and HandoverProtocols 15.
        final Map<String, TableSchema.Column> _columnsSms = new HashMap<String, TableSchema.Column>(3);
        _columnsSms.put("number", new TableSchema.Column("number", "INTEGER", true, 1, null, 1));
        _columnsSms.put("message", new TableSchema.Column("message", "TEXT", true, 0, null, 1));
        _columnsSms.put("receiveTimeStamp", new TableSchema.Column("receiveTimeStamp", "INTEGER", true, 0, null, 1));
        final Set<TableSchema.ForeignKey> _foreignKeysSms = new HashSet<TableSchema.ForeignKey>(0);
        final Set<TableSchema.Index> _indicesSms = new HashSet<TableSchema.Index>(0);
        final TableSchema _infoSms = new TableSchema("Sms", _columnsSms, _foreignKeysSms, _indicesSms);
        final TableSchema _existingSms = TableSchema.read(db, "Sms");
        if (!_infoSms.equals(_existingSms)) {
          return new ValidationResult(false, "Sms(com.fs.sms.SmsEntity).\n"
                  + " Expected:\n" + _infoSms + "\n"
                  + " Found:\n" + _existingSms);
        }
        final Map<String, TableSchema.Column> _columnsDamageProtocolsDict = new HashMap<String, TableSchema.Column>(4);
        _columnsDamageProtocolsDict.put("dictionaryId", new TableSchema.Column("dictionaryId", "INTEGER", true, 1, null, 1));
        _columnsDamageProtocolsDict.put("fleetKey", new TableSchema.Column("fleetKey", "INTEGER", true, 0, null, 1));
        _columnsDamageProtocolsDict.put("translation", new TableSchema.Column("translation", "TEXT", false, 0, null, 1));
        _columnsDamageProtocolsDict.put("languageCode", new TableSchema.Column("languageCode", "TEXT", true, 0, null, 1));
        final Set<TableSchema.ForeignKey> _foreignKeysDamageProtocolsDict = new HashSet<TableSchema.ForeignKey>(0);
        final Set<TableSchema.Index> _indicesDamageProtocolsDict = new HashSet<TableSchema.Index>(0);
        final TableSchema _infoDamageProtocolsDict = new TableSchema("DamageProtocolsDict", _columnsDamageProtocolsDict, _foreignKeysDamageProtocolsDict, _indicesDamageProtocolsDict);
        final TableSchema _existingDamageProtocolsDict = TableSchema.read(db, "DamageProtocolsDict");
        if (!_infoDamageProtocolsDict.equals(_existingDamageProtocolsDict)) {
          return new ValidationResult(false, "DamageProtocolsDict(com.fs.damage_protocol.storage.DalviRixDictEntity).\n"
                  + " Expected:\n" + _infoDamageProtocolsDict + "\n"
                  + " Found:\n" + _existingDamageProtocolsDict);
        }
        // All 26 WorkTime columns must be listed. A column present in the database but absent
        // here, or the reverse, fails validation.
        final Map<String, TableSchema.Column> _columnsWorkTime = new HashMap<String, TableSchema.Column>(26);
        _columnsWorkTime.put("vehicleId", new TableSchema.Column("vehicleId", "INTEGER", true, 1, null, 1));
        _columnsWorkTime.put("activityType", new TableSchema.Column("activityType", "TEXT", false, 0, null, 1));
        _columnsWorkTime.put("reportStopTime", new TableSchema.Column("reportStopTime", "INTEGER", true, 0, null, 1));
        _columnsWorkTime.put("weeklyDrivingPeriodStartDate", new TableSchema.Column("weeklyDrivingPeriodStartDate", "INTEGER", true, 0, null, 1));
        _columnsWorkTime.put("message", new TableSchema.Column("message", "TEXT", false, 0, null, 1));
        _columnsWorkTime.put("drivingNextBreakDurationTime", new TableSchema.Column("drivingNextBreakDurationTime", "INTEGER", true, 0, null, 1));
        _columnsWorkTime.put("continuousDrivingTimeLeft", new TableSchema.Column("continuousDrivingTimeLeft", "INTEGER", true, 0, null, 1));
        _columnsWorkTime.put("dailyRestRegularStartDate", new TableSchema.Column("dailyRestRegularStartDate", "INTEGER", true, 0, null, 1));
        _columnsWorkTime.put("dailyRestStartDate", new TableSchema.Column("dailyRestStartDate", "INTEGER", true, 0, null, 1));
        _columnsWorkTime.put("dailyDrivingPeriodTimeLeft", new TableSchema.Column("dailyDrivingPeriodTimeLeft", "INTEGER", true, 0, null, 1));
        _columnsWorkTime.put("dailyDrivingPeriodDriveExtendedTimeLeft", new TableSchema.Column("dailyDrivingPeriodDriveExtendedTimeLeft", "INTEGER", true, 0, null, 1));
        _columnsWorkTime.put("weeklyRestNearestRestTime", new TableSchema.Column("weeklyRestNearestRestTime", "INTEGER", true, 0, null, 1));
        _columnsWorkTime.put("thisWeekCompensationTime", new TableSchema.Column("thisWeekCompensationTime", "INTEGER", true, 0, null, 1));
        _columnsWorkTime.put("weeklyRestStartDate", new TableSchema.Column("weeklyRestStartDate", "INTEGER", true, 0, null, 1));
        _columnsWorkTime.put("weeklyDrivingWeekTimeLeft", new TableSchema.Column("weeklyDrivingWeekTimeLeft", "INTEGER", true, 0, null, 1));
        _columnsWorkTime.put("weeklyDrivingTwoWeekTimeLeft", new TableSchema.Column("weeklyDrivingTwoWeekTimeLeft", "INTEGER", true, 0, null, 1));
        _columnsWorkTime.put("shortDailyRestInPeriodLeft", new TableSchema.Column("shortDailyRestInPeriodLeft", "INTEGER", true, 0, null, 1));
        _columnsWorkTime.put("extDailyDrivingPeriodInWeekLeft", new TableSchema.Column("extDailyDrivingPeriodInWeekLeft", "INTEGER", true, 0, null, 1));
        _columnsWorkTime.put("weeklyRestLastLongestRestTime", new TableSchema.Column("weeklyRestLastLongestRestTime", "INTEGER", true, 0, null, 1));
        _columnsWorkTime.put("nextWeekCompensationTime", new TableSchema.Column("nextWeekCompensationTime", "INTEGER", true, 0, null, 1));
        _columnsWorkTime.put("adviceNextStopTimeTo", new TableSchema.Column("adviceNextStopTimeTo", "INTEGER", false, 0, null, 1));
        _columnsWorkTime.put("driverId", new TableSchema.Column("driverId", "INTEGER", true, 0, null, 1));
        _columnsWorkTime.put("messageWithArgs", new TableSchema.Column("messageWithArgs", "TEXT", false, 0, null, 1));
        _columnsWorkTime.put("adviceNextStopTime", new TableSchema.Column("adviceNextStopTime", "INTEGER", false, 0, null, 1));
        _columnsWorkTime.put("adviceOptionalBreakTime", new TableSchema.Column("adviceOptionalBreakTime", "INTEGER", false, 0, null, 1));
        _columnsWorkTime.put("updatedByLocalTime", new TableSchema.Column("updatedByLocalTime", "INTEGER", false, 0, null, 1));
        final Set<TableSchema.ForeignKey> _foreignKeysWorkTime = new HashSet<TableSchema.ForeignKey>(0);
        final Set<TableSchema.Index> _indicesWorkTime = new HashSet<TableSchema.Index>(0);
        final TableSchema _infoWorkTime = new TableSchema("WorkTime", _columnsWorkTime, _foreignKeysWorkTime, _indicesWorkTime);
        final TableSchema _existingWorkTime = TableSchema.read(db, "WorkTime");
        if (!_infoWorkTime.equals(_existingWorkTime)) {
          return new ValidationResult(false, "WorkTime(com.fs.worktime.model.entity.WorkTimeEntity).\n"
                  + " Expected:\n" + _infoWorkTime + "\n"
                  + " Found:\n" + _existingWorkTime);
        }
        // VirtualTrailers.fleetId is nullable, unlike fleetId in the protocol tables.
        final Map<String, TableSchema.Column> _columnsVirtualTrailers = new HashMap<String, TableSchema.Column>(6);
        _columnsVirtualTrailers.put("id", new TableSchema.Column("id", "INTEGER", true, 1, null, 1));
        _columnsVirtualTrailers.put("registrationNumber", new TableSchema.Column("registrationNumber", "TEXT", true, 0, null, 1));
        _columnsVirtualTrailers.put("templateId", new TableSchema.Column("templateId", "INTEGER", true, 0, null, 1));
        _columnsVirtualTrailers.put("fleetId", new TableSchema.Column("fleetId", "INTEGER", false, 0, null, 1));
        _columnsVirtualTrailers.put("active", new TableSchema.Column("active", "INTEGER", true, 0, null, 1));
        _columnsVirtualTrailers.put("createDate", new TableSchema.Column("createDate", "INTEGER", true, 0, null, 1));
        final Set<TableSchema.ForeignKey> _foreignKeysVirtualTrailers = new HashSet<TableSchema.ForeignKey>(0);
        final Set<TableSchema.Index> _indicesVirtualTrailers = new HashSet<TableSchema.Index>(0);
        final TableSchema _infoVirtualTrailers = new TableSchema("VirtualTrailers", _columnsVirtualTrailers, _foreignKeysVirtualTrailers, _indicesVirtualTrailers);
        final TableSchema _existingVirtualTrailers = TableSchema.read(db, "VirtualTrailers");
        if (!_infoVirtualTrailers.equals(_existingVirtualTrailers)) {
          return new ValidationResult(false, "VirtualTrailers(com.fs.handover_protocol.storage.VirtualTrailerEntity).\n"
                  + " Expected:\n" + _infoVirtualTrailers + "\n"
                  + " Found:\n" + _existingVirtualTrailers);
        }
        // The two flag columns are nullable INTEGERs, so a settings row may leave either one
        // unset.
        final Map<String, TableSchema.Column> _columnsHandoverSettings = new HashMap<String, TableSchema.Column>(3);
        _columnsHandoverSettings.put("id", new TableSchema.Column("id", "INTEGER", true, 1, null, 1));
        _columnsHandoverSettings.put("isProtocolV2", new TableSchema.Column("isProtocolV2", "INTEGER", false, 0, null, 1));
        _columnsHandoverSettings.put("isPasswordRequired", new TableSchema.Column("isPasswordRequired", "INTEGER", false, 0, null, 1));
        final Set<TableSchema.ForeignKey> _foreignKeysHandoverSettings = new HashSet<TableSchema.ForeignKey>(0);
        final Set<TableSchema.Index> _indicesHandoverSettings = new HashSet<TableSchema.Index>(0);
        final TableSchema _infoHandoverSettings = new TableSchema("HandoverSettings", _columnsHandoverSettings, _foreignKeysHandoverSettings, _indicesHandoverSettings);
        final TableSchema _existingHandoverSettings = TableSchema.read(db, "HandoverSettings");
        if (!_infoHandoverSettings.equals(_existingHandoverSettings)) {
          return new ValidationResult(false, "HandoverSettings(com.fs.handover_protocol.storage.HandoverSettingEntity).\n"
                  + " Expected:\n" + _infoHandoverSettings + "\n"
                  + " Found:\n" + _existingHandoverSettings);
        }
        // This point is reached only after all ten tables matched.
        return new ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views, so both maps are empty.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers are told only about writes to the tables named here. A new table must be added to
    // this list, to createAllTables and to dropAllTables together.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DamageProtocols","DalviRixPhotos","HandoverProtocols","HandoverProtocolConfigurations","HandoverProtocolPhotos","Sms","DamageProtocolsDict","WorkTime","VirtualTrailers","HandoverSettings");
  }

  @Override
  public List<Migration> createAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> specs) {
    // The list holds 55 migrations: one for every pair from and to with 1 ≤ from < to ≤ 11 (10 + 9
    // + … + 1). A database at any older version can therefore reach 11 in a single step. A version
    // 12 needs a new class from each of 1 to 11, plus a matching change to the version in
    // createOpenDelegate.
    final List<Migration> migrations = new ArrayList<Migration>();
    migrations.add(new HandoverDbMigration1To2());
    migrations.add(new HandoverDbMigration1To3());
    migrations.add(new HandoverDbMigration1To4());
    migrations.add(new HandoverDbMigration1To5());
    migrations.add(new HandoverDbMigration1To6());
    migrations.add(new HandoverDbMigration1To7());
    migrations.add(new Migration1To8());
    migrations.add(new Migration1To9());
    migrations.add(new HandoverDbMigration1To10());
    migrations.add(new HandoverDbMigration1To11());
    migrations.add(new MigrationFrom2To3());
    migrations.add(new MigrationFrom2To4());
    migrations.add(new MigrationFrom2To5());
    migrations.add(new MigrationFrom2To6());
    migrations.add(new MigrationFrom2To7());
    migrations.add(new MigrationFrom2To8());
    migrations.add(new Migration2To9());
    migrations.add(new Migration2To10());
    migrations.add(new Migration2To11());
    migrations.add(new Migration3To4());
    migrations.add(new Migration3To5());
    migrations.add(new Migration3To6());
    migrations.add(new Migration3To7());
    migrations.add(new Migration3To8());
    migrations.add(new Migration3To9());
    migrations.add(new Migration3To10());
    migrations.add(new Migration3To11());
    migrations.add(new DamageDictMigration4To5());
    migrations.add(new DamageDictMigration4To6());
    migrations.add(new DamageDictMigration4To7());
    migrations.add(new DamageDictMigration4To8());
    migrations.add(new DamageDictMigration4To9());
    migrations.add(new Migration4To10());
    migrations.add(new Migration4To11());
    migrations.add(new Migration5To6());
    migrations.add(new Migration5To7());
    migrations.add(new MigrationFrom5To8());
    migrations.add(new MigrationFrom5To9());
    migrations.add(new Migration5To10());
    migrations.add(new Migration5To11());
    migrations.add(new MigrationFrom6To7());
    migrations.add(new MigrationFrom6To8());
    migrations.add(new MigrationFrom6To9());
    migrations.add(new MigrationFrom6To10());
    migrations.add(new MigrationFrom6To11());
    migrations.add(new Migration7To8());
    migrations.add(new Migration7To9());
    migrations.add(new Migration7To10());
    migrations.add(new Migration7To11());
    migrations.add(new Migration8To9());
    migrations.add(new Migration8To10());
    migrations.add(new Migration8To11());
    migrations.add(new Migration9To10());
    migrations.add(new Migration9To11());
    migrations.add(new Migration10To11());
    return migrations;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getAutoMigrationSpecs() {
    // No spec classes are registered, so this returns a new empty set on every call.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }
}
