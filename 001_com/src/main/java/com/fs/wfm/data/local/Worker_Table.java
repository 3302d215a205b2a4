package com.fs.wfm.data.local;

import android.content.ContentValues;

import converter.h_2;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import in.l_2;
import in.o_2;

import java.util.Date;

import jn.a_2;
import jn.b_2;
import jn.c_2;

import on.g_2;
import on.i_2;
import on.j_2;

/**
 * Maps Worker rows to the `Worker` table, whose primary key is the pair (id, event_planner_id).
 * The column order here, in the query texts and in the bind methods must stay aligned.
 */
public final class Worker_Table extends ModelAdapter<Worker> {
  public static final b_2<Integer> id = new b_2<>(Worker.class, "id");

  public static final b_2<String> name = new b_2<>(Worker.class, "name");

  /**
   * Boolean column stored as Integer. The converter is read from the adapter registered for the
   * model class, so that adapter must be a Worker_Table.
   */
  public static final c_2<Integer, Boolean> isMobileuser = new c_2<Integer, Boolean>(Worker.class, "isMobileuser", true,
      new c_2.a_2() {
    @Override
    public h_2 getTypeConverter(Class<?> realModelClass) {
      return ((Worker_Table)FlowManager.g(realModelClass)).global_typeConverterBooleanConverter;
    }
  });

  public static final b_2<Integer> supervisor = new b_2<>(Worker.class, "supervisor");

  /**
   * Dates are stored as Long through the shared Date converter; date_end uses the same lookup.
   */
  public static final c_2<Long, Date> date_start = new c_2<Long, Date>(Worker.class, "date_start", true, new c_2.a_2() {
    @Override
    public h_2 getTypeConverter(Class<?> realModelClass) {
      return ((Worker_Table)FlowManager.g(realModelClass)).global_typeConverterDateConverter;
    }
  });

  public static final c_2<Long, Date> date_end = new c_2<Long, Date>(Worker.class, "date_end", true, new c_2.a_2() {
    @Override
    public h_2 getTypeConverter(Class<?> realModelClass) {
      return ((Worker_Table)FlowManager.g(realModelClass)).global_typeConverterDateConverter;
    }
  });

  public static final b_2<Boolean> wasAccepted = new b_2<>(Worker.class, "wasAccepted");

  public static final b_2<Integer> event_planner_id = new b_2<>(Worker.class, "event_planner_id");

  /**
   * Same order as the INSERT column list.
   */
  public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[] { id, name, isMobileuser, supervisor, date_start, date_end, wasAccepted, event_planner_id };

  private final cn.c_2 global_typeConverterBooleanConverter;

  private final cn.f_2 global_typeConverterDateConverter;

  /**
   * Converters are fetched by Java type; the column properties above reach these fields through a
   * cast.
   */
  public Worker_Table(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    global_typeConverterDateConverter = (cn.f_2)databaseHolder.getTypeConverterForClass(Date.class);
    global_typeConverterBooleanConverter = (cn.c_2)databaseHolder.getTypeConverterForClass(Boolean.class);
  }

  @Override
  public final Class<Worker> getModelClass() {
    return Worker.class;
  }

  @Override
  public final String getTableName() {
    return "`Worker`";
  }

  @Override
  public final Worker newInstance() {
    return new Worker();
  }

