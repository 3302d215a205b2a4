/*
 * Saves and loads vehicle handover protocols, their photos and their configurations in a Room
 * SQLite database, implementing HandoverProtocolDao. The constructor builds three insert adapters
 * whose bind methods copy each entity's getters into numbered statement parameters. Every read
 * prepares one statement, binds its arguments, turns result columns back into entity constructors
 * and closes the statement in a finally block. A single DateConverter turns Date values into
 * stored longs on the way in and back on the way out. getHandoverProtocolWithPhotos pairs
 * protocols with their photos in two steps, using fetchHandoverProtocolPhotos to fill one list per
 * protocol.
 */
package handover2;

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

import database.DateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Each read method closes its statement in finally before its lambda returns, so no statement
 * outlives the connection call that prepared it. Methods without a Continuation block the calling
 * thread through DBUtil.performBlocking; those with one go through DBUtil.performSuspending and
 * return its Object result to the suspend machinery.
 */
public final class HandoverProtocolDaoImpl implements HandoverProtocolDao {
    /**
     * The source of connections for every query and of the invalidation tracker used by
     * observeHandoverProtocols. It is set once in the constructor and never replaced.
     */
    private final RoomDatabase database;

    /**
     * Built once in the constructor and reused by insertHandoverProtocolPhotos for every photo in
     * every list it writes.
     */
    private final EntityInsertAdapter<HandoverProtocolPhotosEntity> photoInsertionAdapter;

    /**
     * Built once in the constructor and used only by insertHandoverProtocolConfiguration.
     */
    private final EntityInsertAdapter<HandoverProtocolConfigurationEntity> configurationInsertionAdapter;

    /**
     * Built once in the constructor and used only by insertHandoverProtocol.
     */
    private final EntityInsertAdapter<HandoverProtocolEntity> protocolInsertionAdapter;

    /**
     * Shared by the configuration and protocol binds and by every read that rebuilds a
     * handoverDate. The conversion from Date to stored long and back therefore goes through one
     * object in both directions, and a change to it affects reads and writes together.
     */
    private final DateConverter dateConverter = new DateConverter();

