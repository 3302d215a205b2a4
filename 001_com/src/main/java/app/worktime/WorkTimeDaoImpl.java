/*
 * Room data access for the WorkTime table: one path writes a WorkTimeEntity as a full row, the
 * other reads a vehicle's row and rebuilds the entity. Writes enter through insertWorkTime, which
 * runs insertWorkTimeInTransaction inside a suspending transaction, and that hands the entity to
 * the insert adapter whose bind method maps its 26 fields onto statement parameters. Reads are
 * exposed as LiveData from observeWorkTimes, which reruns queryWorkTimeByVehicleId whenever the
 * table is invalidated. Both directions share one DateConverter for Date fields and the paired
 * enum helpers for ActivityType, so the stored forms must stay symmetric.
 */
package app.worktime;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import database.DateConverter;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import com.fs.worktime.model.entity.WorkTimeEntity;

import com.fs.worktime.model.domain.ActivityType;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class WorkTimeDaoImpl implements WorkTimeDao {
  /**
   * One converter instance serves both binding and reading, so Date fields round-trip through the
   * same toTimestamp and toDate pair.
   */
  private final DateConverter dateConverter = new DateConverter();

  private final RoomDatabase database;

  /**
   * Built once in the constructor and reused for every insert; holds the SQL text and the mapping
   * of entity fields to its 26 parameters.
   */
  private final EntityInsertAdapter<WorkTimeEntity> __insertionAdapterOfWorkTime;

  /**
   * The database is needed both for the insert path and for the invalidation tracker that
   * observeWorkTimes uses.
   */
  public WorkTimeDaoImpl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.__insertionAdapterOfWorkTime = new EntityInsertAdapter<WorkTimeEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // The column list order defines parameter positions 1 to 26 used by bind, so adding or
        // reordering a column means changing this list, the placeholder count and bind together.
        // OR REPLACE makes a row that clashes on a unique key get replaced instead of failing the
        // insert.
        return "INSERT OR REPLACE INTO `WorkTime` (`vehicleId`,`activityType`,`reportStopTime`,`weeklyDrivingPeriodStartDate`,`message`,`drivingNextBreakDurationTime`,`continuousDrivingTimeLeft`,`dailyRestRegularStartDate`,`dailyRestStartDate`,`dailyDrivingPeriodTimeLeft`,`dailyDrivingPeriodDriveExtendedTimeLeft`,`weeklyRestNearestRestTime`,`thisWeekCompensationTime`,`weeklyRestStartDate`,`weeklyDrivingWeekTimeLeft`,`weeklyDrivingTwoWeekTimeLeft`,`shortDailyRestInPeriodLeft`,`extDailyDrivingPeriodInWeekLeft`,`weeklyRestLastLongestRestTime`,`nextWeekCompensationTime`,`adviceNextStopTimeTo`,`driverId`,`messageWithArgs`,`adviceNextStopTime`,`adviceOptionalBreakTime`,`updatedByLocalTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final WorkTimeEntity entity) {
        statement.bindLong(1, entity.getVehicleId());
        if (entity.getActivityType() == null) {
          statement.bindNull(2);
        } else {
          // ActivityType is stored as its constant name text, which the read path parses back with
          // __ActivityType_stringToEnum.
          statement.bindText(2, __ActivityType_enumToString(entity.getActivityType()));
        }
        final Long _tmp;
        // The Long from DateConverter may be null, which binds NULL; the same pattern repeats for
        // the other four Date columns.
        _tmp = getDateConverter().toTimestamp(entity.getReportStopTime());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = getDateConverter().toTimestamp(entity.getWeeklyDrivingPeriodStartDate());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_1);
        }
        if (entity.getMessage() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getMessage());
        }
        // Primitive int fields bind directly and can never be NULL; columns 1, 6, 7, 10 to 13, 15
        // to 20 and 22 follow this pattern.
        statement.bindLong(6, entity.getDrivingNextBreakDurationTime());
        statement.bindLong(7, entity.getContinuousDrivingTimeLeft());
        final Long _tmp_2;
        _tmp_2 = getDateConverter().toTimestamp(entity.getDailyRestRegularStartDate());
        if (_tmp_2 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_2);
        }
        final Long _tmp_3;
        _tmp_3 = getDateConverter().toTimestamp(entity.getDailyRestStartDate());
        if (_tmp_3 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_3);
        }
        statement.bindLong(10, entity.getDailyDrivingPeriodTimeLeft());
        statement.bindLong(11, entity.getDailyDrivingPeriodDriveExtendedTimeLeft());
        statement.bindLong(12, entity.getWeeklyRestNearestRestTime());
        statement.bindLong(13, entity.getThisWeekCompensationTime());
        final Long _tmp_4;
        _tmp_4 = getDateConverter().toTimestamp(entity.getWeeklyRestStartDate());
        if (_tmp_4 == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp_4);
        }
        statement.bindLong(15, entity.getWeeklyDrivingWeekTimeLeft());
        statement.bindLong(16, entity.getWeeklyDrivingTwoWeekTimeLeft());
        statement.bindLong(17, entity.getShortDailyRestInPeriodLeft());
        statement.bindLong(18, entity.getExtDailyDrivingPeriodInWeekLeft());
        statement.bindLong(19, entity.getWeeklyRestLastLongestRestTime());
        statement.bindLong(20, entity.getNextWeekCompensationTime());
        if (entity.getAdviceNextStopTimeTo() == null) {
          statement.bindNull(21);
        } else {
          // Boxed Integer is unboxed only after the null check, so a missing advice time binds
          // NULL instead of throwing.
          statement.bindLong(21, entity.getAdviceNextStopTimeTo());
        }
        statement.bindLong(22, entity.getDriverId());
        if (entity.getMessageWithArgs() == null) {
          statement.bindNull(23);
        } else {
          statement.bindText(23, entity.getMessageWithArgs());
        }
        if (entity.getAdviceNextStopTime() == null) {
          statement.bindNull(24);
        } else {
          statement.bindLong(24, entity.getAdviceNextStopTime());
        }
        if (entity.getAdviceOptionalBreakTime() == null) {
          statement.bindNull(25);
        } else {
          statement.bindLong(25, entity.getAdviceOptionalBreakTime());
        }
        final Integer _tmp_5;
        if (entity.getUpdatedByLocalTime() == null) {
          _tmp_5 = null;
        } else {
          // Boolean stored as 1 or 0 with null kept as NULL, giving the column three states; the
          // read path maps any non-zero value back to true.
          _tmp_5 = entity.getUpdatedByLocalTime() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          statement.bindNull(26);
        } else {
          statement.bindLong(26, _tmp_5);
        }
      }
    };
  }

  /**
   * Single access point for the shared converter used by both bind and the query mapping.
   */
  @NonNull
  private DateConverter getDateConverter() {
    return dateConverter;
  }

  @NonNull
  private String __ActivityType_enumToString(@NonNull final ActivityType value) {
    switch (value) {
      case BREAK: return "BREAK";
      case READINESS: return "READINESS";
      case OTHER_WORK: return "OTHER_WORK";
      case DRIVE: return "DRIVE";
      default: {
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: "
                + value);
      }
    }
  }

  @NonNull
  private ActivityType __ActivityType_stringToEnum(@NonNull final String value) {
    switch (value) {
      case "BREAK": return ActivityType.BREAK;
      case "READINESS": return ActivityType.READINESS;
      case "OTHER_WORK": return ActivityType.OTHER_WORK;
      case "DRIVE": return ActivityType.DRIVE;
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
      }
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Reads at most one WorkTimeEntity for the vehicle, or null when no row matches; the connection
   * comes from the caller and the prepared statement is closed on every exit.
   */
  private WorkTimeEntity queryWorkTimeByVehicleId(final int vehicleId, final SQLiteConnection _connection) {
    // LIKE with a bound integer compares text forms and has no wildcards, so vehicleId 12 matches
    // a stored 12 but not 123.
    final String _sql = "SELECT * FROM WorkTime WHERE vehicleId LIKE ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // Parameter positions are 1-based in SQLite binding.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, vehicleId);
      // Columns are located by name, so the table's column order does not matter, but a missing
      // column throws before any row is read.
      final int _columnIndexOfVehicleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vehicleId");
      final int _columnIndexOfActivityType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activityType");
      final int _columnIndexOfReportStopTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reportStopTime");
      final int _columnIndexOfWeeklyDrivingPeriodStartDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "weeklyDrivingPeriodStartDate");
      final int _columnIndexOfMessage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "message");
      final int _columnIndexOfDrivingNextBreakDurationTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "drivingNextBreakDurationTime");
      final int _columnIndexOfContinuousDrivingTimeLeft = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "continuousDrivingTimeLeft");
      final int _columnIndexOfDailyRestRegularStartDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dailyRestRegularStartDate");
      final int _columnIndexOfDailyRestStartDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dailyRestStartDate");
      final int _columnIndexOfDailyDrivingPeriodTimeLeft = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dailyDrivingPeriodTimeLeft");
      final int _columnIndexOfDailyDrivingPeriodDriveExtendedTimeLeft = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dailyDrivingPeriodDriveExtendedTimeLeft");
      final int _columnIndexOfWeeklyRestNearestRestTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "weeklyRestNearestRestTime");
      final int _columnIndexOfThisWeekCompensationTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thisWeekCompensationTime");
      final int _columnIndexOfWeeklyRestStartDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "weeklyRestStartDate");
      final int _columnIndexOfWeeklyDrivingWeekTimeLeft = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "weeklyDrivingWeekTimeLeft");
      final int _columnIndexOfWeeklyDrivingTwoWeekTimeLeft = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "weeklyDrivingTwoWeekTimeLeft");
      final int _columnIndexOfShortDailyRestInPeriodLeft = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shortDailyRestInPeriodLeft");
      final int _columnIndexOfExtDailyDrivingPeriodInWeekLeft = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "extDailyDrivingPeriodInWeekLeft");
      final int _columnIndexOfWeeklyRestLastLongestRestTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "weeklyRestLastLongestRestTime");
      final int _columnIndexOfNextWeekCompensationTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nextWeekCompensationTime");
      final int _columnIndexOfAdviceNextStopTimeTo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "adviceNextStopTimeTo");
      final int _columnIndexOfDriverId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "driverId");
      final int _columnIndexOfMessageWithArgs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "messageWithArgs");
      final int _columnIndexOfAdviceNextStopTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "adviceNextStopTime");
      final int _columnIndexOfAdviceOptionalBreakTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "adviceOptionalBreakTime");
      final int _columnIndexOfUpdatedByLocalTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updatedByLocalTime");
      final WorkTimeEntity _result;
      // Only the first row is read; if several rows match the rest are ignored, and no row leaves
      // the result null.
      if (_stmt.step()) {
        final int _tmpVehicleId;
        // Integer columns read via getLong are narrowed by an int cast that keeps the low 32 bits:
        // a stored 4294967301 comes back as 5.
        _tmpVehicleId = (int) (_stmt.getLong(_columnIndexOfVehicleId));
        final ActivityType _tmpActivityType;
        if (_stmt.isNull(_columnIndexOfActivityType)) {
          _tmpActivityType = null;
        } else {
          // Stored text is parsed by exact name; an unknown value throws, and the finally block
          // still closes the statement.
          _tmpActivityType = __ActivityType_stringToEnum(_stmt.getText(_columnIndexOfActivityType));
        }
        final Date _tmpReportStopTime;
        final Long _tmp;
        if (_stmt.isNull(_columnIndexOfReportStopTime)) {
          _tmp = null;
        } else {
          _tmp = _stmt.getLong(_columnIndexOfReportStopTime);
        }
        // The Long, null included, goes to toDate, so how a NULL column becomes a Date is decided
        // by DateConverter; the same holds for the other four dates.
        _tmpReportStopTime = getDateConverter().toDate(_tmp);
        final Date _tmpWeeklyDrivingPeriodStartDate;
        final Long _tmp_1;
        if (_stmt.isNull(_columnIndexOfWeeklyDrivingPeriodStartDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _stmt.getLong(_columnIndexOfWeeklyDrivingPeriodStartDate);
        }
        _tmpWeeklyDrivingPeriodStartDate = getDateConverter().toDate(_tmp_1);
        final String _tmpMessage;
        if (_stmt.isNull(_columnIndexOfMessage)) {
          _tmpMessage = null;
        } else {
          _tmpMessage = _stmt.getText(_columnIndexOfMessage);
        }
        final int _tmpDrivingNextBreakDurationTime;
        _tmpDrivingNextBreakDurationTime = (int) (_stmt.getLong(_columnIndexOfDrivingNextBreakDurationTime));
        final int _tmpContinuousDrivingTimeLeft;
        _tmpContinuousDrivingTimeLeft = (int) (_stmt.getLong(_columnIndexOfContinuousDrivingTimeLeft));
        final Date _tmpDailyRestRegularStartDate;
        final Long _tmp_2;
        if (_stmt.isNull(_columnIndexOfDailyRestRegularStartDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _stmt.getLong(_columnIndexOfDailyRestRegularStartDate);
        }
        _tmpDailyRestRegularStartDate = getDateConverter().toDate(_tmp_2);
        final Date _tmpDailyRestStartDate;
        final Long _tmp_3;
        if (_stmt.isNull(_columnIndexOfDailyRestStartDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _stmt.getLong(_columnIndexOfDailyRestStartDate);
        }
        _tmpDailyRestStartDate = getDateConverter().toDate(_tmp_3);
        final int _tmpDailyDrivingPeriodTimeLeft;
        _tmpDailyDrivingPeriodTimeLeft = (int) (_stmt.getLong(_columnIndexOfDailyDrivingPeriodTimeLeft));
        final int _tmpDailyDrivingPeriodDriveExtendedTimeLeft;
        _tmpDailyDrivingPeriodDriveExtendedTimeLeft = (int) (_stmt.getLong(_columnIndexOfDailyDrivingPeriodDriveExtendedTimeLeft));
        final int _tmpWeeklyRestNearestRestTime;
        _tmpWeeklyRestNearestRestTime = (int) (_stmt.getLong(_columnIndexOfWeeklyRestNearestRestTime));
        final int _tmpThisWeekCompensationTime;
        _tmpThisWeekCompensationTime = (int) (_stmt.getLong(_columnIndexOfThisWeekCompensationTime));
        final Date _tmpWeeklyRestStartDate;
        final Long _tmp_4;
        if (_stmt.isNull(_columnIndexOfWeeklyRestStartDate)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _stmt.getLong(_columnIndexOfWeeklyRestStartDate);
        }
        _tmpWeeklyRestStartDate = getDateConverter().toDate(_tmp_4);
        final int _tmpWeeklyDrivingWeekTimeLeft;
        _tmpWeeklyDrivingWeekTimeLeft = (int) (_stmt.getLong(_columnIndexOfWeeklyDrivingWeekTimeLeft));
        final int _tmpWeeklyDrivingTwoWeekTimeLeft;
        _tmpWeeklyDrivingTwoWeekTimeLeft = (int) (_stmt.getLong(_columnIndexOfWeeklyDrivingTwoWeekTimeLeft));
        final int _tmpShortDailyRestInPeriodLeft;
        _tmpShortDailyRestInPeriodLeft = (int) (_stmt.getLong(_columnIndexOfShortDailyRestInPeriodLeft));
        final int _tmpExtDailyDrivingPeriodInWeekLeft;
        _tmpExtDailyDrivingPeriodInWeekLeft = (int) (_stmt.getLong(_columnIndexOfExtDailyDrivingPeriodInWeekLeft));
        final int _tmpWeeklyRestLastLongestRestTime;
        _tmpWeeklyRestLastLongestRestTime = (int) (_stmt.getLong(_columnIndexOfWeeklyRestLastLongestRestTime));
        final int _tmpNextWeekCompensationTime;
        _tmpNextWeekCompensationTime = (int) (_stmt.getLong(_columnIndexOfNextWeekCompensationTime));
        // The isNull check comes first because getLong on a NULL column yields 0; this way NULL
        // survives as null in the boxed Integer.
        final Integer _tmpAdviceNextStopTimeTo;
        if (_stmt.isNull(_columnIndexOfAdviceNextStopTimeTo)) {
          _tmpAdviceNextStopTimeTo = null;
        } else {
          _tmpAdviceNextStopTimeTo = (int) (_stmt.getLong(_columnIndexOfAdviceNextStopTimeTo));
        }
        final int _tmpDriverId;
        _tmpDriverId = (int) (_stmt.getLong(_columnIndexOfDriverId));
        final String _tmpMessageWithArgs;
        if (_stmt.isNull(_columnIndexOfMessageWithArgs)) {
          _tmpMessageWithArgs = null;
        } else {
          _tmpMessageWithArgs = _stmt.getText(_columnIndexOfMessageWithArgs);
        }
        final Integer _tmpAdviceNextStopTime;
        if (_stmt.isNull(_columnIndexOfAdviceNextStopTime)) {
          _tmpAdviceNextStopTime = null;
        } else {
          _tmpAdviceNextStopTime = (int) (_stmt.getLong(_columnIndexOfAdviceNextStopTime));
        }
        final Integer _tmpAdviceOptionalBreakTime;
        if (_stmt.isNull(_columnIndexOfAdviceOptionalBreakTime)) {
          _tmpAdviceOptionalBreakTime = null;
        } else {
          _tmpAdviceOptionalBreakTime = (int) (_stmt.getLong(_columnIndexOfAdviceOptionalBreakTime));
        }
        final Boolean _tmpUpdatedByLocalTime;
        final Integer _tmp_5;
        if (_stmt.isNull(_columnIndexOfUpdatedByLocalTime)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = (int) (_stmt.getLong(_columnIndexOfUpdatedByLocalTime));
        }
        // Any non-zero value counts as true, e.g. 2 gives true and 0 gives false, while NULL stays
        // null.
        _tmpUpdatedByLocalTime = _tmp_5 == null ? null : _tmp_5 != 0;
        // Arguments follow the INSERT column order and must match WorkTimeEntity's constructor by
        // position; with many adjacent int arguments, a swap would still compile.
        _result = new WorkTimeEntity(_tmpVehicleId,_tmpActivityType,_tmpReportStopTime,_tmpWeeklyDrivingPeriodStartDate,_tmpMessage,_tmpDrivingNextBreakDurationTime,_tmpContinuousDrivingTimeLeft,_tmpDailyRestRegularStartDate,_tmpDailyRestStartDate,_tmpDailyDrivingPeriodTimeLeft,_tmpDailyDrivingPeriodDriveExtendedTimeLeft,_tmpWeeklyRestNearestRestTime,_tmpThisWeekCompensationTime,_tmpWeeklyRestStartDate,_tmpWeeklyDrivingWeekTimeLeft,_tmpWeeklyDrivingTwoWeekTimeLeft,_tmpShortDailyRestInPeriodLeft,_tmpExtDailyDrivingPeriodInWeekLeft,_tmpWeeklyRestLastLongestRestTime,_tmpNextWeekCompensationTime,_tmpAdviceNextStopTimeTo,_tmpDriverId,_tmpMessageWithArgs,_tmpAdviceNextStopTime,_tmpAdviceOptionalBreakTime,_tmpUpdatedByLocalTime);
      } else {
        // No matching row leaves the result null, which observeWorkTimes then emits.
        _result = null;
      }
      return _result;
    } finally {
      // Runs on every exit, including exceptions from column lookup or enum parsing, so the
      // prepared statement is released.
      _stmt.close();
    }
  }

  /**
   * Body of the insert transaction; returns Unit because the block passed to performSuspending
   * must produce a value.
   */
  private Unit insertWorkTimeInTransaction(@NonNull final WorkTimeEntity workTime,
      final SQLiteConnection _connection) {
    __insertionAdapterOfWorkTime.insert(_connection, workTime);
    return Unit.INSTANCE;
  }

  @Override
  public LiveData<WorkTimeEntity> observeWorkTimes(final int vehicleId) {
    // Watches the WorkTime table: each invalidation, such as a write from insertWorkTime, reruns
    // the query and posts the new entity, or null when the vehicle has no row. The false flag runs
    // the query outside a transaction.
    return database.getInvalidationTracker().createLiveData(new String[] {"WorkTime"},
        false, (_connection) -> queryWorkTimeByVehicleId(vehicleId, _connection));
  }

  @Override
  public Object insertWorkTime(@NonNull final WorkTimeEntity workTime,
      @NonNull final Continuation<? super Unit> continuation) {
    // Rejects a null entity with NullPointerException before any database work starts.
    Objects.requireNonNull(workTime);
    // Kotlin suspend form: the Object result is either the finished Unit or the coroutine
    // suspension marker. The flags ask for a writable connection and a transaction around the
    // insert.
    return DBUtil.performSuspending(database, false, true, (_connection) -> insertWorkTimeInTransaction(workTime, _connection), continuation);
  }
}
