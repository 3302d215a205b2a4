/*
 * Implements HandoverProtocolDao on top of Room's SQLite connection API for three tables:
 * HandoverProtocols, HandoverProtocolConfigurations and HandoverProtocolPhotos. Writes go through
 * three EntityInsertAdapter instances built once in the constructor. Each adapter pairs an INSERT
 * OR REPLACE statement with a bind step that copies entity getters into numbered parameters. Reads
 * prepare a statement, bind the arguments, look up column positions by name, copy each row into a
 * new entity and close the statement in a finally block. Suspending methods run through
 * DBUtil.performSuspending, blocking ones through DBUtil.performBlocking, and getHandoverProtocols
 * returns LiveData that queries again whenever HandoverProtocols is invalidated. Dates are stored
 * as Long values through the shared Converters instance.
 */
package com.fs.handover_protocol.storage;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.fs.data.local.room.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The DAO holds no per-call state: the database, the converter and the three insert adapters are
 * set once in the constructor and shared by every call. Each query method prepares its own
 * statement and closes it before returning, so no statement outlives a call.
 */
@SuppressWarnings({"unchecked", "deprecation", "KotlinInternal", "KotlinInternalInJava", "cast", "ArraysAsListWithZeroOrOneArgument"})
public final class HandoverProtocolDao_Impl implements HandoverProtocolDao {
  // Every method uses this database to get a connection and, for writes, a transaction. The
  // LiveData query also uses its invalidation tracker to learn when HandoverProtocols changes.
  private final RoomDatabase __db;

  // This one Converters instance handles every Date column in both directions. dateToTimestamp is
  // used when binding and fromTimestamp when reading, so a Date written by an adapter is read back
  // through the matching call.
  private final Converters __converters = new Converters();

  // Writes configuration rows. It is built in the constructor and used only by
  // insertHandoverConfiguration.
  private final EntityInsertAdapter<HandoverProtocolConfigurationEntity> __insertAdapterOfHandoverProtocolConfigurationEntity;

  // Writes protocol rows. Its statement lists all fifteen columns, in the order bind fills them.
  private final EntityInsertAdapter<HandoverProtocolEntity> __insertAdapterOfHandoverProtocolEntity;

  // Writes photo rows, one per list element, for insertHandoverProtocolPhotos.
  private final EntityInsertAdapter<HandoverProtocolPhotosEntity> __insertAdapterOfHandoverProtocolPhotosEntity;

