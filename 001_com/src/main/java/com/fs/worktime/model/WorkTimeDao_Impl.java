/*
 * Implements the WorkTimeDao contract over a Room database for the single table WorkTime, with one
 * insert-or-replace write and two observable reads. The insert adapter built in the constructor
 * binds 26 entity properties to positional parameters. On the way in, dates become long timestamps
 * through Converters, ActivityType becomes its constant name as text, and the nullable Boolean
 * becomes 1 or 0. Both reads return LiveData from the database's invalidation tracker, which
 * watches the WorkTime table, and turn only the first row of the result into a WorkTimeEntity, or
 * null when no row comes back. The writer and the readers share the enum helpers at the end and
 * the same Converters instance, so the two sides must be changed together.
 */
package com.fs.worktime.model;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.fs.data.local.room.Converters;
import com.fs.worktime.model.domain.ActivityType;
import com.fs.worktime.model.entity.WorkTimeEntity;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Has no mutable state of its own: every method works through the database handed to the
 * constructor and the two helpers built alongside it.
 */
public final class WorkTimeDao_Impl implements WorkTimeDao {
  /**
   * Supplies the connections that run every statement here, and also the invalidation tracker that
   * both LiveData reads register with.
   */
  private final RoomDatabase __db;

  /**
   * Created once in the constructor and reused by every insertWorkTime call; its query text and
   * its bind method together fix which value lands in which column.
   */
  private final EntityInsertAdapter<WorkTimeEntity> __insertAdapterOfWorkTimeEntity;

  /**
   * One converter instance is shared by the insert binding and both read mappings, so Date values
   * written and read go through the same timestamp rules.
   */
  private final Converters __converters = new Converters();

