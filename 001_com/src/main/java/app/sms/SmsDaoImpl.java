/*
 * Implements the Room data-access contract for the Sms table. Each suspending method hands a
 * lambda to DBUtil.performSuspending, which runs it on a database connection and resumes the
 * Kotlin continuation with the lambda's return value. The read opens read-only without a
 * transaction, while every write runs writable inside a transaction. Inserts go through an adapter
 * built once in the constructor. Every prepared statement is closed in a finally block, so it is
 * released even if stepping throws.
 */
package app.sms;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;

import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteStatement;

import com.fs.sms.SmsEntity;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SmsDaoImpl implements SmsDao {
    private final RoomDatabase __db;

    // Created once per DAO and reused by every insert call, so the SQL text is not rebuilt each
    // time.
    private final EntityInsertAdapter<SmsEntity> __insertionAdapterOfSmsEntity;


    public SmsDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfSmsEntity = new EntityInsertAdapter<SmsEntity>() {
            @Override
            protected String createQuery() {
                // OR REPLACE overwrites a row whose key conflicts instead of failing; which column
                // is the key comes from SmsEntity's table definition.
                return "INSERT OR REPLACE INTO `Sms` (`number`,`message`,`receiveTimeStamp`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, SmsEntity entity) {
                statement.bindLong(1, entity.getNumber());
                // Only the message can be NULL; number and receive time are primitives and are
                // bound directly as longs.
                if (entity.getMessage() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getMessage());
                }
                statement.bindLong(3, entity.getReceiveTimeStamp());
            }
        };
    }

    // An empty list, meaning this DAO declares no extra classes that Room must supply.
    public static List<Class<?>> getDependencies() {
        return Collections.emptyList();
    }

    @Override
    public Object getAll(Continuation<? super List<SmsEntity>> $completion) {
        final String _sql = "SELECT * FROM Sms ORDER BY number";
        // Flags are read-only true and in-transaction false, because this path only reads.
        return DBUtil.performSuspending(__db, true, false, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                // Indexes are looked up by name once before the row loop, so the column order of
                // SELECT * does not matter.
                final int _colNumber = SQLiteStatementUtil.getColumnIndex(_stmt, "number");
                final int _colMessage = SQLiteStatementUtil.getColumnIndex(_stmt, "message");
                final int _colReceiveTime = SQLiteStatementUtil.getColumnIndex(_stmt, "receiveTimeStamp");
                final List<SmsEntity> _result = new ArrayList<SmsEntity>();
                while (_stmt.step()) {
                    final SmsEntity _item;
                    final int _tmpNumber;
                    // The column is read as a long and narrowed to int to fit the SmsEntity
                    // constructor.
                    _tmpNumber = (int) (_stmt.getLong(_colNumber));
                    final String _tmpMessage;
                    if (_stmt.isNull(_colMessage)) {
                        _tmpMessage = null;
                    } else {
                        _tmpMessage = _stmt.getText(_colMessage);
                    }
                    final long _tmpReceiveTime;
                    _tmpReceiveTime = _stmt.getLong(_colReceiveTime);
                    _item = new SmsEntity(_tmpNumber, _tmpMessage, _tmpReceiveTime);
                    _result.add(_item);
                }
                // With no rows this returns an empty list, never null.
                return _result;
            } finally {
                _stmt.close();
            }
        }, $completion);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> $completion) {
        final String _sql = "DELETE FROM Sms";
        // Flags are read-only false and in-transaction true, so the delete commits as one unit.
        return DBUtil.performSuspending(__db, false, true, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                // A single step executes the statement; DELETE yields no rows to read.
                _stmt.step();
                return Unit.INSTANCE;
            } finally {
                _stmt.close();
            }
        }, $completion);
    }

    @Override
    public Object insert(SmsEntity entity, Continuation<? super Unit> $completion) {
        return DBUtil.performSuspending(__db, false, true, (_connection) -> {
            __insertionAdapterOfSmsEntity.insert(_connection, entity);
            return Unit.INSTANCE;
        }, $completion);
    }

    @Override
    public Object deleteOlderThan(long timestamp, Continuation<? super Unit> $completion) {
        // The comparison is strictly less-than: with timestamp 1000, a row stamped 999 is removed
        // but one stamped 1000 is kept.
        final String _sql = "DELETE FROM Sms WHERE receiveTimeStamp < ?";
        return DBUtil.performSuspending(__db, false, true, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, timestamp);
                _stmt.step();
                return Unit.INSTANCE;
            } finally {
                _stmt.close();
            }
        }, $completion);
    }


}
