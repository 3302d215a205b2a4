package app.database;

import com.raizlabs.android.dbflow.structure.database.BaseDatabaseStatement;

import net.zetetic.database.sqlcipher.SQLiteStatement;

/**
 * Adapter from a SQLCipher SQLiteStatement to BaseDatabaseStatement. Bind indexes are 1-based, as in SQLite.
 */
public class StatementWrapper extends BaseDatabaseStatement {

    public static StatementWrapper wrap(SQLiteStatement statement) {
        return new StatementWrapper(statement);
    }

    private final SQLiteStatement statement;

    StatementWrapper(SQLiteStatement statement) {
        this.statement = statement;
    }

    @Override
    public void bindDouble(int index, double value) {
        statement.bindDouble(index, value);
    }

    @Override
    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    @Override
    public void bindNull(int index) {
        statement.bindNull(index);
    }

    @Override
    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    /**
     * Releases the underlying statement; the wrapper must not be used afterwards.
     */
    @Override
    public void close() {
        statement.close();
    }

    /**
     * Returns the inserted row id from executeInsert.
     */
    @Override
    public long executeInsert() {
        return statement.executeInsert();
    }

    @Override
    public long executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }

    /**
     * simpleQueryForLong() and simpleQueryForString() read the first column of the first row, as a long and as a string.
     */
    @Override
    public long simpleQueryForLong() {
        return statement.simpleQueryForLong();
    }

    @Override
    public String simpleQueryForString() {
        return statement.simpleQueryForString();
    }

}
