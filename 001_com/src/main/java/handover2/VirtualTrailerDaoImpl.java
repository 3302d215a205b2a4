/*
 * Reads and writes virtual trailer rows in the VirtualTrailers table through a Room database given
 * at construction. The constructor builds insert, delete and update adapters; the insert and
 * update binds map an entity's six fields, sending the nullable registration number and fleet id
 * as NULL when unset. Insert and update run as suspending writes inside a transaction on a
 * connection from the shared database, through private helpers that call the adapters. Lookup by
 * registration number is a one-shot case-insensitive query, while getAll returns a Flow that
 * re-runs its newest-first query whenever the table changes.
 */
package handover2;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;

import androidx.room.coroutines.FlowUtil;

import androidx.room.util.SQLiteStatementUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;

public final class VirtualTrailerDaoImpl implements VirtualTrailerDao {
  /**
   * Source of every connection; each method borrows one per call through performSuspending or the
   * Flow.
   */
  private final androidx.room.RoomDatabase __db;

  /**
   * Created once and reached only through insertAndReturnId, so its SQL and bind step are reused
   * across inserts.
   */
  private final EntityInsertAdapter<VirtualTrailerEntity> __insertionAdapterOfVirtualTrailerEntity;

  private final EntityDeleteOrUpdateAdapter<VirtualTrailerEntity> __deletionAdapterOfVirtualTrailerEntity;

  private final EntityDeleteOrUpdateAdapter<VirtualTrailerEntity> __updateAdapterOfVirtualTrailerEntity;

