/*
 * Implements the abstract CropAdvisoryDao on a Room database, covering advisory rows, growth
 * stages, advisory events and preventive pathogens, each keyed by a crop string. Writes use
 * insertion, update and upsert adapters and two shared DELETE statements that init builds once and
 * every call reuses. Reads bind a RoomSQLiteQuery, walk the cursor into entity or data classes and
 * release the query. Suspend methods run their Callable through CoroutinesRoom, and the blocking
 * *Sync and update methods run on the caller's thread. Crop values are stored as strings through
 * CropConverter, lists as single strings, dates as timestamps and booleans as 0 or 1, and the read
 * paths turn each back the same way.
 */
package com.lanrotro.plantix.data.database.room.daos

import android.database.Cursor
import android.os.CancellationSignal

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
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement

import com.lanrotro.plantix.data.database.room.converter.CropConverter
import com.lanrotro.plantix.data.database.room.converter.DateConverter
import com.lanrotro.plantix.data.database.room.converter.IntegerListConverter
import com.lanrotro.plantix.data.database.room.converter.StringListConverter
import com.lanrotro.plantix.data.database.room.entities.CropAdvisoryEventData
import com.lanrotro.plantix.data.database.room.entities.CropAdvisoryEventDetailsUpdate
import com.lanrotro.plantix.data.database.room.entities.CropAdvisoryEventEntity
import com.lanrotro.plantix.data.database.room.entities.CropAdvisoryIsRequestedUpdate
import com.lanrotro.plantix.data.database.room.entities.CropAdvisoryMinimalEventData
import com.lanrotro.plantix.data.database.room.entities.CropAdvisoryPreventiveEventMinimalData
import com.lanrotro.plantix.data.database.room.entities.CropAdvisoryPreventivePathogenEntity
import com.lanrotro.plantix.data.database.room.entities.CropAdvisorySowingUpdate
import com.lanrotro.plantix.data.database.room.entities.CropAdvisoryStageEntity
import com.lanrotro.plantix.data.database.room.entities.CropAdvisoryUpsert
import com.lanrotro.plantix.domain.crop.Crop

import java.util.ArrayList
import java.util.Date
import java.util.concurrent.Callable

import kotlinx.coroutines.flow.Flow

