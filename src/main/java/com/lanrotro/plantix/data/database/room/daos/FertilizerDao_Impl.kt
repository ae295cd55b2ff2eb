/*
 * Stores and reads a crop's fertilizer schemes through Room on one RoomDatabase. Its operations
 * are single-row and list inserts, an upsert of fertilizer records, and lookups that return
 * schemes with their scheduled and seasonal inputs attached. Each write runs in its own
 * transaction through CoroutinesRoom.execute. Scheme reads first collect scheme ids from the
 * cursor, then fill two relation maps with the private fetch helpers, which in turn load scheduled
 * fertilizers per input and fertilizer names per fertilizer id. The cursor is then walked again to
 * build the results, and all nested queries run inside the read's transaction so they see one
 * database state.
 */
package com.lanrotro.plantix.data.database.room.daos

import android.database.Cursor
import android.os.CancellationSignal
import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.EntityUpsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndex
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.room.util.recursiveFetchArrayMap
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.db.SupportSQLiteStatement
import com.lanrotro.plantix.data.database.room.entities.FertilizerEntity
import com.lanrotro.plantix.data.database.room.entities.FertilizerSchemeData
import com.lanrotro.plantix.data.database.room.entities.FertilizerSchemeEntity
import com.lanrotro.plantix.data.database.room.entities.NpkCombinationData
import com.lanrotro.plantix.data.database.room.entities.ScheduleInputData
import com.lanrotro.plantix.data.database.room.entities.ScheduledFertilizerData
import com.lanrotro.plantix.data.database.room.entities.ScheduledFertilizerEntity
import com.lanrotro.plantix.data.database.room.entities.ScheduledInputEntity
import com.lanrotro.plantix.data.database.room.entities.SeasonalFertilizerEntity
import com.lanrotro.plantix.data.database.room.entities.SeasonalInputData
import com.lanrotro.plantix.data.database.room.entities.SelectedCropNpkCombinationEntity
import java.util.concurrent.Callable

/**
 * Implements FertilizerDao against the database passed in. Every adapter and shared statement
 * below is built once in init and bound to that same database, so each reuses its compiled SQL
 * across calls.
 */
