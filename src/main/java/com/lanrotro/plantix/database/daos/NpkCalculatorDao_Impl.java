/*
 * Stores and reads data for an NPK fertilizer calculator: fertilizers, per-crop fertilizer schemes
 * with their seasonal amounts and week-based scheduled inputs, and a per-crop selected
 * nitrogen/phosphorus/potassium triple, plus default NPK values read from focus_crop. Each write
 * runs one entity adapter or shared statement inside its own database transaction, and shared
 * statements are acquired before that transaction and released after it. Most reads come in two
 * forms: a synchronous query that returns one NpkData or null, and a LiveData that reruns the same
 * bound query whenever a watched table changes. getAll builds a tree: schemes, then their seasonal
 * fertilizers and scheduled inputs, then each input's scheduled fertilizers, then the fertilizer
 * rows they name. Each level is filled by a helper that collects parent keys in a first cursor
 * pass, queries the child table with an IN list over those keys, and then attaches results in a
 * second pass.
 */
package com.lanrotro.plantix.database.daos;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.util.CursorUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanrotro.plantix.database.repositories.calculator.FertilizerSchemeData;
import com.lanrotro.plantix.database.repositories.calculator.NpkData;
import com.lanrotro.plantix.database.repositories.calculator.ScheduleInputData;
import com.lanrotro.plantix.database.repositories.calculator.ScheduledFertilizerData;
import com.lanrotro.plantix.database.repositories.calculator.SeasonalInputData;
import com.lanrotro.plantix.database.tables.calculator.FertilizerEntity;
import com.lanrotro.plantix.database.tables.calculator.FertilizerSchemeEntity;
import com.lanrotro.plantix.database.tables.calculator.ScheduledFertilizerEntity;
import com.lanrotro.plantix.database.tables.calculator.ScheduledInputEntity;
import com.lanrotro.plantix.database.tables.calculator.SeasonalFertilizerEntity;
import com.lanrotro.plantix.database.tables.calculator.SelectedCropNpkEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every public method either wraps one adapter or shared statement in a transaction or builds and
 * runs a query, and all of them use the single database handle passed to the constructor.
 */
public final class NpkCalculatorDao_Impl extends NpkCalculatorDao {
  /**
   * Database that the adapters, shared statements and relation queries all run against;
   * transactions begun here nest inside any transaction the caller already holds.
   */
  public final RoomDatabase __db;

  /**
   * Inserts fertilizer rows with OR IGNORE, so a row whose key already exists is left as it is and
   * reports no new id.
   */
  public final EntityInsertionAdapter<FertilizerEntity> __insertionAdapterOfFertilizerEntity;

  /**
   * The scheme, seasonal, scheduled-input and scheduled-fertilizer inserts all use OR FAIL with
   * nullif on the id. A zero id is therefore sent as NULL, and a constraint conflict throws
   * instead of being skipped.
   */
  public final EntityInsertionAdapter<FertilizerSchemeEntity> __insertionAdapterOfFertilizerSchemeEntity;

  public final EntityInsertionAdapter<SeasonalFertilizerEntity> __insertionAdapterOfSeasonalFertilizerEntity;

  public final EntityInsertionAdapter<ScheduledInputEntity> __insertionAdapterOfScheduledInputEntity;

  public final EntityInsertionAdapter<ScheduledFertilizerEntity> __insertionAdapterOfScheduledFertilizerEntity;

  /**
   * Uses OR REPLACE, so writing a crop's selection again replaces any row it conflicts with rather
   * than failing.
   */
  public final EntityInsertionAdapter<SelectedCropNpkEntity> __insertionAdapterOfSelectedCropNpkEntity;

  /**
   * Deletes by fertilizer id only; the name plays no part in the match.
   */
  public final EntityDeletionOrUpdateAdapter<FertilizerEntity> __deletionAdapterOfFertilizerEntity;

  /**
   * Rewrites a fertilizer's name, keyed by its current id. The id is bound both as the new value
   * and as the match, so this adapter never changes it.
   */
  public final EntityDeletionOrUpdateAdapter<FertilizerEntity> __updateAdapterOfFertilizerEntity;