/**
 * Every adapter and statement below is bound to the same database in init and reused for every
 * call, so one instance should serve the whole database's lifetime.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class CropAdvisoryDao_Impl(
  __db: RoomDatabase,
) : CropAdvisoryDao() {
  /**
   * All transactions, queries and invalidation tracking in this class go through this one
   * database, so transactions started here join any transaction already open on it.
   */
  private val __db: RoomDatabase

  /**
   * INSERT OR REPLACE: a row that clashes on its key replaces the stored row instead of failing,
   * and an id of 0 is turned into NULL by nullif so SQLite assigns a fresh id. For example, id 0
   * inserts a new row, while id 7 overwrites stage 7.
   */
  private val __insertionAdapterOfCropAdvisoryStageEntity:
      EntityInsertionAdapter<CropAdvisoryStageEntity>

  /**
   * Same replace-on-conflict and nullif(id, 0) rules as the stage adapter, over the fifteen event
   * columns; the bind positions must follow the column list in the query exactly.
   */
  private val __insertionAdapterOfCropAdvisoryEventEntity:
      EntityInsertionAdapter<CropAdvisoryEventEntity>

  /**
   * No nullif here, so every column, keys included, is stored as given, and a clashing row is
   * replaced.
   */
  private val __insertionAdapterOfCropAdvisoryPreventivePathogenEntity:
      EntityInsertionAdapter<CropAdvisoryPreventivePathogenEntity>

  /**
   * Updates only id, description, nutshell, event_type and synced_at of the event whose id
   * matches, so columns such as title, start_day and images keep their stored values. OR ABORT
   * stops the statement on a constraint error instead of replacing rows.
   */
  private val __updateAdapterOfCropAdvisoryEventDetailsUpdateAsCropAdvisoryEventEntity:
      EntityDeletionOrUpdateAdapter<CropAdvisoryEventDetailsUpdate>

  /**
   * Matches the advisory row by crop_key and writes only sowing_date; if no row has that crop key,
   * nothing is updated and no row is created.
   */
  private val __updateAdapterOfCropAdvisorySowingUpdateAsCropAdvisoryEntity:
      EntityDeletionOrUpdateAdapter<CropAdvisorySowingUpdate>

  /**
   * Matches by crop_key like the sowing update and writes only is_requested, leaving sowing_date
   * and advisory_uid as they are.
   */
  private val __updateAdapterOfCropAdvisoryIsRequestedUpdateAsCropAdvisoryEntity:
      EntityDeletionOrUpdateAdapter<CropAdvisoryIsRequestedUpdate>

  /**
   * Compiled DELETE shared across calls; deleteEvents acquires it, binds the crop key and releases
   * it afterwards.
   */
  private val __preparedStmtOfDeleteEvents: SharedSQLiteStatement

  /**
   * Same shared-statement pattern as the event delete, used by deleteStages.
   */
  private val __preparedStmtOfDeleteStages: SharedSQLiteStatement

  /**
   * Upsert pairs a plain INSERT with an UPDATE: the adapter tries the insert first and, when it
   * fails on a unique-key conflict, runs the update keyed by crop_key. Because neither statement
   * names sowing_date or is_requested, an upsert on an existing crop keeps those columns.
   */
  private val __upsertionAdapterOfCropAdvisoryUpsertAsCropAdvisoryEntity:
      EntityUpsertionAdapter<CropAdvisoryUpsert>
  init {
    this.__db = __db
    this.__insertionAdapterOfCropAdvisoryStageEntity = object :
        EntityInsertionAdapter<CropAdvisoryStageEntity>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `crop_advisory_stage` (`crop_key`,`duration`,`name`,`id`) VALUES (?,?,?,nullif(?, 0))"

      protected override fun bind(statement: SupportSQLiteStatement,
          entity: CropAdvisoryStageEntity) {
        // A null result from the converter is stored as SQL NULL rather than failing here; the
        // read paths reject such a row later by throwing when the crop comes back null.
        val _tmp: String? = CropConverter.fromCropToString(entity.crop)
        if (_tmp == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, _tmp)
        }
        statement.bindLong(2, entity.durationInDays.toLong())
        statement.bindString(3, entity.name)
        // Bound into the nullif slot, so 0 means a new id is assigned, as described for this
        // adapter.
        statement.bindLong(4, entity.id.toLong())
      }
    }
    this.__insertionAdapterOfCropAdvisoryEventEntity = object :
        EntityInsertionAdapter<CropAdvisoryEventEntity>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `crop_advisory_event` (`server_id`,`crop_key`,`identifier`,`title`,`nutshell`,`description`,`start_day`,`end_day`,`prevent_pathogens`,`event_type`,`event_category`,`image_captions`,`image_names`,`synced_at`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))"

      protected override fun bind(statement: SupportSQLiteStatement,
          entity: CropAdvisoryEventEntity) {
        // Unlike id, server_id has no nullif, so 0 is stored as a plain 0.
        statement.bindLong(1, entity.serverId.toLong())
        val _tmp: String? = CropConverter.fromCropToString(entity.crop)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmp)
        }
        statement.bindString(3, entity.identifier)
        statement.bindString(4, entity.title)
        val _tmpNutshell: String? = entity.nutshell
        if (_tmpNutshell == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmpNutshell)
        }
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, _tmpDescription)
        }
        statement.bindLong(7, entity.startDay.toLong())
        statement.bindLong(8, entity.endDay.toLong())
        // The list is flattened into one string; the read paths rebuild it with
        // IntegerListConverter.fromStringToList, so both directions must use the same format.
        val _tmp_1: String = IntegerListConverter.fromListToString(entity.preventPathogens)
        statement.bindString(9, _tmp_1)
        statement.bindString(10, entity.eventType)
        statement.bindString(11, entity.eventCategory)
        // Captions and image names are flattened with the same string-list converter that the
        // reads use to split them again.
        val _tmp_2: String = StringListConverter.fromListToString(entity.imageCaptions)
        statement.bindString(12, _tmp_2)
        val _tmp_3: String = StringListConverter.fromListToString(entity.imageNames)
        statement.bindString(13, _tmp_3)
        // Stored as a raw long; the reads return it unchanged.
        statement.bindLong(14, entity.syncedAt)
        statement.bindLong(15, entity.id.toLong())
      }
    }
    this.__insertionAdapterOfCropAdvisoryPreventivePathogenEntity = object :
        EntityInsertionAdapter<CropAdvisoryPreventivePathogenEntity>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `crop_advisory_preventive_pathogen` (`event_id`,`pathogen_id`,`crop_key`,`pathogen_name`,`pathogen_image_url`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement,
          entity: CropAdvisoryPreventivePathogenEntity) {
        statement.bindLong(1, entity.eventId.toLong())
        statement.bindLong(2, entity.pathogenId.toLong())
        val _tmp: String? = CropConverter.fromCropToString(entity.crop)
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmp)
        }
        statement.bindString(4, entity.pathogenName)
        statement.bindString(5, entity.pathogenImageUrl)
      }
    }
    this.__updateAdapterOfCropAdvisoryEventDetailsUpdateAsCropAdvisoryEventEntity = object :
        EntityDeletionOrUpdateAdapter<CropAdvisoryEventDetailsUpdate>(__db) {
      // The id is bound twice, once for SET `id` and once for WHERE `id`, so the row keeps its
      // key.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `crop_advisory_event` SET `id` = ?,`description` = ?,`nutshell` = ?,`event_type` = ?,`synced_at` = ? WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement,
          entity: CropAdvisoryEventDetailsUpdate) {
        statement.bindLong(1, entity.id.toLong())
        // Description is bound as non-null, and getEventById only returns events whose description
        // is not null, so an event becomes visible there once this update has run.
        statement.bindString(2, entity.description)
        val _tmpNutshell: String? = entity.nutshell
        if (_tmpNutshell == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpNutshell)
        }
        statement.bindString(4, entity.eventType)
        statement.bindLong(5, entity.syncedAt)
        statement.bindLong(6, entity.id.toLong())
      }
    }
    this.__updateAdapterOfCropAdvisorySowingUpdateAsCropAdvisoryEntity = object :
        EntityDeletionOrUpdateAdapter<CropAdvisorySowingUpdate>(__db) {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `crop_advisory` SET `crop_key` = ?,`sowing_date` = ? WHERE `crop_key` = ?"

      protected override fun bind(statement: SupportSQLiteStatement,
          entity: CropAdvisorySowingUpdate) {
        // The crop string goes to position 1 for SET and again to position 3 for WHERE, so the row
        // keeps its crop_key.
        val _tmp: String? = CropConverter.fromCropToString(entity.crop)
        if (_tmp == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, _tmp)
        }
        val _tmpDate: Date? = entity.date
        // A null date binds NULL and so clears any stored sowing date; a non-null Date is stored
        // as the converter's timestamp.
        val _tmp_1: Long? = DateConverter.fromDateToTimestamp(_tmpDate)
        if (_tmp_1 == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmp_1)
        }
        val _tmp_2: String? = CropConverter.fromCropToString(entity.crop)
        if (_tmp_2 == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmp_2)
        }
      }
    }
    this.__updateAdapterOfCropAdvisoryIsRequestedUpdateAsCropAdvisoryEntity = object :
        EntityDeletionOrUpdateAdapter<CropAdvisoryIsRequestedUpdate>(__db) {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `crop_advisory` SET `crop_key` = ?,`is_requested` = ? WHERE `crop_key` = ?"

      protected override fun bind(statement: SupportSQLiteStatement,
          entity: CropAdvisoryIsRequestedUpdate) {
        val _tmp: String? = CropConverter.fromCropToString(entity.crop)
        if (_tmp == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, _tmp)
        }
        // Stored as 1 for true and 0 for false; isAdvisoryRequested reads any non-zero value back
        // as true.
        val _tmp_1: Int = if (entity.isRequested) 1 else 0
        statement.bindLong(2, _tmp_1.toLong())
        val _tmp_2: String? = CropConverter.fromCropToString(entity.crop)
        if (_tmp_2 == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmp_2)
        }
      }
    }
    // Deletes every event for the crop; a crop with no events deletes nothing and is not an error.
    this.__preparedStmtOfDeleteEvents = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String =
          "DELETE FROM crop_advisory_event WHERE crop_key == ?"
    }
    // Deletes every stage row for the crop, with the same empty-case rule as the event delete.
    this.__preparedStmtOfDeleteStages = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String =
          "DELETE FROM crop_advisory_stage WHERE crop_key == ?"
    }
    this.__upsertionAdapterOfCropAdvisoryUpsertAsCropAdvisoryEntity =
        EntityUpsertionAdapter<CropAdvisoryUpsert>(object :
        EntityInsertionAdapter<CropAdvisoryUpsert>(__db) {
      // A plain INSERT with no OR clause, so a row that already exists raises the conflict that
      // makes the upsertion adapter fall back to the update below.
      protected override fun createQuery(): String =
          "INSERT INTO `crop_advisory` (`crop_key`,`advisory_uid`) VALUES (?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: CropAdvisoryUpsert) {
        val _tmp: String? = CropConverter.fromCropToString(entity.crop)
        if (_tmp == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, _tmp)
        }
        val _tmpAdvisoryUid: String? = entity.advisoryUid
        if (_tmpAdvisoryUid == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpAdvisoryUid)
        }
      }
    }, object : EntityDeletionOrUpdateAdapter<CropAdvisoryUpsert>(__db) {
      protected override fun createQuery(): String =
          "UPDATE `crop_advisory` SET `crop_key` = ?,`advisory_uid` = ? WHERE `crop_key` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: CropAdvisoryUpsert) {
        val _tmp: String? = CropConverter.fromCropToString(entity.crop)
        if (_tmp == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, _tmp)
        }
        val _tmpAdvisoryUid: String? = entity.advisoryUid
        if (_tmpAdvisoryUid == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpAdvisoryUid)
        }
        val _tmp_1: String? = CropConverter.fromCropToString(entity.crop)
        if (_tmp_1 == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmp_1)
        }
      }
    })
  }

  /**
   * CoroutinesRoom.execute with true runs the Callable in a transaction off the caller's
   * coroutine; the whole list goes in one transaction, so a failure on any row rolls back all of
   * them.
   */
  public override suspend fun insertStages(stages: List<CropAdvisoryStageEntity>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfCropAdvisoryStageEntity.insert(stages)
        // Only reached when every insert succeeded; endTransaction in the finally then commits,
        // and without this call it rolls back.
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Same single-transaction rule as insertStages: either every event in the list is written or
   * none is.
   */
  public override suspend fun insertEvents(events: List<CropAdvisoryEventEntity>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfCropAdvisoryEventEntity.insert(events)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Inserts one pathogen row with replace-on-conflict inside its own transaction.
   */
  public override suspend fun insertPreventiveEvent(event: CropAdvisoryPreventivePathogenEntity):
      Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfCropAdvisoryPreventivePathogenEntity.insert(event)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * handle returns the number of rows it changed and that count is dropped here, so an update for
   * an id that doesn't exist finishes quietly with no effect.
   */
  public override suspend fun updateEvent(eventUpdate: CropAdvisoryEventDetailsUpdate): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __updateAdapterOfCropAdvisoryEventDetailsUpdateAsCropAdvisoryEventEntity.handle(eventUpdate)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Blocking variant: it runs on the calling thread, and assertNotSuspendingTransaction makes Room
   * throw if it is called from inside a suspending transaction, where it could deadlock.
   */
  public override fun updateSowingDate(cropAdvisorySowingUpdate: CropAdvisorySowingUpdate): Unit {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // A crop with no advisory row changes nothing; combine it with upsertAdvisory first if the
      // row might be missing.
      __updateAdapterOfCropAdvisorySowingUpdateAsCropAdvisoryEntity.handle(cropAdvisorySowingUpdate)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Blocking like updateSowingDate, with the same assertion and the same silent no-op when the
   * crop has no row.
   */
  public override fun updateAdvisoryIsRequested(cropAdvisoryIsRequestedUpdate:
      CropAdvisoryIsRequestedUpdate): Unit {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __updateAdapterOfCropAdvisoryIsRequestedUpdateAsCropAdvisoryEntity.handle(cropAdvisoryIsRequestedUpdate)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * withTransaction wraps the inherited implementation, so every write it makes through this DAO
   * joins one transaction, and a failure partway rolls back all of them.
   */
  public override suspend fun pruneAndInsertEvents(
    cropKey: String,
    events: List<CropAdvisoryEventEntity>,
    stages: List<CropAdvisoryStageEntity>,
  ): Unit = __db.withTransaction {
    super@CropAdvisoryDao_Impl.pruneAndInsertEvents(cropKey, events, stages)
  }

  /**
   * The statement is acquired and bound before the transaction, and its release sits in the outer
   * finally, so it is returned to the shared pool even when the delete or the commit throws.
   */
  public override suspend fun deleteEvents(cropKey: String): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    public override fun call() {
      // acquire hands out the shared compiled statement; it has to go back through release before
      // another call can reuse it.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteEvents.acquire()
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
        __preparedStmtOfDeleteEvents.release(_stmt)
      }
    }
  })

  /**
   * Same acquire, bind, transaction and release order as deleteEvents, against the stage table.
   */
  public override suspend fun deleteStages(cropKey: String): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteStages.acquire()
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
        __preparedStmtOfDeleteStages.release(_stmt)
      }
    }
  })

  /**
   * Inserts or updates the advisory row for a crop in one transaction, as described for the
   * upsertion adapter.
   */
  public override suspend fun upsertAdvisory(upsert: CropAdvisoryUpsert): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __upsertionAdapterOfCropAdvisoryUpsertAsCropAdvisoryEntity.upsert(upsert)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Returns null both when the crop has no advisory row and when its advisory_uid is NULL; callers
   * can't tell these cases apart from the result. Only the first row is read.
   */
  public override suspend fun getAdvisoryUid(cropKey: String): String? {
    val _sql: String = "SELECT advisory_uid FROM crop_advisory WHERE crop_key == ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, cropKey)
    // Ties the query to coroutine cancellation, so a cancelled caller can abort the running SQLite
    // query.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<String?> {
      public override fun call(): String? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: String?
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null
            } else {
              _result = _cursor.getString(0)
            }
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          // This query runs once, so it is released right after the cursor is closed.
          _statement.release()
        }
      }
    })
  }

  /**
   * Returns a Flow that runs the query again whenever Room reports the crop_advisory table as
   * changed, so it emits after upserts and sowing or request updates for any crop, not only this
   * one.
   */
  public override fun getSowingDate(cropKey: String): Flow<Date?> {
    val _sql: String = "SELECT sowing_date FROM crop_advisory WHERE crop_key == ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, cropKey)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("crop_advisory"), object : Callable<Date?>
        {
      public override fun call(): Date? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Date?
          if (_cursor.moveToFirst()) {
            val _tmp: Long?
            if (_cursor.isNull(0)) {
              _tmp = null
            } else {
              _tmp = _cursor.getLong(0)
            }
            // A NULL column gives a null timestamp, and that is handed to the converter as is; a
            // missing row emits null directly.
            _result = DateConverter.fromTimestampToDate(_tmp)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The Flow may run the query many times, so the statement cannot be released after the first
      // run; it is released only when this Callable is finalized.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Three outcomes: null when there is no row or the column is NULL, false for 0, and true for any
   * other integer, for example 2 gives true.
   */
  public override suspend fun isAdvisoryRequested(cropKey: String): Boolean? {
    val _sql: String = "SELECT is_requested FROM crop_advisory WHERE crop_key = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, cropKey)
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
            // Maps the stored integer to a Boolean while keeping null, so an unset flag stays
            // distinct from false.
            _result = _tmp?.let { it != 0 }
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
   * The filter on description means an existing event that has never been given a description
   * returns null, just like an unknown id.
   */
  public override suspend fun getEventById(id: Int): CropAdvisoryEventData? {
    val _sql: String =
        "SELECT crop_key, identifier, title, nutshell, description, start_day, end_day, prevent_pathogens, event_type, event_category, image_captions, image_names, synced_at, id FROM crop_advisory_event WHERE id == ? AND description IS NOT null"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, id.toLong())
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object :
        Callable<CropAdvisoryEventData?> {
      public override fun call(): CropAdvisoryEventData? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: CropAdvisoryEventData?
          if (_cursor.moveToFirst()) {
            val _tmpCrop: Crop?
            val _tmp: String?
            if (_cursor.isNull(0)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(0)
            }
            _tmpCrop = CropConverter.fromStringToCrop(_tmp)
            if (_tmpCrop == null) {
              throw IllegalStateException("Expected NON-NULL 'com.lanrotro.plantix.domain.crop.Crop', but it was NULL.")
            }
            val _tmpIdentifier: String
            // Columns are read by fixed positions that follow the SELECT list, so reordering that
            // list means renumbering every index below.
            _tmpIdentifier = _cursor.getString(1)
            val _tmpTitle: String
            _tmpTitle = _cursor.getString(2)
            val _tmpNutshell: String?
            if (_cursor.isNull(3)) {
              _tmpNutshell = null
            } else {
              _tmpNutshell = _cursor.getString(3)
            }
            val _tmpDescription: String
            // Read without a null check because the WHERE clause has already excluded NULL
            // descriptions.
            _tmpDescription = _cursor.getString(4)
            val _tmpStartDay: Int
            _tmpStartDay = _cursor.getInt(5)
            val _tmpEndDay: Int
            _tmpEndDay = _cursor.getInt(6)
            val _tmp_1: String
            _tmp_1 = _cursor.getString(7)
            val _tmpPreventPathogens: List<Int>
            _tmpPreventPathogens = IntegerListConverter.fromStringToList(_tmp_1)
            val _tmpEventType: String
            _tmpEventType = _cursor.getString(8)
            val _tmpEventCategory: String
            _tmpEventCategory = _cursor.getString(9)
            val _tmp_2: String
            _tmp_2 = _cursor.getString(10)
            val _tmpImageCaptions: List<String>
            _tmpImageCaptions = StringListConverter.fromStringToList(_tmp_2)
            val _tmp_3: String
            _tmp_3 = _cursor.getString(11)
            val _tmpImageNames: List<String>
            _tmpImageNames = StringListConverter.fromStringToList(_tmp_3)
            val _tmpSyncedAt: Long
            _tmpSyncedAt = _cursor.getLong(12)
            val _tmpId: Int
            _tmpId = _cursor.getInt(13)
            // The constructor takes its arguments in a different order from the SELECT columns, so
            // the positions must be matched to the data class by hand.
            _result =
                CropAdvisoryEventData(_tmpId,_tmpTitle,_tmpIdentifier,_tmpCrop,_tmpStartDay,_tmpEndDay,_tmpEventCategory,_tmpPreventPathogens,_tmpImageNames,_tmpImageCaptions,_tmpNutshell,_tmpDescription,_tmpEventType,_tmpSyncedAt)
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
   * Blocking read with SELECT *, so the column positions are looked up by name first;
   * getColumnIndexOrThrow fails if a column is missing from the table.
   */
  public override fun getEventByIdSync(id: Int): CropAdvisoryEventEntity? {
    val _sql: String = "SELECT * FROM crop_advisory_event WHERE id == ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, id.toLong())
    // Room rejects this blocking read inside a suspending transaction, as for the update methods.
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfServerId: Int = getColumnIndexOrThrow(_cursor, "server_id")
      val _cursorIndexOfCrop: Int = getColumnIndexOrThrow(_cursor, "crop_key")
      val _cursorIndexOfIdentifier: Int = getColumnIndexOrThrow(_cursor, "identifier")
      val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
      val _cursorIndexOfNutshell: Int = getColumnIndexOrThrow(_cursor, "nutshell")
      val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "description")
      val _cursorIndexOfStartDay: Int = getColumnIndexOrThrow(_cursor, "start_day")
      val _cursorIndexOfEndDay: Int = getColumnIndexOrThrow(_cursor, "end_day")
      val _cursorIndexOfPreventPathogens: Int = getColumnIndexOrThrow(_cursor,
          "prevent_pathogens")
      val _cursorIndexOfEventType: Int = getColumnIndexOrThrow(_cursor, "event_type")
      val _cursorIndexOfEventCategory: Int = getColumnIndexOrThrow(_cursor,
          "event_category")
      val _cursorIndexOfImageCaptions: Int = getColumnIndexOrThrow(_cursor,
          "image_captions")
      val _cursorIndexOfImageNames: Int = getColumnIndexOrThrow(_cursor, "image_names")
      val _cursorIndexOfSyncedAt: Int = getColumnIndexOrThrow(_cursor, "synced_at")
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _result: CropAdvisoryEventEntity?
      if (_cursor.moveToFirst()) {
        val _tmpServerId: Int
        _tmpServerId = _cursor.getInt(_cursorIndexOfServerId)
        val _tmpCrop: Crop?
        val _tmp: String?
        if (_cursor.isNull(_cursorIndexOfCrop)) {
          _tmp = null
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCrop)
        }
        _tmpCrop = CropConverter.fromStringToCrop(_tmp)
        if (_tmpCrop == null) {
          throw IllegalStateException("Expected NON-NULL 'com.lanrotro.plantix.domain.crop.Crop', but it was NULL.")
        }
        val _tmpIdentifier: String
        _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier)
        val _tmpTitle: String
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
        val _tmpNutshell: String?
        if (_cursor.isNull(_cursorIndexOfNutshell)) {
          _tmpNutshell = null
        } else {
          _tmpNutshell = _cursor.getString(_cursorIndexOfNutshell)
        }
        // Unlike getEventById, a NULL description is allowed here and returned as null.
        val _tmpDescription: String?
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
        }
        val _tmpStartDay: Int
        _tmpStartDay = _cursor.getInt(_cursorIndexOfStartDay)
        val _tmpEndDay: Int
        _tmpEndDay = _cursor.getInt(_cursorIndexOfEndDay)
        val _tmp_1: String
        _tmp_1 = _cursor.getString(_cursorIndexOfPreventPathogens)
        val _tmpPreventPathogens: List<Int>
        _tmpPreventPathogens = IntegerListConverter.fromStringToList(_tmp_1)
        val _tmpEventType: String
        _tmpEventType = _cursor.getString(_cursorIndexOfEventType)
        val _tmpEventCategory: String
        _tmpEventCategory = _cursor.getString(_cursorIndexOfEventCategory)
        val _tmp_2: String
        _tmp_2 = _cursor.getString(_cursorIndexOfImageCaptions)
        val _tmpImageCaptions: List<String>
        _tmpImageCaptions = StringListConverter.fromStringToList(_tmp_2)
        val _tmp_3: String
        _tmp_3 = _cursor.getString(_cursorIndexOfImageNames)
        val _tmpImageNames: List<String>
        _tmpImageNames = StringListConverter.fromStringToList(_tmp_3)
        val _tmpSyncedAt: Long
        _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt)
        val _tmpId: Int
        _tmpId = _cursor.getInt(_cursorIndexOfId)
        _result =
            CropAdvisoryEventEntity(_tmpServerId,_tmpCrop,_tmpIdentifier,_tmpTitle,_tmpNutshell,_tmpDescription,_tmpStartDay,_tmpEndDay,_tmpPreventPathogens,_tmpEventType,_tmpEventCategory,_tmpImageCaptions,_tmpImageNames,_tmpSyncedAt,_tmpId)
      } else {
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Matches start_day exactly, so only events that begin on that day are returned: for startDay 5,
   * an event with start_day 3 and end_day 7 is left out. No match gives an empty list, not null.
   */
  public override fun getEventsForDaySync(cropKey: String, startDay: Int):
      List<CropAdvisoryMinimalEventData> {
    val _sql: String =
        "SELECT id, identifier, server_id, crop_key, title, start_day, end_day, prevent_pathogens, event_category, image_names, synced_at FROM crop_advisory_event WHERE crop_key == ? AND (? == start_day)"
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, cropKey)
    _argIndex = 2
    _statement.bindLong(_argIndex, startDay.toLong())
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      // The list is sized from the cursor's row count before it is filled, one item per row.
      val _result: MutableList<CropAdvisoryMinimalEventData> = ArrayList<CropAdvisoryMinimalEventData>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: CropAdvisoryMinimalEventData
        val _tmpId: Int
        _tmpId = _cursor.getInt(0)
        val _tmpIdentifier: String
        _tmpIdentifier = _cursor.getString(1)
        val _tmpServerId: Int
        _tmpServerId = _cursor.getInt(2)
        val _tmpCrop: Crop?
        val _tmp: String?
        if (_cursor.isNull(3)) {
          _tmp = null
        } else {
          _tmp = _cursor.getString(3)
        }
        _tmpCrop = CropConverter.fromStringToCrop(_tmp)
        if (_tmpCrop == null) {
          throw IllegalStateException("Expected NON-NULL 'com.lanrotro.plantix.domain.crop.Crop', but it was NULL.")
        }
        val _tmpTitle: String
        _tmpTitle = _cursor.getString(4)
        val _tmpStartDay: Int
        _tmpStartDay = _cursor.getInt(5)
        val _tmpEndDay: Int
        _tmpEndDay = _cursor.getInt(6)
        val _tmp_1: String
        _tmp_1 = _cursor.getString(7)
        val _tmpPreventPathogens: List<Int>
        _tmpPreventPathogens = IntegerListConverter.fromStringToList(_tmp_1)
        val _tmpEventCategory: String
        _tmpEventCategory = _cursor.getString(8)
        val _tmp_2: String
        _tmp_2 = _cursor.getString(9)
        val _tmpImageNames: List<String>
        _tmpImageNames = StringListConverter.fromStringToList(_tmp_2)
        val _tmpSyncedAt: Long
        _tmpSyncedAt = _cursor.getLong(10)
        _item =
            CropAdvisoryMinimalEventData(_tmpId,_tmpServerId,_tmpCrop,_tmpIdentifier,_tmpTitle,_tmpStartDay,_tmpEndDay,_tmpPreventPathogens,_tmpEventCategory,_tmpImageNames,_tmpSyncedAt)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Returns all events for the crop sorted by start_day ascending; the query gives no order for
   * events that share a start day.
   */
  public override suspend fun getEvents(cropKey: String): List<CropAdvisoryMinimalEventData> {
    val _sql: String =
        "SELECT id, identifier, server_id, crop_key, title, start_day, end_day, prevent_pathogens, event_category, image_names, synced_at FROM crop_advisory_event WHERE crop_key == ? ORDER BY start_day ASC"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, cropKey)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object :
        Callable<List<CropAdvisoryMinimalEventData>> {
      public override fun call(): List<CropAdvisoryMinimalEventData> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: MutableList<CropAdvisoryMinimalEventData> = ArrayList<CropAdvisoryMinimalEventData>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: CropAdvisoryMinimalEventData
            val _tmpId: Int
            _tmpId = _cursor.getInt(0)
            val _tmpIdentifier: String
            _tmpIdentifier = _cursor.getString(1)
            val _tmpServerId: Int
            _tmpServerId = _cursor.getInt(2)
            val _tmpCrop: Crop?
            val _tmp: String?
            if (_cursor.isNull(3)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(3)
            }
            _tmpCrop = CropConverter.fromStringToCrop(_tmp)
            if (_tmpCrop == null) {
              throw IllegalStateException("Expected NON-NULL 'com.lanrotro.plantix.domain.crop.Crop', but it was NULL.")
            }
            val _tmpTitle: String
            _tmpTitle = _cursor.getString(4)
            val _tmpStartDay: Int
            _tmpStartDay = _cursor.getInt(5)
            val _tmpEndDay: Int
            _tmpEndDay = _cursor.getInt(6)
            val _tmp_1: String
            _tmp_1 = _cursor.getString(7)
            val _tmpPreventPathogens: List<Int>
            _tmpPreventPathogens = IntegerListConverter.fromStringToList(_tmp_1)
            val _tmpEventCategory: String
            _tmpEventCategory = _cursor.getString(8)
            val _tmp_2: String
            _tmp_2 = _cursor.getString(9)
            val _tmpImageNames: List<String>
            _tmpImageNames = StringListConverter.fromStringToList(_tmp_2)
            val _tmpSyncedAt: Long
            _tmpSyncedAt = _cursor.getLong(10)
            _item =
                CropAdvisoryMinimalEventData(_tmpId,_tmpServerId,_tmpCrop,_tmpIdentifier,_tmpTitle,_tmpStartDay,_tmpEndDay,_tmpPreventPathogens,_tmpEventCategory,_tmpImageNames,_tmpSyncedAt)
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
   * Runs as a transaction because it makes two queries, the pathogen rows and then their events,
   * and both must see the same data. Only the first matching pathogen row becomes the result; no
   * match gives null.
   */
  public override suspend fun getPreventivePathogen(
    cropKey: String,
    pathogenId: Int,
    eventId: Int,
  ): CropAdvisoryPreventiveEventMinimalData? {
    val _sql: String =
        "SELECT event_id, pathogen_id, pathogen_name, pathogen_image_url FROM crop_advisory_preventive_pathogen WHERE crop_key == ? AND pathogen_id == ? AND event_id == ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 3)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, cropKey)
    _argIndex = 2
    _statement.bindLong(_argIndex, pathogenId.toLong())
    _argIndex = 3
    _statement.bindLong(_argIndex, eventId.toLong())
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, object :
        Callable<CropAdvisoryPreventiveEventMinimalData?> {
      public override fun call(): CropAdvisoryPreventiveEventMinimalData? {
        __db.beginTransaction()
        try {
          val _cursor: Cursor = query(__db, _statement, true, null)
          try {
            // Collect the event ids first so the related events can be loaded in one query.
            val _collectionMinimalEvent: LongSparseArray<CropAdvisoryMinimalEventData?> =
                LongSparseArray<CropAdvisoryMinimalEventData?>()
            while (_cursor.moveToNext()) {
              val _tmpKey: Long
              _tmpKey = _cursor.getLong(0)
              _collectionMinimalEvent.put(_tmpKey, null)
            }
            // The key pass left the cursor after the last row; moving back before the first row
            // resets it for the mapping pass below.
            _cursor.moveToPosition(-1)
            // Fills the map's values in place: each event id gets its event row, or stays null if
            // no event has that id.
            __fetchRelationshipcropAdvisoryEventAscomRobPlantixDataDatabaseRoomEntitiesCropAdvisoryMinimalEventData(_collectionMinimalEvent)
            val _result: CropAdvisoryPreventiveEventMinimalData?
            if (_cursor.moveToFirst()) {
              val _tmpEventId: Int
              _tmpEventId = _cursor.getInt(0)
              val _tmpPathogenId: Int
              _tmpPathogenId = _cursor.getInt(1)
              val _tmpPathogenName: String
              _tmpPathogenName = _cursor.getString(2)
              val _tmpPathogenImageUrl: String
              _tmpPathogenImageUrl = _cursor.getString(3)
              val _tmpMinimalEventCollection: CropAdvisoryMinimalEventData?
              val _tmpKey_1: Long
              _tmpKey_1 = _cursor.getLong(0)
              _tmpMinimalEventCollection = _collectionMinimalEvent.get(_tmpKey_1)
              // A pathogen whose event_id has no event row makes this read throw instead of
              // returning null.
              if (_tmpMinimalEventCollection == null) {
                throw IllegalStateException("Relationship item 'minimalEvent' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'event_id' and entityColumn named 'id'.")
              }
              _result =
                  CropAdvisoryPreventiveEventMinimalData(_tmpEventId,_tmpPathogenId,_tmpPathogenName,_tmpPathogenImageUrl,_tmpMinimalEventCollection)
            } else {
              _result = null
            }
            // Marked successful only once the result is built; an exception skips this and the
            // transaction ends without committing.
            __db.setTransactionSuccessful()
            return _result
          } finally {
            _cursor.close()
            _statement.release()
          }
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * SELECT * with no ORDER BY, so stages come back in whatever order SQLite returns them; columns
   * are found by name.
   */
  public override suspend fun getAdvisoryStages(cropKey: String): List<CropAdvisoryStageEntity> {
    val _sql: String = "SELECT * FROM crop_advisory_stage WHERE crop_key == ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, cropKey)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object :
        Callable<List<CropAdvisoryStageEntity>> {
      public override fun call(): List<CropAdvisoryStageEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfCrop: Int = getColumnIndexOrThrow(_cursor, "crop_key")
          val _cursorIndexOfDurationInDays: Int = getColumnIndexOrThrow(_cursor,
              "duration")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _result: MutableList<CropAdvisoryStageEntity> = ArrayList<CropAdvisoryStageEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: CropAdvisoryStageEntity
            val _tmpCrop: Crop?
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfCrop)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCrop)
            }
            _tmpCrop = CropConverter.fromStringToCrop(_tmp)
            if (_tmpCrop == null) {
              throw IllegalStateException("Expected NON-NULL 'com.lanrotro.plantix.domain.crop.Crop', but it was NULL.")
            }
            val _tmpDurationInDays: Int
            _tmpDurationInDays = _cursor.getInt(_cursorIndexOfDurationInDays)
            val _tmpName: String
            _tmpName = _cursor.getString(_cursorIndexOfName)
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            _item = CropAdvisoryStageEntity(_tmpCrop,_tmpDurationInDays,_tmpName,_tmpId)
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
   * Returns null both when the id is unknown and when the stored identifier is NULL.
   */
  public override suspend fun getEventIdentifier(id: Int): String? {
    val _sql: String = "SELECT identifier FROM crop_advisory_event WHERE id == ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, id.toLong())
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<String?> {
      public override fun call(): String? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: String?
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null
            } else {
              _result = _cursor.getString(0)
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
   * Takes a map whose keys are event ids and fills in values: a key that matches a
   * crop_advisory_event id gets that event, and any other key keeps null. An empty map returns
   * before any query runs.
   */
  private fun __fetchRelationshipcropAdvisoryEventAscomRobPlantixDataDatabaseRoomEntitiesCropAdvisoryMinimalEventData(`_map`: LongSparseArray<CropAdvisoryMinimalEventData?>) {
    if (_map.isEmpty()) {
      return
    }
    // Larger key sets are split into chunks to stay below the SQLite bind argument limit.
    if (_map.size() > 999) {
      // The helper splits the keys into smaller maps, calls this method on each and merges the
      // loaded events back into the original map.
      recursiveFetchLongSparseArray(_map, false) {
        __fetchRelationshipcropAdvisoryEventAscomRobPlantixDataDatabaseRoomEntitiesCropAdvisoryMinimalEventData(it)
        Unit
      }
      return
    }
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("SELECT `id`,`server_id`,`crop_key`,`identifier`,`title`,`start_day`,`end_day`,`prevent_pathogens`,`event_category`,`image_names`,`synced_at` FROM `crop_advisory_event` WHERE `id` IN (")
    val _inputSize: Int = _map.size()
    // Adds one placeholder per key, so three keys give IN (?,?,?) and the bind loop below fills
    // them in key order.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _stmt: RoomSQLiteQuery = acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (i in 0.._map.size() - 1) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _stmt, false, null)
    try {
      // If the cursor has no id column, the method returns with every value still null.
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "id")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_cursor.moveToNext()) {
        val _tmpKey: Long
        _tmpKey = _cursor.getLong(_itemKeyIndex)
        // Skips rows whose id was not asked for, so only requested keys receive values.
        if (_map.containsKey(_tmpKey)) {
          val _item_1: CropAdvisoryMinimalEventData
          val _tmpId: Int
          // Positions follow this method's own SELECT list, not the order of the table's columns.
          _tmpId = _cursor.getInt(0)
          val _tmpServerId: Int
          _tmpServerId = _cursor.getInt(1)
          val _tmpCrop: Crop?
          val _tmp: String?
          if (_cursor.isNull(2)) {
            _tmp = null
          } else {
            _tmp = _cursor.getString(2)
          }
          _tmpCrop = CropConverter.fromStringToCrop(_tmp)
          if (_tmpCrop == null) {
            throw IllegalStateException("Expected NON-NULL 'com.lanrotro.plantix.domain.crop.Crop', but it was NULL.")
          }
          val _tmpIdentifier: String
          _tmpIdentifier = _cursor.getString(3)
          val _tmpTitle: String
          _tmpTitle = _cursor.getString(4)
          val _tmpStartDay: Int
          _tmpStartDay = _cursor.getInt(5)
          val _tmpEndDay: Int
          _tmpEndDay = _cursor.getInt(6)
          val _tmp_1: String
          _tmp_1 = _cursor.getString(7)
          val _tmpPreventPathogens: List<Int>
          _tmpPreventPathogens = IntegerListConverter.fromStringToList(_tmp_1)
          val _tmpEventCategory: String
          _tmpEventCategory = _cursor.getString(8)
          val _tmp_2: String
          _tmp_2 = _cursor.getString(9)
          val _tmpImageNames: List<String>
          _tmpImageNames = StringListConverter.fromStringToList(_tmp_2)
          val _tmpSyncedAt: Long
          _tmpSyncedAt = _cursor.getLong(10)
          _item_1 =
              CropAdvisoryMinimalEventData(_tmpId,_tmpServerId,_tmpCrop,_tmpIdentifier,_tmpTitle,_tmpStartDay,_tmpEndDay,_tmpPreventPathogens,_tmpEventCategory,_tmpImageNames,_tmpSyncedAt)
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  public companion object {
    /**
     * Returns an empty list: the converters in this class are called directly, so the database has
     * no converter instances to supply.
     */
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
