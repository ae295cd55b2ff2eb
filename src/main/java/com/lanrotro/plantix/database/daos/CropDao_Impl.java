/*
 * Implements CropDao over one RoomDatabase. The constructor builds an insertion adapter and a
 * shared delete statement once, and every later call reuses them. insert and deleteAll block on
 * the calling thread, each inside its own transaction. getCrop runs nothing immediately: it
 * returns LiveData whose callable queries the crop table by host_id and runs again when Room's
 * invalidation tracker reports a change to that table.
 */
package com.lanrotro.plantix.database.daos;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.util.CursorUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanrotro.plantix.database.tables.crop.CropEntity;

import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class CropDao_Impl extends CropDao {
  public final RoomDatabase __db;

  /**
   * Built once and reused by every insert; its SQL and its bind order must stay in step.
   */
  public final EntityInsertionAdapter __insertionAdapterOfCropEntity;

  /**
   * A single compiled DELETE statement, acquired for each deleteAll call and handed back
   * afterwards.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CropDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCropEntity = new EntityInsertionAdapter<CropEntity>(__db) {
      @Override
      public String createQuery() {
        // The id is wrapped in nullif(?, 0), so an entity whose id is still 0 binds NULL instead,
        // while id 7 binds 7. OR REPLACE turns a constraint conflict into replacing the stored row
        // rather than failing.
        return "INSERT OR REPLACE INTO `crop`(`id`,`host_id`,`cultivation_type`,`description`,`soil_description`,`labor_intensity`,`watering_intensity`,`ph_range_from`,`ph_range_to`,`temp_growth_min`,`temp_growth_max`,`cycle_length_min`,`cycle_length_max`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CropEntity value) {
        // Bind indexes 1 to 13 follow the column list in createQuery, so adding or reordering a
        // column means changing both places.
        stmt.bindLong(1, value.id);
        // Nullable string fields bind SQL NULL explicitly instead of passing null to bindString.
        if (value.hostId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.hostId);
        }
        if (value.cultivationType == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.cultivationType);
        }
        if (value.description == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.description);
        }
        if (value.soilDescription == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.soilDescription);
        }
        if (value.laborIntensity == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.laborIntensity);
        }
        if (value.wateringIntensity == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.wateringIntensity);
        }
        // The pH, temperature and cycle fields are primitives, so they are bound directly and
        // never as NULL.
        stmt.bindDouble(8, value.phRangeFrom);
        stmt.bindDouble(9, value.phRangeTo);
        stmt.bindLong(10, value.tempGrowthMin);
        stmt.bindLong(11, value.tempGrowthMax);
        stmt.bindLong(12, value.cycleLengthMin);
        stmt.bindLong(13, value.cycleLengthMax);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM crop";
        return _query;
      }
    };
  }

  @Override
  public void insert(final CropEntity crop) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCropEntity.insert(crop);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is handed back in finally, so a failed delete still releases it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    // The statement is acquired before the transaction starts and released only after
    // endTransaction, so it is never handed back while the transaction is still open.
    __db.beginTransaction();
    try {
      // The returned count of deleted rows is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<CropEntity> getCrop(final String crop) {
    final String _sql = "SELECT * FROM crop WHERE host_id = ?";
    // The pooled query is not released after one run, because the LiveData callable reuses it on
    // every re-query; it is released in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null crop binds NULL, and since host_id = NULL is never true in SQL, the LiveData then
    // emits null.
    if (crop == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, crop);
    }
    // The table list tells the tracker to rerun the callable after writes to crop. The false
    // argument means the query is not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"crop"}, false, new Callable<CropEntity>() {
      @Override
      public CropEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // A missing column throws here at once instead of reading a wrong index later.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHostId = CursorUtil.getColumnIndexOrThrow(_cursor, "host_id");
          final int _cursorIndexOfCultivationType = CursorUtil.getColumnIndexOrThrow(_cursor, "cultivation_type");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfSoilDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "soil_description");
          final int _cursorIndexOfLaborIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "labor_intensity");
          final int _cursorIndexOfWateringIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "watering_intensity");
          final int _cursorIndexOfPhRangeFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "ph_range_from");
          final int _cursorIndexOfPhRangeTo = CursorUtil.getColumnIndexOrThrow(_cursor, "ph_range_to");
          final int _cursorIndexOfTempGrowthMin = CursorUtil.getColumnIndexOrThrow(_cursor, "temp_growth_min");
          final int _cursorIndexOfTempGrowthMax = CursorUtil.getColumnIndexOrThrow(_cursor, "temp_growth_max");
          final int _cursorIndexOfCycleLengthMin = CursorUtil.getColumnIndexOrThrow(_cursor, "cycle_length_min");
          final int _cursorIndexOfCycleLengthMax = CursorUtil.getColumnIndexOrThrow(_cursor, "cycle_length_max");
          final CropEntity _result;
          // Only the first row is mapped, so if several rows shared a host_id the rest would be
          // ignored. With no row, the result is null.
          if(_cursor.moveToFirst()) {
            final String _tmpHostId;
            _tmpHostId = _cursor.getString(_cursorIndexOfHostId);
            final String _tmpCultivationType;
            _tmpCultivationType = _cursor.getString(_cursorIndexOfCultivationType);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpSoilDescription;
            _tmpSoilDescription = _cursor.getString(_cursorIndexOfSoilDescription);
            final String _tmpLaborIntensity;
            _tmpLaborIntensity = _cursor.getString(_cursorIndexOfLaborIntensity);
            final String _tmpWateringIntensity;
            _tmpWateringIntensity = _cursor.getString(_cursorIndexOfWateringIntensity);
            final double _tmpPhRangeFrom;
            _tmpPhRangeFrom = _cursor.getDouble(_cursorIndexOfPhRangeFrom);
            final double _tmpPhRangeTo;
            _tmpPhRangeTo = _cursor.getDouble(_cursorIndexOfPhRangeTo);
            final int _tmpTempGrowthMin;
            _tmpTempGrowthMin = _cursor.getInt(_cursorIndexOfTempGrowthMin);
            final int _tmpTempGrowthMax;
            _tmpTempGrowthMax = _cursor.getInt(_cursorIndexOfTempGrowthMax);
            final int _tmpCycleLengthMin;
            _tmpCycleLengthMin = _cursor.getInt(_cursorIndexOfCycleLengthMin);
            final int _tmpCycleLengthMax;
            _tmpCycleLengthMax = _cursor.getInt(_cursorIndexOfCycleLengthMax);
            // The constructor takes every column except id, so id is assigned on the next line.
            _result = new CropEntity(_tmpHostId,_tmpCultivationType,_tmpDescription,_tmpSoilDescription,_tmpLaborIntensity,_tmpWateringIntensity,_tmpPhRangeFrom,_tmpPhRangeTo,_tmpTempGrowthMin,_tmpTempGrowthMax,_tmpCycleLengthMin,_tmpCycleLengthMax);
            _result.id = _cursor.getInt(_cursorIndexOfId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closed in finally, so the cursor is released even if mapping throws.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Returns the pooled query once the callable is garbage-collected, which happens only when
        // the LiveData no longer holds it.
        _statement.release();
      }
    });
  }
}