  /**
   * Each shared statement is built once here and reused through acquire/release in its matching
   * method below; each binds crop_key as its last parameter.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteSelectedNpkValues;

  public final SharedSQLiteStatement __preparedStmtOfUpdateSelectionOnScheme;

  public final SharedSQLiteStatement __preparedStmtOfClearSelectionOnScheme;

  /**
   * Only builds the adapters and statement holders. Each createQuery is read when its statement is
   * first compiled, so nothing touches the database here.
   */
  public NpkCalculatorDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFertilizerEntity = new EntityInsertionAdapter<FertilizerEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind positions used below: 1 is the id and 2 is the
        // name.
        return "INSERT OR IGNORE INTO `fertilizer`(`id`,`name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FertilizerEntity value) {
        // bindString does not accept null, so each nullable string column goes through bindNull
        // instead; every bind method below repeats this pattern.
        if (value.fertilizerId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.fertilizerId);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
      }
    };
    this.__insertionAdapterOfFertilizerSchemeEntity = new EntityInsertionAdapter<FertilizerSchemeEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL. When id is the table's integer primary
        // key, SQLite then assigns the next rowid, so a new scheme can be inserted with its id
        // left at 0.
        return "INSERT OR FAIL INTO `fertilizer_scheme`(`id`,`selected`,`unit`,`crop_key`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FertilizerSchemeEntity value) {
        stmt.bindLong(1, value.id);
        // The boolean is stored as 1 or 0; getAll reads it back as true for any nonzero value.
        final int _tmp = value.selected ? 1 : 0;
        stmt.bindLong(2, _tmp);
        if (value.unit == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.unit);
        }
        if (value.cropKey == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.cropKey);
        }
      }
    };
    this.__insertionAdapterOfSeasonalFertilizerEntity = new EntityInsertionAdapter<SeasonalFertilizerEntity>(__db) {
      @Override
      public String createQuery() {
        // Follows the same nullif rule as schemes, so an id of 0 asks SQLite for a new key.
        // scheme_id is bound as given, so linking to a new scheme means inserting the scheme first
        // and copying its returned id here.
        return "INSERT OR FAIL INTO `fertilizer_seasonal`(`id`,`scheme_id`,`fertilizer_id`,`amount`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SeasonalFertilizerEntity value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.schemeId);
        if (value.fertilizerId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.fertilizerId);
        }
        // amount is a double and is always bound, so zero is stored as 0.0 rather than NULL.
        stmt.bindDouble(4, value.amount);
      }
    };
    this.__insertionAdapterOfScheduledInputEntity = new EntityInsertionAdapter<ScheduledInputEntity>(__db) {
      @Override
      public String createQuery() {
        // week is bound as a plain integer; no range is checked here.
        return "INSERT OR FAIL INTO `scheduled_input`(`id`,`scheme_id`,`week`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScheduledInputEntity value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.schemeId);
        stmt.bindLong(3, value.week);
      }
    };
    this.__insertionAdapterOfScheduledFertilizerEntity = new EntityInsertionAdapter<ScheduledFertilizerEntity>(__db) {
      @Override
      public String createQuery() {
        // input_id holds a scheduled_input id; the scheduled-fertilizer fetch used by getAll
        // groups rows by this column.
        return "INSERT OR FAIL INTO `fertilizer_scheduled`(`id`,`input_id`,`fertilizer_id`,`amount`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScheduledFertilizerEntity value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.inputId);
        if (value.fertilizerId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.fertilizerId);
        }
        stmt.bindDouble(4, value.amount);
      }
    };
    this.__insertionAdapterOfSelectedCropNpkEntity = new EntityInsertionAdapter<SelectedCropNpkEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE resolves a unique-key conflict by deleting the old row and inserting this
        // one. When crop_key is the key, insertSelectedNpkValues therefore sets the crop's triple
        // whether or not one already exists.
        return "INSERT OR REPLACE INTO `selected_crop_npk`(`crop_key`,`nitrogen_value`,`phosphorus_value`,`potassium_value`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SelectedCropNpkEntity value) {
        if (value.cropKey == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.cropKey);
        }
        // The three NPK values are bound as integers and read back with getInt by the
        // selected-values queries.
        stmt.bindLong(2, value.nitrogenValue);
        stmt.bindLong(3, value.phosphorusValue);
        stmt.bindLong(4, value.potassiumValue);
      }
    };
    this.__deletionAdapterOfFertilizerEntity = new EntityDeletionOrUpdateAdapter<FertilizerEntity>(__db) {
      @Override
      public String createQuery() {
        // Because the match is on `id` alone, deleting a fertilizer that is absent from the table
        // does nothing and is not an error.
        return "DELETE FROM `fertilizer` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FertilizerEntity value) {
        if (value.fertilizerId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.fertilizerId);
        }
      }
    };
    this.__updateAdapterOfFertilizerEntity = new EntityDeletionOrUpdateAdapter<FertilizerEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure throw. The surrounding transaction then ends without
        // being marked successful, so the change rolls back.
        return "UPDATE OR ABORT `fertilizer` SET `id` = ?,`name` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FertilizerEntity value) {
        if (value.fertilizerId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.fertilizerId);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        // Position 3 is the WHERE id. It repeats the id from position 1, so the row is found and
        // rewritten by the same key.
        if (value.fertilizerId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.fertilizerId);
        }
      }
    };
    this.__preparedStmtOfDeleteSelectedNpkValues = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With a null cropKey the comparison crop_key = NULL is never true in SQL, so nothing is
        // deleted; the same holds for every other crop_key filter in this class.
        final String _query = "DELETE FROM selected_crop_npk WHERE crop_key = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSelectionOnScheme = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets selected on every scheme of the crop in one statement. For schemes 3, 5 and 7 of a
        // crop and schemeId 5, scheme 5 becomes 1 while 3 and 7 become 0. An id that is not among
        // the crop's schemes clears them all, and schemes of other crops are untouched.
        final String _query = "UPDATE fertilizer_scheme SET selected = CASE id WHEN ? THEN 1 ELSE 0 END WHERE crop_key = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearSelectionOnScheme = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears the flag on all schemes of the crop, leaving none of them selected.
        final String _query = "UPDATE fertilizer_scheme SET selected = 0 WHERE crop_key = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final FertilizerEntity fertilizerEntity) {
    // Guards against being called from inside a suspending transaction, because the blocking work
    // below runs its own transaction on the calling thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new rowid, or -1 when OR IGNORE skipped the row because its key already
      // exists.
      long _result = __insertionAdapterOfFertilizerEntity.insertAndReturnId(fertilizerEntity);
      // Marking the transaction successful before endTransaction is what commits it. If the insert
      // throws, finally ends the transaction unmarked and it rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<FertilizerEntity> fertilizerEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids come back in input-list order, with -1 for each skipped duplicate; the whole batch
      // commits or rolls back together.
      List<Long> _result = __insertionAdapterOfFertilizerEntity.insertAndReturnIdsList(fertilizerEntities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertScheme(final FertilizerSchemeEntity schemeEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid SQLite assigned, which for a zero id is the new key. A conflict throws
      // under OR FAIL and nothing is committed.
      long _result = __insertionAdapterOfFertilizerSchemeEntity.insertAndReturnId(schemeEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSeasonalList(final List<SeasonalFertilizerEntity> seasonalFertilizerEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any entity fails its OR FAIL insert, the exception leaves the transaction unmarked, so
      // rows already inserted from this list are rolled back too.
      __insertionAdapterOfSeasonalFertilizerEntity.insert(seasonalFertilizerEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertScheduledInput(final ScheduledInputEntity scheduledInputEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The returned id is the value to put in each ScheduledFertilizerEntity.inputId before
      // calling insertScheduledFertilizers.
      long _result = __insertionAdapterOfScheduledInputEntity.insertAndReturnId(scheduledInputEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertScheduledFertilizers(
      final List<ScheduledFertilizerEntity> scheduledFertilizerEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All-or-nothing like insertSeasonalList: one failing row rolls back the whole list.
      __insertionAdapterOfScheduledFertilizerEntity.insert(scheduledFertilizerEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSelectedNpkValues(final SelectedCropNpkEntity selectedCropNpkEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Writes the crop's chosen NPK triple; observers of getSelectedNpkValues are refreshed after
      // this write, because they watch selected_crop_npk.
      __insertionAdapterOfSelectedCropNpkEntity.insert(selectedCropNpkEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final FertilizerEntity fertilizerEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which is discarded here; a missing id removes
      // nothing.
      __deletionAdapterOfFertilizerEntity.handle(fertilizerEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<FertilizerEntity> fertilizerEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is deleted by its id within one transaction, so a failure part-way leaves the
      // table as it was.
      __deletionAdapterOfFertilizerEntity.handleMultiple(fertilizerEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final FertilizerEntity fertilizerEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A fertilizer whose id is not in the table changes nothing and raises no error.
      __updateAdapterOfFertilizerEntity.handle(fertilizerEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<FertilizerEntity> fertilizers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is updated by its own id, and the batch commits only if none of the updates
      // throws.
      __updateAdapterOfFertilizerEntity.handleMultiple(fertilizers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final FertilizerEntity fertilizerEntity) {
    // Runs the parent class's upsert inside a transaction, so its database work commits or rolls
    // back as one unit.
    __db.beginTransaction();
    try {
      super.upsert(fertilizerEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final List<FertilizerEntity> fertilizerEntities) {
    __db.beginTransaction();
    try {
      // The list form handles all entities in one transaction rather than one transaction per
      // entity.
      super.upsert(fertilizerEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSelectedNpkValues(final String cropKey) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before binding and released in finally after
    // endTransaction. The next caller can then reuse the compiled statement even when execution
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSelectedNpkValues.acquire();
    int _argIndex = 1;
    if (cropKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cropKey);
    }
    __db.beginTransaction();
    try {
      // Returns the number of rows removed, which is ignored. After the deletion,
      // getSelectedNpkValuesSync returns null for this crop.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSelectedNpkValues.release(_stmt);
    }
  }

  @Override
  public void updateSelectionOnScheme(final String cropKey, final int schemeId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSelectionOnScheme.acquire();
    int _argIndex = 1;
    // Parameter 1 is the CASE value (the scheme to select) and parameter 2 is the crop filter,
    // matching their order in the SQL.
    _stmt.bindLong(_argIndex, schemeId);
    _argIndex = 2;
    if (cropKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cropKey);
    }
    __db.beginTransaction();
    try {
      // A single UPDATE both sets the chosen scheme and clears the others, so no committed state
      // ever has two selected schemes for the crop.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSelectionOnScheme.release(_stmt);
    }
  }

  @Override
  public void clearSelectionOnScheme(final String cropKey) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearSelectionOnScheme.acquire();
    int _argIndex = 1;
    if (cropKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cropKey);
    }
    __db.beginTransaction();
    try {
      // Affects only rows of this crop; other crops keep their selection.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearSelectionOnScheme.release(_stmt);
    }
  }

  @Override
  public LiveData<List<FertilizerSchemeData>> getAll(final String cropKey) {
    // The query is built and bound once, and the same RoomSQLiteQuery runs again each time the
    // LiveData refreshes, so it is released only in finalize below.
    final String _sql = "SELECT * FROM fertilizer_scheme WHERE crop_key = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cropKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cropKey);
    }
    // Watches every table the assembled tree reads from, so a change to fertilizer names,
    // scheduled or seasonal amounts, inputs or schemes reruns the callable. The true flag runs it
    // on the database's transaction executor.
    return __db.getInvalidationTracker().createLiveData(new String[]{"fertilizer","fertilizer_scheduled","scheduled_input","fertilizer_seasonal","fertilizer_scheme"}, true, new Callable<List<FertilizerSchemeData>>() {
      @Override
      public List<FertilizerSchemeData> call() throws Exception {
        // The scheme query and all relation queries run in one transaction, so a scheme and its
        // children are read from the same state of the tables.
        __db.beginTransaction();
        try {
          // The true flag lets DBUtil copy the result into memory when it would not fit one cursor
          // window, so the two passes below can rewind over the same rows.
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
            final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
            final int _cursorIndexOfCropKey = CursorUtil.getColumnIndexOrThrow(_cursor, "crop_key");
            // Both maps start with one empty list per scheme id. The fetch helpers fill those
            // lists in place, and the second pass hands the same lists to the result items.
            final LongSparseArray<ArrayList<ScheduleInputData>> _collectionScheduledAmounts = new LongSparseArray<ArrayList<ScheduleInputData>>(10);
            final LongSparseArray<ArrayList<SeasonalInputData>> _collectionSeasonalFertilizers = new LongSparseArray<ArrayList<SeasonalInputData>>(10);
            while (_cursor.moveToNext()) {
              // A row with a NULL id gets no map entry, so its result item ends up with empty
              // lists. A repeated id reuses the list already in the map.
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                ArrayList<ScheduleInputData> _tmpScheduledInputDataListListing = _collectionScheduledAmounts.get(_tmpKey);
                if (_tmpScheduledInputDataListListing == null) {
                  _tmpScheduledInputDataListListing = new ArrayList<ScheduleInputData>();
                  _collectionScheduledAmounts.put(_tmpKey, _tmpScheduledInputDataListListing);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                ArrayList<SeasonalInputData> _tmpSeasonalFertilizers=_collectionSeasonalFertilizers.get(_tmpKey_1);
                if (_tmpSeasonalFertilizers == null) {
                  _tmpSeasonalFertilizers = new ArrayList<SeasonalInputData>();
                  _collectionSeasonalFertilizers.put(_tmpKey_1, _tmpSeasonalFertilizers);
                }
              }
            }
            // Rewinds to before the first row, so the second loop starts again at row one after
            // the relation fetches.
            _cursor.moveToPosition(-1);
            // Fills each scheme's list of scheduled inputs, each with its scheduled fertilizers
            // and their fertilizer rows; the next call fills the seasonal fertilizers. Both run
            // before the second pass, so the lists are complete when they are attached.
            __fetchRelationshipscheduledInputAscomRobPlantixDatabaseRepositoriesCalculatorScheduleInputData(_collectionScheduledAmounts);
            __fetchRelationshipfertilizerSeasonalAscomRobPlantixDatabaseRepositoriesCalculatorSeasonalInputData(_collectionSeasonalFertilizers);
            // Sized to the row count; the result has one FertilizerSchemeData per scheme row, in
            // cursor order.
            final List<FertilizerSchemeData> _result = new ArrayList<FertilizerSchemeData>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final FertilizerSchemeEntity _tmpSchemeEntity;
              // Only a row whose four columns are all NULL yields a null schemeEntity; any
              // non-null column builds the entity.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfSelected) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfCropKey))) {
                _tmpSchemeEntity = new FertilizerSchemeEntity();
                _tmpSchemeEntity.id = _cursor.getInt(_cursorIndexOfId);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSelected);
                _tmpSchemeEntity.selected = _tmp != 0;
                _tmpSchemeEntity.unit = _cursor.getString(_cursorIndexOfUnit);
                _tmpSchemeEntity.cropKey = _cursor.getString(_cursorIndexOfCropKey);
              } else {
                _tmpSchemeEntity = null;
              }
              // Looks up the list the fetch filled for this id. A NULL id or a missing entry falls
              // back to a fresh empty list, so scheduledFertilizers is never null.
              ArrayList<ScheduleInputData> _tmpScheduledAmounts=null;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
                _tmpScheduledAmounts = _collectionScheduledAmounts.get(_tmpKey_2);
              }
              if (_tmpScheduledAmounts == null) {
                _tmpScheduledAmounts = new ArrayList<ScheduleInputData>();
              }
              // Uses the same lookup and empty-list fallback for the seasonal fertilizers.
              ArrayList<SeasonalInputData> _tmpSeasonalFertilizers_1=null;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
                _tmpSeasonalFertilizers_1 = _collectionSeasonalFertilizers.get(_tmpKey_3);
              }
              if (_tmpSeasonalFertilizers_1 == null) {
                _tmpSeasonalFertilizers_1 = new ArrayList<SeasonalInputData>();
              }
              final FertilizerSchemeData _item;
              _item = new FertilizerSchemeData();
              _item.schemeEntity = _tmpSchemeEntity;
              _item.scheduledFertilizers = _tmpScheduledAmounts;
              // Result items reference the same list objects the fetch helpers filled, not copies.
              _item.seasonalFertilizerEntities = _tmpSeasonalFertilizers_1;
              _result.add(_item);
            }
            // Only a completed pass marks the read transaction successful; if anything throws, the
            // transaction ends unmarked and the exception leaves call().
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      public void finalize() {
        // Releases the query only when the callable itself is finalized, because each refresh
        // reuses the bound statement.
        _statement.release();
      }
    });
  }

  @Override
  public NpkData getDefaultNpkValuesSync(final String cropKey) {
    // Skips rows whose three values are all zero, so a crop with 0/0/0 defaults gives the same
    // result as an unknown crop: null.
    final String _sql = "SELECT nitrogen_value, phosphorus_value, potassium_value FROM focus_crop WHERE crop_key = ? AND NOT (nitrogen_value == 0 AND phosphorus_value == 0 AND potassium_value == 0)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cropKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cropKey);
    }
    __db.assertNotSuspendingTransaction();
    // No cursor copy is requested, since only the first row is read.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfNitrogenValue = CursorUtil.getColumnIndexOrThrow(_cursor, "nitrogen_value");
      final int _cursorIndexOfPhosphorusValue = CursorUtil.getColumnIndexOrThrow(_cursor, "phosphorus_value");
      final int _cursorIndexOfPotassiumValue = CursorUtil.getColumnIndexOrThrow(_cursor, "potassium_value");
      final NpkData _result;
      // Only the first matching row is used. With no row the method returns null rather than an
      // empty NpkData.
      if(_cursor.moveToFirst()) {
        _result = new NpkData();
        _result.nitrogenValue = _cursor.getInt(_cursorIndexOfNitrogenValue);
        _result.phosphorusValue = _cursor.getInt(_cursorIndexOfPhosphorusValue);
        _result.potassiumValue = _cursor.getInt(_cursorIndexOfPotassiumValue);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The query object is released right after use, unlike the LiveData forms, which keep it for
      // later runs.
      _statement.release();
    }
  }

  @Override
  public LiveData<NpkData> getDefaultNpkValues(final String cropKey) {
    final String _sql = "SELECT nitrogen_value, phosphorus_value, potassium_value FROM focus_crop WHERE crop_key = ? AND NOT (nitrogen_value == 0 AND phosphorus_value == 0 AND potassium_value == 0)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cropKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cropKey);
    }
    // Refreshes only on changes to focus_crop; the callable opens no transaction because it issues
    // a single query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"focus_crop"}, false, new Callable<NpkData>() {
      @Override
      public NpkData call() throws Exception {
        // The cursor is closed after each run, but _statement stays bound for the next refresh.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfNitrogenValue = CursorUtil.getColumnIndexOrThrow(_cursor, "nitrogen_value");
          final int _cursorIndexOfPhosphorusValue = CursorUtil.getColumnIndexOrThrow(_cursor, "phosphorus_value");
          final int _cursorIndexOfPotassiumValue = CursorUtil.getColumnIndexOrThrow(_cursor, "potassium_value");
          final NpkData _result;
          if(_cursor.moveToFirst()) {
            _result = new NpkData();
            _result.nitrogenValue = _cursor.getInt(_cursorIndexOfNitrogenValue);
            _result.phosphorusValue = _cursor.getInt(_cursorIndexOfPhosphorusValue);
            _result.potassiumValue = _cursor.getInt(_cursorIndexOfPotassiumValue);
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
  public NpkData getSelectedNpkValuesSync(final String cropKey) {
    // Returns the triple last stored by insertSelectedNpkValues for this crop, or null if none
    // exists or deleteSelectedNpkValues removed it.
    final String _sql = "SELECT nitrogen_value, phosphorus_value, potassium_value FROM selected_crop_npk WHERE crop_key = ?";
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
      final int _cursorIndexOfNitrogenValue = CursorUtil.getColumnIndexOrThrow(_cursor, "nitrogen_value");
      final int _cursorIndexOfPhosphorusValue = CursorUtil.getColumnIndexOrThrow(_cursor, "phosphorus_value");
      final int _cursorIndexOfPotassiumValue = CursorUtil.getColumnIndexOrThrow(_cursor, "potassium_value");
      final NpkData _result;
      // For a stored row of 40/20/10 this yields nitrogenValue 40, phosphorusValue 20 and
      // potassiumValue 10. Unlike the default query, an all-zero row comes back as 0/0/0 instead
      // of null.
      if(_cursor.moveToFirst()) {
        _result = new NpkData();
        _result.nitrogenValue = _cursor.getInt(_cursorIndexOfNitrogenValue);
        _result.phosphorusValue = _cursor.getInt(_cursorIndexOfPhosphorusValue);
        _result.potassiumValue = _cursor.getInt(_cursorIndexOfPotassiumValue);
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
  public LiveData<NpkData> getSelectedNpkValues(final String cropKey) {
    final String _sql = "SELECT nitrogen_value, phosphorus_value, potassium_value FROM selected_crop_npk WHERE crop_key = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cropKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cropKey);
    }
    // Observes selected_crop_npk, so inserting, replacing or deleting the crop's selection
    // triggers a refresh; after a delete it emits null.
    return __db.getInvalidationTracker().createLiveData(new String[]{"selected_crop_npk"}, false, new Callable<NpkData>() {
      @Override
      public NpkData call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfNitrogenValue = CursorUtil.getColumnIndexOrThrow(_cursor, "nitrogen_value");
          final int _cursorIndexOfPhosphorusValue = CursorUtil.getColumnIndexOrThrow(_cursor, "phosphorus_value");
          final int _cursorIndexOfPotassiumValue = CursorUtil.getColumnIndexOrThrow(_cursor, "potassium_value");
          final NpkData _result;
          if(_cursor.moveToFirst()) {
            _result = new NpkData();
            _result.nitrogenValue = _cursor.getInt(_cursorIndexOfNitrogenValue);
            _result.phosphorusValue = _cursor.getInt(_cursorIndexOfPhosphorusValue);
            _result.potassiumValue = _cursor.getInt(_cursorIndexOfPotassiumValue);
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

  /**
   * For each scheme id key in _map, appends ScheduleInputData built from the scheduled_input rows
   * whose scheme_id equals that key, and attaches each input's scheduled fertilizers through the
   * next fetch. The lists in _map must already exist and are changed in place; keys without rows
   * keep their empty lists.
   */
  public final void __fetchRelationshipscheduledInputAscomRobPlantixDatabaseRepositoriesCalculatorScheduleInputData(
      final LongSparseArray<ArrayList<ScheduleInputData>> _map) {
    // There is nothing to query for an empty key set, and returning early also avoids building an
    // IN () with no placeholders.
    if (_map.isEmpty()) {
      return;
    }
    // SQLite limits the number of bound parameters, so large key sets are fetched in batches.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Batches share the caller's list objects, so each recursive call fills the original lists.
      // Were the limit 999, 2,100 keys would go out as two batches of 999 from inside the loop and
      // 102 from the trailing call.
      LongSparseArray<ArrayList<ScheduleInputData>> _tmpInnerMap = new LongSparseArray<ArrayList<ScheduleInputData>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipscheduledInputAscomRobPlantixDatabaseRepositoriesCalculatorScheduleInputData(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<ScheduleInputData>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the leftover keys that did not fill a whole batch; this is skipped when the key
      // count is an exact multiple of the limit.
      if (_tmpIndex > 0) {
        __fetchRelationshipscheduledInputAscomRobPlantixDatabaseRepositoriesCalculatorScheduleInputData(_tmpInnerMap);
      }
      return;
    }
    // Builds SELECT ... WHERE scheme_id IN (?,?,?) with one placeholder per key; with three keys
    // the statement takes three arguments, bound in key order.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`scheme_id`,`week` FROM `scheduled_input` WHERE `scheme_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // The cursor is read twice, once to collect input ids and once to build items, so a copy that
    // can be rewound is allowed.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true);
    try {
      // If the column is missing, the method returns with the lists untouched; the finally block
      // still closes the cursor.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "scheme_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSchemeId = CursorUtil.getColumnIndexOrThrow(_cursor, "scheme_id");
      final int _cursorIndexOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "week");
      // Holds one empty list per scheduled input id; the scheduled-fertilizer fetch fills these
      // lists before the second pass reads them.
      final LongSparseArray<ArrayList<ScheduledFertilizerData>> _collectionScheduledFertilizers = new LongSparseArray<ArrayList<ScheduledFertilizerData>>(10);
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
          ArrayList<ScheduledFertilizerData> _tmpScheduledFertilizerDataListListing = _collectionScheduledFertilizers.get(_tmpKey);
          if (_tmpScheduledFertilizerDataListListing == null) {
            _tmpScheduledFertilizerDataListListing = new ArrayList<ScheduledFertilizerData>();
            _collectionScheduledFertilizers.put(_tmpKey, _tmpScheduledFertilizerDataListListing);
          }
        }
      }
      // Rewinds so the build loop revisits every input row after the child fetch.
      _cursor.moveToPosition(-1);
      __fetchRelationshipfertilizerScheduledAscomRobPlantixDatabaseRepositoriesCalculatorScheduledFertilizerData(_collectionScheduledFertilizers);
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
          // Rows go to their scheme's list by scheme_id; a row whose key is not in this batch is
          // skipped.
          final ArrayList<ScheduleInputData> _tmpRelation = _map.get(_tmpKey_1);
          if (_tmpRelation != null) {
            final ScheduledInputEntity _tmpScheduledInputEntity;
            // The entity is null only when id, scheme_id and week are all NULL.
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfSchemeId) && _cursor.isNull(_cursorIndexOfWeek))) {
              _tmpScheduledInputEntity = new ScheduledInputEntity();
              _tmpScheduledInputEntity.id = _cursor.getInt(_cursorIndexOfId);
              _tmpScheduledInputEntity.schemeId = _cursor.getInt(_cursorIndexOfSchemeId);
              _tmpScheduledInputEntity.week = _cursor.getInt(_cursorIndexOfWeek);
            } else {
              _tmpScheduledInputEntity = null;
            }
            ArrayList<ScheduledFertilizerData> _tmpFertilizerDataList=null;
            if (!_cursor.isNull(_cursorIndexOfId)) {
              final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
              _tmpFertilizerDataList = _collectionScheduledFertilizers.get(_tmpKey_2);
            }
            // An input with no scheduled fertilizers still gets an empty, non-null list.
            if (_tmpFertilizerDataList == null) {
              _tmpFertilizerDataList = new ArrayList<ScheduledFertilizerData>();
            }
            final ScheduleInputData _item_1;
            _item_1 = new ScheduleInputData();
            _item_1.entity = _tmpScheduledInputEntity;
            _item_1.fertilizerDataList = _tmpFertilizerDataList;
            // Appends in cursor order. No ORDER BY is given, so the order of inputs within a
            // scheme is the order SQLite returns them.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * For each scheduled input id in _map, appends ScheduledFertilizerData from the
   * fertilizer_scheduled rows whose input_id matches, and attaches the fertilizer rows named by
   * fertilizer_id through the fertilizer fetch.
   */
  public final void __fetchRelationshipfertilizerScheduledAscomRobPlantixDatabaseRepositoriesCalculatorScheduledFertilizerData(
      final LongSparseArray<ArrayList<ScheduledFertilizerData>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Batches the same way as the scheduled-input fetch: full batches from inside the loop, the
    // remainder after it, all writing into the caller's lists.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<ScheduledFertilizerData>> _tmpInnerMap = new LongSparseArray<ArrayList<ScheduledFertilizerData>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipfertilizerScheduledAscomRobPlantixDatabaseRepositoriesCalculatorScheduledFertilizerData(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<ScheduledFertilizerData>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipfertilizerScheduledAscomRobPlantixDatabaseRepositoriesCalculatorScheduledFertilizerData(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Uses one placeholder per input id; with ids 4 and 9 it reads the rows whose input_id is 4 or
    // 9.
    _stringBuilder.append("SELECT `id`,`input_id`,`fertilizer_id`,`amount` FROM `fertilizer_scheduled` WHERE `input_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "input_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInputId = CursorUtil.getColumnIndexOrThrow(_cursor, "input_id");
      final int _cursorIndexOfFertilizerId = CursorUtil.getColumnIndexOrThrow(_cursor, "fertilizer_id");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      // Keyed by the fertilizer_id string. Rows that repeat an id share one list, so each distinct
      // fertilizer is requested once.
      final ArrayMap<String, ArrayList<FertilizerEntity>> _collectionFertilizer = new ArrayMap<String, ArrayList<FertilizerEntity>>();
      while (_cursor.moveToNext()) {
        // A row with a NULL fertilizer_id adds no key and later gets an empty fertilizer list.
        if (!_cursor.isNull(_cursorIndexOfFertilizerId)) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfFertilizerId);
          ArrayList<FertilizerEntity> _tmpFertilizerListListing = _collectionFertilizer.get(_tmpKey);
          if (_tmpFertilizerListListing == null) {
            _tmpFertilizerListListing = new ArrayList<FertilizerEntity>();
            _collectionFertilizer.put(_tmpKey, _tmpFertilizerListListing);
          }
        }
      }
      _cursor.moveToPosition(-1);
      // Must run before the build loop, which attaches these lists to each item.
      __fetchRelationshipfertilizerAscomRobPlantixDatabaseTablesCalculatorFertilizerEntity(_collectionFertilizer);
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
          // Items go to the list of the input they reference; input_id values outside this batch
          // are skipped.
          final ArrayList<ScheduledFertilizerData> _tmpRelation = _map.get(_tmpKey_1);
          if (_tmpRelation != null) {
            final ScheduledFertilizerEntity _tmpScheduledFertilizerEntity;
            // The entity is null only when all four columns are NULL.
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfInputId) && _cursor.isNull(_cursorIndexOfFertilizerId) && _cursor.isNull(_cursorIndexOfAmount))) {
              _tmpScheduledFertilizerEntity = new ScheduledFertilizerEntity();
              _tmpScheduledFertilizerEntity.id = _cursor.getInt(_cursorIndexOfId);
              _tmpScheduledFertilizerEntity.inputId = _cursor.getInt(_cursorIndexOfInputId);
              _tmpScheduledFertilizerEntity.fertilizerId = _cursor.getString(_cursorIndexOfFertilizerId);
              _tmpScheduledFertilizerEntity.amount = _cursor.getDouble(_cursorIndexOfAmount);
            } else {
              _tmpScheduledFertilizerEntity = null;
            }
            ArrayList<FertilizerEntity> _tmpFertilizerList=null;
            if (!_cursor.isNull(_cursorIndexOfFertilizerId)) {
              final String _tmpKey_2 = _cursor.getString(_cursorIndexOfFertilizerId);
              // Two scheduled rows that name the same fertilizer receive the same list object.
              _tmpFertilizerList = _collectionFertilizer.get(_tmpKey_2);
            }
            if (_tmpFertilizerList == null) {
              _tmpFertilizerList = new ArrayList<FertilizerEntity>();
            }
            final ScheduledFertilizerData _item_1;
            _item_1 = new ScheduledFertilizerData();
            _item_1.entity = _tmpScheduledFertilizerEntity;
            _item_1.fertilizer = _tmpFertilizerList;
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * For each fertilizer id in _map, appends FertilizerEntity rows from fertilizer whose id
   * matches. This is the last level of both the scheduled and the seasonal chains and has no child
   * relation of its own.
   */
  public final void __fetchRelationshipfertilizerAscomRobPlantixDatabaseTablesCalculatorFertilizerEntity(
      final ArrayMap<String, ArrayList<FertilizerEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // String keys are split into batches the same way as the numeric keys in the other fetches,
    // again sharing the caller's lists.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<FertilizerEntity>> _tmpInnerMap = new ArrayMap<String, ArrayList<FertilizerEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipfertilizerAscomRobPlantixDatabaseTablesCalculatorFertilizerEntity(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<FertilizerEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipfertilizerAscomRobPlantixDatabaseTablesCalculatorFertilizerEntity(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`name` FROM `fertilizer` WHERE `id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      String _item = _map.keyAt(i);
      // The two callers shown skip NULL fertilizer_id values, so their keys are not null; a null
      // key would be bound as NULL and match nothing inside IN.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // No copy is requested because this cursor is read in a single pass.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      // Here the key column and the id column are the same, so matches are grouped by fertilizer
      // id.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          // One entity is added per matching row, and an id with no fertilizer row leaves its list
          // empty.
          final ArrayList<FertilizerEntity> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final FertilizerEntity _item_1;
            _item_1 = new FertilizerEntity();
            _item_1.fertilizerId = _cursor.getString(_cursorIndexOfId);
            _item_1.name = _cursor.getString(_cursorIndexOfName);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * For each scheme id in _map, appends SeasonalInputData from the fertilizer_seasonal rows whose
   * scheme_id matches, and attaches the named fertilizer rows. Unlike the scheduled chain, there
   * is no week-level input in between.
   */
  public final void __fetchRelationshipfertilizerSeasonalAscomRobPlantixDatabaseRepositoriesCalculatorSeasonalInputData(
      final LongSparseArray<ArrayList<SeasonalInputData>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Batches like the other fetches, reusing the caller's list objects.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<SeasonalInputData>> _tmpInnerMap = new LongSparseArray<ArrayList<SeasonalInputData>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipfertilizerSeasonalAscomRobPlantixDatabaseRepositoriesCalculatorSeasonalInputData(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<SeasonalInputData>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipfertilizerSeasonalAscomRobPlantixDatabaseRepositoriesCalculatorSeasonalInputData(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Uses one placeholder per scheme id, bound in key order below.
    _stringBuilder.append("SELECT `id`,`scheme_id`,`fertilizer_id`,`amount` FROM `fertilizer_seasonal` WHERE `scheme_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "scheme_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSchemeId = CursorUtil.getColumnIndexOrThrow(_cursor, "scheme_id");
      final int _cursorIndexOfFertilizerId = CursorUtil.getColumnIndexOrThrow(_cursor, "fertilizer_id");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      // This fertilizer map is separate from the one in the scheduled chain, so a fertilizer used
      // in both is requested once per chain.
      final ArrayMap<String, ArrayList<FertilizerEntity>> _collectionFertilizer = new ArrayMap<String, ArrayList<FertilizerEntity>>();
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfFertilizerId)) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfFertilizerId);
          ArrayList<FertilizerEntity> _tmpFertilizerListListing = _collectionFertilizer.get(_tmpKey);
          if (_tmpFertilizerListListing == null) {
            _tmpFertilizerListListing = new ArrayList<FertilizerEntity>();
            _collectionFertilizer.put(_tmpKey, _tmpFertilizerListListing);
          }
        }
      }
      _cursor.moveToPosition(-1);
      // Fertilizer rows are loaded before items are built, so each item gets its filled list.
      __fetchRelationshipfertilizerAscomRobPlantixDatabaseTablesCalculatorFertilizerEntity(_collectionFertilizer);
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
          final ArrayList<SeasonalInputData> _tmpRelation = _map.get(_tmpKey_1);
          if (_tmpRelation != null) {
            final SeasonalFertilizerEntity _tmpSeasonalFertilizerEntity;
            // The entity is null only when all four columns are NULL; otherwise amount is read as
            // a double.
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfSchemeId) && _cursor.isNull(_cursorIndexOfFertilizerId) && _cursor.isNull(_cursorIndexOfAmount))) {
              _tmpSeasonalFertilizerEntity = new SeasonalFertilizerEntity();
              _tmpSeasonalFertilizerEntity.id = _cursor.getInt(_cursorIndexOfId);
              _tmpSeasonalFertilizerEntity.schemeId = _cursor.getInt(_cursorIndexOfSchemeId);
              _tmpSeasonalFertilizerEntity.fertilizerId = _cursor.getString(_cursorIndexOfFertilizerId);
              _tmpSeasonalFertilizerEntity.amount = _cursor.getDouble(_cursorIndexOfAmount);
            } else {
              _tmpSeasonalFertilizerEntity = null;
            }
            ArrayList<FertilizerEntity> _tmpFertilizerList=null;
            if (!_cursor.isNull(_cursorIndexOfFertilizerId)) {
              final String _tmpKey_2 = _cursor.getString(_cursorIndexOfFertilizerId);
              _tmpFertilizerList = _collectionFertilizer.get(_tmpKey_2);
            }
            // A seasonal row without a matching fertilizer row gets an empty list rather than
            // null.
            if (_tmpFertilizerList == null) {
              _tmpFertilizerList = new ArrayList<FertilizerEntity>();
            }
            final SeasonalInputData _item_1;
            _item_1 = new SeasonalInputData();
            _item_1.entity = _tmpSeasonalFertilizerEntity;
            _item_1.fertilizer = _tmpFertilizerList;
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
