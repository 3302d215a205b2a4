/*
 * Stores and reads handover setting rows in the HandoverSettings table through a Room database
 * handed in at construction. The constructor builds the statement adapters once; each pairs an SQL
 * text with a bind step that maps an entity's id and two nullable booleans onto placeholders. The
 * suspending methods run on a connection borrowed from the shared database: loading returns every
 * row, clearing deletes every row, and inserting goes through the insert adapter and yields the
 * row id. Observing gives a Flow that re-runs its single-row query whenever the table changes.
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

public final class HandoverSettingsDaoImpl implements HandoverItemStore {
  /**
   * Shared by every query below; each call borrows a connection from it instead of the class
   * holding one.
   */
  private final androidx.room.RoomDatabase __db;

  /**
   * Built once here and reused by insertAndReturnId for every insert, so its SQL and bind step are
   * not rebuilt per call.
   */
  private final EntityInsertAdapter<HandoverSettingEntity> __insertionAdapterOfHandoverSettingEntity;

  private final EntityDeleteOrUpdateAdapter<HandoverSettingEntity> __deletionAdapterOfHandoverSettingEntity;

  private final EntityDeleteOrUpdateAdapter<HandoverSettingEntity> __updateAdapterOfHandoverSettingEntity;

  public HandoverSettingsDaoImpl(final androidx.room.RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHandoverSettingEntity = new EntityInsertAdapter<HandoverSettingEntity>() {
      @Override
      protected String createQuery() {
        // OR REPLACE overwrites any row with the same id, and nullif turns an id of 0 into NULL so
        // SQLite picks a new rowid for an integer key; e.g. an entity with id 0 gets the next free
        // id, while one with id 5 replaces row 5 if it exists.
        return "INSERT OR REPLACE INTO `HandoverSettings` (`id`,`isProtocolV2`,`isPasswordRequired`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(final androidx.sqlite.SQLiteStatement statement,
          final HandoverSettingEntity entity) {
        // The id is bound as-is; the nullif in the query, not this step, handles the 0 case.
        statement.bindLong(1, entity.getId());
        // Nullable booleans are stored as 1/0, or NULL when unset
        final Integer _tmp;
        if (entity.isProtocolV2() == null) {
          _tmp = null;
        } else {
          // Boolean.TRUE binds 1 and FALSE binds 0, which the readers below turn back into
          // booleans.
          _tmp = entity.isProtocolV2() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        final Integer _tmp_1;
        if (entity.isPasswordRequired() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.isPasswordRequired() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfHandoverSettingEntity = new EntityDeleteOrUpdateAdapter<HandoverSettingEntity>() {
      @Override
      protected String createQuery() {
        // Matches on id alone, so the bind step sets only the first placeholder.
        return "DELETE FROM `HandoverSettings` WHERE `id` = ?";
      }

      @Override
      protected void bind(final androidx.sqlite.SQLiteStatement statement,
          final HandoverSettingEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfHandoverSettingEntity = new EntityDeleteOrUpdateAdapter<HandoverSettingEntity>() {
      @Override
      protected String createQuery() {
        // The id is set to itself and matched on the same value, so the key never changes; if no
        // row has that id nothing is written, and a constraint failure aborts the statement.
        return "UPDATE OR ABORT `HandoverSettings` SET `id` = ?,`isProtocolV2` = ?,`isPasswordRequired` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final androidx.sqlite.SQLiteStatement statement,
          final HandoverSettingEntity entity) {
        statement.bindLong(1, entity.getId());
        final Integer _tmp;
        if (entity.isProtocolV2() == null) {
          _tmp = null;
        } else {
          _tmp = entity.isProtocolV2() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        final Integer _tmp_1;
        if (entity.isPasswordRequired() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.isPasswordRequired() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp_1);
        }
        // The last placeholder is the WHERE clause id
        statement.bindLong(4, entity.getId());
      }
    };
  }

  /**
   * Returns an empty list because the columns map through built-in long and boolean handling with
   * no type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Runs on the connection that performSuspending hands in and returns the id the insert adapter
   * reports for the written row.
   */
  private Long insertAndReturnId(final HandoverSettingEntity setting,
      final androidx.sqlite.SQLiteConnection _connection) {
    return __insertionAdapterOfHandoverSettingEntity.insertAndReturnId(_connection, setting);
  }

  @Override
  public Object loadItems(final kotlin.coroutines.Continuation<? super List<HandoverSettingEntity>> $completion) {
    final String _sql = "SELECT * FROM HandoverSettings";
    // The two flags mean read-only and no transaction, since only a SELECT runs here.
    return androidx.room.util.DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final androidx.sqlite.SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Each lookup throws if the result lacks the column, so a renamed column fails before any
        // row is read.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfProtocolV2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isProtocolV2");
        final int _columnIndexOfPasswordRequired = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isPasswordRequired");
        final List<HandoverSettingEntity> _result = new ArrayList<HandoverSettingEntity>();
        // One entity per row; an empty table gives an empty list, not null.
        while (_stmt.step()) {
          final HandoverSettingEntity _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final Boolean _tmpProtocolV2;
          final Integer _tmp;
          if (_stmt.isNull(_columnIndexOfProtocolV2)) {
            _tmp = null;
          } else {
            _tmp = (int) (_stmt.getLong(_columnIndexOfProtocolV2));
          }
          // Any nonzero value reads as true, so a stored 2 becomes true and 0 becomes false; NULL
          // stays null, mirroring the insert bind.
          _tmpProtocolV2 = _tmp == null ? null : _tmp != 0;
          final Boolean _tmpPasswordRequired;
          final Integer _tmp_1;
          if (_stmt.isNull(_columnIndexOfPasswordRequired)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = (int) (_stmt.getLong(_columnIndexOfPasswordRequired));
          }
          _tmpPasswordRequired = _tmp_1 == null ? null : _tmp_1 != 0;
          _item = new HandoverSettingEntity(_tmpId,_tmpProtocolV2,_tmpPasswordRequired);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closed in finally so the statement is released even when a column lookup throws.
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public kotlinx.coroutines.flow.Flow<HandoverSettingEntity> observeItems() {
    // Ordered by id and cut to one row, so the Flow emits the setting with the smallest id, or
    // null when the table is empty.
    final String _sql = "SELECT * FROM HandoverSettings ORDER BY id LIMIT 1";
    // The table name tells the Flow which writes trigger a re-query; the false flag runs each
    // query outside a transaction.
    return FlowUtil.createFlow(__db, false, new String[] {"HandoverSettings"}, (_connection) -> {
      final androidx.sqlite.SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfProtocolV2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isProtocolV2");
        final int _columnIndexOfPasswordRequired = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isPasswordRequired");
        final HandoverSettingEntity _result;
        // A single step is enough because LIMIT 1 leaves at most one row.
        if (_stmt.step()) {
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final Boolean _tmpProtocolV2;
          final Integer _tmp;
          if (_stmt.isNull(_columnIndexOfProtocolV2)) {
            _tmp = null;
          } else {
            _tmp = (int) (_stmt.getLong(_columnIndexOfProtocolV2));
          }
          _tmpProtocolV2 = _tmp == null ? null : _tmp != 0;
          final Boolean _tmpPasswordRequired;
          final Integer _tmp_1;
          if (_stmt.isNull(_columnIndexOfPasswordRequired)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = (int) (_stmt.getLong(_columnIndexOfPasswordRequired));
          }
          _tmpPasswordRequired = _tmp_1 == null ? null : _tmp_1 != 0;
          _result = new HandoverSettingEntity(_tmpId,_tmpProtocolV2,_tmpPasswordRequired);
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
  public Object clearItems(final kotlin.coroutines.Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM HandoverSettings";
    // Write mode inside a transaction, unlike loadItems; one step runs the DELETE, which yields no
    // rows to read.
    return androidx.room.util.DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final androidx.sqlite.SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object insertItem(final HandoverSettingEntity setting,
      final kotlin.coroutines.Continuation<? super Long> $completion) {
    // Checked before any database work is scheduled, so a null setting throws at the call rather
    // than inside the connection block.
    final HandoverSettingEntity _unwrapped_setting = Objects.requireNonNull(setting);
    return androidx.room.util.DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // The returned row id becomes the result of the suspending call.
      return insertAndReturnId(_unwrapped_setting, _connection);
    }, $completion);
  }
}
