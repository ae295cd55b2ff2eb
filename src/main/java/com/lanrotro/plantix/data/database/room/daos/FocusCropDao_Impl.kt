/*
 * Stores the user's focus crops in the focus_crop table, one row per crop key with a selected
 * flag, and reads them back as entities, key lists, a live flow or an existence check. Crops
 * travel as strings in crop_key through CropConverter, and the flag travels as 0 or 1 in
 * is_selected. Every write runs inside its own database transaction. The suspend methods hand
 * their work to CoroutinesRoom, while the two methods ending in Sync block the calling thread. An
 * insert adapter and a reusable update statement are built once at construction and shared by all
 * later calls.
 */
package com.lanrotro.plantix.data.database.room.daos

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import com.lanrotro.plantix.data.database.room.converter.CropConverter
import com.lanrotro.plantix.data.database.room.entities.FocusCropEntity
import com.lanrotro.plantix.domain.crop.Crop
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
public class FocusCropDao_Impl(
    __db: RoomDatabase,
) : FocusCropDao() {
  private val __db: RoomDatabase

  /**
   * Holds the compiled INSERT and the binding of one entity's two columns; insert and
   * insertFocusCropSync both use it.
   */
  private val __insertionAdapterOfFocusCropEntity: EntityInsertionAdapter<FocusCropEntity>

  /**
   * One compiled UPDATE that is reused across calls, so each use must acquire it and then release
   * it.
   */
  private val __preparedStmtOfSetIsSelected: SharedSQLiteStatement
  init {
    this.__db = __db
    this.__insertionAdapterOfFocusCropEntity = object : EntityInsertionAdapter<FocusCropEntity>(__db) {
      // OR IGNORE means a row rejected by a table constraint is skipped silently instead of
      // failing the whole batch.
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `focus_crop` (`crop_key`,`is_selected`) VALUES (?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: FocusCropEntity) {
        // A null from the converter is bound as SQL NULL; the readers below throw on any row whose
        // key converts back to null.
        val _tmp: String? = CropConverter.fromCropToString(entity.getCrop())
        if (_tmp == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, _tmp)
        }
        // True is stored as 1 and false as 0, and the readers treat any nonzero value as true.
        val _tmp_1: Int = if (entity.isSelected()) 1 else 0
        statement.bindLong(2, _tmp_1.toLong())
      }
    }
    this.__preparedStmtOfSetIsSelected = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // Selects one crop in a single statement: with rows A, B, C and key B, B becomes 1 and A
        // and C become 0. A key that matches no row leaves every row at 0.
        val _query: String = "UPDATE focus_crop SET is_selected = CASE crop_key WHEN ? THEN 1 ELSE 0 END "
        return _query
      }
    }
  }

  /**
   * The whole list goes in under one transaction, so a failure partway through rolls back every
   * row from this call.
   */
  public override suspend fun insert(entities: List<FocusCropEntity>) {
    return CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          __insertionAdapterOfFocusCropEntity.insert(entities)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Blocking variant. The assertion rejects calls made from inside a suspending transaction before
   * any work starts.
   */
  internal override fun insertFocusCropSync(entity: FocusCropEntity) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfFocusCropEntity.insert(entity)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override suspend fun updateFocusCrops(
    deletions: List<String>,
    additions: List<FocusCropEntity>,
    selectedCrop: String?,
  ) {
    // Whatever the inherited implementation does with the deletions, additions and selection runs
    // inside withTransaction, so it commits as a unit or rolls back entirely if it throws.
    __db.withTransaction {
      super.updateFocusCrops(deletions, additions, selectedCrop)
    }
  }

  public override suspend fun setIsSelected(cropKey: String) {
    return CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        // The statement comes from the shared holder and goes back in the outer finally even when
        // the update fails; otherwise later calls could not reuse it.
        val _stmt: SupportSQLiteStatement = __preparedStmtOfSetIsSelected.acquire()
        var _argIndex: Int = 1
        _stmt.bindString(_argIndex, cropKey)
        try {
          __db.beginTransaction()
          try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        } finally {
          __preparedStmtOfSetIsSelected.release(_stmt)
        }
      }
    })
  }

  public override suspend fun getFocusCrops(): List<FocusCropEntity> {
    val _sql: String = "SELECT * FROM focus_crop"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // The signal lets CoroutinesRoom abort the running query when the calling coroutine is
    // cancelled.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<FocusCropEntity>> {
      public override fun call(): List<FocusCropEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfCropKey: Int = getColumnIndexOrThrow(_cursor, "crop_key")
          val _cursorIndexOfIsSelected: Int = getColumnIndexOrThrow(_cursor,
              "is_selected")
          // The list is presized to the cursor's row count, so adding the rows never grows it.
          val _result: MutableList<FocusCropEntity> = ArrayList<FocusCropEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: FocusCropEntity
            val _tmpCrop: Crop?
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfCropKey)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCropKey)
            }
            // A crop key that CropConverter maps to null aborts the whole read with
            // IllegalStateException instead of skipping that row.
            _tmpCrop = CropConverter.fromStringToCrop(_tmp)
            if (_tmpCrop == null) {
              throw IllegalStateException("Expected NON-NULL 'com.lanrotro.plantix.domain.crop.Crop', but it was NULL.")
            } else {
              val _tmpIsSelected: Boolean
              val _tmp_1: Int
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected)
              _tmpIsSelected = _tmp_1 != 0
              _item = FocusCropEntity(_tmpCrop, _tmpIsSelected)
            }
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          // The statement is released only after the cursor is done with, because the cursor reads
          // through it.
          _statement.release()
        }
      }
    })
  }

  /**
   * The flow reruns the query whenever Room reports a change to focus_crop and emits the fresh
   * list. The statement is reused for every emission, so it is not released after each read.
   */
  public override fun getFocusCropsFlow(): Flow<List<FocusCropEntity>> {
    val _sql: String = "SELECT * FROM focus_crop"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("focus_crop"), object :
        Callable<List<FocusCropEntity>> {
      public override fun call(): List<FocusCropEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfCropKey: Int = getColumnIndexOrThrow(_cursor, "crop_key")
          val _cursorIndexOfIsSelected: Int = getColumnIndexOrThrow(_cursor,
              "is_selected")
          val _result: MutableList<FocusCropEntity> = ArrayList<FocusCropEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: FocusCropEntity
            val _tmpCrop: Crop?
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfCropKey)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCropKey)
            }
            _tmpCrop = CropConverter.fromStringToCrop(_tmp)
            if (_tmpCrop == null) {
              throw IllegalStateException("Expected NON-NULL 'com.lanrotro.plantix.domain.crop.Crop', but it was NULL.")
            } else {
              val _tmpIsSelected: Boolean
              val _tmp_1: Int
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected)
              _tmpIsSelected = _tmp_1 != 0
              _item = FocusCropEntity(_tmpCrop, _tmpIsSelected)
            }
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Frees the shared query only when the callable object itself is garbage collected, since
      // any later emission may still need it.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Only crop_key is selected, so column 0 of each row holds the key.
   */
  public override suspend fun getFocusCropKeys(): List<String> {
    val _sql: String = "SELECT crop_key FROM focus_crop"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<String>> {
      public override fun call(): List<String> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: MutableList<String> = ArrayList<String>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: String
            _item = _cursor.getString(0)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Runs on the caller's thread and blocks until all keys are read. Like insertFocusCropSync, it
   * rejects use inside a suspending transaction.
   */
  public override fun getFocusCropKeysSync(): List<String> {
    val _sql: String = "SELECT crop_key FROM focus_crop"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _result: MutableList<String> = ArrayList<String>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: String
        _item = _cursor.getString(0)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  public override suspend fun isFocusCrop(cropKey: String): Boolean? {
    val _sql: String = "SELECT EXISTS(SELECT crop_key FROM focus_crop WHERE crop_key == ?)"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, cropKey)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    // EXISTS yields exactly one row holding 0 or 1, so the normal result is false or true. Null
    // comes back only when the cursor is empty or that value is NULL.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Boolean?> {
      public override fun call(): Boolean? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Boolean?
          if (_cursor.moveToFirst()) {
            val _tmp: Int?
            if (_cursor.isNull(0)) {
              _tmp = null
            } else {
              _tmp = _cursor.getInt(0)
            }
            val _tmp_1: Int?
            _tmp_1 = _tmp
            val _tmp_2: Boolean?
            if (_tmp_1 == null) {
              _tmp_2 = null
            } else {
              _tmp_2 = _tmp_1 != 0
            }
            _result = _tmp_2
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  public override suspend fun delete(cropKeys: List<String>) {
    return CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        // The SQL is rebuilt and compiled on every call because the number of placeholders follows
        // the list size.
        val _stringBuilder: StringBuilder = newStringBuilder()
        _stringBuilder.append("DELETE FROM focus_crop WHERE crop_key IN (")
        val _inputSize: Int = cropKeys.size
        // One placeholder is added per key. For example, three keys give IN (?,?,?), bound in list
        // order at indices 1 to 3.
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
        var _argIndex: Int = 1
        for (_item: String in cropKeys) {
          _stmt.bindString(_argIndex, _item)
          _argIndex++
        }
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  public companion object {
    /**
     * Returns an empty list, so no converter instances are supplied for this DAO.
     */
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
