package handover2;

import coroutine.e_2;
import coroutine.f_2;

import app.blocking.k_2;

import j5.l_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import sp.g0_2;

/**
 * Stores HandoverSettingEntity rows in the HandoverSettings table. Both flags are nullable and are
 * held as integers.
 */
public final class HandoverSettingsDaoImpl implements HandoverItemStore {
  private final e5.u_2 __db;

  private final f_2<HandoverSettingEntity> __insertionAdapterOfHandoverSettingEntity;

  private final e_2<HandoverSettingEntity> __deletionAdapterOfHandoverSettingEntity;

  private final e_2<HandoverSettingEntity> __updateAdapterOfHandoverSettingEntity;

  public HandoverSettingsDaoImpl(final e5.u_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfHandoverSettingEntity = new f_2<HandoverSettingEntity>() {
      @Override
      protected String b() {
        // nullif(?, 0) binds an id of 0 as NULL, so 0 means no id yet. OR REPLACE overwrites a row
        // with an existing id.
        return "INSERT OR REPLACE INTO `HandoverSettings` (`id`,`isProtocolV2`,`isPasswordRequired`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      protected void a(final n5.e_2 statement,
          final HandoverSettingEntity entity) {
        // Index 1 is id, 2 is isProtocolV2 and 3 is isPasswordRequired, matching the INSERT column
        // list.
        statement.bindLong(1, entity.getId());
        // Nullable booleans are stored as 1/0, or NULL when unset
        final Integer _tmp;
        if (entity.getProtocolV2() == null) {
          _tmp = null;
        } else {
          _tmp = entity.getProtocolV2() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        final Integer _tmp_1;
        if (entity.getPasswordRequired() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.getPasswordRequired() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfHandoverSettingEntity = new e_2<HandoverSettingEntity>() {
      @Override
      protected String b() {
        return "DELETE FROM `HandoverSettings` WHERE `id` = ?";
      }

      @Override
      protected void a(final n5.e_2 statement,
          final HandoverSettingEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfHandoverSettingEntity = new e_2<HandoverSettingEntity>() {
      @Override
      protected String b() {
        // Binds the same three values as the insert, then binds the id again for the WHERE clause.
        // OR ABORT fails the statement on a constraint violation.
        return "UPDATE OR ABORT `HandoverSettings` SET `id` = ?,`isProtocolV2` = ?,`isPasswordRequired` = ? WHERE `id` = ?";
      }

      @Override
      protected void a(final n5.e_2 statement,
          final HandoverSettingEntity entity) {
        statement.bindLong(1, entity.getId());
        final Integer _tmp;
        if (entity.getProtocolV2() == null) {
          _tmp = null;
        } else {
          _tmp = entity.getProtocolV2() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        final Integer _tmp_1;
        if (entity.getPasswordRequired() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.getPasswordRequired() ? 1 : 0;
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
   * No converters are needed because the Boolean columns are mapped to integers inline.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private Long insertAndReturnId(final HandoverSettingEntity setting,
      final n5.b_2 _connection) {
    return __insertionAdapterOfHandoverSettingEntity.e(_connection, setting);
  }

  @Override
  public Object loadItems(final xp.e_2<? super List<HandoverSettingEntity>> $completion) {
    // Without ORDER BY, rows come back in no guaranteed order.
    final String _sql = "SELECT * FROM HandoverSettings";
    return j5.a_2.d(__db, true, false, (_connection) -> {
      final n5.e_2 _stmt = _connection.j1(_sql);
      try {
        final int _columnIndexOfId = l_2.d(_stmt, "id");
        final int _columnIndexOfProtocolV2 = l_2.d(_stmt, "isProtocolV2");
        final int _columnIndexOfPasswordRequired = l_2.d(_stmt, "isPasswordRequired");
        final List<HandoverSettingEntity> _result = new ArrayList<HandoverSettingEntity>();
        while (_stmt.c1()) {
          final HandoverSettingEntity _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final Boolean _tmpProtocolV2;
          final Integer _tmp;
          if (_stmt.isNull(_columnIndexOfProtocolV2)) {
            _tmp = null;
          } else {
            // The narrowing cast happens before the zero test, so a stored 4294967296 becomes 0
            // and reads as false.
            _tmp = (int) (_stmt.getLong(_columnIndexOfProtocolV2));
          }
          // Any nonzero value reads as true (2 gives true), only 0 gives false, and NULL stays
          // null. All three states therefore survive a round trip.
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
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public xq.f_2<HandoverSettingEntity> observeItems() {
    // Only the row with the lowest id is emitted, even if several rows exist.
    final String _sql = "SELECT * FROM HandoverSettings ORDER BY id LIMIT 1";
    // The table name listed here must match the table read by _sql.
    return k_2.a(__db, false, new String[] {"HandoverSettings"}, (_connection) -> {
      final n5.e_2 _stmt = _connection.j1(_sql);
      try {
        final int _columnIndexOfId = l_2.d(_stmt, "id");
        final int _columnIndexOfProtocolV2 = l_2.d(_stmt, "isProtocolV2");
        final int _columnIndexOfPasswordRequired = l_2.d(_stmt, "isPasswordRequired");
        final HandoverSettingEntity _result;
        if (_stmt.c1()) {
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
          // An empty table yields null rather than an exception.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Object clearItems(final xp.e_2<? super g0_2> $completion) {
    // There is no WHERE clause, so every settings row is removed.
    final String _sql = "DELETE FROM HandoverSettings";
    return j5.a_2.d(__db, false, true, (_connection) -> {
      final n5.e_2 _stmt = _connection.j1(_sql);
      try {
        _stmt.c1();
        return g0_2.a;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object insertItem(final HandoverSettingEntity setting,
      final xp.e_2<? super Long> $completion) {
    // A null setting throws NullPointerException before any database work is scheduled.
    final HandoverSettingEntity _unwrapped_setting = Objects.requireNonNull(setting);
    return j5.a_2.d(__db, false, true, (_connection) -> {
      return insertAndReturnId(_unwrapped_setting, _connection);
    }, $completion);
  }
}
