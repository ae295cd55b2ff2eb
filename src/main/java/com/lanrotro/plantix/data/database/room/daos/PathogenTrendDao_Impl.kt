/*
 * Implements the pathogen trend DAO on top of a RoomDatabase. Writes go through three helpers
 * built in the constructor: a deleter, an insert-then-update upserter and a shared mark-all-seen
 * UPDATE, and each write runs inside a transaction on Room's coroutine executor. Reads run SELECT
 * statements against pathogen_trend and map each cursor row to a PathogenTrendEntity through the
 * crop, pathogen class and event type converters. getAllPathogenTrends returns one snapshot,
 * getAllPathogenTrendsFlow queries again whenever the table changes, and countPathogenTrends
 * counts the rows for one crop and pathogen id. All members share the single database handle
 * passed to the constructor.
 */
package com.lanrotro.plantix.data.database.room.daos

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityUpsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import com.lanrotro.plantix.data.database.room.converter.CropConverter
import com.lanrotro.plantix.data.database.room.converter.PathogenClassConverter
import com.lanrotro.plantix.data.database.room.converter.PathogenTrendEventTypeConverter
import com.lanrotro.plantix.data.database.room.entities.PathogenTrendEntity
import com.lanrotro.plantix.data.database.room.entities.PathogenTrendUpsert
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.pathogens.PathogenClass
import com.lanrotro.plantix.domain.pathogens.PathogenTrend
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION"])
public class PathogenTrendDao_Impl(
  __db: RoomDatabase,
) : PathogenTrendDao() {
  /**
   * The one database handle that every adapter, shared statement and query in this class is bound
   * to.
   */
  private val __db: RoomDatabase

  /**
   * Deletes, for each entity, the row that matches its crop, pathogen id and event type. Only
   * delete uses it.
   */
  private val __deletionAdapterOfPathogenTrendEntity: EntityDeletionOrUpdateAdapter<PathogenTrendEntity>

  /**
   * Pairs the insertion and update adapters, so upsert can fall back to an UPDATE when an INSERT
   * hits a uniqueness conflict.
   */
  private val __upsertionAdapterOfPathogenTrendUpsertAsPathogenTrendEntity: EntityUpsertionAdapter<PathogenTrendUpsert>

  /**
   * A reusable mark-all-seen UPDATE. acquire hands out the cached statement when it is free and a
   * fresh one otherwise, so every acquire needs a matching release.
   */
  private val __preparedStmtOfSetPathogenTrendsSeen: SharedSQLiteStatement

  init {
    this.__db = __db
    this.__deletionAdapterOfPathogenTrendEntity = PathogenTrendDeletionAdapter(__db)
    this.__preparedStmtOfSetPathogenTrendsSeen = PathogenTrendSeenStatement(__db)
    // The insert adapter is tried first for each item, and the update adapter is used only for
    // items whose insert conflicts with an existing row.
    this.__upsertionAdapterOfPathogenTrendUpsertAsPathogenTrendEntity = EntityUpsertionAdapter<PathogenTrendUpsert>(
  PathogenTrendInsertionAdapter(__db), PathogenTrendUpdateAdapter(__db))
  }

  /**
   * The true flag runs the callable on Room's transaction executor. Every entity is deleted inside
   * one transaction, so a failure partway through rolls back all of them. An empty list runs no
   * statement.
   */
  public override suspend fun delete(trends: List<PathogenTrendEntity>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __deletionAdapterOfPathogenTrendEntity.handleMultiple(trends)
        // Without this call endTransaction rolls back. An exception from the adapter skips this
        // line, so the whole batch is undone.
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Each item is inserted, or updated in place when its insert conflicts, and the whole list
   * commits together. The update's SET list leaves out is_seen, so upserting an existing trend
   * again keeps its seen flag.
   */
  public override suspend fun upsert(trends: List<PathogenTrendUpsert>) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          __upsertionAdapterOfPathogenTrendUpsertAsPathogenTrendEntity.upsert(trends)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Runs the parent class's upsertPathogenTrends inside withTransaction, so every database call it
   * makes commits or rolls back as one unit.
   */
  public override suspend fun upsertPathogenTrends(list: List<PathogenTrendUpsert>): Unit =
      __db.withTransaction {
    super@PathogenTrendDao_Impl.upsertPathogenTrends(list)
  }

  /**
   * Marks every row in the table as seen, because the UPDATE has no WHERE clause.
   */
  public override suspend fun setPathogenTrendsSeen(): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      // The statement is acquired outside the transaction and released in the outer finally, so it
      // goes back even if the update or the commit throws.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfSetPathogenTrendsSeen.acquire()
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfSetPathogenTrendsSeen.release(_stmt)
      }
    }
  })

  /**
   * Reads the whole table once. The cancellation signal lets a cancelled caller abort the running
   * query.
   */
  public override suspend fun getAllPathogenTrends(): List<PathogenTrendEntity> {
    val _sql: String = "SELECT * FROM pathogen_trend"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<PathogenTrendEntity>> {
      public override fun call(): List<PathogenTrendEntity> {
        // Column indices are looked up by name once per query, and getColumnIndexOrThrow throws if
        // the result lacks one of the columns.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfImage: Int = getColumnIndexOrThrow(_cursor, "image")
          val _cursorIndexOfEventType: Int = getColumnIndexOrThrow(_cursor, "event_type")
          val _cursorIndexOfCrop: Int = getColumnIndexOrThrow(_cursor, "crop")
          val _cursorIndexOfPathogenId: Int = getColumnIndexOrThrow(_cursor, "pathogen_id")
          val _cursorIndexOfPathogenName: Int = getColumnIndexOrThrow(_cursor, "pathogen_name")
          val _cursorIndexOfPathogenClass: Int = getColumnIndexOrThrow(_cursor, "pathogen_class")
          val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "created_at")
          val _cursorIndexOfIsSeen: Int = getColumnIndexOrThrow(_cursor, "is_seen")
          // The list is sized to the row count up front, so it does not grow during the loop.
          val _result: MutableList<PathogenTrendEntity> = ArrayList<PathogenTrendEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: PathogenTrendEntity
            val _tmpDefaultImage: String
            _tmpDefaultImage = _cursor.getString(_cursorIndexOfImage)
            val _tmpEventType: PathogenTrend.EventType
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfEventType)
            _tmpEventType = PathogenTrendEventTypeConverter.fromStringToPathogenTrendEventType(_tmp)
            val _tmpCrop: Crop
            val _tmp_1: String?
            if (_cursor.isNull(_cursorIndexOfCrop)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCrop)
            }
            val _tmpCropValue: Crop? = CropConverter.fromStringToCrop(_tmp_1)
            // If the converter yields null for this row, error throws IllegalStateException. The
            // whole read fails and no partial list is returned.
            if (_tmpCropValue == null) {
              error("Expected NON-NULL 'com.lanrotro.plantix.domain.crop.Crop', but it was NULL.")
            } else {
              _tmpCrop = _tmpCropValue
            }
            val _tmpPathogenId: Int
            _tmpPathogenId = _cursor.getInt(_cursorIndexOfPathogenId)
            val _tmpPathogenName: String
            _tmpPathogenName = _cursor.getString(_cursorIndexOfPathogenName)
            val _tmpPathogenClass: PathogenClass
            val _tmp_2: String
            _tmp_2 = _cursor.getString(_cursorIndexOfPathogenClass)
            _tmpPathogenClass = PathogenClassConverter.fromStringToPathogenClass(_tmp_2)
            val _tmpCreatedAt: Long
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
            val _tmpIsSeen: Boolean
            val _tmp_3: Int
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsSeen)
            // The flag is stored as an integer: 0 gives false, and 1 or any other non-zero value
            // gives true.
            _tmpIsSeen = _tmp_3 != 0
            _item = PathogenTrendEntity(_tmpDefaultImage,_tmpEventType,_tmpCrop,_tmpPathogenId,_tmpPathogenName,_tmpPathogenClass,_tmpCreatedAt,_tmpIsSeen)
            _result.add(_item)
          }
          return _result
        } finally {
          // Both the cursor and the one-shot statement are released here, so neither may be used
          // after this call.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Returns a Flow that runs the query when collected and again each time a write invalidates
   * pathogen_trend. Each run emits a fresh list.
   */
  public override fun getAllPathogenTrendsFlow(): Flow<List<PathogenTrendEntity>> {
    val _sql: String = "SELECT * FROM pathogen_trend"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("pathogen_trend"), object : Callable<List<PathogenTrendEntity>> {
      public override fun call(): List<PathogenTrendEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfImage: Int = getColumnIndexOrThrow(_cursor, "image")
          val _cursorIndexOfEventType: Int = getColumnIndexOrThrow(_cursor, "event_type")
          val _cursorIndexOfCrop: Int = getColumnIndexOrThrow(_cursor, "crop")
          val _cursorIndexOfPathogenId: Int = getColumnIndexOrThrow(_cursor, "pathogen_id")
          val _cursorIndexOfPathogenName: Int = getColumnIndexOrThrow(_cursor, "pathogen_name")
          val _cursorIndexOfPathogenClass: Int = getColumnIndexOrThrow(_cursor, "pathogen_class")
          val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "created_at")
          val _cursorIndexOfIsSeen: Int = getColumnIndexOrThrow(_cursor, "is_seen")
          val _result: MutableList<PathogenTrendEntity> = ArrayList<PathogenTrendEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: PathogenTrendEntity
            val _tmpDefaultImage: String
            _tmpDefaultImage = _cursor.getString(_cursorIndexOfImage)
            val _tmpEventType: PathogenTrend.EventType
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfEventType)
            _tmpEventType = PathogenTrendEventTypeConverter.fromStringToPathogenTrendEventType(_tmp)
            val _tmpCrop: Crop
            val _tmp_1: String?
            if (_cursor.isNull(_cursorIndexOfCrop)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCrop)
            }
            val _tmpCropValue: Crop? = CropConverter.fromStringToCrop(_tmp_1)
            if (_tmpCropValue == null) {
              error("Expected NON-NULL 'com.lanrotro.plantix.domain.crop.Crop', but it was NULL.")
            } else {
              _tmpCrop = _tmpCropValue
            }
            val _tmpPathogenId: Int
            _tmpPathogenId = _cursor.getInt(_cursorIndexOfPathogenId)
            val _tmpPathogenName: String
            _tmpPathogenName = _cursor.getString(_cursorIndexOfPathogenName)
            val _tmpPathogenClass: PathogenClass
            val _tmp_2: String
            _tmp_2 = _cursor.getString(_cursorIndexOfPathogenClass)
            _tmpPathogenClass = PathogenClassConverter.fromStringToPathogenClass(_tmp_2)
            val _tmpCreatedAt: Long
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
            val _tmpIsSeen: Boolean
            val _tmp_3: Int
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsSeen)
            _tmpIsSeen = _tmp_3 != 0
            _item = PathogenTrendEntity(_tmpDefaultImage,_tmpEventType,_tmpCrop,_tmpPathogenId,_tmpPathogenName,_tmpPathogenClass,_tmpCreatedAt,_tmpIsSeen)
            _result.add(_item)
          }
          return _result
        } finally {
          // Only the cursor is closed after each run, because the same statement serves every
          // later run.
          _cursor.close()
        }
      }

      // The statement is released only when this callable is garbage collected, since every
      // emission of the Flow reuses it.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Counts the rows for one crop text and one pathogen id. crop is compared as stored text, so the
   * argument must be in the form CropConverter writes.
   */
  public override suspend fun countPathogenTrends(crop: String, pathogenId: Int): Int {
    val _sql: String = "SELECT count(*) FROM pathogen_trend WHERE crop = ? AND pathogen_id = ?"
    // Bind indices start at 1 and follow the order of the placeholders: crop first, then the
    // pathogen id widened to a long.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, crop)
    _argIndex = 2
    _statement.bindLong(_argIndex, pathogenId.toLong())
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Int> {
      public override fun call(): Int {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Int
          // count(*) returns one row even when nothing matches, which gives 0. The else branch
          // covers only an empty cursor.
          if (_cursor.moveToFirst()) {
            val _tmp: Int
            _tmp = _cursor.getInt(0)
            _result = _tmp
          } else {
            _result = 0
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  public companion object {
    /**
     * The converters here are called statically, so no converter instances are listed.
     */
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
