/*
 * Implements the Room database that owns ten tables, hands out one DAO object per interface, and
 * tells Room how to create, drop, check, watch and clear those tables. When the file is opened,
 * Room drives the anonymous RoomOpenDelegate built in createOpenDelegate. createAllTables lays
 * down the version-11 schema and its identity hash. onValidateSchema compares each live table with
 * the shape written out here, and onOpen starts the invalidation tracker made by
 * createInvalidationTracker. Each of the six DAO getters locks on this instance and passes it to
 * its DAO's constructor, so every DAO works against the same database object.
 */
package com.fs.data.local.room;

import androidx.room.InvalidationTracker;
import app.db.dalvirix.DalviRixDao;
import app.db.dalvirix.DalviRixDao_Impl;
import app.sms.SmsDao;
import app.sms.SmsDaoImpl;
import app.worktime.WorkTimeDao;
import app.worktime.WorkTimeDaoImpl;
import androidx.room.RoomOpenDelegate;
import handover2.HandoverItemStore;
import handover2.HandoverProtocolDao;
import handover2.HandoverProtocolDaoImpl;
import handover2.HandoverSettingsDaoImpl;
import handover2.VirtualTrailerDao;
import handover2.VirtualTrailerDaoImpl;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The overridden getters come from FsRoomDatabase; this class supplies their implementations plus
 * the schema, migration and tracker hooks Room calls.
 */
public final class FsRoomDatabase_Impl extends FsRoomDatabase {
  /**
   * Null until getEntryDao first runs. It is volatile so that a thread reading it outside the lock
   * sees either null or a fully constructed DAO.
   */
  private volatile DalviRixDao dalviRixDao;

  /**
   * Backs getTripDao with a HandoverProtocolDaoImpl, created on first call.
   */
  private volatile HandoverProtocolDao handoverProtocolDao;

  /**
   * Backs getLocationDao and holds an SmsDaoImpl once created.
   */
  private volatile SmsDao dalviRixDictDao;

  /**
   * Backs getAlertDao and holds a WorkTimeDaoImpl once created.
   */
  private volatile WorkTimeDao smsDao;

  /**
   * Backs getDriverDao and holds a VirtualTrailerDaoImpl once created.
   */
  private volatile VirtualTrailerDao virtualTrailerDao;