  public WorkTimeDao_Impl(final RoomDatabase db) {
    this.__db = db;
    // The adapter pairs the SQL text with a bind routine; Room prepares the query and calls bind
    // with the entity for each insert.
    this.__insertAdapterOfWorkTimeEntity = new EntityInsertAdapter<WorkTimeEntity>() {
      @Override
      protected String createQuery() {
        // With OR REPLACE, an existing row that clashes on a primary or unique key is deleted and
        // replaced instead of raising a constraint error. The column order here fixes the
        // parameter numbers 1 to 26 used in bind, so reordering or adding a column needs the
        // matching change there.
        return "INSERT OR REPLACE INTO `WorkTime` (`vehicleId`,`activityType`,`reportStopTime`,`weeklyDrivingPeriodStartDate`,`message`,`drivingNextBreakDurationTime`,`continuousDrivingTimeLeft`,`dailyRestRegularStartDate`,`dailyRestStartDate`,`dailyDrivingPeriodTimeLeft`,`dailyDrivingPeriodDriveExtendedTimeLeft`,`weeklyRestNearestRestTime`,`thisWeekCompensationTime`,`weeklyRestStartDate`,`weeklyDrivingWeekTimeLeft`,`weeklyDrivingTwoWeekTimeLeft`,`shortDailyRestInPeriodLeft`,`extDailyDrivingPeriodInWeekLeft`,`weeklyRestLastLongestRestTime`,`nextWeekCompensationTime`,`adviceNextStopTimeTo`,`driverId`,`messageWithArgs`,`adviceNextStopTime`,`adviceOptionalBreakTime`,`updatedByLocalTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Each index matches the column's position in the INSERT list, e.g. index 22 is driverId and
      // index 26 is updatedByLocalTime. Primitive int properties are bound directly. Every
      // nullable property is checked first and bound as SQL NULL when absent, because the typed
      // bind calls take non-null values.
      @Override
      protected void bind(final SQLiteStatement statement,
          final WorkTimeEntity entity) {
        statement.bindLong(1, entity.getVehicleId());
        // A null activity type becomes NULL. Otherwise the enum is stored as its constant name
        // through the helper at the end, which throws IllegalArgumentException for any constant it
        // does not list.
        if (entity.getActivityType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, __ActivityType_enumToString(entity.getActivityType()));
        }
        // Each Date goes through the converter to a Long timestamp; when that Long is null the
        // column gets NULL, so the read side can tell a missing date from a zero one.
        final Long _tmp = __converters.dateToTimestamp(entity.getReportStopTime());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
        final Long _tmp_1 = __converters.dateToTimestamp(entity.getWeeklyDrivingPeriodStartDate());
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
        // Plain int properties are widened to long for binding and never written as NULL; the read
        // side reads these columns back without a null check.
        statement.bindLong(6, entity.getDrivingNextBreakDurationTime());
        statement.bindLong(7, entity.getContinuousDrivingTimeLeft());
        final Long _tmp_2 = __converters.dateToTimestamp(entity.getDailyRestRegularStartDate());
        if (_tmp_2 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_2);
        }
        final Long _tmp_3 = __converters.dateToTimestamp(entity.getDailyRestStartDate());
        if (_tmp_3 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_3);
        }
        statement.bindLong(10, entity.getDailyDrivingPeriodTimeLeft());
        statement.bindLong(11, entity.getDailyDrivingPeriodDriveExtendedTimeLeft());
        statement.bindLong(12, entity.getWeeklyRestNearestRestTime());
        statement.bindLong(13, entity.getThisWeekCompensationTime());
        final Long _tmp_4 = __converters.dateToTimestamp(entity.getWeeklyRestStartDate());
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
        // The nullable Integer is unboxed only after the null check; calling bindLong on a null
        // Integer would throw NullPointerException during unboxing.
        if (entity.getAdviceNextStopTimeTo() == null) {
          statement.bindNull(21);
        } else {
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
        // SQLite has no boolean type, so the Boolean is stored as 1 for true, 0 for false and NULL
        // for absent. The readers turn any non-zero integer back into true.
        final Integer _tmp_5;
        if (entity.getUpdatedByLocalTime() == null) {
          _tmp_5 = null;
        } else {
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
   * Returns Object because it follows the suspending-call convention: the result is Unit when the
   * work is done, or a suspension marker while it is pending. The two flags ask performSuspending
   * for a writable connection and to run the block inside a transaction, so the insert either
   * completes or leaves the table unchanged.
   */
  @Override
  public Object insertWorkTime(final WorkTimeEntity workTimeEntity,
      final Continuation<? super Unit> $completion) {
    // Rejects a null entity up front, before any connection is taken or transaction started.
    if (workTimeEntity == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfWorkTimeEntity.insert(_connection, workTimeEntity);
      return Unit.INSTANCE;
    }, $completion);
  }

  /**
   * The bound value is an integer with no wildcard characters, so LIKE matches only rows whose
   * vehicleId text is exactly that number. For example, 12 matches 12 but not 112. The LiveData
   * recomputes whenever the tracker reports WorkTime as changed.
   */
  @Override
  public LiveData<WorkTimeEntity> getWorkTime(final int vehicleId) {
    final String _sql = "SELECT * FROM WorkTime WHERE vehicleId LIKE ?";
    // The table-name array tells the tracker which writes should rerun the lambda. The false flag
    // runs the query outside a transaction. The lambda's return value, the entity or null, becomes
    // the LiveData value.
    return __db.getInvalidationTracker().createLiveData(new String[] {"WorkTime"}, false, (_connection) -> {
      // A fresh statement is prepared on each run and closed in the finally block, so an exception
      // from a column lookup or enum conversion still releases it.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // The query has a single placeholder, so only parameter 1 is bound.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, vehicleId);
        // Column positions are found by name instead of assumed from SELECT *.
        // getColumnIndexOrThrow fails loudly if a column is missing, rather than reading the wrong
        // field.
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
        // step() is called only once, so only the first matching row is mapped and any further
        // rows are ignored; when there is no row at all the result is null.
        if (_stmt.step()) {
          final int _tmpVehicleId;
          // Columns are read as long and narrowed to int, which keeps only the low 32 bits; for
          // example, a stored 4294967297 comes back as 1.
          _tmpVehicleId = (int) (_stmt.getLong(_columnIndexOfVehicleId));
          final ActivityType _tmpActivityType;
          // The NULL check must come before the conversion, because the string-to-enum helper
          // cannot handle a missing value and throws for any text other than the four known names.
          if (_stmt.isNull(_columnIndexOfActivityType)) {
            _tmpActivityType = null;
          } else {
            _tmpActivityType = __ActivityType_stringToEnum(_stmt.getText(_columnIndexOfActivityType));
          }
          final Date _tmpReportStopTime;
          final Long _tmp;
          if (_stmt.isNull(_columnIndexOfReportStopTime)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getLong(_columnIndexOfReportStopTime);
          }
          // For a NULL column the converter receives null instead of a number, which keeps an
          // absent date apart from a timestamp of 0.
          _tmpReportStopTime = __converters.fromTimestamp(_tmp);
          final Date _tmpWeeklyDrivingPeriodStartDate;
          final Long _tmp_1;
          if (_stmt.isNull(_columnIndexOfWeeklyDrivingPeriodStartDate)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfWeeklyDrivingPeriodStartDate);
          }
          _tmpWeeklyDrivingPeriodStartDate = __converters.fromTimestamp(_tmp_1);
          final String _tmpMessage;
          if (_stmt.isNull(_columnIndexOfMessage)) {
            _tmpMessage = null;
          } else {
            _tmpMessage = _stmt.getText(_columnIndexOfMessage);
          }
          final int _tmpDrivingNextBreakDurationTime;
          // Non-nullable int columns are read without a NULL check; SQLite's integer getter yields
          // 0 for NULL, so a NULL here would arrive as 0.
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
          _tmpDailyRestRegularStartDate = __converters.fromTimestamp(_tmp_2);
          final Date _tmpDailyRestStartDate;
          final Long _tmp_3;
          if (_stmt.isNull(_columnIndexOfDailyRestStartDate)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfDailyRestStartDate);
          }
          _tmpDailyRestStartDate = __converters.fromTimestamp(_tmp_3);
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
          _tmpWeeklyRestStartDate = __converters.fromTimestamp(_tmp_4);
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
          // Nullable Integer columns are checked first, so a stored NULL stays null in the entity
          // instead of turning into 0.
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
          // Reverses the 1/0 encoding from bind: NULL gives null, 0 gives false, and any other
          // value, such as 2, gives true.
          _tmpUpdatedByLocalTime = _tmp_5 == null ? null : _tmp_5 != 0;
          // The arguments follow the entity constructor's parameter order, which is the same order
          // as the INSERT column list; adding a column means updating both read mappings and the
          // insert adapter.
          _result = new WorkTimeEntity(_tmpVehicleId,_tmpActivityType,_tmpReportStopTime,_tmpWeeklyDrivingPeriodStartDate,_tmpMessage,_tmpDrivingNextBreakDurationTime,_tmpContinuousDrivingTimeLeft,_tmpDailyRestRegularStartDate,_tmpDailyRestStartDate,_tmpDailyDrivingPeriodTimeLeft,_tmpDailyDrivingPeriodDriveExtendedTimeLeft,_tmpWeeklyRestNearestRestTime,_tmpThisWeekCompensationTime,_tmpWeeklyRestStartDate,_tmpWeeklyDrivingWeekTimeLeft,_tmpWeeklyDrivingTwoWeekTimeLeft,_tmpShortDailyRestInPeriodLeft,_tmpExtDailyDrivingPeriodInWeekLeft,_tmpWeeklyRestLastLongestRestTime,_tmpNextWeekCompensationTime,_tmpAdviceNextStopTimeTo,_tmpDriverId,_tmpMessageWithArgs,_tmpAdviceNextStopTime,_tmpAdviceOptionalBreakTime,_tmpUpdatedByLocalTime);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // Runs whether mapping succeeded or threw, so each LiveData refresh releases its
        // statement.
        _stmt.close();
      }
    });
  }

