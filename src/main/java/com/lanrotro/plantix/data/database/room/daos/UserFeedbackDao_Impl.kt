/*
 * Records which feedback the user has given and answers whether a given category key, image or
 * pathogen is already on record, across the user_feedback, diagnosis_feedback and
 * pathogen_feedback tables. The constructor builds one insertion adapter per table over the shared
 * database. Each insert method runs its adapter inside an explicit transaction through
 * CoroutinesRoom. Each lookup binds its argument into a pooled EXISTS query, runs it with a
 * cancellation signal and turns the single result column into a nullable Boolean.
 */
package com.lanrotro.plantix.data.database.room.daos

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.query
import com.lanrotro.plantix.data.database.room.entities.DiagnosisFeedbackEntity
import com.lanrotro.plantix.data.database.room.entities.PathogenFeedbackEntity
import com.lanrotro.plantix.data.database.room.entities.UserFeedbackEntity
import java.util.concurrent.Callable

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
public class UserFeedbackDao_Impl(
  __db: RoomDatabase,
) : UserFeedbackDao() {
  /**
   * Used by every insert and query, and the three adapters below are built over this same
   * instance.
   */
  private val __db: RoomDatabase

  private val __insertionAdapterOfUserFeedbackEntity: EntityInsertionAdapter<UserFeedbackEntity>

  private val __insertionAdapterOfDiagnosisFeedbackEntity:
      EntityInsertionAdapter<DiagnosisFeedbackEntity>

  private val __insertionAdapterOfPathogenFeedbackEntity:
      EntityInsertionAdapter<PathogenFeedbackEntity>

  /**
   * The adapters are created once here, so every later insert into a table goes through the same
   * adapter.
   */
  init {
    this.__db = __db
    this.__insertionAdapterOfUserFeedbackEntity = UserFeedbackEntityInsertionAdapter(__db)
    this.__insertionAdapterOfDiagnosisFeedbackEntity = DiagnosisFeedbackEntityInsertionAdapter(__db)
    this.__insertionAdapterOfPathogenFeedbackEntity = PathogenFeedbackEntityInsertionAdapter(__db)
  }

  public override suspend fun insertUserFeedback(userFeedbackEntity: UserFeedbackEntity): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfUserFeedbackEntity.insert(userFeedbackEntity)
        // The transaction is marked successful only after insert returns. If insert throws,
        // endTransaction in the finally block rolls the write back instead of committing it.
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Follows the same transaction pattern as insertUserFeedback, writing one diagnosis_feedback row
   * keyed by image id.
   */
  public override suspend fun insertDiagnosisFeedback(entity: DiagnosisFeedbackEntity): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfDiagnosisFeedbackEntity.insert(entity)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Follows the same pattern for pathogen_feedback. Recording an id that conflicts with an
   * existing row replaces it rather than throwing.
   */
  public override suspend fun insertPathogenFeedback(pathogenFeedbackEntity: PathogenFeedbackEntity):
      Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfPathogenFeedbackEntity.insert(pathogenFeedbackEntity)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun isFeedbackGiven(feedbackCategoryKey: String): Boolean? {
    // EXISTS returns exactly one row holding 1 when a matching key exists and 0 otherwise.
    val _sql: String = "SELECT EXISTS(SELECT feedback_category_key FROM user_feedback WHERE feedback_category_key == ?)"
    // Acquires a pooled query with one argument slot. It has to be released after use, which the
    // finally block below does.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, feedbackCategoryKey)
    // If the calling coroutine is cancelled, this signal lets Room abort the running query.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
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
            // Any nonzero value counts as present. With EXISTS that gives 1 → true and 0 → false,
            // while a NULL column stays null.
            _result = if (_tmp == null) {
              null
            } else {
              _tmp != 0
            }
          } else {
            _result = null
          }
          return _result
        } finally {
          // Both resources are returned even when reading the cursor throws.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Mirrors isFeedbackGiven against diagnosis_feedback, matching image_id exactly as a string.
   */
  public override suspend fun isDiagnosisFeedbackGiven(imageId: String): Boolean? {
    val _sql: String = "SELECT EXISTS(SELECT image_id FROM diagnosis_feedback WHERE image_id == ?)"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, imageId)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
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
            _result = if (_tmp == null) {
              null
            } else {
              _tmp != 0
            }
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

  /**
   * Mirrors isFeedbackGiven against pathogen_feedback. The Int id is widened to Long for binding,
   * the same way the insert adapter stores it.
   */
  public override suspend fun isPathogenFeedbackGiven(pathogenId: Int): Boolean? {
    val _sql: String = "SELECT EXISTS(SELECT pathogen_id FROM pathogen_feedback WHERE pathogen_id == ?)"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, pathogenId.toLong())
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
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
            _result = if (_tmp == null) {
              null
            } else {
              _tmp != 0
            }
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

  public companion object {
    /**
     * The list is empty because every value bound here is a plain string or integer.
     */
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
