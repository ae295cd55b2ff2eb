/*
 * Implements LanguageDao against a RoomDatabase. Inserts run one prepared INSERT OR REPLACE inside
 * a transaction. Reads map each cursor row to a LanguageEntity and rebuild the crop_ids text
 * column into a list with StringListConverter. The two LiveData reads give a Callable to the
 * invalidation tracker, which reruns it when the language table changes, while getLanguagesSync
 * runs once on the caller's thread. Each read acquires a RoomSQLiteQuery that is released after
 * the blocking read or when its Callable is finalized.
 */
package com.lanrotro.plantix.data.database.room.daos

import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.lanrotro.plantix.data.database.room.converter.StringListConverter
import com.lanrotro.plantix.data.database.room.entities.LanguageEntity
import java.util.ArrayList
import java.util.concurrent.Callable

@Suppress("DEPRECATION", "REDUNDANT_PROJECTION", "ArrayInDataClass")
class LanguageDao_Impl(
  private val __db: RoomDatabase
) : LanguageDao() {
  /**
   * Assigned once in init and reused by every insertLanguages call to bind and execute the insert
   * for each entity.
   */
  private val __insertionAdapterOfLanguageEntity: EntityInsertionAdapter<LanguageEntity>

  init {
    this.__insertionAdapterOfLanguageEntity = object : EntityInsertionAdapter<LanguageEntity>(__db)
        {
      // OR REPLACE matches the DAO's REPLACE strategy: a row clashing on a key or unique column is
      // deleted and the new one inserted.
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `language` (`language_iso`,`language_name`,`crop_ids`) VALUES (?,?,?)"

      public override fun bind(statement: SupportSQLiteStatement, `value`: LanguageEntity) {
        // Indices follow the placeholders: 1 iso, 2 name, 3 crop ids flattened into one string.
        statement.bindString(1, value.languageIso)
        statement.bindString(2, value.languageName)
        statement.bindString(3, StringListConverter.fromListToString(value.cropIds))
      }
    }
  }

  /**
   * All rows share one transaction: if any insert throws, setTransactionSuccessful is skipped and
   * endTransaction rolls the whole list back. An empty list changes nothing.
   */
  public override fun insertLanguages(languages: List<LanguageEntity>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfLanguageEntity.insert(languages)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override fun getLanguages(): LiveData<List<LanguageEntity>> {
    val _sql: String = "SELECT * FROM language ORDER BY language_name"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // false runs the query outside a transaction. Only the language table is watched, so changes
    // to other tables do not rerun call().
    return __db.invalidationTracker.createLiveData(arrayOf("language"), false, object :
        Callable<List<LanguageEntity>?> {
      // The statement is shared by every rerun of call(), so it can be released only once this
      // Callable itself is collected.
      public fun finalize() {
          _statement.release()
      }

      public override fun call(): List<LanguageEntity> {
        // Runs again on each invalidation. The cursor is closed in finally even when a column
        // lookup or conversion throws.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Indices are looked up by name, so the SELECT * column order does not matter; a missing
          // column throws.
          val _cursorIndexOfLanguageIso: Int = getColumnIndexOrThrow(_cursor,
              "language_iso")
          val _cursorIndexOfLanguageName: Int = getColumnIndexOrThrow(_cursor,
              "language_name")
          val _cursorIndexOfCropIds: Int = getColumnIndexOrThrow(_cursor, "crop_ids")
          // Sized from the row count. An empty table yields an empty list, never null.
          val _result: MutableList<LanguageEntity> = ArrayList<LanguageEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: LanguageEntity
            val _tmpLanguageIso: String
            _tmpLanguageIso = _cursor.getString(_cursorIndexOfLanguageIso)
            val _tmpLanguageName: String
            _tmpLanguageName = _cursor.getString(_cursorIndexOfLanguageName)
            val _tmpCropIds: List<String>
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfCropIds)
            // Reverses the flattening done in bind, turning the stored string back into the crop
            // id list.
            _tmpCropIds = StringListConverter.fromStringToList(_tmp)
            _item = LanguageEntity(_tmpLanguageIso,_tmpLanguageName,_tmpCropIds)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }
    })
  }

  public override fun getLanguagesSync(): List<LanguageEntity> {
    val _sql: String = "SELECT * FROM language ORDER BY language_name"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfLanguageIso: Int = getColumnIndexOrThrow(_cursor, "language_iso")
      val _cursorIndexOfLanguageName: Int = getColumnIndexOrThrow(_cursor,
          "language_name")
      val _cursorIndexOfCropIds: Int = getColumnIndexOrThrow(_cursor, "crop_ids")
      val _result: MutableList<LanguageEntity> = ArrayList<LanguageEntity>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: LanguageEntity
        val _tmpLanguageIso: String
        _tmpLanguageIso = _cursor.getString(_cursorIndexOfLanguageIso)
        val _tmpLanguageName: String
        _tmpLanguageName = _cursor.getString(_cursorIndexOfLanguageName)
        val _tmpCropIds: List<String>
        val _tmp: String
        _tmp = _cursor.getString(_cursorIndexOfCropIds)
        _tmpCropIds = StringListConverter.fromStringToList(_tmp)
        _item = LanguageEntity(_tmpLanguageIso,_tmpLanguageName,_tmpCropIds)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      // Released here at once, unlike in the LiveData reads, because this statement serves a
      // single query.
      _statement.release()
    }
  }

  public override fun getLanguageByIso(langIso: String): LiveData<LanguageEntity?> {
    val _sql: String = "SELECT * FROM language WHERE language_iso == ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    // Bound once, so every rerun of call() looks up the same code.
    _statement.bindString(_argIndex, langIso)
    return __db.invalidationTracker.createLiveData(arrayOf("language"), false, object :
        Callable<LanguageEntity?> {
      public fun finalize() {
          _statement.release()
      }

      public override fun call(): LanguageEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfLanguageIso: Int = getColumnIndexOrThrow(_cursor,
              "language_iso")
          val _cursorIndexOfLanguageName: Int = getColumnIndexOrThrow(_cursor,
              "language_name")
          val _cursorIndexOfCropIds: Int = getColumnIndexOrThrow(_cursor, "crop_ids")
          val _result: LanguageEntity?
          if (_cursor.moveToFirst()) {
            val _tmpLanguageIso: String
            _tmpLanguageIso = _cursor.getString(_cursorIndexOfLanguageIso)
            val _tmpLanguageName: String
            _tmpLanguageName = _cursor.getString(_cursorIndexOfLanguageName)
            val _tmpCropIds: List<String>
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfCropIds)
            _tmpCropIds = StringListConverter.fromStringToList(_tmp)
            _result = LanguageEntity(_tmpLanguageIso,_tmpLanguageName,_tmpCropIds)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }
    })
  }

  public companion object {
    /**
     * Empty: Room supplies no converter instances here, because StringListConverter is called
     * directly.
     */
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
