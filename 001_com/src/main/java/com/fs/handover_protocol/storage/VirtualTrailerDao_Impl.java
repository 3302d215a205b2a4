/*
 * Implements VirtualTrailerDao over the Room table VirtualTrailers, whose rows hold id,
 * registrationNumber, templateId, fleetId, active and createDate. Three adapters built in the
 * constructor supply the insert, update and delete statements, and each write runs them in a
 * writable transaction through DBUtil.performSuspending. getAll exposes the table as a Flow, while
 * findByRegistrationSync does a one-shot, read-only lookup by registration. Both decode rows with
 * the same column mapping. Because getAll watches VirtualTrailers, every insert, update or delete
 * made here makes it emit again.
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

public final class VirtualTrailerDao_Impl implements VirtualTrailerDao {
    /**
     * Every read and write runs against this database, and the Flow from getAll watches it for
     * changes to VirtualTrailers.
     */
    private final RoomDatabase __db;

    private final EntityInsertAdapter<VirtualTrailerEntity> __insertAdapterOfVirtualTrailerEntity;

    private final EntityDeleteOrUpdateAdapter<VirtualTrailerEntity> __deleteAdapterOfVirtualTrailerEntity;

    private final EntityDeleteOrUpdateAdapter<VirtualTrailerEntity> __updateAdapterOfVirtualTrailerEntity;

    public VirtualTrailerDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapterOfVirtualTrailerEntity = new EntityInsertAdapter<VirtualTrailerEntity>() {
            @Override
            protected String createQuery() {
                // nullif stores an id of 0 as NULL, so SQLite picks the key. A nonzero id replaces
                // any existing row with that id because of OR REPLACE, and that row's old values
                // are lost.
                return "INSERT OR REPLACE INTO `VirtualTrailers` (`id`,`registrationNumber`,`templateId`,`fleetId`,`active`,`createDate`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            protected void bind(final SQLiteStatement statement,
                    final VirtualTrailerEntity entity) {
                statement.bindLong(1, entity.getId());
                // registrationNumber and fleetId may be null and are then bound as SQL NULL.
                // templateId, active and createDate are primitives and are always bound as
                // numbers.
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
                // active is bound as a plain integer, not as a Boolean, so a value such as 2 is
                // stored unchanged.
                statement.bindLong(5, entity.getActive());
                statement.bindLong(6, entity.getCreateDate());
            }
        };
        this.__deleteAdapterOfVirtualTrailerEntity = new EntityDeleteOrUpdateAdapter<VirtualTrailerEntity>() {
            @Override
            protected String createQuery() {
                // Deletes by id alone; the other fields of the trailer play no part. An id with no
                // row deletes nothing.
                return "DELETE FROM `VirtualTrailers` WHERE `id` = ?";
            }

            @Override
            protected void bind(final SQLiteStatement statement,
                    final VirtualTrailerEntity entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        this.__updateAdapterOfVirtualTrailerEntity = new EntityDeleteOrUpdateAdapter<VirtualTrailerEntity>() {
            @Override
            protected String createQuery() {
                // The same id fills both SET id and the WHERE key, so a row keeps its id. OR ABORT
                // makes a constraint failure abort the statement.
                return "UPDATE OR ABORT `VirtualTrailers` SET `id` = ?,`registrationNumber` = ?,`templateId` = ?,`fleetId` = ?,`active` = ?,`createDate` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(final SQLiteStatement statement,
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
                // Parameter 7 is the WHERE key. With no matching row nothing is updated and no
                // error is raised here.
                statement.bindLong(7, entity.getId());
            }
        };
    }

    @Override
    public Object insert(final VirtualTrailerEntity trailer,
            final Continuation<? super Long> $completion) {
        // A null trailer fails at once, before any work reaches the database.
        if (trailer == null) throw new NullPointerException();
        // Runs on a writable connection inside a transaction. The returned Long is the row id,
        // which is how a caller learns the key chosen for an id of 0.
        return DBUtil.performSuspending(__db, false, true, (_connection) -> {
            return __insertAdapterOfVirtualTrailerEntity.insertAndReturnId(_connection, trailer);
        }, $completion);
    }

    @Override
    public Object delete(final VirtualTrailerEntity trailer,
            final Continuation<? super Unit> $completion) {
        if (trailer == null) throw new NullPointerException();
        return DBUtil.performSuspending(__db, false, true, (_connection) -> {
            // The affected-row count from handle is dropped, so callers cannot tell whether a row
            // was removed.
            __deleteAdapterOfVirtualTrailerEntity.handle(_connection, trailer);
            return Unit.INSTANCE;
        }, $completion);
    }

    @Override
    public Object update(final VirtualTrailerEntity trailer,
            final Continuation<? super Unit> $completion) {
        if (trailer == null) throw new NullPointerException();
        return DBUtil.performSuspending(__db, false, true, (_connection) -> {
            // As with delete, the row count is dropped, so updating a trailer that is not stored
            // looks the same as a successful update.
            __updateAdapterOfVirtualTrailerEntity.handle(_connection, trailer);
            return Unit.INSTANCE;
        }, $completion);
    }

    @Override
    public Flow<List<VirtualTrailerEntity>> getAll() {
        // Emits the full list again after every write to VirtualTrailers. An empty table emits an
        // empty list. Rows are ordered oldest first by createDate.
        final String _sql = "SELECT * FROM VirtualTrailers ORDER BY createDate ASC";
        // Only changes to VirtualTrailers run this query again; writes to other tables do not.
        return FlowUtil.createFlow(__db, false, new String[] {"VirtualTrailers"}, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                // Each lookup throws if the result lacks the column, so a schema mismatch fails
                // here instead of misreading data.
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
                    // templateId is narrowed from long to int, so a stored value beyond int range
                    // wraps. For example, 4294967297 reads back as 1.
                    _tmpTemplateId = (int) (_stmt.getLong(_columnIndexOfTemplateId));
                    final Integer _tmpFleetId;
                    // A NULL fleetId reads back as null rather than 0, which keeps the two cases
                    // apart.
                    if (_stmt.isNull(_columnIndexOfFleetId)) {
                        _tmpFleetId = null;
                    } else {
                        _tmpFleetId = (int) (_stmt.getLong(_columnIndexOfFleetId));
                    }
                    final int _tmpActive;
                    // active is read as a raw int with no Boolean conversion, so it mirrors
                    // whatever was inserted.
                    _tmpActive = (int) (_stmt.getLong(_columnIndexOfActive));
                    final long _tmpCreateDate;
                    _tmpCreateDate = _stmt.getLong(_columnIndexOfCreateDate);
                    _item = new VirtualTrailerEntity(_tmpId,_tmpRegistrationNumber,_tmpTemplateId,_tmpFleetId,_tmpActive,_tmpCreateDate);
                    _result.add(_item);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public Object findByRegistrationSync(final String reg,
            final Continuation<? super List<VirtualTrailerEntity>> $completion) {
        // Several trailers can share one registration, so a list is returned. There is no ORDER
        // BY, so the order of that list is not fixed.
        final String _sql = "SELECT * FROM VirtualTrailers WHERE registrationNumber = ?";
        // Runs on a read-only connection outside a transaction, as for getAll in the settings DAO.
        return DBUtil.performSuspending(__db, true, false, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                // A null reg binds NULL, and registrationNumber = NULL is never true in SQL. So
                // null returns an empty list, even when some trailers have no registration.
                if (reg == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, reg);
                }
                final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
                final int _columnIndexOfRegistrationNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "registrationNumber");
                final int _columnIndexOfTemplateId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "templateId");
                final int _columnIndexOfFleetId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fleetId");
                final int _columnIndexOfActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "active");
                final int _columnIndexOfCreateDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createDate");
                final List<VirtualTrailerEntity> _result = new ArrayList<VirtualTrailerEntity>();
                // With no match the loop exits at once and an empty list is returned, not null.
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
                // Closed in finally so the statement is released on success and also when decoding
                // throws.
                _stmt.close();
            }
        }, $completion);
    }

    /**
     * No type converter classes are needed; every column maps directly to a primitive, an Integer
     * or a String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