  /**
   * Backs getVehicleDao. It is typed as HandoverItemStore and filled with a
   * HandoverSettingsDaoImpl.
   */
  private volatile HandoverItemStore workTimeDao;

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Keys are the DAO interface types that the getters return, and values are the converter
    // classes each implementation reports. This lets Room check that every converter a DAO needs
    // was supplied when the database was built. A new DAO added without an entry here escapes that
    // check.
    final Map<Class<?>, List<Class<?>>> _daoDeps = new HashMap<>();
    _daoDeps.put(DalviRixDao.class, DalviRixDao_Impl.getRequiredConverters());
    _daoDeps.put(HandoverProtocolDao.class, HandoverProtocolDaoImpl.getRequiredConverters());
    // SmsDaoImpl reports its converter list through getDependencies, unlike the other
    // implementations.
    _daoDeps.put(SmsDao.class, SmsDaoImpl.getDependencies());
    _daoDeps.put(WorkTimeDao.class, WorkTimeDaoImpl.getRequiredConverters());
    _daoDeps.put(VirtualTrailerDao.class, VirtualTrailerDaoImpl.getRequiredConverters());
    // HandoverItemStore is paired with HandoverSettingsDaoImpl because that is the class
    // getVehicleDao instantiates. Changing one without the other would check the wrong converter
    // list.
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
        if(dalviRixDao == null) {
          dalviRixDao = new DalviRixDao_Impl(this);
        }
        return dalviRixDao;
      }
    }
  }

  @Override
  public HandoverProtocolDao getTripDao() {
    // Fast path with no lock once the DAO exists, keeping repeated calls cheap.
    if (handoverProtocolDao != null) {
      return handoverProtocolDao;
    } else {
      // The second null check inside the lock stops two threads that both saw null from each
      // building a HandoverProtocolDaoImpl.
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
    // One HandoverSettingsDaoImpl per database, built under the instance lock on first use and
    // returned directly afterwards.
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
    // One VirtualTrailerDaoImpl per database. The unlocked read relies on the field being
    // volatile.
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
    // One WorkTimeDaoImpl per database, held in the field named smsDao.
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
  protected RoomOpenDelegate createOpenDelegate() {
    // 11 is the schema version Room compares with the version stored in the file to decide whether
    // migrations must run. The first hash identifies this exact schema. The second is a legacy
    // hash that Room also accepts when it matches the stored identity, so an older file with that
    // hash still opens.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(11, "27775f817d7a7f490de49a35e30f6f78", "4ddac0d92197cbc1a0f27faf500669eb") {
      // Builds every table of the version-11 schema. IF NOT EXISTS makes each statement leave an
      // existing table alone instead of failing.
      @Override
      public void createAllTables(final SQLiteConnection db) {
        // DamageProtocols has a composite primary key, so the same dalviRixId may appear
        // once per fleetId.
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `DamageProtocols` (`dalviRixId` TEXT NOT NULL, `fleetId` INTEGER NOT NULL, `relatesToId` INTEGER NOT NULL, `damageVehicleId` INTEGER, `driverId` INTEGER NOT NULL, `damageDate` INTEGER NOT NULL, `registrationNumber` TEXT, PRIMARY KEY(`dalviRixId`, `fleetId`))");
        // AUTOINCREMENT ids are never reused, even after the row with the highest id is deleted.
        // dalviRixParentId is nullable, so a photo row can exist with no parent protocol.
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `DalviRixPhotos` (`dalviRixPhotoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dalviRixParentId` TEXT, `fileName` TEXT NOT NULL, `fleetId` INTEGER NOT NULL)");
        // Composite key as in DamageProtocols: one row per handoverProtocolId and fleetId pair.
        // fleetProtocolId, number and inSetWithId are the only nullable columns.
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `HandoverProtocols` (`handoverProtocolId` TEXT NOT NULL, `fleetId` INTEGER NOT NULL, `fleetProtocolId` INTEGER, `number` TEXT, `companyId` INTEGER NOT NULL, `providerDriverId` INTEGER NOT NULL, `receiverDriverId` INTEGER NOT NULL, `creatorDriverId` INTEGER NOT NULL, `vehicleId` INTEGER NOT NULL, `vehicleRegistrationNumber` TEXT NOT NULL, `transferor` TEXT NOT NULL, `transferee` TEXT NOT NULL, `handoverDate` INTEGER NOT NULL, `status` INTEGER NOT NULL, `inSetWithId` TEXT, PRIMARY KEY(`handoverProtocolId`, `fleetId`))");
        // handoverProtocolId here is a plain NOT NULL column with no foreign key. SQLite therefore
        // does not tie a configuration row to any row in HandoverProtocols; keeping them
        // consistent is up to the DAO code.
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `HandoverProtocolConfigurations` (`handoverConfigurationId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `handoverProtocolId` TEXT NOT NULL, `handoverTransferorId` INTEGER NOT NULL, `handoverTransfereeId` INTEGER NOT NULL, `handoverConfiguration` TEXT NOT NULL, `handoverDate` INTEGER NOT NULL)");
        // handoverProtocolParentId and fsIdentifier may be null; fleetProtocolId and fleetId may
        // not.
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `HandoverProtocolPhotos` (`handoverProtocolPhotoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `handoverProtocolParentId` TEXT, `fleetProtocolId` INTEGER NOT NULL, `fileName` TEXT NOT NULL, `fleetId` INTEGER NOT NULL, `fsIdentifier` INTEGER)");
        // number is an INTEGER PRIMARY KEY without AUTOINCREMENT, so it becomes the rowid. The
        // table keeps one row per number, and inserting an existing number conflicts under
        // SQLite's default ABORT rule.
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `Sms` (`number` INTEGER NOT NULL, `message` TEXT NOT NULL, `receiveTimeStamp` INTEGER NOT NULL, PRIMARY KEY(`number`))");
        // translation may be null while languageCode may not, so a dictionary row can exist for a
        // key and language with no text.
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `DamageProtocolsDict` (`dictionaryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fleetKey` INTEGER NOT NULL, `translation` TEXT, `languageCode` TEXT NOT NULL)");
        // vehicleId alone is the key, so at most one work-time row exists per vehicle. Only seven
        // columns are nullable: activityType, message, adviceNextStopTimeTo, messageWithArgs,
        // adviceNextStopTime, adviceOptionalBreakTime and updatedByLocalTime.
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `WorkTime` (`vehicleId` INTEGER NOT NULL, `activityType` TEXT, `reportStopTime` INTEGER NOT NULL, `weeklyDrivingPeriodStartDate` INTEGER NOT NULL, `message` TEXT, `drivingNextBreakDurationTime` INTEGER NOT NULL, `continuousDrivingTimeLeft` INTEGER NOT NULL, `dailyRestRegularStartDate` INTEGER NOT NULL, `dailyRestStartDate` INTEGER NOT NULL, `dailyDrivingPeriodTimeLeft` INTEGER NOT NULL, `dailyDrivingPeriodDriveExtendedTimeLeft` INTEGER NOT NULL, `weeklyRestNearestRestTime` INTEGER NOT NULL, `thisWeekCompensationTime` INTEGER NOT NULL, `weeklyRestStartDate` INTEGER NOT NULL, `weeklyDrivingWeekTimeLeft` INTEGER NOT NULL, `weeklyDrivingTwoWeekTimeLeft` INTEGER NOT NULL, `shortDailyRestInPeriodLeft` INTEGER NOT NULL, `extDailyDrivingPeriodInWeekLeft` INTEGER NOT NULL, `weeklyRestLastLongestRestTime` INTEGER NOT NULL, `nextWeekCompensationTime` INTEGER NOT NULL, `adviceNextStopTimeTo` INTEGER, `driverId` INTEGER NOT NULL, `messageWithArgs` TEXT, `adviceNextStopTime` INTEGER, `adviceOptionalBreakTime` INTEGER, `updatedByLocalTime` INTEGER, PRIMARY KEY(`vehicleId`))");
        // fleetId is nullable here, unlike the fleetId columns of the protocol and photo tables.
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `VirtualTrailers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `registrationNumber` TEXT NOT NULL, `templateId` INTEGER NOT NULL, `fleetId` INTEGER, `active` INTEGER NOT NULL, `createDate` INTEGER NOT NULL)");
        // Both flag columns are nullable INTEGERs, so a settings row may hold neither value.
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `HandoverSettings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isProtocolV2` INTEGER, `isPasswordRequired` INTEGER)");
        // room_master_table holds the identity hash that Room reads on later opens to confirm the
        // file matches this schema.
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed key 42 keeps room_master_table at a single row that is
        // overwritten, never duplicated. The stored hash must match the first hash given to
        // RoomOpenDelegate above.
        SQLite.execSQL(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '27775f817d7a7f490de49a35e30f6f78')");
      }

      @Override
      public void dropAllTables(final SQLiteConnection db) {
        // Drops the same ten tables that createAllTables makes, but not room_master_table. A
        // following createAllTables therefore overwrites the single hash row rather than creating
        // the table again.
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `DamageProtocols`");
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `DalviRixPhotos`");
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `HandoverProtocols`");
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `HandoverProtocolConfigurations`");
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `HandoverProtocolPhotos`");
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `Sms`");
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `DamageProtocolsDict`");
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `WorkTime`");
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `VirtualTrailers`");
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `HandoverSettings`");
      }

      // No work beyond createAllTables is needed when a fresh file is created.
      @Override
      public void onCreate(final SQLiteConnection db) {
      }

      @Override
      public void onOpen(final SQLiteConnection db) {
        // Attaches the tracker from createInvalidationTracker to this open connection. Writes to
        // the ten tracked tables can then be reported to observers.
        FsRoomDatabase_Impl.this.internalInitInvalidationTracker(db);
      }

      // Nothing has to run before migrations start.
      @Override
      public void onPreMigrate(final SQLiteConnection db) {
      }

      @Override
      public void onPostMigrate(final SQLiteConnection db) {
        // Clears Room's FTS sync triggers after migrating. This schema declares no FTS tables,
        // which matches the empty shadow-table map in createInvalidationTracker.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Compares every expected table with the one found in the database; the first mismatch fails validation.
      @Override
      public ValidationResult onValidateSchema(final SQLiteConnection db) {
        // The fourth Column argument is the column's position in the primary key, and 0 means it
        // is not part of it. Here dalviRixId is 1 and fleetId is 2, matching PRIMARY
        // KEY(`dalviRixId`, `fleetId`). The third argument mirrors NOT NULL, so
        // damageVehicleId, which is nullable in the table, is false.
        final Map<String, TableInfo.Column> _columnsDamageProtocols = new HashMap<String, TableInfo.Column>(7);
        // The fifth argument is the column default. null here matches the CREATE TABLE text, which
        // gives no DEFAULT for any column.
        _columnsDamageProtocols.put("dalviRixId", new TableInfo.Column("dalviRixId", "TEXT", true, 1, null, 1));
        _columnsDamageProtocols.put("fleetId", new TableInfo.Column("fleetId", "INTEGER", true, 2, null, 1));
        _columnsDamageProtocols.put("relatesToId", new TableInfo.Column("relatesToId", "INTEGER", true, 0, null, 1));
        _columnsDamageProtocols.put("damageVehicleId", new TableInfo.Column("damageVehicleId", "INTEGER", false, 0, null, 1));
        _columnsDamageProtocols.put("driverId", new TableInfo.Column("driverId", "INTEGER", true, 0, null, 1));
        _columnsDamageProtocols.put("damageDate", new TableInfo.Column("damageDate", "INTEGER", true, 0, null, 1));
        _columnsDamageProtocols.put("registrationNumber", new TableInfo.Column("registrationNumber", "TEXT", false, 0, null, 1));
        // Both sets are empty because the table declares no foreign keys or indices.
        // TableInfo.equals compares these too, so an index added to the entity must also appear
        // here and in createAllTables.
        final Set<TableInfo.ForeignKey> _foreignKeysDamageProtocols = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesDamageProtocols = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDamageProtocols = new TableInfo("DamageProtocols", _columnsDamageProtocols, _foreignKeysDamageProtocols, _indicesDamageProtocols);
        // TableInfo.read builds the same kind of description from what the connection reports for
        // the live table, so the two can be compared with equals.
        final TableInfo _existingDamageProtocols = TableInfo.read(db, "DamageProtocols");
        if (!_infoDamageProtocols.equals(_existingDamageProtocols)) {
          // The message names the table and its entity class, then prints the expected and found
          // descriptions so a maintainer can see exactly which column differs.
          return new ValidationResult(false, "DamageProtocols(com.fs.damage_protocol.storage.DalviRixEntity).\n"
                  + " Expected:\n" + _infoDamageProtocols + "\n"
                  + " Found:\n" + _existingDamageProtocols);
        }
        final Map<String, TableInfo.Column> _columnsDalviRixPhotos = new HashMap<String, TableInfo.Column>(4);
        // An AUTOINCREMENT id still reports primary-key position 1, the same as a single-column
        // key without it.
        _columnsDalviRixPhotos.put("dalviRixPhotoId", new TableInfo.Column("dalviRixPhotoId", "INTEGER", true, 1, null, 1));
        _columnsDalviRixPhotos.put("dalviRixParentId", new TableInfo.Column("dalviRixParentId", "TEXT", false, 0, null, 1));
        _columnsDalviRixPhotos.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, 1));
        _columnsDalviRixPhotos.put("fleetId", new TableInfo.Column("fleetId", "INTEGER", true, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysDalviRixPhotos = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesDalviRixPhotos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDalviRixPhotos = new TableInfo("DalviRixPhotos", _columnsDalviRixPhotos, _foreignKeysDalviRixPhotos, _indicesDalviRixPhotos);
        final TableInfo _existingDalviRixPhotos = TableInfo.read(db, "DalviRixPhotos");
        if (!_infoDalviRixPhotos.equals(_existingDalviRixPhotos)) {
          return new ValidationResult(false, "DalviRixPhotos(com.fs.damage_protocol.storage.DalviRixPhotosEntity).\n"
                  + " Expected:\n" + _infoDalviRixPhotos + "\n"
                  + " Found:\n" + _existingDalviRixPhotos);
        }
        final Map<String, TableInfo.Column> _columnsHandoverProtocols = new HashMap<String, TableInfo.Column>(15);
        // Positions 1 and 2 follow the order in PRIMARY KEY(`handoverProtocolId`, `fleetId`).
        // Swapping them would fail validation even though both columns stay keys.
        _columnsHandoverProtocols.put("handoverProtocolId", new TableInfo.Column("handoverProtocolId", "TEXT", true, 1, null, 1));
        _columnsHandoverProtocols.put("fleetId", new TableInfo.Column("fleetId", "INTEGER", true, 2, null, 1));
        // false because fleetProtocolId has no NOT NULL in createAllTables. Each notNull flag here
        // has to mirror that text exactly.
        _columnsHandoverProtocols.put("fleetProtocolId", new TableInfo.Column("fleetProtocolId", "INTEGER", false, 0, null, 1));
        _columnsHandoverProtocols.put("number", new TableInfo.Column("number", "TEXT", false, 0, null, 1));
        _columnsHandoverProtocols.put("companyId", new TableInfo.Column("companyId", "INTEGER", true, 0, null, 1));
        _columnsHandoverProtocols.put("providerDriverId", new TableInfo.Column("providerDriverId", "INTEGER", true, 0, null, 1));
        _columnsHandoverProtocols.put("receiverDriverId", new TableInfo.Column("receiverDriverId", "INTEGER", true, 0, null, 1));
        _columnsHandoverProtocols.put("creatorDriverId", new TableInfo.Column("creatorDriverId", "INTEGER", true, 0, null, 1));
        _columnsHandoverProtocols.put("vehicleId", new TableInfo.Column("vehicleId", "INTEGER", true, 0, null, 1));
        _columnsHandoverProtocols.put("vehicleRegistrationNumber", new TableInfo.Column("vehicleRegistrationNumber", "TEXT", true, 0, null, 1));
        _columnsHandoverProtocols.put("transferor", new TableInfo.Column("transferor", "TEXT", true, 0, null, 1));
        _columnsHandoverProtocols.put("transferee", new TableInfo.Column("transferee", "TEXT", true, 0, null, 1));
        _columnsHandoverProtocols.put("handoverDate", new TableInfo.Column("handoverDate", "INTEGER", true, 0, null, 1));
        _columnsHandoverProtocols.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsHandoverProtocols.put("inSetWithId", new TableInfo.Column("inSetWithId", "TEXT", false, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysHandoverProtocols = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesHandoverProtocols = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHandoverProtocols = new TableInfo("HandoverProtocols", _columnsHandoverProtocols, _foreignKeysHandoverProtocols, _indicesHandoverProtocols);
        final TableInfo _existingHandoverProtocols = TableInfo.read(db, "HandoverProtocols");
        if (!_infoHandoverProtocols.equals(_existingHandoverProtocols)) {
          return new ValidationResult(false, "HandoverProtocols(com.fs.handover_protocol.storage.HandoverProtocolEntity).\n"
                  + " Expected:\n" + _infoHandoverProtocols + "\n"
                  + " Found:\n" + _existingHandoverProtocols);
        }
        final Map<String, TableInfo.Column> _columnsHandoverProtocolConfigurations = new HashMap<String, TableInfo.Column>(6);
        // The only key column of this table. handoverProtocolId further down is an ordinary NOT
        // NULL column, so it carries 0.
        _columnsHandoverProtocolConfigurations.put("handoverConfigurationId", new TableInfo.Column("handoverConfigurationId", "INTEGER", true, 1, null, 1));
        _columnsHandoverProtocolConfigurations.put("handoverProtocolId", new TableInfo.Column("handoverProtocolId", "TEXT", true, 0, null, 1));
        _columnsHandoverProtocolConfigurations.put("handoverTransferorId", new TableInfo.Column("handoverTransferorId", "INTEGER", true, 0, null, 1));
        _columnsHandoverProtocolConfigurations.put("handoverTransfereeId", new TableInfo.Column("handoverTransfereeId", "INTEGER", true, 0, null, 1));
        _columnsHandoverProtocolConfigurations.put("handoverConfiguration", new TableInfo.Column("handoverConfiguration", "TEXT", true, 0, null, 1));
        _columnsHandoverProtocolConfigurations.put("handoverDate", new TableInfo.Column("handoverDate", "INTEGER", true, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysHandoverProtocolConfigurations = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesHandoverProtocolConfigurations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHandoverProtocolConfigurations = new TableInfo("HandoverProtocolConfigurations", _columnsHandoverProtocolConfigurations, _foreignKeysHandoverProtocolConfigurations, _indicesHandoverProtocolConfigurations);
        final TableInfo _existingHandoverProtocolConfigurations = TableInfo.read(db, "HandoverProtocolConfigurations");
        if (!_infoHandoverProtocolConfigurations.equals(_existingHandoverProtocolConfigurations)) {
          return new ValidationResult(false, "HandoverProtocolConfigurations(com.fs.handover_protocol.storage.HandoverProtocolConfigurationEntity).\n"
                  + " Expected:\n" + _infoHandoverProtocolConfigurations + "\n"
                  + " Found:\n" + _existingHandoverProtocolConfigurations);
        }
        final Map<String, TableInfo.Column> _columnsHandoverProtocolPhotos = new HashMap<String, TableInfo.Column>(6);
        // AUTOINCREMENT key at position 1. The nullable handoverProtocolParentId and fsIdentifier
        // below carry false.
        _columnsHandoverProtocolPhotos.put("handoverProtocolPhotoId", new TableInfo.Column("handoverProtocolPhotoId", "INTEGER", true, 1, null, 1));
        _columnsHandoverProtocolPhotos.put("handoverProtocolParentId", new TableInfo.Column("handoverProtocolParentId", "TEXT", false, 0, null, 1));
        _columnsHandoverProtocolPhotos.put("fleetProtocolId", new TableInfo.Column("fleetProtocolId", "INTEGER", true, 0, null, 1));
        _columnsHandoverProtocolPhotos.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, 1));
        _columnsHandoverProtocolPhotos.put("fleetId", new TableInfo.Column("fleetId", "INTEGER", true, 0, null, 1));
        _columnsHandoverProtocolPhotos.put("fsIdentifier", new TableInfo.Column("fsIdentifier", "INTEGER", false, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysHandoverProtocolPhotos = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesHandoverProtocolPhotos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHandoverProtocolPhotos = new TableInfo("HandoverProtocolPhotos", _columnsHandoverProtocolPhotos, _foreignKeysHandoverProtocolPhotos, _indicesHandoverProtocolPhotos);
        final TableInfo _existingHandoverProtocolPhotos = TableInfo.read(db, "HandoverProtocolPhotos");
        if (!_infoHandoverProtocolPhotos.equals(_existingHandoverProtocolPhotos)) {
          return new ValidationResult(false, "HandoverProtocolPhotos(com.fs.handover_protocol.storage.HandoverProtocolPhotosEntity).\n"
                  + " Expected:\n" + _infoHandoverProtocolPhotos + "\n"
                  + " Found:\n" + _existingHandoverProtocolPhotos);
        }
        final Map<String, TableInfo.Column> _columnsSms = new HashMap<String, TableInfo.Column>(3);
        // number is both the key, at position 1, and NOT NULL, matching its INTEGER PRIMARY KEY
        // declaration.
        _columnsSms.put("number", new TableInfo.Column("number", "INTEGER", true, 1, null, 1));
        _columnsSms.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, 1));
        _columnsSms.put("receiveTimeStamp", new TableInfo.Column("receiveTimeStamp", "INTEGER", true, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysSms = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesSms = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSms = new TableInfo("Sms", _columnsSms, _foreignKeysSms, _indicesSms);
        final TableInfo _existingSms = TableInfo.read(db, "Sms");
        if (!_infoSms.equals(_existingSms)) {
          return new ValidationResult(false, "Sms(com.fs.sms.SmsEntity).\n"
                  + " Expected:\n" + _infoSms + "\n"
                  + " Found:\n" + _existingSms);
        }
        final Map<String, TableInfo.Column> _columnsDamageProtocolsDict = new HashMap<String, TableInfo.Column>(4);
        // dictionaryId is the only key column. fleetKey and languageCode are NOT NULL, while
        // translation is not.
        _columnsDamageProtocolsDict.put("dictionaryId", new TableInfo.Column("dictionaryId", "INTEGER", true, 1, null, 1));
        _columnsDamageProtocolsDict.put("fleetKey", new TableInfo.Column("fleetKey", "INTEGER", true, 0, null, 1));
        _columnsDamageProtocolsDict.put("translation", new TableInfo.Column("translation", "TEXT", false, 0, null, 1));
        _columnsDamageProtocolsDict.put("languageCode", new TableInfo.Column("languageCode", "TEXT", true, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysDamageProtocolsDict = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesDamageProtocolsDict = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDamageProtocolsDict = new TableInfo("DamageProtocolsDict", _columnsDamageProtocolsDict, _foreignKeysDamageProtocolsDict, _indicesDamageProtocolsDict);
        final TableInfo _existingDamageProtocolsDict = TableInfo.read(db, "DamageProtocolsDict");
        if (!_infoDamageProtocolsDict.equals(_existingDamageProtocolsDict)) {
          return new ValidationResult(false, "DamageProtocolsDict(com.fs.damage_protocol.storage.DalviRixDictEntity).\n"
                  + " Expected:\n" + _infoDamageProtocolsDict + "\n"
                  + " Found:\n" + _existingDamageProtocolsDict);
        }
        // Capacity 26 equals the number of WorkTime columns put below. vehicleId is the sole key,
        // at position 1.
        final Map<String, TableInfo.Column> _columnsWorkTime = new HashMap<String, TableInfo.Column>(26);
        _columnsWorkTime.put("vehicleId", new TableInfo.Column("vehicleId", "INTEGER", true, 1, null, 1));
        // activityType is the first of the seven nullable WorkTime columns, which all carry false.
        _columnsWorkTime.put("activityType", new TableInfo.Column("activityType", "TEXT", false, 0, null, 1));
        _columnsWorkTime.put("reportStopTime", new TableInfo.Column("reportStopTime", "INTEGER", true, 0, null, 1));
        _columnsWorkTime.put("weeklyDrivingPeriodStartDate", new TableInfo.Column("weeklyDrivingPeriodStartDate", "INTEGER", true, 0, null, 1));
        _columnsWorkTime.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
        _columnsWorkTime.put("drivingNextBreakDurationTime", new TableInfo.Column("drivingNextBreakDurationTime", "INTEGER", true, 0, null, 1));
        _columnsWorkTime.put("continuousDrivingTimeLeft", new TableInfo.Column("continuousDrivingTimeLeft", "INTEGER", true, 0, null, 1));
        _columnsWorkTime.put("dailyRestRegularStartDate", new TableInfo.Column("dailyRestRegularStartDate", "INTEGER", true, 0, null, 1));
        _columnsWorkTime.put("dailyRestStartDate", new TableInfo.Column("dailyRestStartDate", "INTEGER", true, 0, null, 1));
        _columnsWorkTime.put("dailyDrivingPeriodTimeLeft", new TableInfo.Column("dailyDrivingPeriodTimeLeft", "INTEGER", true, 0, null, 1));
        _columnsWorkTime.put("dailyDrivingPeriodDriveExtendedTimeLeft", new TableInfo.Column("dailyDrivingPeriodDriveExtendedTimeLeft", "INTEGER", true, 0, null, 1));
        _columnsWorkTime.put("weeklyRestNearestRestTime", new TableInfo.Column("weeklyRestNearestRestTime", "INTEGER", true, 0, null, 1));
        _columnsWorkTime.put("thisWeekCompensationTime", new TableInfo.Column("thisWeekCompensationTime", "INTEGER", true, 0, null, 1));
        _columnsWorkTime.put("weeklyRestStartDate", new TableInfo.Column("weeklyRestStartDate", "INTEGER", true, 0, null, 1));
        _columnsWorkTime.put("weeklyDrivingWeekTimeLeft", new TableInfo.Column("weeklyDrivingWeekTimeLeft", "INTEGER", true, 0, null, 1));
        _columnsWorkTime.put("weeklyDrivingTwoWeekTimeLeft", new TableInfo.Column("weeklyDrivingTwoWeekTimeLeft", "INTEGER", true, 0, null, 1));
        _columnsWorkTime.put("shortDailyRestInPeriodLeft", new TableInfo.Column("shortDailyRestInPeriodLeft", "INTEGER", true, 0, null, 1));
        _columnsWorkTime.put("extDailyDrivingPeriodInWeekLeft", new TableInfo.Column("extDailyDrivingPeriodInWeekLeft", "INTEGER", true, 0, null, 1));
        _columnsWorkTime.put("weeklyRestLastLongestRestTime", new TableInfo.Column("weeklyRestLastLongestRestTime", "INTEGER", true, 0, null, 1));
        _columnsWorkTime.put("nextWeekCompensationTime", new TableInfo.Column("nextWeekCompensationTime", "INTEGER", true, 0, null, 1));
        // This and the four optional columns below it are nullable in the table, so they carry
        // false.
        _columnsWorkTime.put("adviceNextStopTimeTo", new TableInfo.Column("adviceNextStopTimeTo", "INTEGER", false, 0, null, 1));
        _columnsWorkTime.put("driverId", new TableInfo.Column("driverId", "INTEGER", true, 0, null, 1));
        _columnsWorkTime.put("messageWithArgs", new TableInfo.Column("messageWithArgs", "TEXT", false, 0, null, 1));
        _columnsWorkTime.put("adviceNextStopTime", new TableInfo.Column("adviceNextStopTime", "INTEGER", false, 0, null, 1));
        _columnsWorkTime.put("adviceOptionalBreakTime", new TableInfo.Column("adviceOptionalBreakTime", "INTEGER", false, 0, null, 1));
        _columnsWorkTime.put("updatedByLocalTime", new TableInfo.Column("updatedByLocalTime", "INTEGER", false, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysWorkTime = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesWorkTime = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWorkTime = new TableInfo("WorkTime", _columnsWorkTime, _foreignKeysWorkTime, _indicesWorkTime);
        final TableInfo _existingWorkTime = TableInfo.read(db, "WorkTime");
        if (!_infoWorkTime.equals(_existingWorkTime)) {
          return new ValidationResult(false, "WorkTime(com.fs.worktime.model.entity.WorkTimeEntity).\n"
                  + " Expected:\n" + _infoWorkTime + "\n"
                  + " Found:\n" + _existingWorkTime);
        }
        final Map<String, TableInfo.Column> _columnsVirtualTrailers = new HashMap<String, TableInfo.Column>(6);
        // Key at position 1. fleetId below is the only nullable column of VirtualTrailers.
        _columnsVirtualTrailers.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsVirtualTrailers.put("registrationNumber", new TableInfo.Column("registrationNumber", "TEXT", true, 0, null, 1));
        _columnsVirtualTrailers.put("templateId", new TableInfo.Column("templateId", "INTEGER", true, 0, null, 1));
        _columnsVirtualTrailers.put("fleetId", new TableInfo.Column("fleetId", "INTEGER", false, 0, null, 1));
        _columnsVirtualTrailers.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, 1));
        _columnsVirtualTrailers.put("createDate", new TableInfo.Column("createDate", "INTEGER", true, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysVirtualTrailers = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesVirtualTrailers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVirtualTrailers = new TableInfo("VirtualTrailers", _columnsVirtualTrailers, _foreignKeysVirtualTrailers, _indicesVirtualTrailers);
        final TableInfo _existingVirtualTrailers = TableInfo.read(db, "VirtualTrailers");
        if (!_infoVirtualTrailers.equals(_existingVirtualTrailers)) {
          return new ValidationResult(false, "VirtualTrailers(com.fs.handover_protocol.storage.VirtualTrailerEntity).\n"
                  + " Expected:\n" + _infoVirtualTrailers + "\n"
                  + " Found:\n" + _existingVirtualTrailers);
        }
        final Map<String, TableInfo.Column> _columnsHandoverSettings = new HashMap<String, TableInfo.Column>(3);
        // Only id is NOT NULL. Both flags carry false.
        _columnsHandoverSettings.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsHandoverSettings.put("isProtocolV2", new TableInfo.Column("isProtocolV2", "INTEGER", false, 0, null, 1));
        _columnsHandoverSettings.put("isPasswordRequired", new TableInfo.Column("isPasswordRequired", "INTEGER", false, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysHandoverSettings = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesHandoverSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHandoverSettings = new TableInfo("HandoverSettings", _columnsHandoverSettings, _foreignKeysHandoverSettings, _indicesHandoverSettings);
        final TableInfo _existingHandoverSettings = TableInfo.read(db, "HandoverSettings");
        if (!_infoHandoverSettings.equals(_existingHandoverSettings)) {
          return new ValidationResult(false, "HandoverSettings(com.fs.handover_protocol.storage.HandoverSettingEntity).\n"
                  + " Expected:\n" + _infoHandoverSettings + "\n"
                  + " Found:\n" + _existingHandoverSettings);
        }
        // Reached only when all ten tables matched their expected descriptions.
        return new ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: the schema has no FTS shadow tables and no views. Observers are
    // notified only by name for the ten tables listed, and those names must match the ones in
    // createAllTables.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DamageProtocols","DalviRixPhotos","HandoverProtocols","HandoverProtocolConfigurations","HandoverProtocolPhotos","Sms","DamageProtocolsDict","WorkTime","VirtualTrailers","HandoverSettings");
  }

  @Override
  public void clearAllTables() {
    // Deletes the rows from the ten tables while keeping the tables and room_master_table. false
    // tells performClear there are no foreign keys to account for, which matches the empty
    // foreign-key sets in onValidateSchema.
    super.performClear(false, "DamageProtocols", "DalviRixPhotos", "HandoverProtocols", "HandoverProtocolConfigurations", "HandoverProtocolPhotos", "Sms", "DamageProtocolsDict", "WorkTime", "VirtualTrailers", "HandoverSettings");
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> specs) {
    // A fresh list is built on each call. Its 55 entries are added by no-argument constructors.
    final List<Migration> migrations = new ArrayList<Migration>();
    // From here, the class names pair each start version from 1 to 10 with every later version up
    // to 11, the version passed to RoomOpenDelegate. This gives a path from any older version
    // straight to the current one.
    migrations.add(new HandoverDbMigration1To2());
    migrations.add(new HandoverDbMigration1To3());
    migrations.add(new HandoverDbMigration1To4());
    migrations.add(new HandoverDbMigration1To5());
    migrations.add(new HandoverDbMigration1To6());
    migrations.add(new HandoverDbMigration1To7());
    migrations.add(new Migration1To8());
    migrations.add(new Migration1To9());
    migrations.add(new Migration1To10());
    migrations.add(new Migration1To11());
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
    // The last step ends at 11. A schema change that raises the version in RoomOpenDelegate needs
    // new entries reaching the new number.
    migrations.add(new Migration10To11());
    return migrations;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No AutoMigrationSpec class is required, so an empty set is returned and Room has no spec
    // instances to supply.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }
}
