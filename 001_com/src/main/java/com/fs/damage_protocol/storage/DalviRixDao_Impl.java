/*
 * Room DAO implementation over one RoomDatabase, covering damage protocols, their photos and a
 * translation dictionary. The constructor builds three insert adapters, each pairing an INSERT OR
 * REPLACE statement with a bind method that copies entity fields into numbered parameters. Write
 * methods run those adapters, or a DELETE, through DBUtil.performSuspending. Reads prepare a
 * SELECT, bind arguments, look up columns by name and rebuild entities row by row. Dates pass
 * through the shared Converters instance in both directions, and getDamageProtocols returns
 * LiveData that reruns its query when the DamageProtocols table is invalidated.
 */
package com.fs.damage_protocol.storage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.fs.data.local.room.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DalviRixDao_Impl implements DalviRixDao {
  // Source of every connection used below; its invalidation tracker also drives the LiveData
  // query.
  private final RoomDatabase __db;

  // Adapters are built once in the constructor and reused for every insert of their entity type.
  private final EntityInsertAdapter<DalviRixEntity> __insertAdapterOfDalviRixEntity;

  private final EntityInsertAdapter<DalviRixPhotosEntity> __insertAdapterOfDalviRixPhotosEntity;

  private final EntityInsertAdapter<DalviRixDictEntity> __insertAdapterOfDalviRixDictEntity;

  // Created directly, one per DAO, which is why getRequiredConverters has nothing to report.
  private final Converters __converters = new Converters();

  public DalviRixDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfDalviRixEntity = new EntityInsertAdapter<DalviRixEntity>() {
      @Override
      protected String createQuery() {
        // REPLACE deletes any row with the same dalviRixId and inserts this one whole, so
        // fields are not merged.
        return "INSERT OR REPLACE INTO `DamageProtocols` (`dalviRixId`,`fleetId`,`relatesToId`,`damageVehicleId`,`driverId`,`damageDate`,`registrationNumber`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final DalviRixEntity entity) {
        // Parameter numbers 1 to 7 follow the column order in createQuery; reordering either side
        // without the other stores values in the wrong columns.
        if (entity.getDalviRixId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getDalviRixId());
        }
        // Primitive fields are always bound as numbers, so these columns never receive NULL from
        // this adapter.
        statement.bindLong(2, entity.getFleetId());
        statement.bindLong(3, entity.getRelatesToId());
        if (entity.getDamageVehicleId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getDamageVehicleId());
        }
        statement.bindLong(5, entity.getDriverId());
        // The date goes in as the converter's Long; when the converter returns null the column
        // gets NULL.
        final Long _tmp = __converters.dateToTimestamp(entity.getDamageDate());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp);
        }
        if (entity.getRegistrationNumber() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getRegistrationNumber());
        }
      }
    };
    this.__insertAdapterOfDalviRixPhotosEntity = new EntityInsertAdapter<DalviRixPhotosEntity>() {
      @Override
      protected String createQuery() {
        // nullif turns a bound id of 0 into NULL; an entity with id 0 takes the key the database
        // assigns when that column is an integer primary key, while an entity with id 5 replaces
        // any existing row 5.
        return "INSERT OR REPLACE INTO `DalviRixPhotos` (`dalviRixPhotoId`,`dalviRixParentId`,`fileName`,`fleetId`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final DalviRixPhotosEntity entity) {
        statement.bindLong(1, entity.getDalviRixPhotoId());
        if (entity.getDalviRixParentId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getDalviRixParentId());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getFileName());
        }
        statement.bindLong(4, entity.getFleetId());
      }
    };
    this.__insertAdapterOfDalviRixDictEntity = new EntityInsertAdapter<DalviRixDictEntity>() {
      @Override
      protected String createQuery() {
        // Same nullif rule as the photos table: dictionaryId 0 is written as NULL, other ids
        // replace the row with that id.
        return "INSERT OR REPLACE INTO `DamageProtocolsDict` (`dictionaryId`,`fleetKey`,`translation`,`languageCode`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final DalviRixDictEntity entity) {
        statement.bindLong(1, entity.getDictionaryId());
        statement.bindLong(2, entity.getFleetKey());
        if (entity.getTranslation() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getTranslation());
        }
        if (entity.getLanguageCode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getLanguageCode());
        }
      }
    };
  }

  @NonNull
  @Override
  public Object insertDalviRix(@NonNull final DalviRixEntity dalviRixEntity,
      @NonNull final Continuation<? super Unit> $completion) {
    // Guards against a null from Java callers before any database work starts, despite the
    // @NonNull annotation.
    if (dalviRixEntity == null) throw new NullPointerException();
    // The flags request a writable connection inside a transaction; the Object return is the
    // coroutine result, with Unit signalling completion.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfDalviRixEntity.insert(_connection, dalviRixEntity);
      return Unit.INSTANCE;
    }, $completion);
  }

  @NonNull
  @Override
  public Object insertDalviRixPhotos(
      @NonNull final List<DalviRixPhotosEntity> dalviRixPhotosEntityList,
      @NonNull final Continuation<? super Unit> $completion) {
    if (dalviRixPhotosEntityList == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // All entities in the list are inserted through one prepared statement in the same
      // transaction, so an empty list inserts no rows.
      __insertAdapterOfDalviRixPhotosEntity.insert(_connection, dalviRixPhotosEntityList);
      return Unit.INSTANCE;
    }, $completion);
  }

  @NonNull
  @Override
  public Object insertDalviRixDictionary(
      @NonNull final List<DalviRixDictEntity> dalviRixDictEntityList,
      @NonNull final Continuation<? super Unit> $completion) {
    if (dalviRixDictEntityList == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfDalviRixDictEntity.insert(_connection, dalviRixDictEntityList);
      return Unit.INSTANCE;
    }, $completion);
  }

  @NonNull
  @Override
  public LiveData<List<DalviRixEntity>> getDamageProtocols(final int fleetId, final int driverId) {
    // LIKE against a bound integer compares text forms, so fleetId 12 matches 12, and an
    // ASCII-only match ignores letter case.
    final String _sql = "SELECT * FROM DamageProtocols WHERE fleetId LIKE ? AND driverId LIKE ?";
    // Only DamageProtocols is observed; the query reruns after writes to that table and not after
    // writes to the photos or dictionary tables.
    return __db.getInvalidationTracker().createLiveData(new String[] {"DamageProtocols"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, fleetId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, driverId);
        // Columns are found by name, so the mapping survives column reordering, but a missing
        // column throws instead of yielding null.
        final int _columnIndexOfDalviRixId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dalviRixId");
        final int _columnIndexOfFleetId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fleetId");
        final int _columnIndexOfRelatesToId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relatesToId");
        final int _columnIndexOfDamageVehicleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "damageVehicleId");
        final int _columnIndexOfDriverId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "driverId");
        final int _columnIndexOfDamageDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "damageDate");
        final int _columnIndexOfRegistrationNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "registrationNumber");
        // No matching rows give an empty list, never null.
        final List<DalviRixEntity> _result = new ArrayList<DalviRixEntity>();
        while (_stmt.step()) {
          final DalviRixEntity _item;
          final String _tmpDalviRixId;
          if (_stmt.isNull(_columnIndexOfDalviRixId)) {
            _tmpDalviRixId = null;
          } else {
            _tmpDalviRixId = _stmt.getText(_columnIndexOfDalviRixId);
          }
          final int _tmpFleetId;
          // Stored integers are narrowed to int; a value outside int range would wrap.
          _tmpFleetId = (int) (_stmt.getLong(_columnIndexOfFleetId));
          final int _tmpRelatesToId;
          _tmpRelatesToId = (int) (_stmt.getLong(_columnIndexOfRelatesToId));
          final Integer _tmpDamageVehicleId;
          if (_stmt.isNull(_columnIndexOfDamageVehicleId)) {
            _tmpDamageVehicleId = null;
          } else {
            // Integer rather than int keeps a NULL vehicle id distinct from 0.
            _tmpDamageVehicleId = (int) (_stmt.getLong(_columnIndexOfDamageVehicleId));
          }
          final int _tmpDriverId;
          _tmpDriverId = (int) (_stmt.getLong(_columnIndexOfDriverId));
          final Date _tmpDamageDate;
          final Long _tmp;
          if (_stmt.isNull(_columnIndexOfDamageDate)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getLong(_columnIndexOfDamageDate);
          }
          // A NULL timestamp is still handed to the converter, which decides what null maps to.
          _tmpDamageDate = __converters.fromTimestamp(_tmp);
          final String _tmpRegistrationNumber;
          if (_stmt.isNull(_columnIndexOfRegistrationNumber)) {
            _tmpRegistrationNumber = null;
          } else {
            _tmpRegistrationNumber = _stmt.getText(_columnIndexOfRegistrationNumber);
          }
          // Arguments must follow the entity constructor's parameter order exactly.
          _item = new DalviRixEntity(_tmpDalviRixId,_tmpFleetId,_tmpRelatesToId,_tmpDamageVehicleId,_tmpDriverId,_tmpDamageDate,_tmpRegistrationNumber);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally releases the statement even when column lookup or mapping throws.
        _stmt.close();
      }
    });
  }

  @Nullable
  @Override
  public DalviRixPhotosEntity getDalviRixPhotoByPath(@NonNull final String fileName) {
    final String _sql = "SELECT * FROM DalviRixPhotos WHERE fileName LIKE ?";
    // Runs on the caller's thread with a read-only connection and no transaction, unlike the
    // suspending methods.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null fileName binds NULL; LIKE NULL evaluates to NULL, so no row matches and the
        // method returns null.
        if (fileName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, fileName);
        }
        final int _columnIndexOfDalviRixPhotoId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dalviRixPhotoId");
        final int _columnIndexOfDalviRixParentId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dalviRixParentId");
        final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileName");
        final int _columnIndexOfFleetId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fleetId");
        final DalviRixPhotosEntity _result;
        // Only the first row is read; with several matches the others are ignored, and % or _ in
        // fileName act as LIKE wildcards.
        if (_stmt.step()) {
          final long _tmpDalviRixPhotoId;
          // The photo id is read as a full long, unlike the other ids, which are narrowed to int.
          _tmpDalviRixPhotoId = _stmt.getLong(_columnIndexOfDalviRixPhotoId);
          final String _tmpDalviRixParentId;
          if (_stmt.isNull(_columnIndexOfDalviRixParentId)) {
            _tmpDalviRixParentId = null;
          } else {
            _tmpDalviRixParentId = _stmt.getText(_columnIndexOfDalviRixParentId);
          }
          final String _tmpFileName;
          if (_stmt.isNull(_columnIndexOfFileName)) {
            _tmpFileName = null;
          } else {
            _tmpFileName = _stmt.getText(_columnIndexOfFileName);
          }
          final int _tmpFleetId;
          _tmpFleetId = (int) (_stmt.getLong(_columnIndexOfFleetId));
          _result = new DalviRixPhotosEntity(_tmpDalviRixPhotoId,_tmpDalviRixParentId,_tmpFileName,_tmpFleetId);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  @Override
  public Object getDictionaryByLanguage(@NonNull final String languageCode,
      @NonNull final Continuation<? super List<DalviRixDictEntity>> $completion) {
    final String _sql = "SELECT * FROM DamageProtocolsDict WHERE languageCode LIKE ?";
    // Read-only connection without a transaction; the list is delivered through the continuation.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null languageCode binds NULL and, as with LIKE NULL generally, yields an empty list.
        if (languageCode == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, languageCode);
        }
        final int _columnIndexOfDictionaryId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dictionaryId");
        final int _columnIndexOfFleetKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fleetKey");
        final int _columnIndexOfTranslation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "translation");
        final int _columnIndexOfLanguageCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "languageCode");
        final List<DalviRixDictEntity> _result = new ArrayList<DalviRixDictEntity>();
        while (_stmt.step()) {
          final DalviRixDictEntity _item;
          final int _tmpDictionaryId;
          _tmpDictionaryId = (int) (_stmt.getLong(_columnIndexOfDictionaryId));
          final int _tmpFleetKey;
          _tmpFleetKey = (int) (_stmt.getLong(_columnIndexOfFleetKey));
          final String _tmpTranslation;
          if (_stmt.isNull(_columnIndexOfTranslation)) {
            _tmpTranslation = null;
          } else {
            _tmpTranslation = _stmt.getText(_columnIndexOfTranslation);
          }
          final String _tmpLanguageCode;
          if (_stmt.isNull(_columnIndexOfLanguageCode)) {
            _tmpLanguageCode = null;
          } else {
            _tmpLanguageCode = _stmt.getText(_columnIndexOfLanguageCode);
          }
          _item = new DalviRixDictEntity(_tmpDictionaryId,_tmpFleetKey,_tmpTranslation,_tmpLanguageCode);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @NonNull
  @Override
  public Object getDictionaries(@NonNull final Continuation<? super List<DalviRixDictEntity>> $completion) {
    // No filter, so every dictionary row is returned regardless of language.
    final String _sql = "SELECT * FROM DamageProtocolsDict";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfDictionaryId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dictionaryId");
        final int _columnIndexOfFleetKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fleetKey");
        final int _columnIndexOfTranslation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "translation");
        final int _columnIndexOfLanguageCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "languageCode");
        final List<DalviRixDictEntity> _result = new ArrayList<DalviRixDictEntity>();
        while (_stmt.step()) {
          final DalviRixDictEntity _item;
          final int _tmpDictionaryId;
          _tmpDictionaryId = (int) (_stmt.getLong(_columnIndexOfDictionaryId));
          final int _tmpFleetKey;
          _tmpFleetKey = (int) (_stmt.getLong(_columnIndexOfFleetKey));
          final String _tmpTranslation;
          if (_stmt.isNull(_columnIndexOfTranslation)) {
            _tmpTranslation = null;
          } else {
            _tmpTranslation = _stmt.getText(_columnIndexOfTranslation);
          }
          final String _tmpLanguageCode;
          if (_stmt.isNull(_columnIndexOfLanguageCode)) {
            _tmpLanguageCode = null;
          } else {
            _tmpLanguageCode = _stmt.getText(_columnIndexOfLanguageCode);
          }
          _item = new DalviRixDictEntity(_tmpDictionaryId,_tmpFleetKey,_tmpTranslation,_tmpLanguageCode);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @NonNull
  @Override
  public Object purgeDalviRixDictionary(
      @NonNull final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM DamageProtocolsDict";
    // Deletes every dictionary row inside a write transaction, typically before inserting a fresh
    // list.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A single step executes the DELETE; there are no result rows to read.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // The interface body receives this DAO as its receiver; no transaction is opened here, so
  // whether the entity and its photos are written atomically rests on that body.
  @Override
  public Object insertDalviRixWithPhotos(final DalviRixEntity dalviRixEntity,
      final List<DalviRixPhotosEntity> dalviRixPhotosEntityList,
      final Continuation<? super Unit> $completion) {
    // Delegates to the interface's default implementation
    return DalviRixDao.DefaultImpls.insertDalviRixWithPhotos(this, dalviRixEntity,
        dalviRixPhotosEntityList, $completion);
  }

  // Empty because the only converter used is the Converters instance this DAO builds itself.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