  /**
   * Cases compare backtick-quoted names; any other name throws rather than returning null.
   */
  @Override
  public final b_2 getProperty(String columnName) {
    columnName = hn.b_2.s(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`name`": {
        return name;
      }
      case "`isMobileuser`": {
        return isMobileuser;
      }
      case "`supervisor`": {
        return supervisor;
      }
      case "`date_start`": {
        return date_start;
      }
      case "`date_end`": {
        return date_end;
      }
      case "`wasAccepted`": {
        return wasAccepted;
      }
      case "`event_planner_id`": {
        return event_planner_id;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  /**
   * Slots are 1 to 8 shifted by position, in INSERT column order. A null name is stored as "" and
   * reads back as "", not null; a null Boolean or Date binds as SQL NULL.
   */
  @Override
  public final void bindToInsertStatement(g_2 sqLiteStatement, Worker model,
      int position) {
    sqLiteStatement.bindLong(1 + position, model.getId());
    if (model.getName() != null) {
      sqLiteStatement.bindString(2 + position, model.getName());
    } else {
      sqLiteStatement.bindString(2 + position, "");
    }
    Boolean mobileuser = model.isMobileuser();
    sqLiteStatement.e(3 + position, mobileuser != null ? global_typeConverterBooleanConverter.getDBValue(model.isMobileuser())  : null);
    sqLiteStatement.e(4 + position, model.getSupervisor());
    Date dateStart = model.getDate_start();
    sqLiteStatement.e(5 + position, dateStart != null ? global_typeConverterDateConverter.getDBValue(model.getDate_start())  : null);
    Date dateEnd = model.getDate_end();
    sqLiteStatement.e(6 + position, dateEnd != null ? global_typeConverterDateConverter.getDBValue(model.getDate_end())  : null);
    // Primitive flag, stored as 1 or 0.
    sqLiteStatement.bindLong(7 + position, model.getWasAccepted() ? 1L : 0L);
    sqLiteStatement.e(8 + position, model.getEvent_planner_id());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Worker model) {
    values.put("`id`", model.getId());
    if (model.getName() != null) {
      values.put("`name`", model.getName());
    } else {
      values.put("`name`", "");
    }
    Boolean mobileuser = model.isMobileuser();
    values.put("`isMobileuser`", mobileuser != null ? global_typeConverterBooleanConverter.getDBValue(model.isMobileuser())  : null);
    values.put("`supervisor`", model.getSupervisor());
    Date dateStart = model.getDate_start();
    values.put("`date_start`", dateStart != null ? global_typeConverterDateConverter.getDBValue(model.getDate_start())  : null);
    Date dateEnd = model.getDate_end();
    values.put("`date_end`", dateEnd != null ? global_typeConverterDateConverter.getDBValue(model.getDate_end())  : null);
    values.put("`wasAccepted`", model.getWasAccepted() ? 1 : 0);
    values.put("`event_planner_id`", model.getEvent_planner_id());
  }

  /**
   * Slots 1 to 8 fill SET; 9 and 10 fill WHERE from the same model, so the row is matched by the
   * model's current key values.
   */
  @Override
  public final void bindToUpdateStatement(g_2 sqLiteStatement, Worker model) {
    sqLiteStatement.bindLong(1, model.getId());
    if (model.getName() != null) {
      sqLiteStatement.bindString(2, model.getName());
    } else {
      sqLiteStatement.bindString(2, "");
    }
    Boolean mobileuser = model.isMobileuser();
    sqLiteStatement.e(3, mobileuser != null ? global_typeConverterBooleanConverter.getDBValue(model.isMobileuser())  : null);
    sqLiteStatement.e(4, model.getSupervisor());
    Date dateStart = model.getDate_start();
    sqLiteStatement.e(5, dateStart != null ? global_typeConverterDateConverter.getDBValue(model.getDate_start())  : null);
    Date dateEnd = model.getDate_end();
    sqLiteStatement.e(6, dateEnd != null ? global_typeConverterDateConverter.getDBValue(model.getDate_end())  : null);
    sqLiteStatement.bindLong(7, model.getWasAccepted() ? 1L : 0L);
    sqLiteStatement.e(8, model.getEvent_planner_id());
    sqLiteStatement.bindLong(9, model.getId());
    sqLiteStatement.e(10, model.getEvent_planner_id());
  }

  /**
   * Binds the composite key in the order of the delete query's WHERE clause.
   */
  @Override
  public final void bindToDeleteStatement(g_2 sqLiteStatement, Worker model) {
    sqLiteStatement.bindLong(1, model.getId());
    sqLiteStatement.e(2, model.getEvent_planner_id());
  }

  /**
   * A missing column or SQL NULL hands the converter null; for wasAccepted it yields false.
   */
  @Override
  public final void loadFromCursor(j_2 cursor, Worker model) {
    model.setId(cursor.E("id"));
    // "" is the fallback for a null or missing name.
    model.setName(cursor.w0("name", ""));
    int index_isMobileuser = cursor.getColumnIndex("isMobileuser");
    if (index_isMobileuser != -1 && !cursor.isNull(index_isMobileuser)) {
      model.setMobileuser(global_typeConverterBooleanConverter.getModelValue(Integer.valueOf(cursor.getInt(index_isMobileuser))));
    } else {
      model.setMobileuser(global_typeConverterBooleanConverter.getModelValue(null));
    }
    model.setSupervisor(com.fs.activities.R("supervisor", null));
    int index_date_start = cursor.getColumnIndex("date_start");
    if (index_date_start != -1 && !cursor.isNull(index_date_start)) {
      model.setDate_start(global_typeConverterDateConverter.getModelValue(Long.valueOf(cursor.getLong(index_date_start))));
    } else {
      model.setDate_start(global_typeConverterDateConverter.getModelValue(null));
    }
    int index_date_end = cursor.getColumnIndex("date_end");
    if (index_date_end != -1 && !cursor.isNull(index_date_end)) {
      model.setDate_end(global_typeConverterDateConverter.getModelValue(Long.valueOf(cursor.getLong(index_date_end))));
    } else {
      model.setDate_end(global_typeConverterDateConverter.getModelValue(null));
    }
    int index_wasAccepted = cursor.getColumnIndex("wasAccepted");
    if (index_wasAccepted != -1 && !cursor.isNull(index_wasAccepted)) {
      model.setWasAccepted(cursor.T(index_wasAccepted));
    } else {
      model.setWasAccepted(false);
    }
    model.setEvent_planner_id(com.fs.activities.R("event_planner_id", null));
  }

  @Override
  public final boolean exists(Worker model, i_2 connection) {
    return o_2.d().b(Worker.class).x(getPrimaryConditionClause(model)).i(connection);
  }

  /**
   * Both key columns are required; id alone does not identify a row.
   */
  @Override
  public final l_2 getPrimaryConditionClause(Worker model) {
    l_2 clause = l_2.B();
    clause.x(id.e(model.getId()));
    clause.x(event_planner_id.e(model.getEvent_planner_id()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // The referenced table name comes from EventPlanner's registration. NO ACTION means changing
    // or removing a planner does not cascade to its workers.
    return "CREATE TABLE IF NOT EXISTS `Worker`(`id` INTEGER, `name` TEXT, `isMobileuser` INTEGER, `supervisor` INTEGER, `date_start` INTEGER, `date_end` INTEGER, `wasAccepted` INTEGER, `event_planner_id` INTEGER, PRIMARY KEY(`id`, `event_planner_id`), FOREIGN KEY(`event_planner_id`) REFERENCES " + FlowManager.m(EventPlanner.class) + "(`event_planner_id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Worker` SET `id`=?,`name`=?,`isMobileuser`=?,`supervisor`=?,`date_start`=?,`date_end`=?,`wasAccepted`=?,`event_planner_id`=? WHERE `id`=? AND `event_planner_id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Worker` WHERE `id`=? AND `event_planner_id`=?";
  }

  @Override
  public final a_2[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Worker`(`id`,`name`,`isMobileuser`,`supervisor`,`date_start`,`date_end`,`wasAccepted`,`event_planner_id`) VALUES (?,?,?,?,?,?,?,?)";
  }
}
