/*
 * Stores herbicides and serves them as LiveData. Inserts bind each entity's crop, emergence stage
 * and weed type as their string keys, and reads turn those keys back through the matching fromKey
 * functions. The two filtered reads share filteredQuery, which builds the WHERE clause and binds
 * crop, stage and weed types, while each read passes its own select list and tail. Each LiveData
 * query is held by its callable, reruns whenever the herbicide table changes and is released when
 * that callable is finalized.
 */
package com.lanrotro.plantix.data.database.room.daos

import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.util.appendPlaceholders
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.lanrotro.plantix.data.database.room.entities.HerbicideEntity
import com.lanrotro.plantix.data.database.room.entities.HerbicidesData
import com.lanrotro.plantix.domain.EmergenceStage
import com.lanrotro.plantix.domain.WeedType
import com.lanrotro.plantix.domain.crop.Crop
import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST")
public class HerbicideDao_Impl(
  __db: RoomDatabase,
) : HerbicideDao() {
  /**
   * The database every statement and LiveData of this DAO runs against.
   */
  private val __db: RoomDatabase

  /**
   * Built once and reused; it compiles the INSERT below and binds one entity per row.
   */
  private val __insertionAdapterOfHerbicideEntity: EntityInsertionAdapter<HerbicideEntity>

  init {
    this.__db = __db
    this.__insertionAdapterOfHerbicideEntity = object : EntityInsertionAdapter<HerbicideEntity>(__db) {
      // An id of 0 is bound as NULL through nullif, so the database picks the key.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `herbicide` (`id`,`crop`,`emergence_stage`,`weed_type`,`toxicity`,`rank`,`ingredients`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      // Columns bind in the order of the INSERT column list; the key-based fields go in as their
      // key strings, so reads must use the matching fromKey to restore them.
      protected override fun bind(statement: SupportSQLiteStatement, entity: HerbicideEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindString(2, entity.crop.key)
        statement.bindString(3, entity.emergenceStage.key)
        statement.bindString(4, entity.weedType.key)
        statement.bindLong(5, entity.toxicity.toLong())
        statement.bindLong(6, entity.rank.toLong())
        statement.bindString(7, entity.ingredients)
      }
    }
  }

  /**
   * All rows go in under one transaction: INSERT OR ABORT throws on a conflict,
   * setTransactionSuccessful is then skipped, and endTransaction rolls back the whole list, not
   * just the failing row.
   */
  public override fun insertHerbicides(herbicides: List<HerbicideEntity>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfHerbicideEntity.insert(herbicides)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override fun getAvailableCrops(): LiveData<List<Crop>> {
    // DISTINCT returns each stored crop once; with no ORDER BY the order is whatever SQLite
    // yields.
    val _sql: String = "SELECT DISTINCT crop FROM herbicide"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    // false runs the query outside a transaction; the LiveData calls call() again whenever the
    // herbicide table is invalidated.
    return __db.invalidationTracker.createLiveData(arrayOf("herbicide"), false, object :
        Callable<List<Crop>?> {
      public override fun call(): List<Crop>? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Sized from the row count so the list never has to grow.
          val _result: MutableList<Crop> = ArrayList(_cursor.count)
          while (_cursor.moveToNext()) {
            _result.add(Crop.fromKey(_cursor.getString(0)))
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The statement is reused on every rerun, so it goes back to the pool only when the callable
      // itself is collected.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  public override fun getHerbicides(
    crop: String,
    emergenceStage: String,
    weedTypes: List<String>,
  ): LiveData<List<HerbicidesData>> {
    // The tail's leading ")" closes the IN list that filteredQuery opens; rows come back by
    // ascending rank.
    val _statement: RoomSQLiteQuery = filteredQuery(
        "SELECT crop, emergence_stage, weed_type, toxicity, ingredients FROM herbicide", crop,
        emergenceStage, weedTypes, ") ORDER BY `rank` ASC")
    return __db.invalidationTracker.createLiveData(arrayOf("herbicide"), false, object :
        Callable<List<HerbicidesData>?> {
      public override fun call(): List<HerbicidesData>? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: MutableList<HerbicidesData> = ArrayList(_cursor.count)
          while (_cursor.moveToNext()) {
            _result.add(HerbicidesData(
                Crop.fromKey(_cursor.getString(0)),
                EmergenceStage.fromKey(_cursor.getString(1)),
                WeedType.fromKey(_cursor.getString(2)),
                _cursor.getInt(3),
                _cursor.getString(4)))
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  public override fun getHerbicidesCount(
    crop: String,
    emergenceStage: String,
    weedTypes: List<String>,
  ): LiveData<Int> {
    // Here the tail only closes the IN list.
    val _statement: RoomSQLiteQuery = filteredQuery("SELECT COUNT(*) FROM herbicide", crop,
        emergenceStage, weedTypes, ")")
    return __db.invalidationTracker.createLiveData(arrayOf("herbicide"), false, object :
        Callable<Int?> {
      public override fun call(): Int? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // COUNT(*) yields one row; the 0 covers a cursor with none.
          return if (_cursor.moveToFirst()) _cursor.getInt(0) else 0
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  // Builds "<select> WHERE crop = ? AND emergence_stage = ? AND weed_type IN (?,...)<tail>" with
  // one placeholder per weed type, and binds the values in that order.
  private fun filteredQuery(
    select: String,
    crop: String,
    emergenceStage: String,
    weedTypes: List<String>,
    tail: String,
  ): RoomSQLiteQuery {
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append(select)
    _stringBuilder.append(" WHERE crop = ? AND emergence_stage = ? AND weed_type IN (")
    val _inputSize: Int = weedTypes.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(tail)
    // Example: weedTypes ["a", "b"] gives "... weed_type IN (?,?)" plus the tail, with 4
    // arguments: crop at 1, stage at 2, weed types at 3 and 4. An empty list gives "IN ()" with 2
    // arguments, which SQLite treats as matching nothing, so the count read returns 0.
    val _statement: RoomSQLiteQuery = acquire(_stringBuilder.toString(), 2 + _inputSize)
    _statement.bindString(1, crop)
    _statement.bindString(2, emergenceStage)
    // Weed types follow the two fixed arguments, and bind indexes are 1-based.
    var _argIndex: Int = 3
    for (_item: String in weedTypes) {
      _statement.bindString(_argIndex, _item)
      _argIndex++
    }
    return _statement
  }

  public companion object {
    /**
     * Empty because bind and the readers convert crops, stages and weed types themselves rather
     * than through type converters.
     */
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
