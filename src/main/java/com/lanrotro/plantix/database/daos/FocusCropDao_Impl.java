/*
 * Reads and writes the focus_crop table, mapping each row to and from a FocusCropEntity.
 * Single-row and list writes go through three entity adapters (insert, delete, update), while
 * targeted column updates use shared prepared statements; both kinds of write run inside a
 * database transaction. Every full-row read copies the same nine columns into a fresh entity and
 * turns the sowing_date number back into a Date through the shared DateConverter. LiveData queries
 * watch the focus_crop table and re-run whenever it changes, while the Sync methods query once on
 * the calling thread. updateFocusCrops and upsert run the parent class's logic inside one
 * transaction.
 */
package com.lanrotro.plantix.database.daos;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.util.CursorUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanrotro.plantix.database.tables.FocusCropAdvisoryData;
import com.lanrotro.plantix.database.tables.FocusCropEntity;
import com.lanrotro.plantix.database.util.DateConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FocusCropDao_Impl extends FocusCropDao {
  // The database that every adapter and statement in this class is bound to. Each write begins and
  // ends its transaction here, so every adapter call made between those two calls commits or rolls
  // back together.
  public final RoomDatabase __db;

  // Inserts one row per entity using INSERT OR IGNORE, so a row that would break a table
  // constraint is skipped without raising an error; for such a row insertAndReturnId reports -1
  // instead of a row id.
  public final EntityInsertionAdapter<FocusCropEntity> __insertionAdapterOfFocusCropEntity;

  // One converter instance serves both directions: the binders turn Date into a Long timestamp,
  // and the readers turn the stored Long back into a Date. A null Long from either side is stored
  // as SQL NULL or passed through.
  public final DateConverter __dateConverter = new DateConverter();

  public final EntityDeletionOrUpdateAdapter<FocusCropEntity> __deletionAdapterOfFocusCropEntity;

  public final EntityDeletionOrUpdateAdapter<FocusCropEntity> __updateAdapterOfFocusCropEntity;

  // Each SharedSQLiteStatement below holds one compiled SQL text that is reused across calls. A
  // method must acquire it, bind its arguments, execute it and then release it so the next call
  // can reuse it.
  public final SharedSQLiteStatement __preparedStmtOfUpdateDefaultNpkValuesFor;

  public final SharedSQLiteStatement __preparedStmtOfUpdateCropAdvisoryUid;

  public final SharedSQLiteStatement __preparedStmtOfUpdateSowingDateFor;

  public final SharedSQLiteStatement __preparedStmtOfUpdatePlotSizeFor;

  public final SharedSQLiteStatement __preparedStmtOfSetAsLastSelection;

  public final SharedSQLiteStatement __preparedStmtOfSetAdvisoryRequested;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FocusCropDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFocusCropEntity = new EntityInsertionAdapter<FocusCropEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The nine placeholders follow the column order given here, and bind() below fills them in
        // that same order, indices 1 to 9.
        return "INSERT OR IGNORE INTO `focus_crop`(`crop_key`,`sowing_date`,`crop_advisory_uid`,`plot_size_ha`,`nitrogen_value`,`phosphorus_value`,`potassium_value`,`is_selected`,`is_advisory_requested`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FocusCropEntity entity) {
        // A null key is written as SQL NULL rather than skipped, so the placeholder count always
        // stays at nine.
        if (entity.cropKey == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.cropKey);
        }
        // The Date is converted first; if the converter gives null, sowing_date is stored as NULL.
        final Long _tmp = __dateConverter.dateToTimestamp(entity.sowingDate);
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        if (entity.cropAdvisoryUid == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.cropAdvisoryUid);
        }
        // plotSizeHa and the three nutrient values are primitives and are bound directly with no
        // null check. The int nutrient fields go through bindLong and are read back with getInt.
        statement.bindDouble(4, entity.plotSizeHa);
        statement.bindLong(5, entity.nitrogenValue);
        statement.bindLong(6, entity.phosphorusValue);
        statement.bindLong(7, entity.potassiumValue);
        // SQLite has no boolean type, so true is stored as 1 and false as 0. The readers treat any
        // nonzero value as true.
        final int _tmp_1 = entity.isSelected ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        final int _tmp_2 = entity.isAdvisoryRequested ? 1 : 0;
        statement.bindLong(9, _tmp_2);
      }
    };
    this.__deletionAdapterOfFocusCropEntity = new EntityDeletionOrUpdateAdapter<FocusCropEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Rows are matched on crop_key alone, so only the entity's key matters for a delete; its
        // other fields are ignored.
        return "DELETE FROM `focus_crop` WHERE `crop_key` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FocusCropEntity entity) {
        if (entity.cropKey == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.cropKey);
        }
      }
    };
    this.__updateAdapterOfFocusCropEntity = new EntityDeletionOrUpdateAdapter<FocusCropEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Rewrites all nine columns of the row whose crop_key equals the entity's own key. OR
        // ABORT makes a constraint violation stop this statement with an error instead of skipping
        // it.
        return "UPDATE OR ABORT `focus_crop` SET `crop_key` = ?,`sowing_date` = ?,`crop_advisory_uid` = ?,`plot_size_ha` = ?,`nitrogen_value` = ?,`phosphorus_value` = ?,`potassium_value` = ?,`is_selected` = ?,`is_advisory_requested` = ? WHERE `crop_key` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FocusCropEntity entity) {
        if (entity.cropKey == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.cropKey);
        }
        final Long _tmp = __dateConverter.dateToTimestamp(entity.sowingDate);
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        if (entity.cropAdvisoryUid == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.cropAdvisoryUid);
        }
        statement.bindDouble(4, entity.plotSizeHa);
        statement.bindLong(5, entity.nitrogenValue);
        statement.bindLong(6, entity.phosphorusValue);
        statement.bindLong(7, entity.potassiumValue);
        final int _tmp_1 = entity.isSelected ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        final int _tmp_2 = entity.isAdvisoryRequested ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        // Index 10 is the WHERE argument. It is bound from the same cropKey as index 1, so an
        // update never moves a row to a different key.
        if (entity.cropKey == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.cropKey);
        }
      }
    };
    this.__preparedStmtOfUpdateDefaultNpkValuesFor = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The placeholders are bound in the order nitrogen, phosphorus, potassium and then the
        // crop key. A caller must pass the values in that order.
        final String _query = "UPDATE focus_crop SET nitrogen_value = ?, phosphorus_value = ?, potassium_value =?  WHERE crop_key = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCropAdvisoryUid = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE focus_crop SET crop_advisory_uid = ?  WHERE crop_key = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSowingDateFor = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE focus_crop SET sowing_date = ? WHERE crop_key = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePlotSizeFor = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE focus_crop SET plot_size_ha = ? WHERE crop_key = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetAsLastSelection = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There is no WHERE clause, so every row is rewritten and at most one row per key value
        // ends with is_selected = 1. For example, with rows A, B and C, binding B gives A=0, B=1,
        // C=0. A NULL argument matches no row under CASE equality, so every row becomes 0.
        final String _query = "UPDATE focus_crop SET is_selected = CASE crop_key WHEN ? THEN 1 ELSE 0 END ";
        return _query;
      }
    };
    this.__preparedStmtOfSetAdvisoryRequested = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Only raises the flag to 1. Nothing in this class lowers it again except a full-row
        // insert or update carrying false.
        final String _query = "UPDATE focus_crop SET is_advisory_requested = 1 WHERE crop_key = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every row in the table. getAll() and the other LiveData queries on focus_crop
        // are then notified of the change.
        final String _query = "DELETE FROM focus_crop";
        return _query;
      }
    };
  }

  @Override
  public long insert(final FocusCropEntity obj) {
    // This check fails if a suspending transaction is active. It stops the blocking write below
    // from running outside that transaction's connection.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Gives the new row id, or -1 when OR IGNORE skipped the row.
      final long _result = __insertionAdapterOfFocusCropEntity.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // If setTransactionSuccessful was not reached because the insert threw, ending the
      // transaction here rolls it back.
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<FocusCropEntity> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The returned ids follow the order of the input list, with -1 for each entity that OR
      // IGNORE skipped. All the inserts share one transaction.
      final List<Long> _result = __insertionAdapterOfFocusCropEntity.insertAndReturnIdsList(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final FocusCropEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle() returns the number of rows deleted, but this method discards it. A key with no
      // row is simply a no-op.
      __deletionAdapterOfFocusCropEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<FocusCropEntity> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes each entity in turn inside the same transaction, so a failure part way through
      // rolls back the deletes already made.
      __deletionAdapterOfFocusCropEntity.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final FocusCropEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates the row by key. If no row has that key, nothing is written and no row is inserted.
      __updateAdapterOfFocusCropEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<FocusCropEntity> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs one UPDATE per entity inside a single transaction, so the batch commits together or
      // not at all.
      __updateAdapterOfFocusCropEntity.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released only after
    // endTransaction in the finally block. It is therefore returned for reuse even when the delete
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<FocusCropEntity>> getAll() {
    final String _sql = "SELECT * FROM focus_crop";
    // The query object is created once and reused every time the LiveData re-runs. It is released
    // only in finalize below, not after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable runs again each time the invalidation tracker sees focus_crop change. The false
    // flag means each run is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"focus_crop"}, false, new Callable<List<FocusCropEntity>>() {
      @Override
      @Nullable
      public List<FocusCropEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column positions are looked up by name once per run rather than per row. A missing
          // column throws instead of reading the wrong index.
          final int _cursorIndexOfCropKey = CursorUtil.getColumnIndexOrThrow(_cursor, "crop_key");
          final int _cursorIndexOfSowingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sowing_date");
          final int _cursorIndexOfCropAdvisoryUid = CursorUtil.getColumnIndexOrThrow(_cursor, "crop_advisory_uid");
          final int _cursorIndexOfPlotSizeHa = CursorUtil.getColumnIndexOrThrow(_cursor, "plot_size_ha");
          final int _cursorIndexOfNitrogenValue = CursorUtil.getColumnIndexOrThrow(_cursor, "nitrogen_value");
          final int _cursorIndexOfPhosphorusValue = CursorUtil.getColumnIndexOrThrow(_cursor, "phosphorus_value");
          final int _cursorIndexOfPotassiumValue = CursorUtil.getColumnIndexOrThrow(_cursor, "potassium_value");
          final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_selected");
          final int _cursorIndexOfIsAdvisoryRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "is_advisory_requested");
          // The row count is used only to size the list up front; moveToNext then walks every row.
          final List<FocusCropEntity> _result = new ArrayList<FocusCropEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FocusCropEntity _item;
            _item = new FocusCropEntity();
            if (_cursor.isNull(_cursorIndexOfCropKey)) {
              _item.cropKey = null;
            } else {
              _item.cropKey = _cursor.getString(_cursorIndexOfCropKey);
            }
            // A NULL sowing_date stays null as a Long, and the converter gets that null rather
            // than 0, which would read back as a real timestamp.
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfSowingDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfSowingDate);
            }
            _item.sowingDate = __dateConverter.fromTimestamp(_tmp);
            if (_cursor.isNull(_cursorIndexOfCropAdvisoryUid)) {
              _item.cropAdvisoryUid = null;
            } else {
              _item.cropAdvisoryUid = _cursor.getString(_cursorIndexOfCropAdvisoryUid);
            }
            // These columns have no isNull check because the entity fields are primitives and
            // cannot hold null.
            _item.plotSizeHa = _cursor.getDouble(_cursorIndexOfPlotSizeHa);
            _item.nitrogenValue = _cursor.getInt(_cursorIndexOfNitrogenValue);
            _item.phosphorusValue = _cursor.getInt(_cursorIndexOfPhosphorusValue);
            _item.potassiumValue = _cursor.getInt(_cursorIndexOfPotassiumValue);
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected);
            _item.isSelected = _tmp_1 != 0;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsAdvisoryRequested);
            _item.isAdvisoryRequested = _tmp_2 != 0;
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every run, even one that throws. The statement itself stays
          // open for the next run.
          _cursor.close();
        }
      }

      // Releases the reused query once the callable is no longer reachable and is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<FocusCropEntity> getAllCropsSync() {
    final String _sql = "SELECT * FROM focus_crop";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfCropKey = CursorUtil.getColumnIndexOrThrow(_cursor, "crop_key");
      final int _cursorIndexOfSowingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sowing_date");
      final int _cursorIndexOfCropAdvisoryUid = CursorUtil.getColumnIndexOrThrow(_cursor, "crop_advisory_uid");
      final int _cursorIndexOfPlotSizeHa = CursorUtil.getColumnIndexOrThrow(_cursor, "plot_size_ha");
      final int _cursorIndexOfNitrogenValue = CursorUtil.getColumnIndexOrThrow(_cursor, "nitrogen_value");
      final int _cursorIndexOfPhosphorusValue = CursorUtil.getColumnIndexOrThrow(_cursor, "phosphorus_value");
      final int _cursorIndexOfPotassiumValue = CursorUtil.getColumnIndexOrThrow(_cursor, "potassium_value");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_selected");
      final int _cursorIndexOfIsAdvisoryRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "is_advisory_requested");
      final List<FocusCropEntity> _result = new ArrayList<FocusCropEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FocusCropEntity _item;
        _item = new FocusCropEntity();
        if (_cursor.isNull(_cursorIndexOfCropKey)) {
          _item.cropKey = null;
        } else {
          _item.cropKey = _cursor.getString(_cursorIndexOfCropKey);
        }
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfSowingDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfSowingDate);
        }
        _item.sowingDate = __dateConverter.fromTimestamp(_tmp);
        if (_cursor.isNull(_cursorIndexOfCropAdvisoryUid)) {
          _item.cropAdvisoryUid = null;
        } else {
          _item.cropAdvisoryUid = _cursor.getString(_cursorIndexOfCropAdvisoryUid);
        }
        _item.plotSizeHa = _cursor.getDouble(_cursorIndexOfPlotSizeHa);
        _item.nitrogenValue = _cursor.getInt(_cursorIndexOfNitrogenValue);
        _item.phosphorusValue = _cursor.getInt(_cursorIndexOfPhosphorusValue);
        _item.potassiumValue = _cursor.getInt(_cursorIndexOfPotassiumValue);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected);
        _item.isSelected = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsAdvisoryRequested);
        _item.isAdvisoryRequested = _tmp_2 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<FocusCropEntity> getFocusCrop(final String cropKey) {
    // In SQLite, == is plain equality. A null cropKey is bound as NULL, which equals nothing, so
    // that LiveData always yields null.
    final String _sql = "SELECT * FROM focus_crop WHERE crop_key == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cropKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cropKey);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"focus_crop"}, false, new Callable<FocusCropEntity>() {
      @Override
      @Nullable
      public FocusCropEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfCropKey = CursorUtil.getColumnIndexOrThrow(_cursor, "crop_key");
          final int _cursorIndexOfSowingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sowing_date");
          final int _cursorIndexOfCropAdvisoryUid = CursorUtil.getColumnIndexOrThrow(_cursor, "crop_advisory_uid");
          final int _cursorIndexOfPlotSizeHa = CursorUtil.getColumnIndexOrThrow(_cursor, "plot_size_ha");
          final int _cursorIndexOfNitrogenValue = CursorUtil.getColumnIndexOrThrow(_cursor, "nitrogen_value");
          final int _cursorIndexOfPhosphorusValue = CursorUtil.getColumnIndexOrThrow(_cursor, "phosphorus_value");
          final int _cursorIndexOfPotassiumValue = CursorUtil.getColumnIndexOrThrow(_cursor, "potassium_value");
          final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_selected");
          final int _cursorIndexOfIsAdvisoryRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "is_advisory_requested");
          final FocusCropEntity _result;
          // Only the first matching row is read. When no row matches, the LiveData emits null
          // rather than an empty entity.
          if (_cursor.moveToFirst()) {
            _result = new FocusCropEntity();
            if (_cursor.isNull(_cursorIndexOfCropKey)) {
              _result.cropKey = null;
            } else {
              _result.cropKey = _cursor.getString(_cursorIndexOfCropKey);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfSowingDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfSowingDate);
            }
            _result.sowingDate = __dateConverter.fromTimestamp(_tmp);
            if (_cursor.isNull(_cursorIndexOfCropAdvisoryUid)) {
              _result.cropAdvisoryUid = null;
            } else {
              _result.cropAdvisoryUid = _cursor.getString(_cursorIndexOfCropAdvisoryUid);
            }
            _result.plotSizeHa = _cursor.getDouble(_cursorIndexOfPlotSizeHa);
            _result.nitrogenValue = _cursor.getInt(_cursorIndexOfNitrogenValue);
            _result.phosphorusValue = _cursor.getInt(_cursorIndexOfPhosphorusValue);
            _result.potassiumValue = _cursor.getInt(_cursorIndexOfPotassiumValue);
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected);
            _result.isSelected = _tmp_1 != 0;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsAdvisoryRequested);
            _result.isAdvisoryRequested = _tmp_2 != 0;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public int isFocusCropSelectedSync(final String cropKey) {
    // Counts the rows whose crop_key equals the argument without looking at is_selected. The
    // result is 1 for a stored key and 0 for an unknown key or null.
    final String _sql = "SELECT COUNT(crop_key) FROM focus_crop WHERE crop_key == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cropKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cropKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      // COUNT always produces one row. The 0 fallback only covers a cursor that unexpectedly has
      // none.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getAllCropKeysSync() {
    final String _sql = "SELECT crop_key FROM focus_crop";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // A row whose crop_key is NULL adds a null entry, so the list size always equals the table's
      // row count.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateCropAdvisoryUid(final String cropKey, final String cropAdvisoryUid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCropAdvisoryUid.acquire();
    // The SQL lists crop_advisory_uid before crop_key, so the uid is bound to index 1 and the key
    // to index 2, the reverse of the parameter order.
    int _argIndex = 1;
    if (cropAdvisoryUid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cropAdvisoryUid);
    }
    _argIndex = 2;
    if (cropKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cropKey);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCropAdvisoryUid.release(_stmt);
    }
  }

  @Override
  public LiveData<String> getCropAdvisoryUid(final String cropKey) {
    final String _sql = "SELECT crop_advisory_uid FROM focus_crop WHERE crop_key == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cropKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cropKey);
    }
    // Emits null both when the key has no row and when its uid column is NULL. An observer cannot
    // tell those two cases apart.
    return __db.getInvalidationTracker().createLiveData(new String[]{"focus_crop"}, false, new Callable<String>() {
      @Override
      @Nullable
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final String _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public String getCropAdvisoryUidSync(final String cropKey) {
    final String _sql = "SELECT crop_advisory_uid FROM focus_crop WHERE crop_key == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cropKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cropKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final String _result;
      // Like the LiveData variant, this returns null for a missing row and for a NULL uid alike.
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateSowingDateFor(final String cropKey, final Date date) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSowingDateFor.acquire();
    int _argIndex = 1;
    // A date that the converter maps to null clears sowing_date to NULL for the row.
    final Long _tmp = __dateConverter.dateToTimestamp(date);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    if (cropKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cropKey);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSowingDateFor.release(_stmt);
    }
  }

  @Override
  public void setAsLastSelection(final String cropKey) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetAsLastSelection.acquire();
    int _argIndex = 1;
    if (cropKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cropKey);
    }
    // The single UPDATE runs inside a transaction, so observers never see two rows selected, or
    // none selected, part way through the change.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetAsLastSelection.release(_stmt);
    }
  }

  @Override
  public LiveData<Double> getPlotSize(final String cropKey) {
    // The result is wrapped as a Double so it can be null. The LiveData then carries null when the
    // key has no row.
    final String _sql = "SELECT plot_size_ha FROM focus_crop WHERE crop_key = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cropKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cropKey);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"focus_crop"}, false, new Callable<Double>() {
      @Override
      @Nullable
      public Double call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final Double _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getDouble(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<FocusCropAdvisoryData> getAllFocusCropsWithAdvisorySync() {
    // Skips rows whose uid is NULL or the empty string. Each result carries only the key and uid,
    // not a full entity.
    final String _sql = "SELECT crop_key, crop_advisory_uid FROM focus_crop WHERE crop_advisory_uid IS NOT null AND crop_advisory_uid != ''";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfCropKey = CursorUtil.getColumnIndexOrThrow(_cursor, "crop_key");
      final int _cursorIndexOfCropAdvisoryUid = CursorUtil.getColumnIndexOrThrow(_cursor, "crop_advisory_uid");
      final List<FocusCropAdvisoryData> _result = new ArrayList<FocusCropAdvisoryData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FocusCropAdvisoryData _item;
        // FocusCropAdvisoryData is filled field by field from only the two selected columns.
        _item = new FocusCropAdvisoryData();
        if (_cursor.isNull(_cursorIndexOfCropKey)) {
          _item.cropKey = null;
        } else {
          _item.cropKey = _cursor.getString(_cursorIndexOfCropKey);
        }
        if (_cursor.isNull(_cursorIndexOfCropAdvisoryUid)) {
          _item.cropAdvisoryUid = null;
        } else {
          _item.cropAdvisoryUid = _cursor.getString(_cursorIndexOfCropAdvisoryUid);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateFocusCrops(final List<FocusCropEntity> focusCrops,
      final List<FocusCropEntity> otherFocusCrops) {
    // The parent's updateFocusCrops runs inside this one transaction, so every write it makes
    // commits together, and an exception rolls them all back. Unlike the adapter-based writes,
    // there is no suspending-transaction check here.
    __db.beginTransaction();
    try {
      super.updateFocusCrops(focusCrops, otherFocusCrops);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final FocusCropEntity obj) {
    // Whatever the parent's upsert reads and writes runs in one transaction. This keeps any
    // check-then-write sequence in it from interleaving with other writers, and a failure undoes
    // all of it.
    __db.beginTransaction();
    try {
      super.upsert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final List<FocusCropEntity> obj) {
    // The list form wraps the parent's whole batch in one transaction, so the entities are all
    // upserted or none are.
    __db.beginTransaction();
    try {
      super.upsert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
