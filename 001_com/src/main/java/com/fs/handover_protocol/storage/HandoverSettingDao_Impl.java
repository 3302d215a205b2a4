/*
 * Implements HandoverSettingDao over the Room table HandoverSettings, with columns id,
 * isProtocolV2 and isPasswordRequired. The constructor builds three statement adapters once.
 * insert, update and delete run those adapters inside a writable transaction through
 * DBUtil.performSuspending and hand the result back through the Continuation. observe and getAll
 * read rows back, and every path maps the nullable Boolean flags to and from 1, 0 or NULL. observe
 * returns a Flow that queries again whenever HandoverSettings changes, so any write made through
 * this class causes a fresh emission.
 */
package com.fs.handover_protocol.storage;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class HandoverSettingDao_Impl implements HandoverSettingDao {
    /**
     * Every operation, and the Flow from observe, runs against this database.
     */
    private final RoomDatabase __db;

    /**
     * The adapters are built once per DAO and reused. Each one supplies its SQL through
     * createQuery and its parameters through bind.
     */
    private final EntityInsertAdapter<HandoverSettingEntity> __insertAdapterOfHandoverSettingEntity;

    private final EntityDeleteOrUpdateAdapter<HandoverSettingEntity> __deleteAdapterOfHandoverSettingEntity;

    private final EntityDeleteOrUpdateAdapter<HandoverSettingEntity> __updateAdapterOfHandoverSettingEntity;

    public HandoverSettingDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapterOfHandoverSettingEntity = new EntityInsertAdapter<HandoverSettingEntity>() {
            @Override
            protected String createQuery() {
                // nullif stores an id of 0 as NULL, so SQLite picks the key. A nonzero id such as
                // 5 replaces the existing row 5 because of OR REPLACE.
                return "INSERT OR REPLACE INTO `HandoverSettings` (`id`,`isProtocolV2`,`isPasswordRequired`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            protected void bind(final SQLiteStatement statement,
                    final HandoverSettingEntity entity) {
                statement.bindLong(1, entity.getId());
                // A nullable Boolean maps to 1 for true, 0 for false and SQL NULL for null, so an
                // unset flag stays distinct from false.
                final Integer _tmp = entity.isProtocolV2() == null ? null : (entity.isProtocolV2() ? 1 : 0);
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, _tmp);
                }
                final Integer _tmp_1 = entity.isPasswordRequired() == null ? null : (entity.isPasswordRequired() ? 1 : 0);
                if (_tmp_1 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, _tmp_1);
                }
            }
        };
        // Deletes by id alone; the other fields of the entity play no part. An id with no row
        // deletes nothing.
        this.__deleteAdapterOfHandoverSettingEntity = new EntityDeleteOrUpdateAdapter<HandoverSettingEntity>() {
            @Override
            protected String createQuery() {
                return "DELETE FROM `HandoverSettings` WHERE `id` = ?";
            }

            @Override
            protected void bind(final SQLiteStatement statement,
                    final HandoverSettingEntity entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        this.__updateAdapterOfHandoverSettingEntity = new EntityDeleteOrUpdateAdapter<HandoverSettingEntity>() {
            @Override
            protected String createQuery() {
                // The same id is bound both as the new value and as the WHERE key, so an update
                // never moves a row to a different id. OR ABORT makes a constraint failure abort
                // the statement.
                return "UPDATE OR ABORT `HandoverSettings` SET `id` = ?,`isProtocolV2` = ?,`isPasswordRequired` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(final SQLiteStatement statement,
                    final HandoverSettingEntity entity) {
                statement.bindLong(1, entity.getId());
                final Integer _tmp = entity.isProtocolV2() == null ? null : (entity.isProtocolV2() ? 1 : 0);
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, _tmp);
                }
                final Integer _tmp_1 = entity.isPasswordRequired() == null ? null : (entity.isPasswordRequired() ? 1 : 0);
                if (_tmp_1 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, _tmp_1);
                }
                // Parameter 4 is the WHERE key. If no row has this id, nothing changes and no
                // error is raised here.
                statement.bindLong(4, entity.getId());
            }
        };
    }

    @Override
    public Object insert(final HandoverSettingEntity setting,
            final Continuation<? super Long> $completion) {
        // A null setting fails at once, before any database work is scheduled.
        if (setting == null) throw new NullPointerException();
        // The arguments false, true mean a writable connection inside a transaction. The row id
        // from insertAndReturnId comes back through the Continuation.
        return DBUtil.performSuspending(__db, false, true, (_connection) -> {
            return __insertAdapterOfHandoverSettingEntity.insertAndReturnId(_connection, setting);
        }, $completion);
    }

    @Override
    public Object delete(final HandoverSettingEntity setting,
            final Continuation<? super Unit> $completion) {
        if (setting == null) throw new NullPointerException();
        return DBUtil.performSuspending(__db, false, true, (_connection) -> {
            // handle returns a count of affected rows, which is dropped here. Callers get only
            // Unit and cannot tell whether a row was removed.
            __deleteAdapterOfHandoverSettingEntity.handle(_connection, setting);
            return Unit.INSTANCE;
        }, $completion);
    }

    @Override
    public Object update(final HandoverSettingEntity setting,
            final Continuation<? super Unit> $completion) {
        if (setting == null) throw new NullPointerException();
        return DBUtil.performSuspending(__db, false, true, (_connection) -> {
            __updateAdapterOfHandoverSettingEntity.handle(_connection, setting);
            return Unit.INSTANCE;
        }, $completion);
    }

    @Override
    public Flow<HandoverSettingEntity> observe() {
        // ORDER BY id LIMIT 1 picks the lowest id, so when there are several rows only that one is
        // observed. An empty table emits null.
        final String _sql = "SELECT * FROM HandoverSettings ORDER BY id LIMIT 1";
        // The table-name array tells Room which table's changes should run this query again. false
        // means the query does not run inside a transaction.
        return FlowUtil.createFlow(__db, false, new String[] {"HandoverSettings"}, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                // Each lookup throws if the result lacks the named column, rather than reading a
                // wrong index.
                final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
                final int _columnIndexOfIsProtocolV2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isProtocolV2");
                final int _columnIndexOfIsPasswordRequired = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isPasswordRequired");
                final HandoverSettingEntity _result;
                // step returns false when there is no row, which leads to the null branch.
                if (_stmt.step()) {
                    final long _tmpId;
                    _tmpId = _stmt.getLong(_columnIndexOfId);
                    final Boolean _tmpIsProtocolV2;
                    final Integer _tmp;
                    if (_stmt.isNull(_columnIndexOfIsProtocolV2)) {
                        _tmp = null;
                    } else {
                        _tmp = (int) (_stmt.getLong(_columnIndexOfIsProtocolV2));
                    }
                    // Any nonzero stored value reads as true. For example, 2 becomes true, 0
                    // becomes false, and NULL stays null.
                    _tmpIsProtocolV2 = _tmp == null ? null : _tmp != 0;
                    final Boolean _tmpIsPasswordRequired;
                    final Integer _tmp_1;
                    if (_stmt.isNull(_columnIndexOfIsPasswordRequired)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsPasswordRequired));
                    }
                    _tmpIsPasswordRequired = _tmp_1 == null ? null : _tmp_1 != 0;
                    _result = new HandoverSettingEntity(_tmpId,_tmpIsProtocolV2,_tmpIsPasswordRequired);
                } else {
                    _result = null;
                }
                return _result;
            } finally {
                // Closing in finally releases the statement even when a column lookup throws.
                _stmt.close();
            }
        });
    }

    @Override
    public Object getAll(
            final Continuation<? super List<HandoverSettingEntity>> $completion) {
        // There is no ORDER BY, so the row order is whatever SQLite returns and should not be
        // relied on.
        final String _sql = "SELECT * FROM HandoverSettings";
        // true, false here means a read-only connection with no transaction, unlike the writes.
        return DBUtil.performSuspending(__db, true, false, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
                final int _columnIndexOfIsProtocolV2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isProtocolV2");
                final int _columnIndexOfIsPasswordRequired = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isPasswordRequired");
                final List<HandoverSettingEntity> _result = new ArrayList<HandoverSettingEntity>();
                // The loop ends when step returns false. An empty table gives an empty list, not
                // null.
                while (_stmt.step()) {
                    final HandoverSettingEntity _item;
                    final long _tmpId;
                    _tmpId = _stmt.getLong(_columnIndexOfId);
                    final Boolean _tmpIsProtocolV2;
                    final Integer _tmp;
                    if (_stmt.isNull(_columnIndexOfIsProtocolV2)) {
                        _tmp = null;
                    } else {
                        _tmp = (int) (_stmt.getLong(_columnIndexOfIsProtocolV2));
                    }
                    _tmpIsProtocolV2 = _tmp == null ? null : _tmp != 0;
                    final Boolean _tmpIsPasswordRequired;
                    final Integer _tmp_1;
                    if (_stmt.isNull(_columnIndexOfIsPasswordRequired)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsPasswordRequired));
                    }
                    _tmpIsPasswordRequired = _tmp_1 == null ? null : _tmp_1 != 0;
                    _item = new HandoverSettingEntity(_tmpId,_tmpIsProtocolV2,_tmpIsPasswordRequired);
                    _result.add(_item);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        }, $completion);
    }

    @Override
    public Object deleteAll(final Continuation<? super Unit> $completion) {
        // Removes every row in one statement, after which observe emits null.
        final String _sql = "DELETE FROM HandoverSettings";
        return DBUtil.performSuspending(__db, false, true, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                // A single step runs the delete. It returns no rows, so its result is not checked.
                _stmt.step();
                return Unit.INSTANCE;
            } finally {
                _stmt.close();
            }
        }, $completion);
    }

    /**
     * No type converter classes are needed, because the Boolean columns are converted inline
     * above.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
