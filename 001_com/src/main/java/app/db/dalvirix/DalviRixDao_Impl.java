/*
 * Stores and reads damage protocol rows, their photo rows and a translation dictionary in a Room
 * database. Three insert adapters are built once in the constructor, and the read methods are
 * hand-written queries. Writes go through DBUtil.performSuspending with a write transaction and
 * reads through read-only connections. The one LiveData method re-runs queryDamageProtocols each
 * time the DamageProtocols table is invalidated. The shared DateConverter turns Date values into
 * Long timestamps on insert and back on read, so both directions must agree.
 */
package app.db.dalvirix;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import database.DateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class DalviRixDao_Impl implements DalviRixDao {

    /**
     * Database handle that every query and insert runs against; its invalidation tracker also
     * drives the LiveData returned by observeDamageProtocols.
     */
    private final RoomDatabase database;

    /**
     * Single converter shared by the DamageProtocols insert binding and queryDamageProtocols, so a
     * date written with toTimestamp is read back with toDate.
     */
    private final DateConverter converter = new DateConverter();

    /**
     * Adapter for DamageProtocols; it owns its SQL text and fills the seven placeholders from one
     * entity per row.
     */
    private final EntityInsertAdapter<DalviRixEntity> insertionAdapterOfDalviRix;

    private final EntityInsertAdapter<DalviRixPhotosEntity> insertionAdapterOfDalviRixPhoto;

    private final EntityInsertAdapter<DalviRixDictEntity> insertionAdapterOfDalviRixDict;

    /**
     * The three adapters are built here once and reused for every insert. Each pairs an SQL string
     * with a bind method, and the bind order must match the column list in that string.
     */
    public DalviRixDao_Impl(@NonNull final RoomDatabase coroutineScope) {
        this.database = coroutineScope;
        this.insertionAdapterOfDalviRix = new EntityInsertAdapter<DalviRixEntity>() {
            @Override
                    @NonNull
                    protected String createQuery() {
                        // INSERT OR REPLACE means a row that collides with an existing key is
                        // deleted and written again instead of failing, so saving a protocol with
                        // a known dalviRixId overwrites the stored one.
                        return "INSERT OR REPLACE INTO `DamageProtocols` (`dalviRixId`,`fleetId`,`relatesToId`,`damageVehicleId`,`driverId`,`damageDate`,`registrationNumber`) VALUES (?,?,?,?,?,?,?)";
                    }

            @Override
                    protected void bind(@NonNull final SQLiteStatement statement,
                    @NonNull final DalviRixEntity entity) {
                        // Nullable fields become SQL NULL. fleetId, relatesToId and driverId are
                        // read as primitives and are always bound as numbers.
                        if (entity.getDalviRixId() == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindText(1, entity.getDalviRixId());
                        }
                        statement.bindLong(2, entity.getFleetId());
                        statement.bindLong(3, entity.getRelatesToId());
                        if (entity.getDamageVehicleId() == null) {
                            statement.bindNull(4);
                        } else {
                            statement.bindLong(4, entity.getDamageVehicleId());
                        }
                        statement.bindLong(5, entity.getDriverId());
                        // The date goes through the shared converter, and a null timestamp from it
                        // is stored as NULL.
                        final Long _tmp = DalviRixDao_Impl.this.converter.toTimestamp(entity.getDamageDate());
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
        this.insertionAdapterOfDalviRixPhoto = new EntityInsertAdapter<DalviRixPhotosEntity>() {
            @Override
                    @NonNull
                    protected String createQuery() {
                        // nullif(?, 0) turns a photo id of 0 into NULL, so such a photo is not
                        // written under the key 0. Any other id is kept and, through OR REPLACE,
                        // overwrites a row it collides with.
                        return "INSERT OR REPLACE INTO `DalviRixPhotos` (`dalviRixPhotoId`,`dalviRixParentId`,`fileName`,`fleetId`) VALUES (nullif(?, 0),?,?,?)";
                    }

            @Override
                    protected void bind(@NonNull final SQLiteStatement statement,
                    @NonNull final DalviRixPhotosEntity entity) {
                        // The id is bound as a plain long; the SQL itself applies the 0-to-NULL
                        // rule.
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
        this.insertionAdapterOfDalviRixDict = new EntityInsertAdapter<DalviRixDictEntity>() {
            @Override
                    @NonNull
                    protected String createQuery() {
                        // Same 0-to-NULL rule for dictionaryId as for photo ids.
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

    /**
     * Returns no classes because the DateConverter is created directly as a field of this class.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object getDictionaryEntries(
            final Continuation<? super List<DalviRixDictEntity>> $completion) {
        final String _sql = "SELECT * FROM DamageProtocolsDict";
        // The arguments true, false select a read-only connection without a transaction. The
        // lambda runs on that connection, and its return value completes the continuation.
        return DBUtil.performSuspending(database, true, false, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                // Column positions are looked up by name once, before the loop.
                // getColumnIndexOrThrow fails if the result lacks a column, so a schema without
                // one of these columns fails here.
                final int _columnIndexOfDictionaryId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dictionaryId");
                final int _columnIndexOfFleetKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fleetKey");
                final int _columnIndexOfTranslation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "translation");
                final int _columnIndexOfLanguageCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "languageCode");
                final List<DalviRixDictEntity> _result = new ArrayList<DalviRixDictEntity>();
                // Each step() moves to the next row and returns false after the last one. With no
                // ORDER BY, list order is whatever SQLite returns, and an empty table gives an
                // empty list rather than null.
                while (_stmt.step()) {
                    final DalviRixDictEntity _item;
                    final int _tmpDictionaryId;
                    // Cast to int, which keeps the low 32 bits of the stored integer.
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
                    _item = new DalviRixDictEntity(_tmpDictionaryId, _tmpFleetKey, _tmpTranslation, _tmpLanguageCode);
                    _result.add(_item);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        }, $completion);
    }

    @Override
    public Object getDictionaryEntriesByLanguage(
            final String languageCode,
            final Continuation<? super List<DalviRixDictEntity>> $completion) {
        // In SQLite, LIKE compares ASCII letters without regard to case and treats % and _ as
        // wildcards. So "en" also matches "EN", and "e%" matches every code starting with e.
        final String _sql = "SELECT * FROM DamageProtocolsDict WHERE languageCode LIKE ?";
        return DBUtil.performSuspending(database, true, false, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                // A null code binds NULL, and LIKE NULL is never true, so the result is then an
                // empty list.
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
                    _item = new DalviRixDictEntity(_tmpDictionaryId, _tmpFleetKey, _tmpTranslation, _tmpLanguageCode);
                    _result.add(_item);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        }, $completion);
    }

    @Override
    public DalviRixPhotosEntity getPhotoByFileName(
            final String dalviRixFileName) {
        // The same LIKE rules apply to file names: an underscore matches any single character, so
        // "a_1.jpg" also matches "aX1.jpg".
        final String _sql = "SELECT * FROM DalviRixPhotos WHERE fileName LIKE ?";
        // Unlike the other reads, this runs with performBlocking on the calling thread and returns
        // the entity directly.
        return DBUtil.performBlocking(database, true, false, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                if (dalviRixFileName == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, dalviRixFileName);
                }
                final int _columnIndexOfDalviRixPhotoId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dalviRixPhotoId");
                final int _columnIndexOfDalviRixParentId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dalviRixParentId");
                final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileName");
                final int _columnIndexOfFleetId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fleetId");
                final DalviRixPhotosEntity _result;
                // Only the first row is read. If several file names match, which one comes back
                // depends on SQLite's row order; with no match the method returns null.
                if (_stmt.step()) {
                    final long _tmpDalviRixPhotoId;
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
                    _result = new DalviRixPhotosEntity(_tmpDalviRixPhotoId, _tmpDalviRixParentId, _tmpFileName, _tmpFleetId);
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
    public Object insertDalviRix(final DalviRixEntity protocol,
            final Continuation<? super Unit> $completion) {
        // The arguments false, true select a writable connection inside a transaction, so the
        // insert either completes or is rolled back.
        return DBUtil.performSuspending(database, false, true, (_connection) -> {
            __insertionAdapterOfDalviRix_insert(_connection, protocol);
            return Unit.INSTANCE;
        }, $completion);
    }

    // Delegates to the interface's default implementation
    @Override
    public Object insertDalviRixWithPhotos(final DalviRixEntity protocol,
            final List<DalviRixPhotosEntity> photos,
            final Continuation<? super Unit> $completion) {
        // All behaviour comes from DalviRixDao's default implementation. This class wraps it
        // in no transaction of its own.
        return DalviRixDao.DefaultImpls.insertDalviRixWithPhotos(this, protocol, photos, $completion);
    }

    @Override
    public Object insertPhotos(final List<DalviRixPhotosEntity> photos,
            final Continuation<? super Unit> $completion) {
        // All photos in the list are inserted within one transaction, so a failure partway through
        // rolls back the earlier rows of the same call.
        return DBUtil.performSuspending(database, false, true, (_connection) -> {
            __insertionAdapterOfDalviRixPhoto_insert(_connection, photos);
            return Unit.INSTANCE;
        }, $completion);
    }

    @Override
    public Object insertDictionaryEntries(final List<DalviRixDictEntity> dictEntries,
            final Continuation<? super Unit> $completion) {
        // Same single-transaction rule as insertPhotos, applied to dictionary rows.
        return DBUtil.performSuspending(database, false, true, (_connection) -> {
            __insertionAdapterOfDalviRixDict_insert(_connection, dictEntries);
            return Unit.INSTANCE;
        }, $completion);
    }

    @Override
    public LiveData<List<DalviRixEntity>> observeDamageProtocols(final int fleetId, final int driverId) {
        // The LiveData watches only DamageProtocols, so changes to the photo or dictionary tables
        // do not re-run the query. Each invalidation of that table calls queryDamageProtocols
        // again and emits the new list.
        return database.getInvalidationTracker().createLiveData(new String[] {"DamageProtocols"}, false, (_connection) -> {
            return queryDamageProtocols(fleetId, driverId, _connection);
        }
        );
    }

    @Override
    public Object deleteAll(final Continuation<? super Unit> $completion) {
        // Only DamageProtocolsDict is cleared. The DamageProtocols and DalviRixPhotos tables
        // are left unchanged.
        final String _sql = "DELETE FROM DamageProtocolsDict";
        return DBUtil.performSuspending(database, false, true, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                // One step() runs the DELETE; it yields no rows, so its return value is not
                // needed.
                _stmt.step();
                return Unit.INSTANCE;
            } finally {
                _stmt.close();
            }
        }, $completion);
    }

    /**
     * Called only from observeDamageProtocols. It uses the connection passed in by its caller and
     * closes only its own statement, never the connection.
     */
    private List<DalviRixEntity> queryDamageProtocols( final int fleetId,
            final int driverId, final SQLiteConnection _connection) {
        // Both ids are bound as integers and contain no % or _ characters, so each LIKE acts as an
        // exact text match: fleetId 12 matches 12 but not 120 or 112.
        final String _sql = "SELECT * FROM DamageProtocols WHERE fleetId LIKE ? AND driverId LIKE ?";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, fleetId);
            _argIndex = 2;
            _stmt.bindLong(_argIndex, driverId);
            final int _columnIndexOfDalviRixId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dalviRixId");
            final int _columnIndexOfFleetId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fleetId");
            final int _columnIndexOfRelatesToId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relatesToId");
            final int _columnIndexOfDamageVehicleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "damageVehicleId");
            final int _columnIndexOfDriverId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "driverId");
            final int _columnIndexOfDamageDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "damageDate");
            final int _columnIndexOfRegistrationNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "registrationNumber");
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
                _tmpFleetId = (int) (_stmt.getLong(_columnIndexOfFleetId));
                final int _tmpRelatesToId;
                _tmpRelatesToId = (int) (_stmt.getLong(_columnIndexOfRelatesToId));
                final Integer _tmpDamageVehicleId;
                // damageVehicleId is the only nullable number read here, so it is boxed into an
                // Integer and left null when the column is NULL.
                if (_stmt.isNull(_columnIndexOfDamageVehicleId)) {
                    _tmpDamageVehicleId = null;
                } else {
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
                // toDate receives null for a NULL column, and the entity gets whatever the
                // converter returns for that case.
                _tmpDamageDate = converter.toDate(_tmp);
                final String _tmpRegistrationNumber;
                if (_stmt.isNull(_columnIndexOfRegistrationNumber)) {
                    _tmpRegistrationNumber = null;
                } else {
                    _tmpRegistrationNumber = _stmt.getText(_columnIndexOfRegistrationNumber);
                }
                _item = new DalviRixEntity(_tmpDalviRixId, _tmpFleetId, _tmpRelatesToId, _tmpDamageVehicleId, _tmpDriverId, _tmpDamageDate, _tmpRegistrationNumber);
                _result.add(_item);
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Each of the three private helpers wraps one adapter's insert in a Unit-returning call for
     * use inside the performSuspending lambdas. They run on the connection and transaction their
     * caller opened.
     */
    private Unit __insertionAdapterOfDalviRix_insert(
            final SQLiteConnection _connection, final DalviRixEntity protocol) {
        insertionAdapterOfDalviRix.insert(_connection, protocol);
        return Unit.INSTANCE;
    }

    private Unit __insertionAdapterOfDalviRixPhoto_insert(
            final SQLiteConnection _connection, final List<DalviRixPhotosEntity> photos) {
        // The list overload of insert binds and executes the statement once for each photo in the
        // list.
        insertionAdapterOfDalviRixPhoto.insert(_connection, photos);
        return Unit.INSTANCE;
    }

    private Unit __insertionAdapterOfDalviRixDict_insert(
            final SQLiteConnection _connection, final List<DalviRixDictEntity> dictEntries) {
        insertionAdapterOfDalviRixDict.insert(_connection, dictEntries);
        return Unit.INSTANCE;
    }
}