@Suppress("unchecked_cast")
public class FertilizerDao_Impl(
  db: RoomDatabase
) : FertilizerDao() {
  /**
   * Held so each method can open transactions and run queries on the database given to the
   * constructor.
   */
  private val __db: RoomDatabase

  private val __insertionAdapterOfFertilizerSchemeEntity: EntityInsertionAdapter<FertilizerSchemeEntity>

  private val __insertionAdapterOfSeasonalFertilizerEntity: EntityInsertionAdapter<SeasonalFertilizerEntity>

  private val __insertionAdapterOfScheduledInputEntity: EntityInsertionAdapter<ScheduledInputEntity>

  private val __insertionAdapterOfScheduledFertilizerEntity: EntityInsertionAdapter<ScheduledFertilizerEntity>

  private val __insertionAdapterOfSelectedCropNpkCombinationEntity:
      EntityInsertionAdapter<SelectedCropNpkCombinationEntity>

  private val __updateAdapterOfFertilizerEntity: EntityDeletionOrUpdateAdapter<FertilizerEntity>

  private val __preparedStmtOfDeleteSelectedNpkCombination: SharedSQLiteStatement

  private val __preparedStmtOfSetSelectedScheme: SharedSQLiteStatement

  private val __preparedStmtOfDeselectScheme: SharedSQLiteStatement

  /**
   * Pairs an insert adapter with an update adapter for FertilizerEntity; init shows both
   * statements.
   */
  private val __upsertionAdapterOfFertilizerEntity: EntityUpsertionAdapter<FertilizerEntity>

  init {
    this.__db = db
    this.__insertionAdapterOfFertilizerSchemeEntity = object :
        EntityInsertionAdapter<FertilizerSchemeEntity>(db) {
      // The id is auto-generated: nullif turns the default id 0 into NULL, so each new scheme gets
      // its own row id.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `fertilizer_scheme` (`id`,`crop_key`,`selected`,`unit`) VALUES (nullif(?, 0),?,?,?)"

      // Binds in the column order of the INSERT: id, crop_key, selected, then unit, which comes
      // from npkUnit.
      protected override fun bind(statement: SupportSQLiteStatement, entity: FertilizerSchemeEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindString(2, entity.cropKey)
        // SQLite has no boolean type, so the flag is stored as 1 or 0. Reads in getAllSchemes and
        // getScheme turn any nonzero value back into true.
        val _tmp: Int = if (entity.selected) 1 else 0
        statement.bindLong(3, _tmp.toLong())
        statement.bindString(4, entity.npkUnit)
      }
    }
    this.__insertionAdapterOfSeasonalFertilizerEntity = object :
        EntityInsertionAdapter<SeasonalFertilizerEntity>(db) {
      // With OR REPLACE, a row that would break a unique or primary key constraint makes SQLite
      // delete the old row and insert this one. Re-inserting a seasonal row with an existing id
      // therefore overwrites it instead of failing, while an id of 0 still gets a fresh id through
      // nullif.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `fertilizer_seasonal` (`id`,`fertilizer_id`,`scheme_id`,`amount`) VALUES (nullif(?, 0),?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement,
          entity: SeasonalFertilizerEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindString(2, entity.fertilizerId)
        statement.bindLong(3, entity.schemeId.toLong())
        statement.bindDouble(4, entity.amount)
      }
    }
    this.__insertionAdapterOfScheduledInputEntity = object :
        EntityInsertionAdapter<ScheduledInputEntity>(db) {
      // With OR ABORT, a constraint conflict fails the statement and raises an exception.
      // insertScheduledInput then leaves its transaction without marking it successful, so nothing
      // is committed.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `scheduled_input` (`id`,`week`,`scheme_id`) VALUES (nullif(?, 0),?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: ScheduledInputEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.week.toLong())
        statement.bindLong(3, entity.schemeId.toLong())
      }
    }
    this.__insertionAdapterOfScheduledFertilizerEntity = object :
        EntityInsertionAdapter<ScheduledFertilizerEntity>(db) {
      // There is no id column here: rows carry the caller's input_id, and OR REPLACE overwrites
      // any row that conflicts on a key of fertilizer_scheduled.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `fertilizer_scheduled` (`input_id`,`fertilizer_id`,`amount`) VALUES (?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement,
          entity: ScheduledFertilizerEntity) {
        statement.bindLong(1, entity.inputId.toLong())
        statement.bindString(2, entity.fertilizerId)
        statement.bindDouble(3, entity.amount)
      }
    }
    this.__insertionAdapterOfSelectedCropNpkCombinationEntity = object :
        EntityInsertionAdapter<SelectedCropNpkCombinationEntity>(db) {
      // A second insert that conflicts on a key of selected_crop_npk replaces the earlier row
      // rather than failing.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `selected_crop_npk` (`crop_key`,`nitrogen_value`,`phosphorus_value`,`potassium_value`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement,
          entity: SelectedCropNpkCombinationEntity) {
        statement.bindString(1, entity.cropKey)
        // The three NPK values are written as integers via toLong. This matches the getInt reads
        // in getSelectedNpkCombination.
        statement.bindLong(2, entity.nitrogenValue.toLong())
        statement.bindLong(3, entity.phosphorusValue.toLong())
        statement.bindLong(4, entity.potassiumValue.toLong())
      }
    }
    this.__updateAdapterOfFertilizerEntity = object :
        EntityDeletionOrUpdateAdapter<FertilizerEntity>(db) {
      // Matches the row by id and also rewrites id with the same value, since bind puts entity.id
      // in both the first and the sixth place.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `fertilizer` SET `id` = ?,`name` = ?,`nitrogen_percentage` = ?,`phosphorus_percentage` = ?,`potassium_percentage` = ? WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: FertilizerEntity) {
        statement.bindString(1, entity.id)
        statement.bindString(2, entity.name)
        statement.bindDouble(3, entity.nitrogenPercentage)
        statement.bindDouble(4, entity.phosphorusPercentage)
        statement.bindDouble(5, entity.potassiumPercentage)
        statement.bindString(6, entity.id)
      }
    }
    this.__preparedStmtOfDeleteSelectedNpkCombination = object : SharedSQLiteStatement(db) {
      // Removes the stored NPK selection for one crop key; it takes a single crop key argument.
      public override fun createQuery(): String = "DELETE FROM selected_crop_npk WHERE crop_key = ?"
    }
    this.__preparedStmtOfSetSelectedScheme = object : SharedSQLiteStatement(db) {
      // Marks a scheme selected only when both id and crop key match, so an id belonging to
      // another crop changes nothing.
      public override fun createQuery(): String =
          "UPDATE fertilizer_scheme SET selected = 1 WHERE id = ? AND crop_key = ?"
    }
    this.__preparedStmtOfDeselectScheme = object : SharedSQLiteStatement(db) {
      // Clears the flag on every selected scheme of the crop. Run before the set statement, it
      // leaves only the scheme matched by that statement flagged.
      public override fun createQuery(): String =
          "UPDATE fertilizer_scheme SET selected = 0 WHERE selected = 1 AND crop_key = ?"
    }
    // Upsert tries the plain INSERT first. When that fails with a unique constraint error, the
    // adapter runs the UPDATE below for the same entity, so fertilizers whose id already exists
    // are rewritten and new ones are added.
    this.__upsertionAdapterOfFertilizerEntity = EntityUpsertionAdapter<FertilizerEntity>(object :
        EntityInsertionAdapter<FertilizerEntity>(__db) {
      // This INSERT has no conflict clause, so a duplicate id raises the constraint error that
      // switches the adapter to the update path.
      protected override fun createQuery(): String =
          "INSERT INTO `fertilizer` (`id`,`name`,`nitrogen_percentage`,`phosphorus_percentage`,`potassium_percentage`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: FertilizerEntity) {
        statement.bindString(1, entity.id)
        statement.bindString(2, entity.name)
        statement.bindDouble(3, entity.nitrogenPercentage)
        statement.bindDouble(4, entity.phosphorusPercentage)
        statement.bindDouble(5, entity.potassiumPercentage)
      }
    }, object : EntityDeletionOrUpdateAdapter<FertilizerEntity>(__db) {
      protected override fun createQuery(): String =
          "UPDATE `fertilizer` SET `id` = ?,`name` = ?,`nitrogen_percentage` = ?,`phosphorus_percentage` = ?,`potassium_percentage` = ? WHERE `id` = ?"

      // Binds id twice, as the SET value and as the WHERE key, in the same way as the update
      // adapter above.
      protected override fun bind(statement: SupportSQLiteStatement, entity: FertilizerEntity) {
        statement.bindString(1, entity.id)
        statement.bindString(2, entity.name)
        statement.bindDouble(3, entity.nitrogenPercentage)
        statement.bindDouble(4, entity.phosphorusPercentage)
        statement.bindDouble(5, entity.potassiumPercentage)
        statement.bindString(6, entity.id)
      }
    })
  }

  /**
   * Returns the row id SQLite assigned. For example, a scheme passed with id 0 is inserted with a
   * NULL id, gets the next row id (say 12), and 12 is returned. The true flag runs the block on
   * Room's transaction dispatcher.
   */
  public override suspend fun insertScheme(scheme: FertilizerSchemeEntity): Long =
      CoroutinesRoom.execute(__db, true, Callable<Long> {
    __db.beginTransaction()
    try {
      // setTransactionSuccessful is reached only if the insert did not throw. endTransaction in
      // finally then commits; otherwise it rolls back.
      val _result: Long = __insertionAdapterOfFertilizerSchemeEntity.insertAndReturnId(scheme)
      __db.setTransactionSuccessful()
      return@Callable _result
    } finally {
      __db.endTransaction()
    }
  })

  /**
   * The whole list is written in one transaction, so a failing row rolls back the earlier rows of
   * the same call. An empty list writes nothing.
   */
  public override suspend fun insertSeasonalList(seasonalList: List<SeasonalFertilizerEntity>): Unit
      = CoroutinesRoom.execute(__db, true, Callable<Unit> {
    __db.beginTransaction()
    try {
      __insertionAdapterOfSeasonalFertilizerEntity.insert(seasonalList)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  })

  /**
   * The returned id is the value that fertilizer_scheduled rows reference through input_id when
   * the scheduled fertilizer fetch loads them back.
   */
  public override suspend fun insertScheduledInput(scheduledInput: ScheduledInputEntity): Long =
      CoroutinesRoom.execute(__db, true, Callable<Long> {
    __db.beginTransaction()
    try {
      val _result: Long = __insertionAdapterOfScheduledInputEntity.insertAndReturnId(scheduledInput)
      __db.setTransactionSuccessful()
      return@Callable _result
    } finally {
      __db.endTransaction()
    }
  })

  /**
   * All rows share one transaction. A replace on conflict counts as success, so only other
   * failures roll back the batch.
   */
  public override suspend fun insertScheduledFertilizers(scheduledFertilizers:
      List<ScheduledFertilizerEntity>): Unit = CoroutinesRoom.execute(__db, true, Callable<Unit> {
    __db.beginTransaction()
    try {
      __insertionAdapterOfScheduledFertilizerEntity.insert(scheduledFertilizers)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  })

  /**
   * Writes one crop's NPK choice. Because of OR REPLACE, a conflicting earlier row is swapped out
   * rather than raising an error.
   */
  public override suspend fun insertSelectedNpkCombination(selectedCombination:
      SelectedCropNpkCombinationEntity): Unit = CoroutinesRoom.execute(__db, true, Callable<Unit> {
    __db.beginTransaction()
    try {
      __insertionAdapterOfSelectedCropNpkCombinationEntity.insert(selectedCombination)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  })

  /**
   * Each entity is inserted or, on a unique conflict, updated, and the whole list is handled
   * within one transaction.
   */
  public override suspend fun upsertFertilizers(fertilizers: List<FertilizerEntity>): Unit =
      CoroutinesRoom.execute(__db, true, Callable<Unit> {
    __db.beginTransaction()
    try {
      __upsertionAdapterOfFertilizerEntity.upsert(fertilizers)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  })

  /**
   * Runs without a transaction (false flag) because it issues a single query. The cancellation
   * signal lets the query stop if the calling coroutine is cancelled.
   */
  public override suspend fun getSelectedNpkCombination(cropKey: String): NpkCombinationData? {
    val _sql: String = "SELECT nitrogen_value, phosphorus_value, potassium_value FROM selected_crop_npk WHERE crop_key = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, cropKey)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, Callable<NpkCombinationData?> {
      val _cursor: Cursor = query(__db, _statement, false, null)
      try {
        val _result: NpkCombinationData?
        if (_cursor.moveToFirst()) {
          _result = NpkCombinationData()
          _result.nitrogenValue = _cursor.getInt(0)
          _result.phosphorusValue = _cursor.getInt(1)
          _result.potassiumValue = _cursor.getInt(2)
        } else {
          _result = null
        }
        return@Callable _result
      } finally {
        _cursor.close()
        _statement.release()
      }
    })
  }

  /**
   * Runs five queries in one transaction: schemes, scheduled inputs, their fertilizer lines,
   * seasonal inputs, and fertilizer names. This keeps the nested lists consistent with the scheme
   * rows read.
   */
  public override suspend fun getAllSchemes(cropKey: String): List<FertilizerSchemeData> {
    val _sql: String = "SELECT id, selected, unit FROM fertilizer_scheme WHERE crop_key = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, cropKey)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, Callable<List<FertilizerSchemeData>>
        {
      __db.beginTransaction()
      try {
        val _cursor: Cursor = query(__db, _statement, true, null)
        try {
          val _collectionScheduledInput: LongSparseArray<ArrayList<ScheduleInputData>> =
              LongSparseArray<ArrayList<ScheduleInputData>>()
          val _collectionSeasonalInputs: LongSparseArray<ArrayList<SeasonalInputData>> =
              LongSparseArray<ArrayList<SeasonalInputData>>()
          // First pass: registers every scheme id as a key with an empty list in both maps;
          // repeated ids are skipped by the containsKey check.
          while (_cursor.moveToNext()) {
            val _tmpKey: Long = _cursor.getLong(0)
            if (!_collectionScheduledInput.containsKey(_tmpKey)) {
              _collectionScheduledInput.put(_tmpKey, ArrayList())
            }
            val _tmpKey_1: Long = _cursor.getLong(0)
            if (!_collectionSeasonalInputs.containsKey(_tmpKey_1)) {
              _collectionSeasonalInputs.put(_tmpKey_1, ArrayList())
            }
          }
          // Rewinds to before the first row so the second loop sees every row again after the
          // fetches.
          _cursor.moveToPosition(-1)
          // Fills the lists in place. Afterwards each scheme id maps to its scheduled inputs, or
          // to an empty list when it has none.
          __fetchRelationshipscheduledInputAscomRobPlantixDataDatabaseRoomEntitiesScheduleInputData(_collectionScheduledInput)
          __fetchRelationshipfertilizerSeasonalAscomRobPlantixDataDatabaseRoomEntitiesSeasonalInputData(_collectionSeasonalInputs)
          // Sized to the row count, since each row yields one scheme.
          val _result: ArrayList<FertilizerSchemeData> = ArrayList<FertilizerSchemeData>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: FertilizerSchemeData
            val _tmpId: Int
            _tmpId = _cursor.getInt(0)
            val _tmpSelected: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(1)
            // Any nonzero stored value reads as selected.
            _tmpSelected = _tmp != 0
            val _tmpNpkUnit: String
            _tmpNpkUnit = _cursor.getString(2)
            val _tmpScheduledInputsCollection: ArrayList<ScheduleInputData>?
            val _tmpKey_2: Long
            _tmpKey_2 = _cursor.getLong(0)
            // Each id was put in both maps during the first pass, so this lookup finds a list. A
            // scheme with no inputs gets an empty list, not null.
            _tmpScheduledInputsCollection = _collectionScheduledInput.get(_tmpKey_2)
            if (_tmpScheduledInputsCollection == null) {
              error("Required value was null.")
            }
            val _tmpSeasonalInputsCollection: ArrayList<SeasonalInputData>?
            val _tmpKey_3: Long
            _tmpKey_3 = _cursor.getLong(0)
            _tmpSeasonalInputsCollection = _collectionSeasonalInputs.get(_tmpKey_3)
            if (_tmpSeasonalInputsCollection == null) {
              error("Required value was null.")
            }
            _item =
                FertilizerSchemeData(_tmpId,_tmpSelected,_tmpNpkUnit,_tmpScheduledInputsCollection,_tmpSeasonalInputsCollection)
            _result.add(_item)
          }
          __db.setTransactionSuccessful()
          return@Callable _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      } finally {
        __db.endTransaction()
      }
    })
  }

  /**
   * Uses the same two-pass load as getAllSchemes, but filters the scheme rows by id instead of
   * crop key.
   */
  public override suspend fun getScheme(id: Int): FertilizerSchemeData? {
    val _sql: String = "SELECT id, selected, unit FROM fertilizer_scheme WHERE id = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, id.toLong())
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, Callable<FertilizerSchemeData?> {
      __db.beginTransaction()
      try {
        val _cursor: Cursor = query(__db, _statement, true, null)
        try {
          val _collectionScheduledInput: LongSparseArray<ArrayList<ScheduleInputData>> =
              LongSparseArray<ArrayList<ScheduleInputData>>()
          val _collectionSeasonalInputs: LongSparseArray<ArrayList<SeasonalInputData>> =
              LongSparseArray<ArrayList<SeasonalInputData>>()
          while (_cursor.moveToNext()) {
            val _tmpKey: Long = _cursor.getLong(0)
            if (!_collectionScheduledInput.containsKey(_tmpKey)) {
              _collectionScheduledInput.put(_tmpKey, ArrayList())
            }
            val _tmpKey_1: Long = _cursor.getLong(0)
            if (!_collectionSeasonalInputs.containsKey(_tmpKey_1)) {
              _collectionSeasonalInputs.put(_tmpKey_1, ArrayList())
            }
          }
          _cursor.moveToPosition(-1)
          __fetchRelationshipscheduledInputAscomRobPlantixDataDatabaseRoomEntitiesScheduleInputData(_collectionScheduledInput)
          __fetchRelationshipfertilizerSeasonalAscomRobPlantixDataDatabaseRoomEntitiesSeasonalInputData(_collectionSeasonalInputs)
          val _result: FertilizerSchemeData?
          if (_cursor.moveToFirst()) {
            val _tmpId: Int
            _tmpId = _cursor.getInt(0)
            val _tmpSelected: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(1)
            _tmpSelected = _tmp != 0
            val _tmpNpkUnit: String
            _tmpNpkUnit = _cursor.getString(2)
            val _tmpScheduledInputsCollection: ArrayList<ScheduleInputData>?
            val _tmpKey_2: Long
            _tmpKey_2 = _cursor.getLong(0)
            _tmpScheduledInputsCollection = _collectionScheduledInput.get(_tmpKey_2)
            if (_tmpScheduledInputsCollection == null) {
              error("Required value was null.")
            }
            val _tmpSeasonalInputsCollection: ArrayList<SeasonalInputData>?
            val _tmpKey_3: Long
            _tmpKey_3 = _cursor.getLong(0)
            _tmpSeasonalInputsCollection = _collectionSeasonalInputs.get(_tmpKey_3)
            if (_tmpSeasonalInputsCollection == null) {
              error("Required value was null.")
            }
            _result =
                FertilizerSchemeData(_tmpId,_tmpSelected,_tmpNpkUnit,_tmpScheduledInputsCollection,_tmpSeasonalInputsCollection)
          } else {
            _result = null
          }
          __db.setTransactionSuccessful()
          return@Callable _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      } finally {
        __db.endTransaction()
      }
    })
  }

  /**
   * Fills map values with fertilizer names. Keys are fertilizer ids that arrive with null values;
   * afterwards each key that matches a fertilizer row holds its name, and keys without a row stay
   * null. Example: keys "a" and "b" give the query SELECT `name`,`id` FROM `fertilizer` WHERE `id`
   * IN (?,?), with "a" bound at 1 and "b" at 2.
   */
  private fun __fetchRelationshipfertilizerAsjavaLangString(map: ArrayMap<String, String?>) {
    val __mapKeySet: Set<String> = map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    // Fetch in chunks to stay below SQLite's bound variable limit
    if (map.size > 999) {
      // recursiveFetchArrayMap splits the map into smaller maps, calls this method on each one,
      // and copies the results back into map.
      recursiveFetchArrayMap(map, false) { _tmpMap ->
        __fetchRelationshipfertilizerAsjavaLangString(_tmpMap)
        Unit
      }
      return
    }
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("SELECT `name`,`id` FROM `fertilizer` WHERE `id` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // There is one bound argument per key, so the argument count equals the key count.
    val _argCount: Int = 0 + _inputSize
    val _stmt: RoomSQLiteQuery = acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindString(_argIndex, _item)
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _stmt, false, null)
    try {
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "id")
      // If the result has no id column, the map is left as it was.
      if (_itemKeyIndex == -1) {
        return
      }
      val _cursorIndexOfName: Int = 0
      val _cursorIndexOfId: Int = _itemKeyIndex
      while (_cursor.moveToNext()) {
        val _tmpKey: String
        _tmpKey = _cursor.getString(_cursorIndexOfId)
        // Only rows whose id is one of the requested keys are stored.
        if (map.containsKey(_tmpKey)) {
          val _item_1: String?
          _item_1 = _cursor.getString(_cursorIndexOfName)
          map[_tmpKey] = _item_1
        }
      }
    } finally {
      _cursor.close()
    }
  }

  private
      /**
       * Attaches fertilizer lines to scheduled inputs. Keys are scheduled_input ids, each with a
       * list to fill, and every fertilizer_scheduled row whose input_id matches a key is added to
       * that key's list together with its fertilizer name.
       */
      fun __fetchRelationshipfertilizerScheduledAscomRobPlantixDataDatabaseRoomEntitiesScheduledFertilizerData(_map:
      LongSparseArray<ArrayList<ScheduledFertilizerData>>) {
    if (_map.isEmpty()) {
      return
    }
    // Fetch in chunks to stay below SQLite's bound variable limit
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipfertilizerScheduledAscomRobPlantixDataDatabaseRoomEntitiesScheduledFertilizerData(_tmpMap)
        Unit
      }
      return
    }
    val _stringBuilder: StringBuilder = newStringBuilder()
    // fertilizer_id and amount are read by position 0 and 1 below; input_id is read by its
    // looked-up index.
    _stringBuilder.append("SELECT `fertilizer_id`,`amount`,`input_id` FROM `fertilizer_scheduled` WHERE `input_id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _stmt: RoomSQLiteQuery = acquire(_sql, _argCount)
    var _argIndex: Int = 1
    // Binds keys in index order, so placeholder n holds the key at index n minus 1.
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _stmt, true, null)
    try {
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "input_id")
      if (_itemKeyIndex == -1) {
        return
      }
      // Collects the fertilizer ids seen in these rows; putting the same id twice keeps a single
      // key.
      val _collectionFertilizer: ArrayMap<String, String?> = ArrayMap<String, String?>()
      while (_cursor.moveToNext()) {
        val _tmpKey: String
        _tmpKey = _cursor.getString(0)
        _collectionFertilizer.put(_tmpKey, null)
      }
      _cursor.moveToPosition(-1)
      // Resolves all names in one query before items are built, so the second pass only looks
      // names up.
      __fetchRelationshipfertilizerAsjavaLangString(_collectionFertilizer)
      val _cursorIndexOfFertilizerId: Int = 0
      val _cursorIndexOfAmount: Int = 1
      val _cursorIndexOfInputId: Int = _itemKeyIndex
      while (_cursor.moveToNext()) {
        val _tmpKey_1: Long
        _tmpKey_1 = _cursor.getLong(_cursorIndexOfInputId)
        val _tmpRelation: ArrayList<ScheduledFertilizerData>?
        _tmpRelation = _map.get(_tmpKey_1)
        if (_tmpRelation != null) {
          val _item_1: ScheduledFertilizerData
          val _tmpId: String
          _tmpId = _cursor.getString(_cursorIndexOfFertilizerId)
          val _tmpAmount: Double
          _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount)
          val _tmpFertilizerName: String?
          val _tmpKey_2: String
          _tmpKey_2 = _cursor.getString(0)
          _tmpFertilizerName = _collectionFertilizer.get(_tmpKey_2)
          // Throws when a referenced fertilizer id has no row in fertilizer, because the name is
          // required. This aborts the outer read and its transaction.
          if (_tmpFertilizerName == null) {
            error("Relationship item 'fertilizerName' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'fertilizer_id' and entityColumn named 'id'.")
          }
          _item_1 = ScheduledFertilizerData(_tmpId,_tmpAmount,_tmpFertilizerName)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  private
      /**
       * Loads scheduled inputs for the given scheme ids, then loads their fertilizer lines one
       * level deeper, and adds each input to its scheme's list.
       */
      fun __fetchRelationshipscheduledInputAscomRobPlantixDataDatabaseRoomEntitiesScheduleInputData(_map:
      LongSparseArray<ArrayList<ScheduleInputData>>) {
    if (_map.isEmpty()) {
      return
    }
    // Fetch in chunks to stay below SQLite's bound variable limit
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipscheduledInputAscomRobPlantixDataDatabaseRoomEntitiesScheduleInputData(_tmpMap)
        Unit
      }
      return
    }
    val _stringBuilder: StringBuilder = newStringBuilder()
    // Rows are filtered by scheme_id. The id column at position 0 becomes the key for the next
    // level down.
    _stringBuilder.append("SELECT `id`,`week`,`scheme_id` FROM `scheduled_input` WHERE `scheme_id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _stmt: RoomSQLiteQuery = acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _stmt, true, null)
    try {
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "scheme_id")
      if (_itemKeyIndex == -1) {
        return
      }
      // Keyed by scheduled_input id taken from column 0; each input starts with an empty list that
      // the following fetch call fills.
      val _collectionFertilizerAmountByFertilizerId: LongSparseArray<ArrayList<ScheduledFertilizerData>>
          = LongSparseArray<ArrayList<ScheduledFertilizerData>>()
      while (_cursor.moveToNext()) {
        val _tmpKey: Long
        _tmpKey = _cursor.getLong(0)
        if (!_collectionFertilizerAmountByFertilizerId.containsKey(_tmpKey)) {
          _collectionFertilizerAmountByFertilizerId.put(_tmpKey, ArrayList())
        }
      }
      _cursor.moveToPosition(-1)
      __fetchRelationshipfertilizerScheduledAscomRobPlantixDataDatabaseRoomEntitiesScheduledFertilizerData(_collectionFertilizerAmountByFertilizerId)
      val _cursorIndexOfId: Int = 0
      val _cursorIndexOfWeek: Int = 1
      val _cursorIndexOfSchemeId: Int = _itemKeyIndex
      while (_cursor.moveToNext()) {
        val _tmpKey_1: Long
        _tmpKey_1 = _cursor.getLong(_cursorIndexOfSchemeId)
        val _tmpRelation: ArrayList<ScheduleInputData>?
        _tmpRelation = _map.get(_tmpKey_1)
        // Rows whose scheme id is not a key in this map are skipped.
        if (_tmpRelation != null) {
          val _item_1: ScheduleInputData
          val _tmpId: Int
          _tmpId = _cursor.getInt(_cursorIndexOfId)
          val _tmpWeek: Int
          _tmpWeek = _cursor.getInt(_cursorIndexOfWeek)
          val _tmpFertilizerAmountByFertilizerIdCollection: ArrayList<ScheduledFertilizerData>?
          val _tmpKey_2: Long
          _tmpKey_2 = _cursor.getLong(0)
          _tmpFertilizerAmountByFertilizerIdCollection =
              _collectionFertilizerAmountByFertilizerId.get(_tmpKey_2)
          // Every input id was registered in the first pass, so the lookup yields a list, which is
          // empty when the input has no fertilizers.
          if (_tmpFertilizerAmountByFertilizerIdCollection == null) {
            error("Required value was null.")
          }
          _item_1 =
              ScheduleInputData(_tmpId,_tmpWeek,_tmpFertilizerAmountByFertilizerIdCollection)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  private
      /**
       * Loads fertilizer_seasonal rows for the given scheme ids and adds each one, with its amount
       * and fertilizer name, to its scheme's list. It follows the same collect, fetch and rewind
       * pattern as the scheduled fertilizer helper, but with one level less.
       */
      fun __fetchRelationshipfertilizerSeasonalAscomRobPlantixDataDatabaseRoomEntitiesSeasonalInputData(_map:
      LongSparseArray<ArrayList<SeasonalInputData>>) {
    if (_map.isEmpty()) {
      return
    }
    // Fetch in chunks to stay below SQLite's bound variable limit
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipfertilizerSeasonalAscomRobPlantixDataDatabaseRoomEntitiesSeasonalInputData(_tmpMap)
        Unit
      }
      return
    }
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("SELECT `fertilizer_id`,`amount`,`scheme_id` FROM `fertilizer_seasonal` WHERE `scheme_id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _stmt: RoomSQLiteQuery = acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _stmt, true, null)
    try {
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "scheme_id")
      if (_itemKeyIndex == -1) {
        return
      }
      // Holds the fertilizer ids found in the seasonal rows, with null values until the name fetch
      // fills them.
      val _collectionFertilizer: ArrayMap<String, String?> = ArrayMap<String, String?>()
      while (_cursor.moveToNext()) {
        val _tmpKey: String
        _tmpKey = _cursor.getString(0)
        _collectionFertilizer.put(_tmpKey, null)
      }
      // The rewind lets the loop below walk the same rows again once the names are known.
      _cursor.moveToPosition(-1)
      __fetchRelationshipfertilizerAsjavaLangString(_collectionFertilizer)
      val _cursorIndexOfFertilizerId: Int = 0
      val _cursorIndexOfAmount: Int = 1
      val _cursorIndexOfSchemeId: Int = _itemKeyIndex
      while (_cursor.moveToNext()) {
        val _tmpKey_1: Long
        _tmpKey_1 = _cursor.getLong(_cursorIndexOfSchemeId)
        val _tmpRelation: ArrayList<SeasonalInputData>?
        _tmpRelation = _map.get(_tmpKey_1)
        if (_tmpRelation != null) {
          val _item_1: SeasonalInputData
          val _tmpId: String
          _tmpId = _cursor.getString(_cursorIndexOfFertilizerId)
          val _tmpAmount: Double
          _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount)
          val _tmpFertilizerName: String?
          val _tmpKey_2: String
          _tmpKey_2 = _cursor.getString(0)
          _tmpFertilizerName = _collectionFertilizer.get(_tmpKey_2)
          // A seasonal row that points at a missing fertilizer makes the whole scheme read fail
          // here.
          if (_tmpFertilizerName == null) {
            error("Relationship item 'fertilizerName' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'fertilizer_id' and entityColumn named 'id'.")
          }
          _item_1 = SeasonalInputData(_tmpId,_tmpAmount,_tmpFertilizerName)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  public companion object {
    /**
     * Returns an empty list, since this DAO needs no type converter classes.
     */
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