  public VirtualTrailerDaoImpl(final androidx.room.RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVirtualTrailerEntity = new EntityInsertAdapter<VirtualTrailerEntity>() {
      @Override
      protected String createQuery() {
        // OR REPLACE means an insert with an existing id overwrites that row, and nullif sends id
        // 0 as NULL so SQLite picks a new rowid for an integer key; e.g. id 0 gets a fresh id
        // while id 7 replaces row 7 if it exists.
        return "INSERT OR REPLACE INTO `VirtualTrailers` (`id`,`registrationNumber`,`templateId`,`fleetId`,`active`,`createDate`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(final androidx.sqlite.SQLiteStatement statement,
          final VirtualTrailerEntity entity) {
        statement.bindLong(1, entity.getId());
        // Registration number and fleet id are the only nullable fields, so only they need a null
        // branch; the rest bind straight as longs.
        if (entity.getRegistrationNumber() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getRegistrationNumber());
        }
        statement.bindLong(3, entity.getTemplateId());
        if (entity.getFleetId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getFleetId());
        }
        statement.bindLong(5, entity.getActive());
        statement.bindLong(6, entity.getCreateDate());
      }
    };
    this.__deletionAdapterOfVirtualTrailerEntity = new EntityDeleteOrUpdateAdapter<VirtualTrailerEntity>() {
      @Override
      protected String createQuery() {
        // Matches on id alone, so the bind step sets only the first placeholder.
        return "DELETE FROM `VirtualTrailers` WHERE `id` = ?";
      }

      @Override
      protected void bind(final androidx.sqlite.SQLiteStatement statement,
          final VirtualTrailerEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfVirtualTrailerEntity = new EntityDeleteOrUpdateAdapter<VirtualTrailerEntity>() {
      @Override
      protected String createQuery() {
        // All six columns are bound plus the id again for WHERE, so the id is set to itself; if no
        // row has that id nothing changes, and a constraint failure aborts the statement.
        return "UPDATE OR ABORT `VirtualTrailers` SET `id` = ?,`registrationNumber` = ?,`templateId` = ?,`fleetId` = ?,`active` = ?,`createDate` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final androidx.sqlite.SQLiteStatement statement,
          final VirtualTrailerEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getRegistrationNumber() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getRegistrationNumber());
        }
        statement.bindLong(3, entity.getTemplateId());
        if (entity.getFleetId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getFleetId());
        }
        statement.bindLong(5, entity.getActive());
        statement.bindLong(6, entity.getCreateDate());
        // The last placeholder is the WHERE clause id
        statement.bindLong(7, entity.getId());
      }
    };
  }

  /**
   * Returns an empty list because every column here maps through built-in text and integer
   * handling with no type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Returns the id the insert adapter reports for the written row, which insertVirtualTrailer
   * passes on as its result.
   */
  private Long insertAndReturnId(final VirtualTrailerEntity trailer,
      final androidx.sqlite.SQLiteConnection _connection) {
    return __insertionAdapterOfVirtualTrailerEntity.insertAndReturnId(_connection, trailer);
  }

  /**
   * handle runs the UPDATE; its count of changed rows is dropped and Unit is returned to match the
   * suspending method's Unit result.
   */
  private Unit updateTrailer(final VirtualTrailerEntity trailer,
      final androidx.sqlite.SQLiteConnection _connection) {
    __updateAdapterOfVirtualTrailerEntity.handle(_connection, trailer);
    return Unit.INSTANCE;
  }

  @Override
  public Object getVirtualTrailersByRegistrationNumber(final String registrationNumber,
      final kotlin.coroutines.Continuation<? super List<VirtualTrailerEntity>> $completion) {
    // UPPER on both sides makes the match case-insensitive, so a search for ab12 finds a row
    // stored as AB12; several rows can match, hence the list.
    final String _sql = "SELECT * FROM VirtualTrailers WHERE UPPER(registrationNumber) = UPPER(?)";
    // Read-only and outside a transaction, as only a SELECT runs.
    return androidx.room.util.DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final androidx.sqlite.SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null argument binds NULL, and NULL compared with = is never true in SQL, so the result
        // is then an empty list.
        if (registrationNumber == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, registrationNumber);
        }
        // Each lookup throws if the column is missing from the result, before any row is read.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfRegistrationNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "registrationNumber");
        final int _columnIndexOfTemplateId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "templateId");
        final int _columnIndexOfFleetId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fleetId");
        final int _columnIndexOfActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "active");
        final int _columnIndexOfCreateDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createDate");
        final List<VirtualTrailerEntity> _result = new ArrayList<VirtualTrailerEntity>();
        while (_stmt.step()) {
          final VirtualTrailerEntity _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final String _tmpRegistrationNumber;
          if (_stmt.isNull(_columnIndexOfRegistrationNumber)) {
            _tmpRegistrationNumber = null;
          } else {
            _tmpRegistrationNumber = _stmt.getText(_columnIndexOfRegistrationNumber);
          }
          final int _tmpTemplateId;
          // templateId, active and createDate are read without a null check; the casts narrow
          // SQLite's 64-bit integers to the entity's int fields.
          _tmpTemplateId = (int) (_stmt.getLong(_columnIndexOfTemplateId));
          final Integer _tmpFleetId;
          // fleetId is nullable, so a NULL column maps to a null Integer instead of 0.
          if (_stmt.isNull(_columnIndexOfFleetId)) {
            _tmpFleetId = null;
          } else {
            _tmpFleetId = (int) (_stmt.getLong(_columnIndexOfFleetId));
          }
          final int _tmpActive;
          _tmpActive = (int) (_stmt.getLong(_columnIndexOfActive));
          final long _tmpCreateDate;
          _tmpCreateDate = _stmt.getLong(_columnIndexOfCreateDate);
          // Argument order must match the entity constructor: id, registration number, template
          // id, fleet id, active, create date.
          _item = new VirtualTrailerEntity(_tmpId,_tmpRegistrationNumber,_tmpTemplateId,_tmpFleetId,_tmpActive,_tmpCreateDate);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closed in finally so the statement is released even if binding or reading throws.
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object insertVirtualTrailer(final VirtualTrailerEntity trailer,
      final kotlin.coroutines.Continuation<? super Long> $completion) {
    // Checked before scheduling, so a null trailer throws at the call rather than inside the
    // database block.
    final VirtualTrailerEntity _unwrapped_trailer = Objects.requireNonNull(trailer);
    // Write mode inside a transaction; the lambda's return value, the new row id, becomes the
    // coroutine result.
    return androidx.room.util.DBUtil.performSuspending(__db, false, true, (_connection) -> {
      return insertAndReturnId(_unwrapped_trailer, _connection);
    }, $completion);
  }

  @Override
  public Object updateVirtualTrailer(final VirtualTrailerEntity trailer,
      final kotlin.coroutines.Continuation<? super Unit> $completion) {
    // Same null check as insert, done before any connection is borrowed.
    final VirtualTrailerEntity _unwrapped_trailer = Objects.requireNonNull(trailer);
    // Runs in a transaction in write mode; the result is Unit whether or not a row matched the id.
    return androidx.room.util.DBUtil.performSuspending(__db, false, true, (_connection) -> {
      return updateTrailer(_unwrapped_trailer, _connection);
    }, $completion);
  }

  @Override
  public kotlinx.coroutines.flow.Flow<List<VirtualTrailerEntity>> getAll() {
    // Newest first by createDate; rows sharing a createDate come back in no fixed order.
    final String _sql = "SELECT * FROM VirtualTrailers ORDER BY createDate DESC";
    // The Flow re-runs this query after each write to VirtualTrailers and emits the full list
    // again, which is empty when the table is.
    return FlowUtil.createFlow(__db, false, new String[] {"VirtualTrailers"}, (_connection) -> {
      final androidx.sqlite.SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfRegistrationNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "registrationNumber");
        final int _columnIndexOfTemplateId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "templateId");
        final int _columnIndexOfFleetId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fleetId");
        final int _columnIndexOfActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "active");
        final int _columnIndexOfCreateDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createDate");
        final List<VirtualTrailerEntity> _result = new ArrayList<VirtualTrailerEntity>();
        // Same row mapping as the registration lookup, so a column change must be made in both
        // places.
        while (_stmt.step()) {
          final VirtualTrailerEntity _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final String _tmpRegistrationNumber;
          if (_stmt.isNull(_columnIndexOfRegistrationNumber)) {
            _tmpRegistrationNumber = null;
          } else {
            _tmpRegistrationNumber = _stmt.getText(_columnIndexOfRegistrationNumber);
          }
          final int _tmpTemplateId;
          _tmpTemplateId = (int) (_stmt.getLong(_columnIndexOfTemplateId));
          final Integer _tmpFleetId;
          if (_stmt.isNull(_columnIndexOfFleetId)) {
            _tmpFleetId = null;
          } else {
            _tmpFleetId = (int) (_stmt.getLong(_columnIndexOfFleetId));
          }
          final int _tmpActive;
          _tmpActive = (int) (_stmt.getLong(_columnIndexOfActive));
          final long _tmpCreateDate;
          _tmpCreateDate = _stmt.getLong(_columnIndexOfCreateDate);
          _item = new VirtualTrailerEntity(_tmpId,_tmpRegistrationNumber,_tmpTemplateId,_tmpFleetId,_tmpActive,_tmpCreateDate);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closed in finally so each re-run of the Flow releases its statement even when reading
        // fails.
        _stmt.close();
      }
    });
  }
}