  /**
   * Same mapping as getWorkTime, but with no WHERE clause and no ORDER BY. SQL does not define
   * which row step() reaches first when the table holds several. With an empty table the value is
   * null.
   */
  @Override
  public LiveData<WorkTimeEntity> getWorkTimeTest() {
    final String _sql = "SELECT * FROM WorkTime";
    // Registers for the same table, so any write through insertWorkTime also refreshes this
    // LiveData.
    return __db.getInvalidationTracker().createLiveData(new String[] {"WorkTime"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // These name lookups and the row mapping below repeat those in getWorkTime line for line,
        // so a schema change must be applied to both lambdas.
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
        // As in getWorkTime, at most one row is read, whatever the table holds.
        if (_stmt.step()) {
          final int _tmpVehicleId;
          _tmpVehicleId = (int) (_stmt.getLong(_columnIndexOfVehicleId));
          final ActivityType _tmpActivityType;
          if (_stmt.isNull(_columnIndexOfActivityType)) {
            _tmpActivityType = null;
          } else {
            _tmpActivityType = __ActivityType_stringToEnum(_stmt.getText(_columnIndexOfActivityType));
          }
          final Date _tmpReportStopTime;
          final Long _tmp;
          if (_stmt.isNull(_columnIndexOfReportStopTime)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getLong(_columnIndexOfReportStopTime);
          }
          _tmpReportStopTime = __converters.fromTimestamp(_tmp);
          final Date _tmpWeeklyDrivingPeriodStartDate;
          final Long _tmp_1;
          if (_stmt.isNull(_columnIndexOfWeeklyDrivingPeriodStartDate)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfWeeklyDrivingPeriodStartDate);
          }
          _tmpWeeklyDrivingPeriodStartDate = __converters.fromTimestamp(_tmp_1);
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
          _tmpDailyRestRegularStartDate = __converters.fromTimestamp(_tmp_2);
          final Date _tmpDailyRestStartDate;
          final Long _tmp_3;
          if (_stmt.isNull(_columnIndexOfDailyRestStartDate)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfDailyRestStartDate);
          }
          _tmpDailyRestStartDate = __converters.fromTimestamp(_tmp_3);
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
          _tmpWeeklyRestStartDate = __converters.fromTimestamp(_tmp_4);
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
          _tmpUpdatedByLocalTime = _tmp_5 == null ? null : _tmp_5 != 0;
          // Builds the entity with the same argument order as the other read, so both queries
          // return identical objects for the same row.
          _result = new WorkTimeEntity(_tmpVehicleId,_tmpActivityType,_tmpReportStopTime,_tmpWeeklyDrivingPeriodStartDate,_tmpMessage,_tmpDrivingNextBreakDurationTime,_tmpContinuousDrivingTimeLeft,_tmpDailyRestRegularStartDate,_tmpDailyRestStartDate,_tmpDailyDrivingPeriodTimeLeft,_tmpDailyDrivingPeriodDriveExtendedTimeLeft,_tmpWeeklyRestNearestRestTime,_tmpThisWeekCompensationTime,_tmpWeeklyRestStartDate,_tmpWeeklyDrivingWeekTimeLeft,_tmpWeeklyDrivingTwoWeekTimeLeft,_tmpShortDailyRestInPeriodLeft,_tmpExtDailyDrivingPeriodInWeekLeft,_tmpWeeklyRestLastLongestRestTime,_tmpNextWeekCompensationTime,_tmpAdviceNextStopTimeTo,_tmpDriverId,_tmpMessageWithArgs,_tmpAdviceNextStopTime,_tmpAdviceOptionalBreakTime,_tmpUpdatedByLocalTime);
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
   * Reports no converter classes that must be supplied from outside, since the Converters used
   * here is created directly in the field above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Maps each of the four ActivityType constants to its exact name. The default branch throws for
   * any constant not listed, e.g. one added to the enum without updating this switch. A null
   * argument would throw when the switch runs, which is why bind checks for null before calling
   * this.
   */
  private String __ActivityType_enumToString(final ActivityType _value) {
    switch (_value) {
      case BREAK: return "BREAK";
      case READINESS: return "READINESS";
      case OTHER_WORK: return "OTHER_WORK";
      case DRIVE: return "DRIVE";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * Matching is exact and case-sensitive: "DRIVE" maps, but "drive" or any unknown text throws
   * IllegalArgumentException, which propagates out of the LiveData query lambda. A null argument
   * would throw NullPointerException in the switch, so both readers check isNull before calling
   * this.
   */
  private ActivityType __ActivityType_stringToEnum(final String _value) {
    switch (_value) {
      case "BREAK": return ActivityType.BREAK;
      case "READINESS": return ActivityType.READINESS;
      case "OTHER_WORK": return ActivityType.OTHER_WORK;
      case "DRIVE": return ActivityType.DRIVE;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