  // Only stores the database and builds the adapters. No SQL runs here, because an adapter
  // prepares its statement only when insert is called with a connection.
  public HandoverProtocolDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfHandoverProtocolConfigurationEntity = new EntityInsertAdapter<HandoverProtocolConfigurationEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL. A configuration whose id is still 0 is
        // therefore inserted with a NULL key, which SQLite replaces with a new rowid when the
        // column is an integer primary key. Any other id replaces the row holding that key,
        // because of OR REPLACE.
        return "INSERT OR REPLACE INTO `HandoverProtocolConfigurations` (`handoverConfigurationId`,`handoverProtocolId`,`handoverTransferorId`,`handoverTransfereeId`,`handoverConfiguration`,`handoverDate`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final HandoverProtocolConfigurationEntity entity) {
        // The id is bound as a plain long; the nullif in the SQL is what gives 0 its special
        // meaning. For example, an entity with id 0 gets a fresh key, while one with id 7
        // overwrites row 7.
        statement.bindLong(1, entity.getHandoverConfigurationId());
        if (entity.getHandoverProtocolId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getHandoverProtocolId());
        }
        statement.bindLong(3, entity.getHandoverTransferorId());
        statement.bindLong(4, entity.getHandoverTransfereeId());
        if (entity.getHandoverConfiguration() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getHandoverConfiguration());
        }
        // The Date goes through the converter first. When the converter yields null, parameter 6
        // is bound as SQL NULL rather than a number, so the column stays NULL for rows with no
        // date.
        final Long _tmp = __converters.dateToTimestamp(entity.getHandoverDate());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp);
        }
      }
    };
    this.__insertAdapterOfHandoverProtocolEntity = new EntityInsertAdapter<HandoverProtocolEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Unlike the other two adapters there is no nullif here. The text handoverProtocolId comes
        // from the caller as is, and a second insert with the same id replaces the earlier row and
        // all fifteen of its columns.
        return "INSERT OR REPLACE INTO `HandoverProtocols` (`handoverProtocolId`,`fleetId`,`fleetProtocolId`,`number`,`companyId`,`providerDriverId`,`receiverDriverId`,`creatorDriverId`,`vehicleId`,`vehicleRegistrationNumber`,`transferor`,`transferee`,`handoverDate`,`status`,`inSetWithId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final HandoverProtocolEntity entity) {
        // Parameter numbers must follow the column list in createQuery: 1 is handoverProtocolId, 2
        // is fleetId, and so on up to 15 for inSetWithId. Moving a column in the SQL without
        // moving its bind call would shift every value after it.
        if (entity.getHandoverProtocolId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getHandoverProtocolId());
        }
        // Primitive getters such as fleetId and the driver and vehicle ids can never be null, so
        // they are bound directly. Only the boxed or object getters need the null branch.
        statement.bindLong(2, entity.getFleetId());
        if (entity.getFleetProtocolId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getFleetProtocolId());
        }
        if (entity.getNumber() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getNumber());
        }
        statement.bindLong(5, entity.getCompanyId());
        statement.bindLong(6, entity.getProviderDriverId());
        statement.bindLong(7, entity.getReceiverDriverId());
        statement.bindLong(8, entity.getCreatorDriverId());
        statement.bindLong(9, entity.getVehicleId());
        if (entity.getVehicleRegistrationNumber() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getVehicleRegistrationNumber());
        }
        if (entity.getTransferor() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getTransferor());
        }
        if (entity.getTransferee() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getTransferee());
        }
        // Same Date-to-Long path as in the configuration adapter. A null result is stored as NULL
        // in handoverDate.
        final Long _tmp = __converters.dateToTimestamp(entity.getHandoverDate());
        if (_tmp == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp);
        }
        // status is bound as a number. getHandoverProtocolEntityWithHandoverProtocolPhotosEntity
        // later filters on status = 1 and getHandoverProtocol filters on a caller-given status.
        statement.bindLong(14, entity.getStatus());
        if (entity.getInSetWithId() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getInSetWithId());
        }
      }
    };
    this.__insertAdapterOfHandoverProtocolPhotosEntity = new EntityInsertAdapter<HandoverProtocolPhotosEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // As with configurations, nullif(?, 0) lets a photo with id 0 receive a new key, while a
        // non-zero id replaces the existing row.
        return "INSERT OR REPLACE INTO `HandoverProtocolPhotos` (`handoverProtocolPhotoId`,`handoverProtocolParentId`,`fleetProtocolId`,`fileName`,`fleetId`,`fsIdentifier`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final HandoverProtocolPhotosEntity entity) {
        // Parameter 1 feeds nullif, so 0 means "new row" and any other value targets that key.
        statement.bindLong(1, entity.getHandoverProtocolPhotoId());
        if (entity.getHandoverProtocolParentId() == null) {
          statement.bindNull(2);
        } else {
          // handoverProtocolParentId is the key that __fetchRelationship… later matches against
          // handoverProtocolId to attach photos to a protocol.
          statement.bindText(2, entity.getHandoverProtocolParentId());
        }
        statement.bindLong(3, entity.getFleetProtocolId());
        if (entity.getFileName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getFileName());
        }
        statement.bindLong(5, entity.getFleetId());
        // fsIdentifier is a boxed Integer, so a missing value is stored as NULL and reads back as
        // null rather than 0.
        if (entity.getFsIdentifier() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getFsIdentifier());
        }
      }
    };
  }

  @Override
  public Object insertHandoverConfiguration(
      @NonNull final HandoverProtocolConfigurationEntity handoverProtocolConfigurationEntity,
      @NonNull final Continuation<? super Unit> $completion) {
    // The argument is checked before any database work starts, so a null entity throws
    // NullPointerException on the calling side and no transaction is opened.
    if (handoverProtocolConfigurationEntity == null) throw new NullPointerException();
    // The flags ask for a writable connection (isReadOnly false) inside a transaction
    // (inTransaction true). The single insert therefore commits or rolls back as a unit, and
    // observers of HandoverProtocolConfigurations are notified after the commit.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfHandoverProtocolConfigurationEntity.insert(_connection, handoverProtocolConfigurationEntity);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object insertHandoverProtocol(
      @NonNull final HandoverProtocolEntity handoverProtocolEntity,
      @NonNull final Continuation<? super Unit> $completion) {
    if (handoverProtocolEntity == null) throw new NullPointerException();
    // Same write-in-transaction flags as the configuration insert. OR REPLACE in the adapter means
    // a repeated handoverProtocolId overwrites the earlier row instead of failing.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfHandoverProtocolEntity.insert(_connection, handoverProtocolEntity);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object insertHandoverProtocolPhotos(
      @NonNull final List<HandoverProtocolPhotosEntity> handoverProtocolPhotosEntityList,
      @NonNull final Continuation<? super Unit> $completion) {
    // A null list throws before the transaction starts. An empty list gets through the check and
    // the adapter then inserts nothing.
    if (handoverProtocolPhotosEntityList == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // The list overload of insert runs the adapter once per element on the same connection. All
      // photos land in the one transaction, so if one insert throws, the whole batch is rolled
      // back.
      __insertAdapterOfHandoverProtocolPhotosEntity.insert(_connection, handoverProtocolPhotosEntityList);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  @NonNull
  public LiveData<List<HandoverProtocolEntity>> getHandoverProtocols(final int fleetId,
      final int creatorDriverId) {
    // The LiveData watches only HandoverProtocols. Any committed write to that table, including
    // the inserts and updateInSetWithId in this class, makes it run the lambda again and emit a
    // fresh list. The false flag runs the query without a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"HandoverProtocols"}, false, (_connection) -> {
      // LIKE on an integer argument compares text forms. A bound 12 matches a stored 12, and since
      // digits are not wildcards this acts as an equality test on these two columns.
      final String _sql = "SELECT * FROM HandoverProtocols WHERE fleetId LIKE ? AND creatorDriverId LIKE ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Argument order must match the placeholders: fleetId fills the first ? and
        // creatorDriverId the second.
        _stmt.bindLong(_argIndex, fleetId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, creatorDriverId);
        // Positions are looked up by name because SELECT * fixes no order in the SQL text. If a
        // column is missing from the table, getColumnIndexOrThrow throws instead of reading the
        // wrong column.
        final int _columnIndexOfHandoverProtocolId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "handoverProtocolId");
        final int _columnIndexOfFleetId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fleetId");
        final int _columnIndexOfFleetProtocolId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fleetProtocolId");
        final int _columnIndexOfNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "number");
        final int _columnIndexOfCompanyId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "companyId");
        final int _columnIndexOfProviderDriverId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "providerDriverId");
        final int _columnIndexOfReceiverDriverId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiverDriverId");
        final int _columnIndexOfCreatorDriverId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "creatorDriverId");
        final int _columnIndexOfVehicleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vehicleId");
        final int _columnIndexOfVehicleRegistrationNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vehicleRegistrationNumber");
        final int _columnIndexOfTransferor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transferor");
        final int _columnIndexOfTransferee = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transferee");
        final int _columnIndexOfHandoverDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "handoverDate");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfInSetWithId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "inSetWithId");
        // The list starts empty and only grows inside the loop, so when no row matches, observers
        // receive an empty list, not null.
        final List<HandoverProtocolEntity> _result = new ArrayList<HandoverProtocolEntity>();
        // Each step moves to the next row; it returns false after the last row, which ends the
        // loop. Row order is whatever SQLite yields, because there is no ORDER BY.
        while (_stmt.step()) {
          final HandoverProtocolEntity _item;
          final String _tmpHandoverProtocolId;
          if (_stmt.isNull(_columnIndexOfHandoverProtocolId)) {
            _tmpHandoverProtocolId = null;
          } else {
            _tmpHandoverProtocolId = _stmt.getText(_columnIndexOfHandoverProtocolId);
          }
          final int _tmpFleetId;
          // getLong returns 0 for a NULL column, and the (int) cast keeps only the low 32 bits. A
          // stored value above Integer.MAX_VALUE therefore comes back wrapped, and a NULL in a
          // primitive column becomes 0.
          _tmpFleetId = (int) (_stmt.getLong(_columnIndexOfFleetId));
          final Integer _tmpFleetProtocolId;
          if (_stmt.isNull(_columnIndexOfFleetProtocolId)) {
            _tmpFleetProtocolId = null;
          } else {
            // fleetProtocolId is the one boxed Integer among the protocol ids, so NULL is kept as
            // null instead of collapsing to 0.
            _tmpFleetProtocolId = (int) (_stmt.getLong(_columnIndexOfFleetProtocolId));
          }
          final String _tmpNumber;
          if (_stmt.isNull(_columnIndexOfNumber)) {
            _tmpNumber = null;
          } else {
            _tmpNumber = _stmt.getText(_columnIndexOfNumber);
          }
          final int _tmpCompanyId;
          _tmpCompanyId = (int) (_stmt.getLong(_columnIndexOfCompanyId));
          final int _tmpProviderDriverId;
          _tmpProviderDriverId = (int) (_stmt.getLong(_columnIndexOfProviderDriverId));
          final int _tmpReceiverDriverId;
          _tmpReceiverDriverId = (int) (_stmt.getLong(_columnIndexOfReceiverDriverId));
          final int _tmpCreatorDriverId;
          _tmpCreatorDriverId = (int) (_stmt.getLong(_columnIndexOfCreatorDriverId));
          final int _tmpVehicleId;
          _tmpVehicleId = (int) (_stmt.getLong(_columnIndexOfVehicleId));
          final String _tmpVehicleRegistrationNumber;
          if (_stmt.isNull(_columnIndexOfVehicleRegistrationNumber)) {
            _tmpVehicleRegistrationNumber = null;
          } else {
            _tmpVehicleRegistrationNumber = _stmt.getText(_columnIndexOfVehicleRegistrationNumber);
          }
          final String _tmpTransferor;
          if (_stmt.isNull(_columnIndexOfTransferor)) {
            _tmpTransferor = null;
          } else {
            _tmpTransferor = _stmt.getText(_columnIndexOfTransferor);
          }
          final String _tmpTransferee;
          if (_stmt.isNull(_columnIndexOfTransferee)) {
            _tmpTransferee = null;
          } else {
            _tmpTransferee = _stmt.getText(_columnIndexOfTransferee);
          }
          final Long _tmp;
          if (_stmt.isNull(_columnIndexOfHandoverDate)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getLong(_columnIndexOfHandoverDate);
          }
          final Date _tmpHandoverDate;
          // The raw Long, null included, goes back through the same converter that bind used, so a
          // stored NULL yields whatever fromTimestamp returns for null.
          _tmpHandoverDate = __converters.fromTimestamp(_tmp);
          final int _tmpStatus;
          _tmpStatus = (int) (_stmt.getLong(_columnIndexOfStatus));
          final String _tmpInSetWithId;
          if (_stmt.isNull(_columnIndexOfInSetWithId)) {
            _tmpInSetWithId = null;
          } else {
            _tmpInSetWithId = _stmt.getText(_columnIndexOfInSetWithId);
          }
          // The constructor arguments follow the entity's column order. A change to
          // HandoverProtocolEntity's constructor has to be matched here and in the other three
          // places that build it.
          _item = new HandoverProtocolEntity(_tmpHandoverProtocolId,_tmpFleetId,_tmpFleetProtocolId,_tmpNumber,_tmpCompanyId,_tmpProviderDriverId,_tmpReceiverDriverId,_tmpCreatorDriverId,_tmpVehicleId,_tmpVehicleRegistrationNumber,_tmpTransferor,_tmpTransferee,_tmpHandoverDate,_tmpStatus,_tmpInSetWithId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public HandoverProtocolPhotosEntity getHandoverProtocolPhotoByPath(
      @NonNull final String fileName) {
    // performBlocking runs the query on the calling thread and returns its value directly. The
    // flags ask for a read-only connection without a transaction.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // LIKE makes the match case-insensitive for ASCII letters and treats % and _ in fileName as
      // wildcards. For example, a file name containing "_" can match a name with any single
      // character in that position, so several rows may qualify.
      final String _sql = "SELECT * FROM HandoverProtocolPhotos WHERE fileName LIKE ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // fileName is declared @NonNull, but a null still reaches SQL as NULL here. Under LIKE a
        // NULL pattern matches no row, so the method returns null.
        if (fileName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, fileName);
        }
        final int _columnIndexOfHandoverProtocolPhotoId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "handoverProtocolPhotoId");
        final int _columnIndexOfHandoverProtocolParentId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "handoverProtocolParentId");
        final int _columnIndexOfFleetProtocolId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fleetProtocolId");
        final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileName");
        final int _columnIndexOfFleetId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fleetId");
        final int _columnIndexOfFsIdentifier = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fsIdentifier");
        final HandoverProtocolPhotosEntity _result;
        // Only the first row is read even if several match. With no ORDER BY, which one comes
        // first is up to SQLite.
        if (_stmt.step()) {
          final long _tmpHandoverProtocolPhotoId;
          _tmpHandoverProtocolPhotoId = _stmt.getLong(_columnIndexOfHandoverProtocolPhotoId);
          final String _tmpHandoverProtocolParentId;
          if (_stmt.isNull(_columnIndexOfHandoverProtocolParentId)) {
            _tmpHandoverProtocolParentId = null;
          } else {
            _tmpHandoverProtocolParentId = _stmt.getText(_columnIndexOfHandoverProtocolParentId);
          }
          final int _tmpFleetProtocolId;
          _tmpFleetProtocolId = (int) (_stmt.getLong(_columnIndexOfFleetProtocolId));
          final String _tmpFileName;
          if (_stmt.isNull(_columnIndexOfFileName)) {
            _tmpFileName = null;
          } else {
            _tmpFileName = _stmt.getText(_columnIndexOfFileName);
          }
          final int _tmpFleetId;
          _tmpFleetId = (int) (_stmt.getLong(_columnIndexOfFleetId));
          final Integer _tmpFsIdentifier;
          if (_stmt.isNull(_columnIndexOfFsIdentifier)) {
            _tmpFsIdentifier = null;
          } else {
            _tmpFsIdentifier = (int) (_stmt.getLong(_columnIndexOfFsIdentifier));
          }
          _result = new HandoverProtocolPhotosEntity(_tmpHandoverProtocolPhotoId,_tmpHandoverProtocolParentId,_tmpFleetProtocolId,_tmpFileName,_tmpFleetId,_tmpFsIdentifier);
        } else {
          // No match gives a null result rather than an exception, so callers must handle null.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Object getRecentHandoverProtocolConfiguration(final int handoverTransferorId,
      @NonNull final Continuation<? super HandoverProtocolConfigurationEntity> $completion) {
    // A read-only connection without a transaction. The single SELECT needs no more than that,
    // because one statement already sees a consistent snapshot.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      // ORDER BY handoverDate DESC puts the largest stored timestamp first, and SQLite sorts NULL
      // below every number, so rows with no date come last. Only the first row is read below, so
      // this returns the newest configuration for the transferor.
      final String _sql = "SELECT * FROM HandoverProtocolConfigurations WHERE handoverTransferorId LIKE ? ORDER BY handoverDate DESC";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, handoverTransferorId);
        final int _columnIndexOfHandoverConfigurationId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "handoverConfigurationId");
        final int _columnIndexOfHandoverProtocolId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "handoverProtocolId");
        final int _columnIndexOfHandoverTransferorId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "handoverTransferorId");
        final int _columnIndexOfHandoverTransfereeId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "handoverTransfereeId");
        final int _columnIndexOfHandoverConfiguration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "handoverConfiguration");
        final int _columnIndexOfHandoverDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "handoverDate");
        final HandoverProtocolConfigurationEntity _result;
        // A single step takes the top row of the sorted result. For example, with dates stored as
        // 100, 300 and NULL, the row with 300 is returned.
        if (_stmt.step()) {
          final long _tmpHandoverConfigurationId;
          _tmpHandoverConfigurationId = _stmt.getLong(_columnIndexOfHandoverConfigurationId);
          final String _tmpHandoverProtocolId;
          if (_stmt.isNull(_columnIndexOfHandoverProtocolId)) {
            _tmpHandoverProtocolId = null;
          } else {
            _tmpHandoverProtocolId = _stmt.getText(_columnIndexOfHandoverProtocolId);
          }
          final int _tmpHandoverTransferorId;
          _tmpHandoverTransferorId = (int) (_stmt.getLong(_columnIndexOfHandoverTransferorId));
          final int _tmpHandoverTransfereeId;
          _tmpHandoverTransfereeId = (int) (_stmt.getLong(_columnIndexOfHandoverTransfereeId));
          final String _tmpHandoverConfiguration;
          if (_stmt.isNull(_columnIndexOfHandoverConfiguration)) {
            _tmpHandoverConfiguration = null;
          } else {
            _tmpHandoverConfiguration = _stmt.getText(_columnIndexOfHandoverConfiguration);
          }
          final Long _tmp;
          if (_stmt.isNull(_columnIndexOfHandoverDate)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getLong(_columnIndexOfHandoverDate);
          }
          final Date _tmpHandoverDate;
          _tmpHandoverDate = __converters.fromTimestamp(_tmp);
          _result = new HandoverProtocolConfigurationEntity(_tmpHandoverConfigurationId,_tmpHandoverProtocolId,_tmpHandoverTransferorId,_tmpHandoverTransfereeId,_tmpHandoverConfiguration,_tmpHandoverDate);
        } else {
          // No configuration for this transferor yields null.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getRecentHandoverProtocolConfiguration(
      @NonNull final String handoverProtocolId,
      @NonNull final Continuation<? super HandoverProtocolConfigurationEntity> $completion) {
    // Same read setup as the transferor overload, but this overload selects by protocol id.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      // There is no ORDER BY here. If several configurations share the protocol id, the one
      // returned is whichever SQLite yields first, not necessarily the newest. LIKE wildcards in
      // handoverProtocolId also apply.
      final String _sql = "SELECT * FROM HandoverProtocolConfigurations WHERE handoverProtocolId LIKE ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (handoverProtocolId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, handoverProtocolId);
        }
        final int _columnIndexOfHandoverConfigurationId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "handoverConfigurationId");
        final int _columnIndexOfHandoverProtocolId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "handoverProtocolId");
        final int _columnIndexOfHandoverTransferorId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "handoverTransferorId");
        final int _columnIndexOfHandoverTransfereeId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "handoverTransfereeId");
        final int _columnIndexOfHandoverConfiguration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "handoverConfiguration");
        final int _columnIndexOfHandoverDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "handoverDate");
        final HandoverProtocolConfigurationEntity _result;
        if (_stmt.step()) {
          final long _tmpHandoverConfigurationId;
          _tmpHandoverConfigurationId = _stmt.getLong(_columnIndexOfHandoverConfigurationId);
          final String _tmpHandoverProtocolId;
          if (_stmt.isNull(_columnIndexOfHandoverProtocolId)) {
            _tmpHandoverProtocolId = null;
          } else {
            _tmpHandoverProtocolId = _stmt.getText(_columnIndexOfHandoverProtocolId);
          }
          final int _tmpHandoverTransferorId;
          _tmpHandoverTransferorId = (int) (_stmt.getLong(_columnIndexOfHandoverTransferorId));
          final int _tmpHandoverTransfereeId;
          _tmpHandoverTransfereeId = (int) (_stmt.getLong(_columnIndexOfHandoverTransfereeId));
          final String _tmpHandoverConfiguration;
          if (_stmt.isNull(_columnIndexOfHandoverConfiguration)) {
            _tmpHandoverConfiguration = null;
          } else {
            _tmpHandoverConfiguration = _stmt.getText(_columnIndexOfHandoverConfiguration);
          }
          final Long _tmp;
          if (_stmt.isNull(_columnIndexOfHandoverDate)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getLong(_columnIndexOfHandoverDate);
          }
          final Date _tmpHandoverDate;
          _tmpHandoverDate = __converters.fromTimestamp(_tmp);
          _result = new HandoverProtocolConfigurationEntity(_tmpHandoverConfigurationId,_tmpHandoverProtocolId,_tmpHandoverTransferorId,_tmpHandoverTransfereeId,_tmpHandoverConfiguration,_tmpHandoverDate);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getHandoverProtocolById(@NonNull final String terminalProtocolId,
      @NonNull final Continuation<? super HandoverProtocolEntity> $completion) {
    // A read-only suspending query. The parameter is called terminalProtocolId but is matched
    // against handoverProtocolId.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      // Matched with LIKE, so the comparison ignores ASCII case and honours % and _ in the given
      // id. Only the first matching row is turned into an entity below.
      final String _sql = "SELECT * FROM HandoverProtocols WHERE handoverProtocolId LIKE ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (terminalProtocolId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, terminalProtocolId);
        }
        final int _columnIndexOfHandoverProtocolId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "handoverProtocolId");
        final int _columnIndexOfFleetId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fleetId");
        final int _columnIndexOfFleetProtocolId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fleetProtocolId");
        final int _columnIndexOfNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "number");
        final int _columnIndexOfCompanyId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "companyId");
        final int _columnIndexOfProviderDriverId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "providerDriverId");
        final int _columnIndexOfReceiverDriverId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiverDriverId");
        final int _columnIndexOfCreatorDriverId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "creatorDriverId");
        final int _columnIndexOfVehicleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vehicleId");
        final int _columnIndexOfVehicleRegistrationNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vehicleRegistrationNumber");
        final int _columnIndexOfTransferor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transferor");
        final int _columnIndexOfTransferee = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transferee");
        final int _columnIndexOfHandoverDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "handoverDate");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfInSetWithId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "inSetWithId");
        final HandoverProtocolEntity _result;
        if (_stmt.step()) {
          final String _tmpHandoverProtocolId;
          if (_stmt.isNull(_columnIndexOfHandoverProtocolId)) {
            _tmpHandoverProtocolId = null;
          } else {
            _tmpHandoverProtocolId = _stmt.getText(_columnIndexOfHandoverProtocolId);
          }
          final int _tmpFleetId;
          _tmpFleetId = (int) (_stmt.getLong(_columnIndexOfFleetId));
          final Integer _tmpFleetProtocolId;
          if (_stmt.isNull(_columnIndexOfFleetProtocolId)) {
            _tmpFleetProtocolId = null;
          } else {
            _tmpFleetProtocolId = (int) (_stmt.getLong(_columnIndexOfFleetProtocolId));
          }
          final String _tmpNumber;
          if (_stmt.isNull(_columnIndexOfNumber)) {
            _tmpNumber = null;
          } else {
            _tmpNumber = _stmt.getText(_columnIndexOfNumber);
          }
          final int _tmpCompanyId;
          _tmpCompanyId = (int) (_stmt.getLong(_columnIndexOfCompanyId));
          final int _tmpProviderDriverId;
          _tmpProviderDriverId = (int) (_stmt.getLong(_columnIndexOfProviderDriverId));
          final int _tmpReceiverDriverId;
          _tmpReceiverDriverId = (int) (_stmt.getLong(_columnIndexOfReceiverDriverId));
          final int _tmpCreatorDriverId;
          _tmpCreatorDriverId = (int) (_stmt.getLong(_columnIndexOfCreatorDriverId));
          final int _tmpVehicleId;
          _tmpVehicleId = (int) (_stmt.getLong(_columnIndexOfVehicleId));
          final String _tmpVehicleRegistrationNumber;
          if (_stmt.isNull(_columnIndexOfVehicleRegistrationNumber)) {
            _tmpVehicleRegistrationNumber = null;
          } else {
            _tmpVehicleRegistrationNumber = _stmt.getText(_columnIndexOfVehicleRegistrationNumber);
          }
          final String _tmpTransferor;
          if (_stmt.isNull(_columnIndexOfTransferor)) {
            _tmpTransferor = null;
          } else {
            _tmpTransferor = _stmt.getText(_columnIndexOfTransferor);
          }
          final String _tmpTransferee;
          if (_stmt.isNull(_columnIndexOfTransferee)) {
            _tmpTransferee = null;
          } else {
            _tmpTransferee = _stmt.getText(_columnIndexOfTransferee);
          }
          final Long _tmp;
          if (_stmt.isNull(_columnIndexOfHandoverDate)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getLong(_columnIndexOfHandoverDate);
          }
          final Date _tmpHandoverDate;
          _tmpHandoverDate = __converters.fromTimestamp(_tmp);
          final int _tmpStatus;
          _tmpStatus = (int) (_stmt.getLong(_columnIndexOfStatus));
          final String _tmpInSetWithId;
          if (_stmt.isNull(_columnIndexOfInSetWithId)) {
            _tmpInSetWithId = null;
          } else {
            _tmpInSetWithId = _stmt.getText(_columnIndexOfInSetWithId);
          }
          _result = new HandoverProtocolEntity(_tmpHandoverProtocolId,_tmpFleetId,_tmpFleetProtocolId,_tmpNumber,_tmpCompanyId,_tmpProviderDriverId,_tmpReceiverDriverId,_tmpCreatorDriverId,_tmpVehicleId,_tmpVehicleRegistrationNumber,_tmpTransferor,_tmpTransferee,_tmpHandoverDate,_tmpStatus,_tmpInSetWithId);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public HandoverProtocolEntity getHandoverProtocol(final int fleetVehicleId, final int transferor,
      final int creatorId, final int status) {
    // The SQL string is built outside the lambda here, unlike in the other methods; either way it
    // is prepared fresh on each call.
    final String _sql = "SELECT * FROM HandoverProtocols WHERE vehicleId LIKE ? AND providerDriverId LIKE ? AND creatorDriverId LIKE ? AND status LIKE ?";
    // A blocking read. The four int arguments fill the placeholders in the order vehicleId,
    // providerDriverId, creatorDriverId, status, so the one named transferor filters
    // providerDriverId.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, fleetVehicleId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, transferor);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, creatorId);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, status);
        final int _columnIndexOfHandoverProtocolId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "handoverProtocolId");
        final int _columnIndexOfFleetId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fleetId");
        final int _columnIndexOfFleetProtocolId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fleetProtocolId");
        final int _columnIndexOfNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "number");
        final int _columnIndexOfCompanyId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "companyId");
        final int _columnIndexOfProviderDriverId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "providerDriverId");
        final int _columnIndexOfReceiverDriverId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiverDriverId");
        final int _columnIndexOfCreatorDriverId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "creatorDriverId");
        final int _columnIndexOfVehicleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vehicleId");
        final int _columnIndexOfVehicleRegistrationNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vehicleRegistrationNumber");
        final int _columnIndexOfTransferor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transferor");
        final int _columnIndexOfTransferee = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transferee");
        final int _columnIndexOfHandoverDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "handoverDate");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfInSetWithId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "inSetWithId");
        final HandoverProtocolEntity _result;
        // Only the first of possibly several matches is returned. There is no ORDER BY, and no row
        // gives null.
        if (_stmt.step()) {
          final String _tmpHandoverProtocolId;
          if (_stmt.isNull(_columnIndexOfHandoverProtocolId)) {
            _tmpHandoverProtocolId = null;
          } else {
            _tmpHandoverProtocolId = _stmt.getText(_columnIndexOfHandoverProtocolId);
          }
          final int _tmpFleetId;
          _tmpFleetId = (int) (_stmt.getLong(_columnIndexOfFleetId));
          final Integer _tmpFleetProtocolId;
          if (_stmt.isNull(_columnIndexOfFleetProtocolId)) {
            _tmpFleetProtocolId = null;
          } else {
            _tmpFleetProtocolId = (int) (_stmt.getLong(_columnIndexOfFleetProtocolId));
          }
          final String _tmpNumber;
          if (_stmt.isNull(_columnIndexOfNumber)) {
            _tmpNumber = null;
          } else {
            _tmpNumber = _stmt.getText(_columnIndexOfNumber);
          }
          final int _tmpCompanyId;
          _tmpCompanyId = (int) (_stmt.getLong(_columnIndexOfCompanyId));
          final int _tmpProviderDriverId;
          _tmpProviderDriverId = (int) (_stmt.getLong(_columnIndexOfProviderDriverId));
          final int _tmpReceiverDriverId;
          _tmpReceiverDriverId = (int) (_stmt.getLong(_columnIndexOfReceiverDriverId));
          final int _tmpCreatorDriverId;
          _tmpCreatorDriverId = (int) (_stmt.getLong(_columnIndexOfCreatorDriverId));
          final int _tmpVehicleId;
          _tmpVehicleId = (int) (_stmt.getLong(_columnIndexOfVehicleId));
          final String _tmpVehicleRegistrationNumber;
          if (_stmt.isNull(_columnIndexOfVehicleRegistrationNumber)) {
            _tmpVehicleRegistrationNumber = null;
          } else {
            _tmpVehicleRegistrationNumber = _stmt.getText(_columnIndexOfVehicleRegistrationNumber);
          }
          final String _tmpTransferor;
          if (_stmt.isNull(_columnIndexOfTransferor)) {
            _tmpTransferor = null;
          } else {
            _tmpTransferor = _stmt.getText(_columnIndexOfTransferor);
          }
          final String _tmpTransferee;
          if (_stmt.isNull(_columnIndexOfTransferee)) {
            _tmpTransferee = null;
          } else {
            _tmpTransferee = _stmt.getText(_columnIndexOfTransferee);
          }
          final Long _tmp;
          if (_stmt.isNull(_columnIndexOfHandoverDate)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getLong(_columnIndexOfHandoverDate);
          }
          final Date _tmpHandoverDate;
          _tmpHandoverDate = __converters.fromTimestamp(_tmp);
          final int _tmpStatus;
          _tmpStatus = (int) (_stmt.getLong(_columnIndexOfStatus));
          final String _tmpInSetWithId;
          if (_stmt.isNull(_columnIndexOfInSetWithId)) {
            _tmpInSetWithId = null;
          } else {
            _tmpInSetWithId = _stmt.getText(_columnIndexOfInSetWithId);
          }
          _result = new HandoverProtocolEntity(_tmpHandoverProtocolId,_tmpFleetId,_tmpFleetProtocolId,_tmpNumber,_tmpCompanyId,_tmpProviderDriverId,_tmpReceiverDriverId,_tmpCreatorDriverId,_tmpVehicleId,_tmpVehicleRegistrationNumber,_tmpTransferor,_tmpTransferee,_tmpHandoverDate,_tmpStatus,_tmpInSetWithId);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Object getHandoverProtocolEntityWithHandoverProtocolPhotosEntity(final int vehicleId,
      @NonNull final Continuation<? super HandoverProtocolEntityWithHandoverProtocolPhotosEntity> $completion) {
    // Both flags are true: read-only, but inside a transaction. The protocol query and the photo
    // query made by __fetchRelationship… then see the same database state, so a photo write cannot
    // land between them.
    return DBUtil.performSuspending(__db, true, true, (_connection) -> {
      // Only protocols with status 1 for the vehicle are selected. They are ordered by
      // fleetProtocolId descending, and SQLite places NULL fleetProtocolId values last in this
      // order.
      final String _sql = "SELECT * FROM HandoverProtocols WHERE vehicleId LIKE ? AND status = 1 ORDER BY fleetProtocolId DESC";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, vehicleId);
        final int _columnIndexOfHandoverProtocolId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "handoverProtocolId");
        final int _columnIndexOfFleetId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fleetId");
        final int _columnIndexOfFleetProtocolId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fleetProtocolId");
        final int _columnIndexOfNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "number");
        final int _columnIndexOfCompanyId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "companyId");
        final int _columnIndexOfProviderDriverId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "providerDriverId");
        final int _columnIndexOfReceiverDriverId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiverDriverId");
        final int _columnIndexOfCreatorDriverId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "creatorDriverId");
        final int _columnIndexOfVehicleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vehicleId");
        final int _columnIndexOfVehicleRegistrationNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vehicleRegistrationNumber");
        final int _columnIndexOfTransferor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transferor");
        final int _columnIndexOfTransferee = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transferee");
        final int _columnIndexOfHandoverDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "handoverDate");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfInSetWithId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "inSetWithId");
        // Maps each protocol key to the list that will receive its photos. Every list is created
        // empty here and filled in place by the relation fetch, so a protocol with no photos still
        // ends up with an empty list.
        final ArrayMap<String, ArrayList<HandoverProtocolPhotosEntity>> _collectionHandoverProtocolPhotoEntities = new ArrayMap<String, ArrayList<HandoverProtocolPhotosEntity>>();
        // The first pass over the rows only collects keys; no entity is built yet.
        while (_stmt.step()) {
          final String _tmpKey;
          if (_stmt.isNull(_columnIndexOfHandoverProtocolId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getText(_columnIndexOfHandoverProtocolId);
          }
          // A NULL handoverProtocolId gets no map entry, and containsKey stops a repeated id from
          // replacing a list that is already there.
          if (_tmpKey != null) {
            if (!_collectionHandoverProtocolPhotoEntities.containsKey(_tmpKey)) {
              _collectionHandoverProtocolPhotoEntities.put(_tmpKey, new ArrayList<HandoverProtocolPhotosEntity>());
            }
          }
        }
        // reset rewinds the statement to before its first row, keeping the bound vehicleId, so the
        // next step reads the result again from the top.
        _stmt.reset();
        // Fills the lists in the map with photos whose handoverProtocolParentId matches a
        // collected key. Photos are loaded for every matching protocol, even though only the first
        // row is turned into a result below.
        __fetchRelationshipHandoverProtocolPhotosAscomFsHandoverProtocolStorageHandoverProtocolPhotosEntity(_connection, _collectionHandoverProtocolPhotoEntities);
        final HandoverProtocolEntityWithHandoverProtocolPhotosEntity _result;
        // One step takes the first row again, which is the status-1 protocol with the highest
        // fleetProtocolId. No row at all gives a null result.
        if (_stmt.step()) {
          final HandoverProtocolEntity _tmpHandoverProtocolEntity;
          final String _tmpHandoverProtocolId;
          if (_stmt.isNull(_columnIndexOfHandoverProtocolId)) {
            _tmpHandoverProtocolId = null;
          } else {
            _tmpHandoverProtocolId = _stmt.getText(_columnIndexOfHandoverProtocolId);
          }
          final int _tmpFleetId;
          _tmpFleetId = (int) (_stmt.getLong(_columnIndexOfFleetId));
          final Integer _tmpFleetProtocolId;
          if (_stmt.isNull(_columnIndexOfFleetProtocolId)) {
            _tmpFleetProtocolId = null;
          } else {
            _tmpFleetProtocolId = (int) (_stmt.getLong(_columnIndexOfFleetProtocolId));
          }
          final String _tmpNumber;
          if (_stmt.isNull(_columnIndexOfNumber)) {
            _tmpNumber = null;
          } else {
            _tmpNumber = _stmt.getText(_columnIndexOfNumber);
          }
          final int _tmpCompanyId;
          _tmpCompanyId = (int) (_stmt.getLong(_columnIndexOfCompanyId));
          final int _tmpProviderDriverId;
          _tmpProviderDriverId = (int) (_stmt.getLong(_columnIndexOfProviderDriverId));
          final int _tmpReceiverDriverId;
          _tmpReceiverDriverId = (int) (_stmt.getLong(_columnIndexOfReceiverDriverId));
          final int _tmpCreatorDriverId;
          _tmpCreatorDriverId = (int) (_stmt.getLong(_columnIndexOfCreatorDriverId));
          final int _tmpVehicleId;
          _tmpVehicleId = (int) (_stmt.getLong(_columnIndexOfVehicleId));
          final String _tmpVehicleRegistrationNumber;
          if (_stmt.isNull(_columnIndexOfVehicleRegistrationNumber)) {
            _tmpVehicleRegistrationNumber = null;
          } else {
            _tmpVehicleRegistrationNumber = _stmt.getText(_columnIndexOfVehicleRegistrationNumber);
          }
          final String _tmpTransferor;
          if (_stmt.isNull(_columnIndexOfTransferor)) {
            _tmpTransferor = null;
          } else {
            _tmpTransferor = _stmt.getText(_columnIndexOfTransferor);
          }
          final String _tmpTransferee;
          if (_stmt.isNull(_columnIndexOfTransferee)) {
            _tmpTransferee = null;
          } else {
            _tmpTransferee = _stmt.getText(_columnIndexOfTransferee);
          }
          final Long _tmp;
          if (_stmt.isNull(_columnIndexOfHandoverDate)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getLong(_columnIndexOfHandoverDate);
          }
          final Date _tmpHandoverDate;
          _tmpHandoverDate = __converters.fromTimestamp(_tmp);
          final int _tmpStatus;
          _tmpStatus = (int) (_stmt.getLong(_columnIndexOfStatus));
          final String _tmpInSetWithId;
          if (_stmt.isNull(_columnIndexOfInSetWithId)) {
            _tmpInSetWithId = null;
          } else {
            _tmpInSetWithId = _stmt.getText(_columnIndexOfInSetWithId);
          }
          _tmpHandoverProtocolEntity = new HandoverProtocolEntity(_tmpHandoverProtocolId,_tmpFleetId,_tmpFleetProtocolId,_tmpNumber,_tmpCompanyId,_tmpProviderDriverId,_tmpReceiverDriverId,_tmpCreatorDriverId,_tmpVehicleId,_tmpVehicleRegistrationNumber,_tmpTransferor,_tmpTransferee,_tmpHandoverDate,_tmpStatus,_tmpInSetWithId);
          final ArrayList<HandoverProtocolPhotosEntity> _tmpHandoverProtocolPhotosEntitiesCollection;
          final String _tmpRelationKey;
          if (_stmt.isNull(_columnIndexOfHandoverProtocolId)) {
            _tmpRelationKey = null;
          } else {
            _tmpRelationKey = _stmt.getText(_columnIndexOfHandoverProtocolId);
          }
          if (_tmpRelationKey != null) {
            // Any non-null key was put into the map in the first pass, so this lookup finds a
            // list, possibly empty.
            _tmpHandoverProtocolPhotosEntitiesCollection = _collectionHandoverProtocolPhotoEntities.get(_tmpRelationKey);
          } else {
            // A protocol with a NULL id cannot own photos through the key match, so it gets a
            // fresh empty list instead of null.
            _tmpHandoverProtocolPhotosEntitiesCollection = new ArrayList<HandoverProtocolPhotosEntity>();
          }
          // The result pairs one protocol with the photo list built for it by the relation fetch.
          _result = new HandoverProtocolEntityWithHandoverProtocolPhotosEntity(_tmpHandoverProtocolEntity,_tmpHandoverProtocolPhotosEntitiesCollection);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object deleteHandoverConfigurations(@NonNull final String protocolId,
      @NonNull final Continuation<? super Unit> $completion) {
    // A write in a transaction. Observers of HandoverProtocolConfigurations are told after the
    // delete commits.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // LIKE is used, so every configuration whose handoverProtocolId matches the pattern is
      // removed. The match ignores ASCII case, and a % or _ in protocolId widens it.
      final String _sql = "DELETE FROM HandoverProtocolConfigurations WHERE handoverProtocolId LIKE ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (protocolId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, protocolId);
        }
        // A DELETE returns no rows, so one step runs it to completion. Nothing reports how many
        // rows were removed.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public int updateInSetWithId(@NonNull final String protocolId,
      @NonNull final String inSetWithId) {
    // A blocking write in a transaction, which returns the changed-row count to the caller.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Uses = rather than LIKE, so only a case-exact handoverProtocolId is updated. inSetWithId
      // fills the first placeholder and protocolId the second, the reverse of the parameter order.
      final String _sql = "UPDATE HandoverProtocols SET inSetWithId = ? WHERE handoverProtocolId = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (inSetWithId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, inSetWithId);
        }
        _argIndex = 2;
        if (protocolId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, protocolId);
        }
        _stmt.step();
        // The count comes from the connection right after the UPDATE. It is 0 when no protocol has
        // that id and 1 for a single matching row.
        return SQLiteConnectionUtil.getTotalChangedRows(_connection);
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Object insertHandoverProtocolWithPhotos(
      @NonNull final HandoverProtocolEntity handoverProtocolEntity,
      @NonNull final List<HandoverProtocolPhotosEntity> handoverProtocolPhotosEntityList,
      @NonNull final Continuation<? super Unit> $completion) {
    // Holds no SQL of its own: it delegates to the method body that HandoverProtocolDao supplies
    // through DefaultImpls, passing this DAO so that body can call the insert methods above.
    return HandoverProtocolDao.DefaultImpls.insertHandoverProtocolWithPhotos(this, handoverProtocolEntity, handoverProtocolPhotosEntityList, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // The empty list means the database builder need not supply any converter object. This class
    // creates its own Converters in the field above.
    return Collections.emptyList();
  }

  // Loads the photo rows for the protocol keys in _map and appends each one to the list stored
  // under its handoverProtocolParentId. It returns nothing; the caller reads the filled lists
  // straight from the map.
  private void __fetchRelationshipHandoverProtocolPhotosAscomFsHandoverProtocolStorageHandoverProtocolPhotosEntity(
      @NonNull final SQLiteConnection _connection,
      @NonNull final ArrayMap<String, ArrayList<HandoverProtocolPhotosEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // With no keys there is nothing to look up, and an IN () list would have no placeholders, so
    // it returns at once.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // 999 is the classic SQLite limit on bound parameters in one statement. Larger maps are split
    // by RelationUtil into sub-maps of at most 999 keys, and this method runs once per sub-map.
    // For example, 1,200 keys run as one batch of 999 and one of 201.
    if (_map.size() > 999) {
      // The true flag marks the values as collections. The sub-maps share the same list objects as
      // _map, so photos added in each batch appear in the caller's map without copying back.
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        __fetchRelationshipHandoverProtocolPhotosAscomFsHandoverProtocolStorageHandoverProtocolPhotosEntity(_connection, map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `handoverProtocolPhotoId`,`handoverProtocolParentId`,`fleetProtocolId`,`fileName`,`fleetId`,`fsIdentifier` FROM `HandoverProtocolPhotos` WHERE `handoverProtocolParentId` IN (");
    // The placeholder count equals the number of keys, which the checks above keep between 1 and
    // 999.
    final int _inputSize = __mapKeySet == null ? 1 : __mapKeySet.size();
    // Appends one ? per key, comma-separated. For three keys the SQL ends in IN (?,?,?), and the
    // loop below binds parameters 1, 2 and 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    // Parameters are numbered from 1 and advance once per key in the key set's iteration order.
    // The order does not matter for IN, but the count must equal the placeholders.
    int _argIndex = 1;
    if (__mapKeySet == null) {
      _stmt.bindNull(_argIndex);
    } else {
      for (String _item : __mapKeySet) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    try {
      // getColumnIndex returns -1 instead of throwing when the column is absent. In that case no
      // rows are read and the lists stay empty, and the finally block still closes the statement.
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "handoverProtocolParentId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions 0 to 5 are possible because the SELECT names its six columns explicitly.
      // Reordering that column list means changing these constants too.
      final int _columnIndexOfHandoverProtocolPhotoId = 0;
      final int _columnIndexOfHandoverProtocolParentId = 1;
      final int _columnIndexOfFleetProtocolId = 2;
      final int _columnIndexOfFileName = 3;
      final int _columnIndexOfFleetId = 4;
      final int _columnIndexOfFsIdentifier = 5;
      // Rows arrive in any order. Each is added to the end of its key's list, so a protocol's
      // photos keep the order SQLite returns them in.
      while (_stmt.step()) {
        final String _tmpKey;
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _stmt.getText(_itemKeyIndex);
        }
        // A photo with a NULL parent id, or one whose parent id is not a key in this map, is
        // skipped.
        if (_tmpKey != null) {
          final ArrayList<HandoverProtocolPhotosEntity> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final HandoverProtocolPhotosEntity _item_1;
            final long _tmpHandoverProtocolPhotoId;
            _tmpHandoverProtocolPhotoId = _stmt.getLong(_columnIndexOfHandoverProtocolPhotoId);
            final String _tmpHandoverProtocolParentId;
            if (_stmt.isNull(_columnIndexOfHandoverProtocolParentId)) {
              _tmpHandoverProtocolParentId = null;
            } else {
              _tmpHandoverProtocolParentId = _stmt.getText(_columnIndexOfHandoverProtocolParentId);
            }
            final int _tmpFleetProtocolId;
            _tmpFleetProtocolId = (int) (_stmt.getLong(_columnIndexOfFleetProtocolId));
            final String _tmpFileName;
            if (_stmt.isNull(_columnIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _stmt.getText(_columnIndexOfFileName);
            }
            final int _tmpFleetId;
            _tmpFleetId = (int) (_stmt.getLong(_columnIndexOfFleetId));
            final Integer _tmpFsIdentifier;
            if (_stmt.isNull(_columnIndexOfFsIdentifier)) {
              _tmpFsIdentifier = null;
            } else {
              _tmpFsIdentifier = (int) (_stmt.getLong(_columnIndexOfFsIdentifier));
            }
            // Builds the photo the same way getHandoverProtocolPhotoByPath does: fsIdentifier
            // keeps NULL as null, while fleetProtocolId and fleetId read NULL as 0.
            _item_1 = new HandoverProtocolPhotosEntity(_tmpHandoverProtocolPhotoId,_tmpHandoverProtocolParentId,_tmpFleetProtocolId,_tmpFileName,_tmpFleetId,_tmpFsIdentifier);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // Runs on every path, including the early return when the key column is missing.
      _stmt.close();
    }
  }
}
