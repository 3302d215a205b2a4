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
 * Maps VirtualTrailerEntity to the VirtualTrailers table. Every statement here names the same six
 * columns, so adding a column means changing each SQL string and binder.
 */
public final class VirtualTrailerDaoImpl implements VirtualTrailerDao {
  private final e5.u_2 __db;

  private final f_2<VirtualTrailerEntity> __insertionAdapterOfVirtualTrailerEntity;

  private final e_2<VirtualTrailerEntity> __deletionAdapterOfVirtualTrailerEntity;

  private final e_2<VirtualTrailerEntity> __updateAdapterOfVirtualTrailerEntity;

  public VirtualTrailerDaoImpl(final e5.u_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfVirtualTrailerEntity = new f_2<VirtualTrailerEntity>() {
      @Override
      protected String b() {
        // nullif(?, 0) binds an id of 0 as NULL, so 0 means no id yet. OR REPLACE overwrites any
        // existing row with the same key.
        return "INSERT OR REPLACE INTO `VirtualTrailers` (`id`,`registrationNumber`,`templateId`,`fleetId`,`active`,`createDate`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void a(final n5.e_2 statement,
          final VirtualTrailerEntity entity) {
        // Indexes 1-6 follow the column list in the INSERT string. Reordering either side shifts
        // values into the wrong columns.
        statement.bindLong(1, entity.getId());
        if (entity.getRegistrationNumber() == null) {
          statement.bindNull(2);
        } else {
          statement.a0(2, entity.getRegistrationNumber());
        }
        statement.bindLong(3, entity.getTemplateId());
        // fleetId is nullable and is bound as NULL when unset. templateId, active and createDate
        // are primitives and are always bound as numbers.
        if (entity.getFleetId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getFleetId());
        }
        statement.bindLong(5, entity.getActive());
        statement.bindLong(6, entity.getCreateDate());
      }
    };
    this.__deletionAdapterOfVirtualTrailerEntity = new e_2<VirtualTrailerEntity>() {
      @Override
      protected String b() {
        // Only the id identifies the row; the entity's other fields are ignored.
        return "DELETE FROM `VirtualTrailers` WHERE `id` = ?";
      }

      @Override
      protected void a(final n5.e_2 statement,
          final VirtualTrailerEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfVirtualTrailerEntity = new e_2<VirtualTrailerEntity>() {
      @Override
      protected String b() {
        // OR ABORT makes a constraint violation fail the statement instead of replacing rows. id
        // is both set and matched, so it stays unchanged.
        return "UPDATE OR ABORT `VirtualTrailers` SET `id` = ?,`registrationNumber` = ?,`templateId` = ?,`fleetId` = ?,`active` = ?,`createDate` = ? WHERE `id` = ?";
      }

      @Override
      protected void a(final n5.e_2 statement,
          final VirtualTrailerEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getRegistrationNumber() == null) {
          statement.bindNull(2);
        } else {
          statement.a0(2, entity.getRegistrationNumber());
        }
        statement.bindLong(3, entity.getTemplateId());
        if (entity.getFleetId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getFleetId());
        }
        statement.bindLong(5, entity.getActive());
        statement.bindLong(6, entity.getCreateDate());
        // The last placeholder is the WHERE clause id
        statement.bindLong(7, entity.getId());
      }
    };
  }

  /**
   * No type converters are needed because every column maps to a string or a number.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private Long insertAndReturnId(final VirtualTrailerEntity trailer,
      final n5.b_2 _connection) {
    return __insertionAdapterOfVirtualTrailerEntity.e(_connection, trailer);
  }

  private g0_2 updateTrailer(final VirtualTrailerEntity trailer,
      final n5.b_2 _connection) {
    __updateAdapterOfVirtualTrailerEntity.c(_connection, trailer);
    return g0_2.a;
  }

  @Override
  public Object getVirtualTrailersByRegistrationNumber(final String registrationNumber,
      final xp.e_2<? super List<VirtualTrailerEntity>> $completion) {
    final String _sql = "SELECT * FROM VirtualTrailers WHERE registrationNumber = ?";
    return j5.a_2.d(__db, true, false, (_connection) -> {
      final n5.e_2 _stmt = _connection.j1(_sql);
      try {
        int _argIndex = 1;
        // In SQL, "= NULL" never matches, so a null registration number returns an empty list, not
        // the rows whose registration number is NULL.
        if (registrationNumber == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.a0(_argIndex, registrationNumber);
        }
        // Columns are resolved by name, so the mapping does not depend on the order in which
        // SELECT * returns them.
        final int _columnIndexOfId = l_2.d(_stmt, "id");
        final int _columnIndexOfRegistrationNumber = l_2.d(_stmt, "registrationNumber");
        final int _columnIndexOfTemplateId = l_2.d(_stmt, "templateId");
        final int _columnIndexOfFleetId = l_2.d(_stmt, "fleetId");
        final int _columnIndexOfActive = l_2.d(_stmt, "active");
        final int _columnIndexOfCreateDate = l_2.d(_stmt, "createDate");
        final List<VirtualTrailerEntity> _result = new ArrayList<VirtualTrailerEntity>();
        while (_stmt.c1()) {
          final VirtualTrailerEntity _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final String _tmpRegistrationNumber;
          if (_stmt.isNull(_columnIndexOfRegistrationNumber)) {
            _tmpRegistrationNumber = null;
          } else {
            _tmpRegistrationNumber = _stmt.u0(_columnIndexOfRegistrationNumber);
          }
          final int _tmpTemplateId;
          // This is a narrowing cast: a stored value beyond int range wraps, so 2147483648 reads
          // as -2147483648.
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
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object insertVirtualTrailer(final VirtualTrailerEntity trailer,
      final xp.e_2<? super Long> $completion) {
    // A null trailer throws NullPointerException here, before any database work is scheduled.
    final VirtualTrailerEntity _unwrapped_trailer = Objects.requireNonNull(trailer);
    return j5.a_2.d(__db, false, true, (_connection) -> {
      return insertAndReturnId(_unwrapped_trailer, _connection);
    }, $completion);
  }

  @Override
  public Object updateVirtualTrailer(final VirtualTrailerEntity trailer,
      final xp.e_2<? super g0_2> $completion) {
    final VirtualTrailerEntity _unwrapped_trailer = Objects.requireNonNull(trailer);
    return j5.a_2.d(__db, false, true, (_connection) -> {
      return updateTrailer(_unwrapped_trailer, _connection);
    }, $completion);
  }

  @Override
  public xq.f_2<List<VirtualTrailerEntity>> getAll() {
    final String _sql = "SELECT * FROM VirtualTrailers";
    // The table name listed here must match the table read by _sql.
    return k_2.a(__db, false, new String[] {"VirtualTrailers"}, (_connection) -> {
      final n5.e_2 _stmt = _connection.j1(_sql);
      try {
        // Same row mapping as getVirtualTrailersByRegistrationNumber; keep the two in step.
        final int _columnIndexOfId = l_2.d(_stmt, "id");
        final int _columnIndexOfRegistrationNumber = l_2.d(_stmt, "registrationNumber");
        final int _columnIndexOfTemplateId = l_2.d(_stmt, "templateId");
        final int _columnIndexOfFleetId = l_2.d(_stmt, "fleetId");
        final int _columnIndexOfActive = l_2.d(_stmt, "active");
        final int _columnIndexOfCreateDate = l_2.d(_stmt, "createDate");
        final List<VirtualTrailerEntity> _result = new ArrayList<VirtualTrailerEntity>();
        while (_stmt.c1()) {
          final VirtualTrailerEntity _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final String _tmpRegistrationNumber;
          if (_stmt.isNull(_columnIndexOfRegistrationNumber)) {
            _tmpRegistrationNumber = null;
          } else {
            _tmpRegistrationNumber = _stmt.u0(_columnIndexOfRegistrationNumber);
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
        _stmt.close();
      }
    });
  }
}