    /**
     * Only stores the database and creates the three adapters. The anonymous adapters reach
     * dateConverter through this instance, which is initialised in its field declaration before
     * this constructor body runs.
     */
    public HandoverProtocolDaoImpl(@NotNull final RoomDatabase database) {
        this.database = database;
        this.photoInsertionAdapter = new EntityInsertAdapter<HandoverProtocolPhotosEntity>() {
            @Override
            @NotNull
            protected String createQuery() {
                // With INSERT OR REPLACE, a new row that clashes with an existing key or unique
                // value deletes the old row and takes its place. The first value goes through
                // nullif(?, 0), so a photo id of 0 is stored as NULL instead of 0. For example, an
                // entity not yet saved, with id 0, never collides with a stored photo whose id is
                // 0.
                return "INSERT OR REPLACE INTO `HandoverProtocolPhotos` (`handoverProtocolPhotoId`,`handoverProtocolParentId`,`fleetProtocolId`,`fileName`,`fleetId`,`fsIdentifier`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            protected void bind(@NotNull final SQLiteStatement statement,
                    @NotNull final HandoverProtocolPhotosEntity entity) {
                // Parameter numbers follow the column order in createQuery, with 1 for
                // handoverProtocolPhotoId through 6 for fsIdentifier. If a column moves in the
                // query but its bind stays here, values land in the wrong columns without any
                // error.
                statement.bindLong(1, entity.getHandoverProtocolPhotoId());
                // Nullable fields bind SQL NULL explicitly because bindText and bindLong each take
                // a real value. A null parent id stores a photo that fetchHandoverProtocolPhotos
                // will never attach to any protocol.
                if (entity.getHandoverProtocolParentId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getHandoverProtocolParentId());
                }
                // fleetProtocolId and fleetId are primitive ints here, so they are always bound as
                // numbers and can never be NULL for a photo.
                statement.bindLong(3, entity.getFleetProtocolId());
                if (entity.getFileName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getFileName());
                }
                statement.bindLong(5, entity.getFleetId());
                // fsIdentifier is a nullable Integer. Checking it first keeps the unboxing into
                // bindLong's long from throwing on null.
                if (entity.getFsIdentifier() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, entity.getFsIdentifier());
                }
            }
        };
        this.configurationInsertionAdapter = new EntityInsertAdapter<HandoverProtocolConfigurationEntity>() {
            @Override
            @NotNull
            protected String createQuery() {
                // Same scheme as the photo query. A handoverConfigurationId of 0 becomes NULL
                // through nullif, and a conflicting row is replaced as a whole by the new values.
                return "INSERT OR REPLACE INTO `HandoverProtocolConfigurations` (`handoverConfigurationId`,`handoverProtocolId`,`handoverTransferorId`,`handoverTransfereeId`,`handoverConfiguration`,`handoverDate`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            protected void bind(@NotNull final SQLiteStatement statement,
                    @NotNull final HandoverProtocolConfigurationEntity entity) {
                // The order is handoverConfigurationId, protocol id, transferor id, transferee id,
                // configuration text, then date, matching the six columns in createQuery.
                statement.bindLong(1, entity.getHandoverConfigurationId());
                if (entity.getHandoverProtocolId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getHandoverProtocolId());
                }
                // The transferor and transferee ids are primitive ints, always bound.
                // getHandoverProtocolConfiguration later filters on the transferor id.
                statement.bindLong(3, entity.getHandoverTransferorId());
                statement.bindLong(4, entity.getHandoverTransfereeId());
                if (entity.getHandoverConfiguration() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getHandoverConfiguration());
                }
                // The Date is converted before binding, so both a null Date and a null returned by
                // the converter end up as SQL NULL in column 6.
                final Long _tmp = dateConverter.toTimestamp(entity.getHandoverDate());
                if (_tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, _tmp);
                }
            }
        };
        this.protocolInsertionAdapter = new EntityInsertAdapter<HandoverProtocolEntity>() {
            @Override
            @NotNull
            protected String createQuery() {
                // This key is text and goes in as given, with no nullif. Because of INSERT OR
                // REPLACE, a conflict on a unique column replaces the stored row with all 15
                // values of this entity. Fields left null in the new entity therefore overwrite
                // stored values with NULL rather than keeping them.
                return "INSERT OR REPLACE INTO `HandoverProtocols` (`handoverProtocolId`,`fleetId`,`fleetProtocolId`,`number`,`companyId`,`providerDriverId`,`receiverDriverId`,`creatorDriverId`,`vehicleId`,`vehicleRegistrationNumber`,`transferor`,`transferee`,`handoverDate`,`status`,`inSetWithId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NotNull final SQLiteStatement statement,
                    @NotNull final HandoverProtocolEntity entity) {
                // A null handoverProtocolId binds NULL. Such a row is skipped as a relation key by
                // getHandoverProtocolWithPhotos and cannot be matched by the LIKE lookups.
                if (entity.getHandoverProtocolId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.getHandoverProtocolId());
                }
                // Parameters 2 to 15 follow createQuery. The primitive int fields (fleetId,
                // companyId, the three driver ids, vehicleId and status) are always bound, while
                // nullable ones bind NULL when absent.
                statement.bindLong(2, entity.getFleetId());
                // fleetProtocolId is a nullable Integer here, unlike the photo entity's int. A
                // protocol stored without it sorts last in getHandoverProtocolWithPhotos.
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
                // creatorDriverId is what observeHandoverProtocols and createHandoverProtocol
                // filter on.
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
                // The handoverDate goes through the same converter as the configuration date, so
                // the two tables store dates in the same form.
                final Long _tmp = dateConverter.toTimestamp(entity.getHandoverDate());
                if (_tmp == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, _tmp);
                }
                // status is bound as a number. getHandoverProtocolWithPhotos picks only rows where
                // it equals 1.
                statement.bindLong(14, entity.getStatus());
                if (entity.getInSetWithId() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindText(15, entity.getInSetWithId());
                }
            }
        };
    }

    /**
     * Blocks the calling thread on a read-only query outside a transaction and returns the first
     * matching photo, or null. LIKE ignores case for ASCII letters and treats % and _ in fileName
     * as wildcards, so the pattern "A_1.jpg" also matches a stored "ab1.jpg". A null fileName
     * becomes fileName LIKE NULL, which matches no row, so the result is null.
     */
    @Override
    @Nullable
    public HandoverProtocolPhotosEntity getHandoverProtocolPhoto(@Nullable final String fileName) {
        return (HandoverProtocolPhotosEntity)DBUtil.performBlocking(database, true, false, (_connection) -> {
            StringBuilder _sql = new StringBuilder();
            _sql.append("SELECT * FROM HandoverProtocolPhotos WHERE fileName LIKE ?");
            String _sql_1 = _sql.toString();
            SQLiteStatement _stmt = _connection.prepare(_sql_1);
            try {
                int _argIndex = 1;
                if (fileName == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, fileName);
                }
                // Indexes are looked up by name because the query uses SELECT *. If a column is
                // missing, the call throws here before any row is read.
                final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "handoverProtocolPhotoId");
                final int _cursorIndexOfHandoverProtocolParentId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "handoverProtocolParentId");
                final int _cursorIndexOfFleetProtocolId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fleetProtocolId");
                final int _cursorIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileName");
                final int _cursorIndexOfFleetId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fleetId");
                final int _cursorIndexOfFsIdentifier = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fsIdentifier");
                HandoverProtocolPhotosEntity _result;
                // Only the first row is read. With no ORDER BY, which of several matches comes
                // first is not fixed, and the rest are dropped when the statement closes.
                if (_stmt.step()) {
                    final long _tmpId;
                    _tmpId = _stmt.getLong(_cursorIndexOfId);
                    final String _tmpHandoverProtocolParentId;
                    if (_stmt.isNull(_cursorIndexOfHandoverProtocolParentId)) {
                        _tmpHandoverProtocolParentId = null;
                    } else {
                        _tmpHandoverProtocolParentId = _stmt.getText(_cursorIndexOfHandoverProtocolParentId);
                    }
                    final int _tmpFleetProtocolId;
                    // The (int) cast keeps the low 32 bits of the stored long, so an out-of-range
                    // value such as 4294967297 comes back as 1.
                    _tmpFleetProtocolId = (int) (_stmt.getLong(_cursorIndexOfFleetProtocolId));
                    final String _tmpFileName;
                    if (_stmt.isNull(_cursorIndexOfFileName)) {
                        _tmpFileName = null;
                    } else {
                        _tmpFileName = _stmt.getText(_cursorIndexOfFileName);
                    }
                    final int _tmpFleetId;
                    _tmpFleetId = (int) (_stmt.getLong(_cursorIndexOfFleetId));
                    final Integer _tmpFsIdentifier;
                    if (_stmt.isNull(_cursorIndexOfFsIdentifier)) {
                        _tmpFsIdentifier = null;
                    } else {
                        // A NULL fsIdentifier stays null. Reading it with getLong would give 0 and
                        // make it look like a real identifier.
                        _tmpFsIdentifier = (int) (_stmt.getLong(_cursorIndexOfFsIdentifier));
                    }
                    // The arguments must follow the entity constructor's order, which mirrors the
                    // insert's column order.
                    _result = new HandoverProtocolPhotosEntity(_tmpId,_tmpHandoverProtocolParentId,_tmpFleetProtocolId,_tmpFileName,_tmpFleetId,_tmpFsIdentifier);
                } else {
                    _result = null;
                }
                return _result;
            } finally {
                // Closing in finally releases the statement even when a column lookup or a read
                // throws.
                _stmt.close();
            }
        });
    }

    /**
     * Runs as a suspending read-only query outside a transaction and resumes the continuation with
     * the first matching protocol, or null. The id is matched with LIKE, so case is ignored for
     * ASCII letters, % and _ act as wildcards, and a null id matches nothing.
     */
    @Override
    @Nullable
    public Object getHandoverProtocolById(@Nullable final String id,
            @NotNull final Continuation<? super HandoverProtocolEntity> continuation) {
        return DBUtil.performSuspending(database, true, false, (_connection) -> {
            StringBuilder _sql = new StringBuilder();
            _sql.append("SELECT * FROM HandoverProtocols WHERE handoverProtocolId LIKE ?");
            String _sql_1 = _sql.toString();
            SQLiteStatement _stmt = _connection.prepare(_sql_1);
            try {
                int _argIndex = 1;
                if (id == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, id);
                }
                // All 15 indexes are resolved once before stepping, so a missing column fails
                // before any entity is built.
                final int _cursorIndexOfHandoverProtocolId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "handoverProtocolId");
                final int _cursorIndexOfFleetId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fleetId");
                final int _cursorIndexOfFleetProtocolId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fleetProtocolId");
                final int _cursorIndexOfNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "number");
                final int _cursorIndexOfCompanyId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "companyId");
                final int _cursorIndexOfProviderDriverId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "providerDriverId");
                final int _cursorIndexOfReceiverDriverId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiverDriverId");
                final int _cursorIndexOfCreatorDriverId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "creatorDriverId");
                final int _cursorIndexOfVehicleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vehicleId");
                final int _cursorIndexOfVehicleRegistrationNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vehicleRegistrationNumber");
                final int _cursorIndexOfTransferor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transferor");
                final int _cursorIndexOfTransferee = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transferee");
                final int _cursorIndexOfHandoverDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "handoverDate");
                final int _cursorIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
                final int _cursorIndexOfInSetWithId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "inSetWithId");
                HandoverProtocolEntity _result;
                // Only one row is turned into an entity. The same mapping block appears in the
                // other protocol reads and must change with them if a column is added.
                if (_stmt.step()) {
                    final String _tmpHandoverProtocolId;
                    if (_stmt.isNull(_cursorIndexOfHandoverProtocolId)) {
                        _tmpHandoverProtocolId = null;
                    } else {
                        _tmpHandoverProtocolId = _stmt.getText(_cursorIndexOfHandoverProtocolId);
                    }
                    final int _tmpFleetId;
                    // Non-null int columns are read straight with getLong. A NULL there would turn
                    // into 0, not an error.
                    _tmpFleetId = (int) (_stmt.getLong(_cursorIndexOfFleetId));
                    final Integer _tmpFleetProtocolId;
                    if (_stmt.isNull(_cursorIndexOfFleetProtocolId)) {
                        _tmpFleetProtocolId = null;
                    } else {
                        _tmpFleetProtocolId = (int) (_stmt.getLong(_cursorIndexOfFleetProtocolId));
                    }
                    final String _tmpNumber;
                    if (_stmt.isNull(_cursorIndexOfNumber)) {
                        _tmpNumber = null;
                    } else {
                        _tmpNumber = _stmt.getText(_cursorIndexOfNumber);
                    }
                    final int _tmpCompanyId;
                    _tmpCompanyId = (int) (_stmt.getLong(_cursorIndexOfCompanyId));
                    final int _tmpProviderDriverId;
                    _tmpProviderDriverId = (int) (_stmt.getLong(_cursorIndexOfProviderDriverId));
                    final int _tmpReceiverDriverId;
                    _tmpReceiverDriverId = (int) (_stmt.getLong(_cursorIndexOfReceiverDriverId));
                    final int _tmpCreatorDriverId;
                    _tmpCreatorDriverId = (int) (_stmt.getLong(_cursorIndexOfCreatorDriverId));
                    final int _tmpVehicleId;
                    _tmpVehicleId = (int) (_stmt.getLong(_cursorIndexOfVehicleId));
                    final String _tmpVehicleRegistrationNumber;
                    if (_stmt.isNull(_cursorIndexOfVehicleRegistrationNumber)) {
                        _tmpVehicleRegistrationNumber = null;
                    } else {
                        _tmpVehicleRegistrationNumber = _stmt.getText(_cursorIndexOfVehicleRegistrationNumber);
                    }
                    final String _tmpTransferor;
                    if (_stmt.isNull(_cursorIndexOfTransferor)) {
                        _tmpTransferor = null;
                    } else {
                        _tmpTransferor = _stmt.getText(_cursorIndexOfTransferor);
                    }
                    final String _tmpTransferee;
                    if (_stmt.isNull(_cursorIndexOfTransferee)) {
                        _tmpTransferee = null;
                    } else {
                        _tmpTransferee = _stmt.getText(_cursorIndexOfTransferee);
                    }
                    // handoverDate is read as a boxed Long, so a NULL column reaches
                    // dateConverter.toDate as null rather than as 0.
                    final Long _tmp;
                    if (_stmt.isNull(_cursorIndexOfHandoverDate)) {
                        _tmp = null;
                    } else {
                        _tmp = _stmt.getLong(_cursorIndexOfHandoverDate);
                    }
                    final Date _tmpHandoverDate;
                    _tmpHandoverDate = dateConverter.toDate(_tmp);
                    final int _tmpStatus;
                    _tmpStatus = (int) (_stmt.getLong(_cursorIndexOfStatus));
                    final String _tmpInSetWithId;
                    if (_stmt.isNull(_cursorIndexOfInSetWithId)) {
                        _tmpInSetWithId = null;
                    } else {
                        _tmpInSetWithId = _stmt.getText(_cursorIndexOfInSetWithId);
                    }
                    // The fifteen values are passed in column order, the same order
                    // protocolInsertionAdapter binds them.
                    _result = new HandoverProtocolEntity(_tmpHandoverProtocolId,_tmpFleetId,_tmpFleetProtocolId,_tmpNumber,_tmpCompanyId,_tmpProviderDriverId,_tmpReceiverDriverId,_tmpCreatorDriverId,_tmpVehicleId,_tmpVehicleRegistrationNumber,_tmpTransferor,_tmpTransferee,_tmpHandoverDate,_tmpStatus,_tmpInSetWithId);
                } else {
                    _result = null;
                }
                return _result;
            } finally {
                _stmt.close();
            }
        }, continuation);
    }

    /**
     * Runs a write, not a count: it sets inSetWithId on the protocol whose handoverProtocolId
     * equals the given one, blocking the caller inside a transaction. The match uses =, so unlike
     * the LIKE lookups no wildcard or case folding applies. A null handoverProtocolId updates
     * nothing, because NULL never compares equal. A null inSetWithId clears the column.
     */
    @Override
    public int countHandoverProtocols(@Nullable final String handoverProtocolId,
            @Nullable final String inSetWithId) {
        return (Integer)DBUtil.performBlocking(database, false, true, (_connection) -> {
            StringBuilder _sql = new StringBuilder();
            _sql.append("UPDATE HandoverProtocols SET inSetWithId = ? WHERE handoverProtocolId = ?");
            String _sql_1 = _sql.toString();
            SQLiteStatement _stmt = _connection.prepare(_sql_1);
            try {
                // inSetWithId is parameter 1 and the id is parameter 2, because the SET clause
                // comes before the WHERE clause in the SQL text.
                int _argIndex = 1;
                if (inSetWithId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, inSetWithId);
                }
                _argIndex = 2;
                if (handoverProtocolId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, handoverProtocolId);
                }
                // step() executes the UPDATE once; it has no result rows to read.
                _stmt.step();
                // The number returned is what SQLiteConnectionUtil.getTotalChangedRows reports for
                // this connection right after the update, while still inside the transaction.
                return SQLiteConnectionUtil.getTotalChangedRows(_connection);
            } finally {
                _stmt.close();
            }
        });
    }

    /**
     * Returns LiveData tied to the HandoverProtocols table through the invalidation tracker. When
     * that table is written through this database, the lambda runs again and observers get a fresh
     * list. The false argument runs the query outside a transaction.
     */
    @Override
    @NotNull
    public LiveData<List<HandoverProtocolEntity>> observeHandoverProtocols(final int fleetId,
            final int creatorDriverId) {
        return database.getInvalidationTracker().createLiveData(new String[] {"HandoverProtocols"}, false, (_connection) -> {
            final StringBuilder _sql = new StringBuilder();
            // The integer arguments go through LIKE, which compares text forms. For example,
            // fleetId 12 matches a stored 12 but not 112, and a bound number can contain no
            // wildcard.
            _sql.append("SELECT * FROM HandoverProtocols WHERE fleetId LIKE ? AND creatorDriverId LIKE ?");
            final String _sql_1 = _sql.toString();
            final SQLiteStatement _stmt = _connection.prepare(_sql_1);
            try {
                int _argIndex = 1;
                // fleetId and creatorDriverId are captured from the method's parameters, so every
                // rerun of this LiveData uses the same filter values.
                _stmt.bindLong(_argIndex, fleetId);
                _argIndex = 2;
                _stmt.bindLong(_argIndex, creatorDriverId);
                final int _cursorIndexOfHandoverProtocolId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "handoverProtocolId");
                final int _cursorIndexOfFleetId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fleetId");
                final int _cursorIndexOfFleetProtocolId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fleetProtocolId");
                final int _cursorIndexOfNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "number");
                final int _cursorIndexOfCompanyId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "companyId");
                final int _cursorIndexOfProviderDriverId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "providerDriverId");
                final int _cursorIndexOfReceiverDriverId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiverDriverId");
                final int _cursorIndexOfCreatorDriverId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "creatorDriverId");
                final int _cursorIndexOfVehicleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vehicleId");
                final int _cursorIndexOfVehicleRegistrationNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vehicleRegistrationNumber");
                final int _cursorIndexOfTransferor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transferor");
                final int _cursorIndexOfTransferee = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transferee");
                final int _cursorIndexOfHandoverDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "handoverDate");
                final int _cursorIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
                final int _cursorIndexOfInSetWithId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "inSetWithId");
                // The list starts empty and gets one entity per row. When nothing matches,
                // observers receive an empty list, not null.
                final List<HandoverProtocolEntity> _result = new ArrayList<HandoverProtocolEntity>();
                // Unlike the single-row reads, this loop maps every matching row, in whatever
                // order SQLite returns them, since there is no ORDER BY.
                while (_stmt.step()) {
                    final HandoverProtocolEntity _item;
                    final String _tmpHandoverProtocolId;
                    if (_stmt.isNull(_cursorIndexOfHandoverProtocolId)) {
                        _tmpHandoverProtocolId = null;
                    } else {
                        _tmpHandoverProtocolId = _stmt.getText(_cursorIndexOfHandoverProtocolId);
                    }
                    final int _tmpFleetId;
                    _tmpFleetId = (int) (_stmt.getLong(_cursorIndexOfFleetId));
                    final Integer _tmpFleetProtocolId;
                    if (_stmt.isNull(_cursorIndexOfFleetProtocolId)) {
                        _tmpFleetProtocolId = null;
                    } else {
                        _tmpFleetProtocolId = (int) (_stmt.getLong(_cursorIndexOfFleetProtocolId));
                    }
                    final String _tmpNumber;
                    if (_stmt.isNull(_cursorIndexOfNumber)) {
                        _tmpNumber = null;
                    } else {
                        _tmpNumber = _stmt.getText(_cursorIndexOfNumber);
                    }
                    final int _tmpCompanyId;
                    _tmpCompanyId = (int) (_stmt.getLong(_cursorIndexOfCompanyId));
                    final int _tmpProviderDriverId;
                    _tmpProviderDriverId = (int) (_stmt.getLong(_cursorIndexOfProviderDriverId));
                    final int _tmpReceiverDriverId;
                    _tmpReceiverDriverId = (int) (_stmt.getLong(_cursorIndexOfReceiverDriverId));
                    final int _tmpCreatorDriverId;
                    _tmpCreatorDriverId = (int) (_stmt.getLong(_cursorIndexOfCreatorDriverId));
                    final int _tmpVehicleId;
                    _tmpVehicleId = (int) (_stmt.getLong(_cursorIndexOfVehicleId));
                    final String _tmpVehicleRegistrationNumber;
                    if (_stmt.isNull(_cursorIndexOfVehicleRegistrationNumber)) {
                        _tmpVehicleRegistrationNumber = null;
                    } else {
                        _tmpVehicleRegistrationNumber = _stmt.getText(_cursorIndexOfVehicleRegistrationNumber);
                    }
                    final String _tmpTransferor;
                    if (_stmt.isNull(_cursorIndexOfTransferor)) {
                        _tmpTransferor = null;
                    } else {
                        _tmpTransferor = _stmt.getText(_cursorIndexOfTransferor);
                    }
                    final String _tmpTransferee;
                    if (_stmt.isNull(_cursorIndexOfTransferee)) {
                        _tmpTransferee = null;
                    } else {
                        _tmpTransferee = _stmt.getText(_cursorIndexOfTransferee);
                    }
                    final Long _tmp;
                    if (_stmt.isNull(_cursorIndexOfHandoverDate)) {
                        _tmp = null;
                    } else {
                        _tmp = _stmt.getLong(_cursorIndexOfHandoverDate);
                    }
                    final Date _tmpHandoverDate;
                    // The shared converter is reached through this, the same instance the insert
                    // binds use.
                    _tmpHandoverDate = this.dateConverter.toDate(_tmp);
                    final int _tmpStatus;
                    _tmpStatus = (int) (_stmt.getLong(_cursorIndexOfStatus));
                    final String _tmpInSetWithId;
                    if (_stmt.isNull(_cursorIndexOfInSetWithId)) {
                        _tmpInSetWithId = null;
                    } else {
                        _tmpInSetWithId = _stmt.getText(_cursorIndexOfInSetWithId);
                    }
                    _item = new HandoverProtocolEntity(_tmpHandoverProtocolId,_tmpFleetId,_tmpFleetProtocolId,_tmpNumber,_tmpCompanyId,_tmpProviderDriverId,_tmpReceiverDriverId,_tmpCreatorDriverId,_tmpVehicleId,_tmpVehicleRegistrationNumber,_tmpTransferor,_tmpTransferee,_tmpHandoverDate,_tmpStatus,_tmpInSetWithId);
                    _result.add(_item);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    /**
     * Only reads: it looks for an existing protocol with the given vehicle, provider driver,
     * creator driver and status, and returns the first one found or null. Nothing is inserted. It
     * blocks the caller and runs read-only outside a transaction.
     */
    @Override
    @Nullable
    public HandoverProtocolEntity createHandoverProtocol(final int vehicleId,
            final int providerDriverId, final int creatorDriverId, final int status) {
        return (HandoverProtocolEntity)DBUtil.performBlocking(database, true, false, (_connection) -> {
            StringBuilder _sql = new StringBuilder();
            // All four values are integers compared with LIKE as text, so each must equal the
            // stored number exactly. With no ORDER BY, the choice among several matches is not
            // fixed.
            _sql.append("SELECT * FROM HandoverProtocols WHERE vehicleId LIKE ? AND providerDriverId LIKE ? AND creatorDriverId LIKE ? AND status LIKE ?");
            String _sql_1 = _sql.toString();
            SQLiteStatement _stmt = _connection.prepare(_sql_1);
            try {
                int _argIndex = 1;
                // Parameters are bound in the order they appear in the WHERE clause: vehicle,
                // provider driver, creator driver, status.
                _stmt.bindLong(_argIndex, vehicleId);
                _argIndex = 2;
                _stmt.bindLong(_argIndex, providerDriverId);
                _argIndex = 3;
                _stmt.bindLong(_argIndex, creatorDriverId);
                _argIndex = 4;
                _stmt.bindLong(_argIndex, status);
                final int _cursorIndexOfHandoverProtocolId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "handoverProtocolId");
                final int _cursorIndexOfFleetId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fleetId");
                final int _cursorIndexOfFleetProtocolId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fleetProtocolId");
                final int _cursorIndexOfNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "number");
                final int _cursorIndexOfCompanyId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "companyId");
                final int _cursorIndexOfProviderDriverId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "providerDriverId");
                final int _cursorIndexOfReceiverDriverId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiverDriverId");
                final int _cursorIndexOfCreatorDriverId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "creatorDriverId");
                final int _cursorIndexOfVehicleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vehicleId");
                final int _cursorIndexOfVehicleRegistrationNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vehicleRegistrationNumber");
                final int _cursorIndexOfTransferor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transferor");
                final int _cursorIndexOfTransferee = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transferee");
                final int _cursorIndexOfHandoverDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "handoverDate");
                final int _cursorIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
                final int _cursorIndexOfInSetWithId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "inSetWithId");
                HandoverProtocolEntity _result;
                // A missing row leaves the result null, so callers must handle the case where no
                // such protocol exists.
                if (_stmt.step()) {
                    final String _tmpHandoverProtocolId;
                    if (_stmt.isNull(_cursorIndexOfHandoverProtocolId)) {
                        _tmpHandoverProtocolId = null;
                    } else {
                        _tmpHandoverProtocolId = _stmt.getText(_cursorIndexOfHandoverProtocolId);
                    }
                    final int _tmpFleetId;
                    _tmpFleetId = (int) (_stmt.getLong(_cursorIndexOfFleetId));
                    final Integer _tmpFleetProtocolId;
                    if (_stmt.isNull(_cursorIndexOfFleetProtocolId)) {
                        _tmpFleetProtocolId = null;
                    } else {
                        _tmpFleetProtocolId = (int) (_stmt.getLong(_cursorIndexOfFleetProtocolId));
                    }
                    final String _tmpNumber;
                    if (_stmt.isNull(_cursorIndexOfNumber)) {
                        _tmpNumber = null;
                    } else {
                        _tmpNumber = _stmt.getText(_cursorIndexOfNumber);
                    }
                    final int _tmpCompanyId;
                    _tmpCompanyId = (int) (_stmt.getLong(_cursorIndexOfCompanyId));
                    final int _tmpProviderDriverId;
                    _tmpProviderDriverId = (int) (_stmt.getLong(_cursorIndexOfProviderDriverId));
                    final int _tmpReceiverDriverId;
                    _tmpReceiverDriverId = (int) (_stmt.getLong(_cursorIndexOfReceiverDriverId));
                    final int _tmpCreatorDriverId;
                    _tmpCreatorDriverId = (int) (_stmt.getLong(_cursorIndexOfCreatorDriverId));
                    final int _tmpVehicleId;
                    _tmpVehicleId = (int) (_stmt.getLong(_cursorIndexOfVehicleId));
                    final String _tmpVehicleRegistrationNumber;
                    if (_stmt.isNull(_cursorIndexOfVehicleRegistrationNumber)) {
                        _tmpVehicleRegistrationNumber = null;
                    } else {
                        _tmpVehicleRegistrationNumber = _stmt.getText(_cursorIndexOfVehicleRegistrationNumber);
                    }
                    final String _tmpTransferor;
                    if (_stmt.isNull(_cursorIndexOfTransferor)) {
                        _tmpTransferor = null;
                    } else {
                        _tmpTransferor = _stmt.getText(_cursorIndexOfTransferor);
                    }
                    final String _tmpTransferee;
                    if (_stmt.isNull(_cursorIndexOfTransferee)) {
                        _tmpTransferee = null;
                    } else {
                        _tmpTransferee = _stmt.getText(_cursorIndexOfTransferee);
                    }
                    final Long _tmp;
                    if (_stmt.isNull(_cursorIndexOfHandoverDate)) {
                        _tmp = null;
                    } else {
                        _tmp = _stmt.getLong(_cursorIndexOfHandoverDate);
                    }
                    final Date _tmpHandoverDate;
                    // The date goes back through the same converter used when the row was written.
                    _tmpHandoverDate = dateConverter.toDate(_tmp);
                    final int _tmpStatus;
                    _tmpStatus = (int) (_stmt.getLong(_cursorIndexOfStatus));
                    final String _tmpInSetWithId;
                    if (_stmt.isNull(_cursorIndexOfInSetWithId)) {
                        _tmpInSetWithId = null;
                    } else {
                        _tmpInSetWithId = _stmt.getText(_cursorIndexOfInSetWithId);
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

    /**
     * A suspending read-only lookup of a configuration by its handoverProtocolId, matched with
     * LIKE. It returns the first match or null, and a null protocolId matches no row.
     */
    @Override
    @Nullable
    public Object getHandoverConfiguration(
            @Nullable final String protocolId,
            @NotNull final Continuation<? super HandoverProtocolConfigurationEntity> continuation) {
        return DBUtil.performSuspending(database, true, false, (_connection) -> {
            StringBuilder _sql = new StringBuilder();
            _sql.append("SELECT * FROM HandoverProtocolConfigurations WHERE handoverProtocolId LIKE ?");
            String _sql_1 = _sql.toString();
            SQLiteStatement _stmt = _connection.prepare(_sql_1);
            try {
                int _argIndex = 1;
                if (protocolId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, protocolId);
                }
                // The key column is handoverConfigurationId, but it feeds the entity's first
                // constructor argument, the same one nullif turned from 0 into NULL on insert.
                final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "handoverConfigurationId");
                final int _cursorIndexOfHandoverProtocolId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "handoverProtocolId");
                final int _cursorIndexOfHandoverTransferorId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "handoverTransferorId");
                final int _cursorIndexOfHandoverTransfereeId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "handoverTransfereeId");
                final int _cursorIndexOfHandoverConfiguration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "handoverConfiguration");
                final int _cursorIndexOfHandoverDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "handoverDate");
                HandoverProtocolConfigurationEntity _result;
                if (_stmt.step()) {
                    final long _tmpId;
                    // The id is read as a primitive long. A NULL key would come back as 0, which
                    // the insert would again store as NULL.
                    _tmpId = _stmt.getLong(_cursorIndexOfId);
                    final String _tmpHandoverProtocolId;
                    if (_stmt.isNull(_cursorIndexOfHandoverProtocolId)) {
                        _tmpHandoverProtocolId = null;
                    } else {
                        _tmpHandoverProtocolId = _stmt.getText(_cursorIndexOfHandoverProtocolId);
                    }
                    final int _tmpHandoverTransferorId;
                    _tmpHandoverTransferorId = (int) (_stmt.getLong(_cursorIndexOfHandoverTransferorId));
                    final int _tmpHandoverTransfereeId;
                    _tmpHandoverTransfereeId = (int) (_stmt.getLong(_cursorIndexOfHandoverTransfereeId));
                    final String _tmpHandoverConfiguration;
                    if (_stmt.isNull(_cursorIndexOfHandoverConfiguration)) {
                        _tmpHandoverConfiguration = null;
                    } else {
                        _tmpHandoverConfiguration = _stmt.getText(_cursorIndexOfHandoverConfiguration);
                    }
                    final Long _tmp;
                    if (_stmt.isNull(_cursorIndexOfHandoverDate)) {
                        _tmp = null;
                    } else {
                        _tmp = _stmt.getLong(_cursorIndexOfHandoverDate);
                    }
                    final Date _tmpHandoverDate;
                    // The date column is NULL-checked into a Long first, so dateConverter.toDate
                    // receives null for a missing date.
                    _tmpHandoverDate = dateConverter.toDate(_tmp);
                    // The six values follow the configuration insert's column order.
                    _result = new HandoverProtocolConfigurationEntity(_tmpId,_tmpHandoverProtocolId,_tmpHandoverTransferorId,_tmpHandoverTransfereeId,_tmpHandoverConfiguration,_tmpHandoverDate);
                } else {
                    _result = null;
                }
                return _result;
            } finally {
                _stmt.close();
            }
        }, continuation);
    }

    /**
     * The explicit null check throws NullPointerException before any database work starts. The
     * list is written inside one write transaction, so if one insert throws, the photos already
     * written in this call are rolled back. An empty list opens the transaction and writes
     * nothing.
     */
    @Override
    @Nullable
    public Object insertHandoverProtocolPhotos(
            @NotNull final List<HandoverProtocolPhotosEntity> protocolPhotos,
            @NotNull final Continuation<? super Unit> continuation) {
        if (protocolPhotos == null) throw new NullPointerException();
        return DBUtil.performSuspending(database, false, true, (_connection) -> {
            // Each photo is bound through photoInsertionAdapter.bind and run as INSERT OR REPLACE,
            // so a photo clashing with a stored one replaces it.
            photoInsertionAdapter.insert(_connection, protocolPhotos);
            // Unit.INSTANCE is the value the suspend signature expects from a call that produces
            // nothing.
            return Unit.INSTANCE;
        }, continuation);
    }

    @Override
    @Nullable
    public Object insertHandoverProtocolConfiguration(
            @NotNull final HandoverProtocolConfigurationEntity protocolConfiguration,
            @NotNull final Continuation<? super Unit> continuation) {
        // The null check fails fast before any transaction is opened.
        if (protocolConfiguration == null) throw new NullPointerException();
        return DBUtil.performSuspending(database, false, true, (_connection) -> {
            // A single configuration is written as INSERT OR REPLACE inside its own write
            // transaction.
            configurationInsertionAdapter.insert(_connection, protocolConfiguration);
            return Unit.INSTANCE;
        }, continuation);
    }

    @Override
    @Nullable
    public Object insertHandoverProtocol(
            @NotNull final HandoverProtocolEntity protocolEntity,
            @NotNull final Continuation<? super Unit> continuation) {
        // The null check fails fast before any transaction is opened.
        if (protocolEntity == null) throw new NullPointerException();
        return DBUtil.performSuspending(database, false, true, (_connection) -> {
            // Writing a protocol that clashes with a stored one replaces every column of that row,
            // including with NULLs.
            protocolInsertionAdapter.insert(_connection, protocolEntity);
            return Unit.INSTANCE;
        }, continuation);
    }

    /**
     * The body is not written here. The call goes to the interface's DefaultImpls, passing this
     * instance as the receiver along with the parent, children and continuation unchanged.
     */
    @Override
    @Nullable
    public Object insertHandoverProtocolWithPhotos(
            @NotNull final HandoverProtocolEntity parent,
            @NotNull final List<HandoverProtocolPhotosEntity> children,
            @NotNull final Continuation<? super Unit> continuation) {
        return HandoverProtocolDao.DefaultImpls.insertHandoverProtocolWithPhotos(HandoverProtocolDaoImpl.this, parent, children, continuation);
    }

    /**
     * Returns the newest configuration whose transferor id equals driverId, or null if there is
     * none. It is a suspending read-only query outside a transaction.
     */
    @Override
    @Nullable
    public Object getHandoverProtocolConfiguration(final int driverId,
            @NotNull final Continuation<? super HandoverProtocolConfigurationEntity> continuation) {
        return DBUtil.performSuspending(database, true, false, (_connection) -> {
            StringBuilder _sql = new StringBuilder();
            // ORDER BY handoverDate DESC puts the largest stored timestamp first, and SQLite sorts
            // NULL below every value, so rows without a date come last. For example, dates 100,
            // 250 and NULL are read as 250, 100, NULL, and only the 250 row is returned.
            _sql.append("SELECT * FROM HandoverProtocolConfigurations WHERE handoverTransferorId LIKE ? ORDER BY handoverDate DESC");
            String _sql_1 = _sql.toString();
            SQLiteStatement _stmt = _connection.prepare(_sql_1);
            try {
                int _argIndex = 1;
                // The driver id is a number compared with LIKE as text, so 7 matches 7 but not 17.
                _stmt.bindLong(_argIndex, driverId);
                final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "handoverConfigurationId");
                final int _cursorIndexOfHandoverProtocolId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "handoverProtocolId");
                final int _cursorIndexOfHandoverTransferorId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "handoverTransferorId");
                final int _cursorIndexOfHandoverTransfereeId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "handoverTransfereeId");
                final int _cursorIndexOfHandoverConfiguration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "handoverConfiguration");
                final int _cursorIndexOfHandoverDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "handoverDate");
                HandoverProtocolConfigurationEntity _result;
                // Only the top row after sorting is mapped; older configurations are never read.
                if (_stmt.step()) {
                    final long _tmpId;
                    _tmpId = _stmt.getLong(_cursorIndexOfId);
                    final String _tmpHandoverProtocolId;
                    if (_stmt.isNull(_cursorIndexOfHandoverProtocolId)) {
                        _tmpHandoverProtocolId = null;
                    } else {
                        _tmpHandoverProtocolId = _stmt.getText(_cursorIndexOfHandoverProtocolId);
                    }
                    final int _tmpHandoverTransferorId;
                    _tmpHandoverTransferorId = (int) (_stmt.getLong(_cursorIndexOfHandoverTransferorId));
                    final int _tmpHandoverTransfereeId;
                    _tmpHandoverTransfereeId = (int) (_stmt.getLong(_cursorIndexOfHandoverTransfereeId));
                    final String _tmpHandoverConfiguration;
                    if (_stmt.isNull(_cursorIndexOfHandoverConfiguration)) {
                        _tmpHandoverConfiguration = null;
                    } else {
                        _tmpHandoverConfiguration = _stmt.getText(_cursorIndexOfHandoverConfiguration);
                    }
                    final Long _tmp;
                    if (_stmt.isNull(_cursorIndexOfHandoverDate)) {
                        _tmp = null;
                    } else {
                        _tmp = _stmt.getLong(_cursorIndexOfHandoverDate);
                    }
                    final Date _tmpHandoverDate;
                    _tmpHandoverDate = dateConverter.toDate(_tmp);
                    _result = new HandoverProtocolConfigurationEntity(_tmpId,_tmpHandoverProtocolId,_tmpHandoverTransferorId,_tmpHandoverTransfereeId,_tmpHandoverConfiguration,_tmpHandoverDate);
                } else {
                    _result = null;
                }
                return _result;
            } finally {
                _stmt.close();
            }
        }, continuation);
    }

    /**
     * Loads the protocol for a vehicle that has status 1 and the highest fleetProtocolId, together
     * with all photos whose parent id equals that protocol's id. It resumes with null when no
     * protocol matches.
     */
    @Override
    @Nullable
    public Object getHandoverProtocolWithPhotos(final int vehicleId,
            @NotNull final Continuation<? super HandoverProtocolEntityWithHandoverProtocolPhotosEntity> continuation) {
        // The query is read-only and runs inside a transaction, so the protocol query and the
        // follow-up photo query see the same state of both tables.
        return DBUtil.performSuspending(database, true, true, (_connection) -> {
            StringBuilder _sql = new StringBuilder();
            // Only status exactly 1 qualifies. DESC puts the highest fleetProtocolId first and
            // rows where it is NULL last; for example, 7, 12 and NULL are read as 12, 7, NULL.
            _sql.append("SELECT * FROM HandoverProtocols WHERE vehicleId LIKE ? AND status = 1 ORDER BY fleetProtocolId DESC");
            String _sql_1 = _sql.toString();
            SQLiteStatement _stmt = _connection.prepare(_sql_1);
            try {
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, vehicleId);
                final int _cursorIndexOfHandoverProtocolId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "handoverProtocolId");
                final int _cursorIndexOfFleetId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fleetId");
                final int _cursorIndexOfFleetProtocolId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fleetProtocolId");
                final int _cursorIndexOfNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "number");
                final int _cursorIndexOfCompanyId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "companyId");
                final int _cursorIndexOfProviderDriverId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "providerDriverId");
                final int _cursorIndexOfReceiverDriverId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receiverDriverId");
                final int _cursorIndexOfCreatorDriverId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "creatorDriverId");
                final int _cursorIndexOfVehicleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vehicleId");
                final int _cursorIndexOfVehicleRegistrationNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vehicleRegistrationNumber");
                final int _cursorIndexOfTransferor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transferor");
                final int _cursorIndexOfTransferee = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transferee");
                final int _cursorIndexOfHandoverDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "handoverDate");
                final int _cursorIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
                final int _cursorIndexOfInSetWithId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "inSetWithId");
                // Maps each protocol id to the list its photos will be added to. The lists created
                // here are the same objects later handed to the result.
                final ArrayMap<String, ArrayList<HandoverProtocolPhotosEntity>> _collectionHandoverProtocolPhotos = new ArrayMap<String, ArrayList<HandoverProtocolPhotosEntity>>();
                // First pass: collect the protocol ids whose photos must be loaded
                while (_stmt.step()) {
                    final String _tmpKey;
                    if (_stmt.isNull(_cursorIndexOfHandoverProtocolId)) {
                        _tmpKey = null;
                    } else {
                        _tmpKey = _stmt.getText(_cursorIndexOfHandoverProtocolId);
                    }
                    // Null ids get no entry, and an id seen twice keeps its first list, so each
                    // key appears once.
                    if (_tmpKey != null) {
                        if (!_collectionHandoverProtocolPhotos.containsKey(_tmpKey)) {
                            _collectionHandoverProtocolPhotos.put(_tmpKey, new ArrayList<HandoverProtocolPhotosEntity>());
                        }
                    }
                }
                // reset() rewinds the statement and keeps its bound vehicleId, so the step() below
                // runs the same query again from the first row.
                _stmt.reset();
                // Fills the map's lists in place before any entity is built. This must run after
                // the first pass, because it queries only the ids collected there.
                fetchHandoverProtocolPhotos(_connection, _collectionHandoverProtocolPhotos);
                HandoverProtocolEntityWithHandoverProtocolPhotosEntity _result;
                // Only the first row, the one with the highest fleetProtocolId, becomes the
                // result. Photos loaded for other ids in the map are thrown away with the map.
                if (_stmt.step()) {
                    final HandoverProtocolEntity _entity;
                    final String _tmpHandoverProtocolId;
                    if (_stmt.isNull(_cursorIndexOfHandoverProtocolId)) {
                        _tmpHandoverProtocolId = null;
                    } else {
                        _tmpHandoverProtocolId = _stmt.getText(_cursorIndexOfHandoverProtocolId);
                    }
                    final int _tmpFleetId;
                    _tmpFleetId = (int) (_stmt.getLong(_cursorIndexOfFleetId));
                    final Integer _tmpFleetProtocolId;
                    if (_stmt.isNull(_cursorIndexOfFleetProtocolId)) {
                        _tmpFleetProtocolId = null;
                    } else {
                        _tmpFleetProtocolId = (int) (_stmt.getLong(_cursorIndexOfFleetProtocolId));
                    }
                    final String _tmpNumber;
                    if (_stmt.isNull(_cursorIndexOfNumber)) {
                        _tmpNumber = null;
                    } else {
                        _tmpNumber = _stmt.getText(_cursorIndexOfNumber);
                    }
                    final int _tmpCompanyId;
                    _tmpCompanyId = (int) (_stmt.getLong(_cursorIndexOfCompanyId));
                    final int _tmpProviderDriverId;
                    _tmpProviderDriverId = (int) (_stmt.getLong(_cursorIndexOfProviderDriverId));
                    final int _tmpReceiverDriverId;
                    _tmpReceiverDriverId = (int) (_stmt.getLong(_cursorIndexOfReceiverDriverId));
                    final int _tmpCreatorDriverId;
                    _tmpCreatorDriverId = (int) (_stmt.getLong(_cursorIndexOfCreatorDriverId));
                    final int _tmpVehicleId;
                    _tmpVehicleId = (int) (_stmt.getLong(_cursorIndexOfVehicleId));
                    final String _tmpVehicleRegistrationNumber;
                    if (_stmt.isNull(_cursorIndexOfVehicleRegistrationNumber)) {
                        _tmpVehicleRegistrationNumber = null;
                    } else {
                        _tmpVehicleRegistrationNumber = _stmt.getText(_cursorIndexOfVehicleRegistrationNumber);
                    }
                    final String _tmpTransferor;
                    if (_stmt.isNull(_cursorIndexOfTransferor)) {
                        _tmpTransferor = null;
                    } else {
                        _tmpTransferor = _stmt.getText(_cursorIndexOfTransferor);
                    }
                    final String _tmpTransferee;
                    if (_stmt.isNull(_cursorIndexOfTransferee)) {
                        _tmpTransferee = null;
                    } else {
                        _tmpTransferee = _stmt.getText(_cursorIndexOfTransferee);
                    }
                    final Long _tmp;
                    if (_stmt.isNull(_cursorIndexOfHandoverDate)) {
                        _tmp = null;
                    } else {
                        _tmp = _stmt.getLong(_cursorIndexOfHandoverDate);
                    }
                    final Date _tmpHandoverDate;
                    _tmpHandoverDate = dateConverter.toDate(_tmp);
                    final int _tmpStatus;
                    _tmpStatus = (int) (_stmt.getLong(_cursorIndexOfStatus));
                    final String _tmpInSetWithId;
                    if (_stmt.isNull(_cursorIndexOfInSetWithId)) {
                        _tmpInSetWithId = null;
                    } else {
                        _tmpInSetWithId = _stmt.getText(_cursorIndexOfInSetWithId);
                    }
                    // The protocol entity is built exactly as in the other protocol reads, then
                    // paired with its photo list below.
                    _entity = new HandoverProtocolEntity(_tmpHandoverProtocolId,_tmpFleetId,_tmpFleetProtocolId,_tmpNumber,_tmpCompanyId,_tmpProviderDriverId,_tmpReceiverDriverId,_tmpCreatorDriverId,_tmpVehicleId,_tmpVehicleRegistrationNumber,_tmpTransferor,_tmpTransferee,_tmpHandoverDate,_tmpStatus,_tmpInSetWithId);
                    final ArrayList<HandoverProtocolPhotosEntity> _tmpPhotosCollection;
                    final String _tmpKey_1;
                    // The key is read a second time rather than reusing the entity's id; both come
                    // from the same column of the same row.
                    if (_stmt.isNull(_cursorIndexOfHandoverProtocolId)) {
                        _tmpKey_1 = null;
                    } else {
                        _tmpKey_1 = _stmt.getText(_cursorIndexOfHandoverProtocolId);
                    }
                    if (_tmpKey_1 != null) {
                        // A non-null key always finds a list, because the first pass added one for
                        // every non-null id in this same result within the transaction.
                        _tmpPhotosCollection = _collectionHandoverProtocolPhotos.get(_tmpKey_1);
                    } else {
                        // A protocol with a null id cannot own photos, so it gets a new empty list
                        // rather than null.
                        _tmpPhotosCollection = new ArrayList<HandoverProtocolPhotosEntity>();
                    }
                    // The photo list is passed by reference, so it holds exactly what
                    // fetchHandoverProtocolPhotos added for this id.
                    _result = new HandoverProtocolEntityWithHandoverProtocolPhotosEntity(_entity,_tmpPhotosCollection);
                } else {
                    _result = null;
                }
                return _result;
            } finally {
                _stmt.close();
            }
        }, continuation);
    }

    /**
     * Adds photos into the lists of the given map, choosing each list by the photo's
     * handoverProtocolParentId. Nothing is returned; the caller reads the same list objects
     * afterwards. It takes the caller's connection, so it shares the caller's transaction.
     */
    private void fetchHandoverProtocolPhotos(
            @NotNull final SQLiteConnection _connection,
            @NotNull final ArrayMap<String, ArrayList<HandoverProtocolPhotosEntity>> _map) {
        final Set<String> _mapKeySet = _map.keySet();
        // An empty map means there is nothing to load, so no statement is prepared and the lists
        // stay as they are.
        if (_mapKeySet.isEmpty()) {
            return;
        }
        // Too many keys for one statement: load the photos in chunks
        if (_map.size() > 999) {
            // RelationUtil.recursiveFetchArrayMap splits the map into smaller maps and calls back
            // with each one. Every chunk fits under the limit and takes the single-statement path
            // below. For example, 2500 keys run as chunks of 999, 999 and 502, and each chunk's
            // lists are filled through the shared references.
            RelationUtil.recursiveFetchArrayMap(_map, true, (chunk) -> {
                fetchHandoverProtocolPhotos(_connection, chunk);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // The columns are named one by one instead of SELECT *, which is why the indexes below can
        // be fixed numbers.
        _stringBuilder.append("SELECT `handoverProtocolPhotoId`,`handoverProtocolParentId`,`fleetProtocolId`,`fileName`,`fleetId`,`fsIdentifier` FROM `HandoverProtocolPhotos` WHERE `handoverProtocolParentId` IN (");
        final int _inputSize = _mapKeySet.size();
        // One placeholder is added per key. For example, three keys produce "IN (?,?,?)", and each
        // key is bound to one of them below.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            int _argIndex = 1;
            // Keys are bound in the key set's iteration order. The order only needs to line up
            // with the placeholders, since rows are matched back by value.
            for (String _item : _mapKeySet) {
                if (_item == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, _item);
                }
                _argIndex++;
            }
            // The parent column is looked up by name. If it is absent, the method returns with
            // every list left unchanged.
            final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "handoverProtocolParentId");
            if (_itemKeyIndex == (-1)) {
                return;
            }
            // These indexes match the order of the explicit column list in the SELECT above and
            // must change with it.
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfHandoverProtocolParentId = 1;
            final int _cursorIndexOfFleetProtocolId = 2;
            final int _cursorIndexOfFileName = 3;
            final int _cursorIndexOfFleetId = 4;
            final int _cursorIndexOfFsIdentifier = 5;
            // Each row is one photo. Rows arrive with no ORDER BY, so the order of photos within a
            // list is not fixed.
            while (_stmt.step()) {
                final String _tmpKey;
                if (_stmt.isNull(_itemKeyIndex)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _stmt.getText(_itemKeyIndex);
                }
                // A photo with a NULL parent id belongs to no protocol and is skipped.
                if (_tmpKey == null) {
                    continue;
                }
                final ArrayList<HandoverProtocolPhotosEntity> _tmpRelation = _map.get(_tmpKey);
                // The IN filter already limits rows to the map's keys, but a row whose key has no
                // list is still skipped rather than creating a new entry.
                if (_tmpRelation != null) {
                    final HandoverProtocolPhotosEntity _item_1;
                    final long _tmpId;
                    _tmpId = _stmt.getLong(_cursorIndexOfId);
                    final String _tmpHandoverProtocolParentId;
                    if (_stmt.isNull(_cursorIndexOfHandoverProtocolParentId)) {
                        _tmpHandoverProtocolParentId = null;
                    } else {
                        _tmpHandoverProtocolParentId = _stmt.getText(_cursorIndexOfHandoverProtocolParentId);
                    }
                    final int _tmpFleetProtocolId;
                    _tmpFleetProtocolId = (int) (_stmt.getLong(_cursorIndexOfFleetProtocolId));
                    final String _tmpFileName;
                    if (_stmt.isNull(_cursorIndexOfFileName)) {
                        _tmpFileName = null;
                    } else {
                        _tmpFileName = _stmt.getText(_cursorIndexOfFileName);
                    }
                    final int _tmpFleetId;
                    _tmpFleetId = (int) (_stmt.getLong(_cursorIndexOfFleetId));
                    final Integer _tmpFsIdentifier;
                    if (_stmt.isNull(_cursorIndexOfFsIdentifier)) {
                        _tmpFsIdentifier = null;
                    } else {
                        // A NULL fsIdentifier stays null instead of becoming 0, the same rule used
                        // in getHandoverProtocolPhoto.
                        _tmpFsIdentifier = (int) (_stmt.getLong(_cursorIndexOfFsIdentifier));
                    }
                    _item_1 = new HandoverProtocolPhotosEntity(_tmpId,_tmpHandoverProtocolParentId,_tmpFleetProtocolId,_tmpFileName,_tmpFleetId,_tmpFsIdentifier);
                    // The photo is appended to the caller's list, which is what makes the result
                    // of getHandoverProtocolWithPhotos see it.
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Returns an empty list: this DAO needs no outside type converters, because it creates its own
     * DateConverter in a field.
     */
    @NotNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
