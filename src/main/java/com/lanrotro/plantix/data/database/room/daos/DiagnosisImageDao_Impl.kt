/*
 * Stores and reads diagnosis images and their pathogen results in a Room database, mapping
 * DiagnosisImageEntity rows in diagnosis_image and DiagnosisPathogenEntity rows in
 * diagnosis_pathogen to and from SQL. Every write goes through CoroutinesRoom.execute on Room's
 * transaction path and wraps a prepared adapter or shared statement in begin, mark-successful and
 * end, so a thrown exception rolls the change back. One-shot reads bind their arguments, run a
 * cancellable query, map cursor rows by column name, then close the cursor and release the pooled
 * statement. The two Flow reads keep their statement across re-runs, query again whenever
 * diagnosis_image changes, and release the statement only when their callable is finalized. All
 * adapters and the delete statement are built once in init from the shared database handle and
 * reused by every call.
 */
package com.lanrotro.plantix.data.database.room.daos

import android.database.Cursor
import android.net.Uri
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import com.lanrotro.plantix.data.database.room.converter.CropConverter
import com.lanrotro.plantix.data.database.room.converter.CropListConverter
import com.lanrotro.plantix.data.database.room.converter.StringListConverter
import com.lanrotro.plantix.data.database.room.converter.UriConverter
import com.lanrotro.plantix.data.database.room.entities.DiagnosisImageCropDetectedUpdate
import com.lanrotro.plantix.data.database.room.entities.DiagnosisImageEntity
import com.lanrotro.plantix.data.database.room.entities.DiagnosisImagePathogenDetectedUpdate
import com.lanrotro.plantix.data.database.room.entities.DiagnosisImageResultUpdate
import com.lanrotro.plantix.data.database.room.entities.DiagnosisImageStateUpdate
import com.lanrotro.plantix.data.database.room.entities.DiagnosisPathogenEntity
import com.lanrotro.plantix.domain.crop.Crop
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/**
 * Every method here goes through the single RoomDatabase held in __db. The column list of the
 * image insert, its bind indexes and the column names read back in the three full-row readers are
 * each written out by hand, so a schema change has to touch all of them together.
 */
@Suppress("unchecked_cast")
public class DiagnosisImageDao_Impl(
  __db: RoomDatabase,
) : DiagnosisImageDao() {
  /**
   * This is the database that every adapter, shared statement, transaction and query below is tied
   * to. It is set once in init from the constructor argument of the same name.
   */
  private val __db: RoomDatabase

  /**
   * One insert adapter is reused for every image insert. Its SQL replaces an existing row that
   * clashes on a key instead of failing.
   */
  private val __insertionAdapterOfDiagnosisImageEntity:
      EntityInsertionAdapter<DiagnosisImageEntity>

  /**
   * This adapter is reused for single and batch pathogen inserts. It also uses OR REPLACE, so a
   * clashing row is overwritten.
   */
  private val __insertionAdapterOfDiagnosisPathogenEntity:
      EntityInsertionAdapter<DiagnosisPathogenEntity>

  /**
   * Used only by updateDiagnosisResult. Unlike the other three update adapters, it is built by
   * DiagnosisImageResultUpdateAdapter rather than inline.
   */
  private val __updateAdapterOfDiagnosisImageResultUpdateAsDiagnosisImageEntity:
      EntityDeletionOrUpdateAdapter<DiagnosisImageResultUpdate>

  /**
   * Changes diagnosis_state on the row whose image_id matches. It rewrites image_id with the same
   * value it matches on.
   */
  private val __updateAdapterOfDiagnosisImageStateUpdateAsDiagnosisImageEntity:
      EntityDeletionOrUpdateAdapter<DiagnosisImageStateUpdate>

  /**
   * Writes the state, the detected crop and the crop group list for one image row, matched by
   * image_id.
   */
  private val __updateAdapterOfDiagnosisImageCropDetectedUpdateAsDiagnosisImageEntity:
      EntityDeletionOrUpdateAdapter<DiagnosisImageCropDetectedUpdate>

  /**
   * Writes the state and the detected pathogen id for one image row, matched by image_id.
   */
  private val __updateAdapterOfDiagnosisImagePathogenDetectedUpdateAsDiagnosisImageEntity:
      EntityDeletionOrUpdateAdapter<DiagnosisImagePathogenDetectedUpdate>

  /**
   * A single compiled DELETE is reused across calls. delete() must pair acquire with release so
   * that two callers never share one bound statement at the same time.
   */
  private val __preparedStmtOfDelete: SharedSQLiteStatement

  /**
   * Each adapter carries its SQL text plus a bind function that fills the ? placeholders by
   * position. Placeholder n in createQuery must therefore match bind index n.
   */
  init {
    this.__db = __db
    this.__insertionAdapterOfDiagnosisImageEntity = object : EntityInsertionAdapter<DiagnosisImageEntity>(__db) {
      // The list has 28 columns and 28 placeholders, and bind fills them 1 to 28 in exactly this
      // column order. Adding a column means changing the list, the VALUES count and the bind
      // indexes together.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `diagnosis_image` (`image_id`,`image_file_path`,`diagnosis_state`,`selected_by_user`,`detected_pathogen_id`,`detected_crop`,`crop_group_crops`,`show_booking_reminder`,`booking_reminder_retailer_id`,`user_id`,`user_country`,`user_language`,`device_country`,`session_uid`,`image_file_name`,`is_from_gallery`,`app_version_name`,`app_version`,`latitude`,`longitude`,`altitude`,`accuracy`,`provider`,`created_at`,`server_id`,`location_time`,`location_admin_1`,`location_admin_2`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Nullable fields get an explicit bindNull because the bind calls only accept non-null
      // values. Non-null strings and numbers are bound directly.
      protected override fun bind(statement: SupportSQLiteStatement, entity: DiagnosisImageEntity) {
        statement.bindString(1, entity.imageId)
        // The Uri is stored as text through UriConverter. Every full-row reader turns it back with
        // fromStringToUri.
        statement.bindString(2, UriConverter.fromUriToString(entity.imageFilePath))
        statement.bindLong(3, entity.diagnosisState.toLong())
        // SQLite has no boolean type, so each flag is stored as 1 or 0. The readers treat any
        // nonzero value as true.
        val _tmp: Int = if (entity.selectedByUser) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        // A null pathogen id becomes SQL NULL. Otherwise the Int is widened to a long for binding.
        if (entity.detectedPathogenId == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, entity.detectedPathogenId.toLong())
        }
        // The conversion runs first, and its result chooses between bindNull and bindString, so a
        // null from the converter is stored as SQL NULL in column 6.
        val _tmpDetectedCrop: String? = CropConverter.fromCropToString(entity.detectedCrop)
        if (_tmpDetectedCrop == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, _tmpDetectedCrop)
        }
        // The whole crop list is packed into one string in a single column. A null result leaves
        // the column NULL.
        val _tmpCropGroupCrops: String? =
            CropListConverter.fromListToString(entity.cropGroupCrops)
        if (_tmpCropGroupCrops == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, _tmpCropGroupCrops)
        }
        val _tmp_1: Int = if (entity.showBookingReminder) 1 else 0
        statement.bindLong(8, _tmp_1.toLong())
        if (entity.bookingReminderRetailerId == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, entity.bookingReminderRetailerId.toLong())
        }
        statement.bindString(10, entity.userId)
        statement.bindString(11, entity.userCountry)
        statement.bindString(12, entity.userLanguage)
        statement.bindString(13, entity.deviceCountry)
        statement.bindString(14, entity.sessionId)
        statement.bindString(15, entity.imageFileName)
        val _tmp_2: Int = if (entity.isFromGallery) 1 else 0
        statement.bindLong(16, _tmp_2.toLong())
        statement.bindString(17, entity.appVersionName)
        // The property appVersionCode fills the column app_version. Property and column names also
        // differ for sessionId and session_uid, utcTime and created_at, and realTime and
        // location_time.
        statement.bindLong(18, entity.appVersionCode.toLong())
        statement.bindDouble(19, entity.latitude)
        statement.bindDouble(20, entity.longitude)
        statement.bindDouble(21, entity.altitude)
        // accuracy is a Float widened to Double for binding. The readers use getFloat, which
        // narrows it back, so a value that started as a Float round-trips unchanged.
        statement.bindDouble(22, entity.accuracy.toDouble())
        statement.bindString(23, entity.provider)
        // utcTime fills created_at, which is the column both Flow queries sort on.
        statement.bindLong(24, entity.utcTime)
        // server_id, location_time and the two location_admin columns are the trailing nullable
        // columns. Each gets NULL when its property is null.
        if (entity.serverId == null) {
          statement.bindNull(25)
        } else {
          statement.bindString(25, entity.serverId)
        }
        if (entity.realTime == null) {
          statement.bindNull(26)
        } else {
          statement.bindLong(26, entity.realTime)
        }
        if (entity.locationAdmin1 == null) {
          statement.bindNull(27)
        } else {
          statement.bindString(27, entity.locationAdmin1)
        }
        if (entity.locationAdmin2 == null) {
          statement.bindNull(28)
        } else {
          statement.bindString(28, entity.locationAdmin2)
        }
      }
    }
    // This adapter writes the six columns of one pathogen result row per entity.
    this.__insertionAdapterOfDiagnosisPathogenEntity = object : EntityInsertionAdapter<DiagnosisPathogenEntity>(__db) {
      // nullif(?, 0) turns an id of 0 into NULL, so an entity built with id 0 is not inserted
      // under the key 0. Any other id is written as given and, with OR REPLACE, overwrites a row
      // it clashes with.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `diagnosis_pathogen` (`id`,`image_id`,`pathogen_id`,`order`,`optical_matching_image_urls`,`is_matching`) VALUES (nullif(?, 0),?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement,
          entity: DiagnosisPathogenEntity) {
        // The id is bound as-is, including 0, because the SQL rather than this bind handles the 0
        // case.
        statement.bindLong(1, entity.id.toLong())
        statement.bindString(2, entity.imageId)
        statement.bindLong(3, entity.pathogenId.toLong())
        statement.bindLong(4, entity.order.toLong())
        // The URL list is packed into one string column through StringListConverter. A null result
        // binds NULL.
        val _tmpOpticalMatchingImageUrls: String? =
            StringListConverter.fromListToString(entity.opticalMatchingImageUrls)
        if (_tmpOpticalMatchingImageUrls == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmpOpticalMatchingImageUrls)
        }
        // is_matching is stored as 1 or 0, and the pathogen readers map any nonzero value back to
        // true.
        val _tmp: Int = if (entity.isMatching) 1 else 0
        statement.bindLong(6, _tmp.toLong())
      }
    }
    // Writes every column of the result: state, crop group, crop, pathogen and server id.
    this.__updateAdapterOfDiagnosisImageResultUpdateAsDiagnosisImageEntity = DiagnosisImageResultUpdateAdapter(__db)
    // This adapter handles state-only updates for an existing image row.
    this.__updateAdapterOfDiagnosisImageStateUpdateAsDiagnosisImageEntity = object : EntityDeletionOrUpdateAdapter<DiagnosisImageStateUpdate>(__db) {
      // Setting image_id to itself keeps the key while also matching on it. With OR ABORT, a
      // constraint failure aborts this statement and throws. No matching row is not an error: the
      // update simply changes zero rows.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `diagnosis_image` SET `image_id` = ?,`diagnosis_state` = ? WHERE `image_id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement,
          entity: DiagnosisImageStateUpdate) {
        // Placeholders 1 and 3 both take imageId, the first for the SET and the last for the
        // WHERE.
        statement.bindString(1, entity.imageId)
        statement.bindLong(2, entity.diagnosisState.toLong())
        statement.bindString(3, entity.imageId)
      }
    }
    // This adapter moves an image to the crop-detected state in one statement, so the state and
    // the crop columns change together.
    this.__updateAdapterOfDiagnosisImageCropDetectedUpdateAsDiagnosisImageEntity = object : EntityDeletionOrUpdateAdapter<DiagnosisImageCropDetectedUpdate>(__db) {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `diagnosis_image` SET `image_id` = ?,`diagnosis_state` = ?,`detected_crop` = ?,`crop_group_crops` = ? WHERE `image_id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement,
          entity: DiagnosisImageCropDetectedUpdate) {
        statement.bindString(1, entity.imageId)
        statement.bindLong(2, entity.diagnosisState.toLong())
        // The conversion matches the insert adapter, so a crop written here reads back the same
        // way through fromStringToCrop. A null crop clears the column to NULL instead of keeping
        // the old value.
        val _tmpDetectedCrop: String? = CropConverter.fromCropToString(entity.detectedCrop)
        if (_tmpDetectedCrop == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpDetectedCrop)
        }
        val _tmpCropGroupCrops: String? =
            CropListConverter.fromListToString(entity.cropGroupCrops)
        if (_tmpCropGroupCrops == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmpCropGroupCrops)
        }
        // The WHERE key is bound last, after the four SET values.
        statement.bindString(5, entity.imageId)
      }
    }
    // This adapter writes the state and the pathogen id together in one UPDATE of the matching
    // image row.
    this.__updateAdapterOfDiagnosisImagePathogenDetectedUpdateAsDiagnosisImageEntity = object : EntityDeletionOrUpdateAdapter<DiagnosisImagePathogenDetectedUpdate>(__db) {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `diagnosis_image` SET `image_id` = ?,`diagnosis_state` = ?,`detected_pathogen_id` = ? WHERE `image_id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement,
          entity: DiagnosisImagePathogenDetectedUpdate) {
        statement.bindString(1, entity.imageId)
        statement.bindLong(2, entity.diagnosisState.toLong())
        // A null pathogen id clears detected_pathogen_id to NULL instead of leaving the previous
        // value in place.
        if (entity.detectedPathogenId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, entity.detectedPathogenId.toLong())
        }
        statement.bindString(4, entity.imageId)
      }
    }
    // Only the SQL is given here. The statement is compiled on first use and handed out through
    // acquire and release in delete().
    this.__preparedStmtOfDelete = object : SharedSQLiteStatement(__db) {
      // This statement touches only diagnosis_image, and the == operator is SQLite's equality
      // test.
      public override fun createQuery(): String = "DELETE FROM diagnosis_image WHERE image_id == ?"
    }
  }

  /**
   * Passing true routes the work to Room's transaction executor, and the call suspends until the
   * insert is done. An insert that clashes with an existing row's key replaces that row rather
   * than throwing.
   */
  @Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
  public override suspend fun insertDiagnosisImage(diagnosisImageEntities: DiagnosisImageEntity):
      Unit {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        // The steps run in order: begin, insert, mark successful, end. If insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the change back.
        __db.beginTransaction()
        try {
          __insertionAdapterOfDiagnosisImageEntity.insert(diagnosisImageEntities)
          __db.setTransactionSuccessful()
        } finally {
          // endTransaction sits in finally, so the transaction is closed on every path, committed
          // or rolled back, even when an exception propagates.
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Every entity in the list is written under one transaction, so either all rows land or, on an
   * exception, none do. An empty list runs an empty transaction and writes nothing.
   */
  @Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
  public override suspend fun insertDiagnosisPathogens(diagnosisPathogensEntities:
      List<DiagnosisPathogenEntity>): Unit {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          // The adapter loops over the list and rebinds its single compiled statement for each
          // entity.
          __insertionAdapterOfDiagnosisPathogenEntity.insert(diagnosisPathogensEntities)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * The result adapter's handle runs inside one transaction. handle returns the number of changed
   * rows, which is discarded here, so an unknown image id is a silent no-op.
   */
  @Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
  public override suspend fun updateDiagnosisResult(update: DiagnosisImageResultUpdate): Unit {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          __updateAdapterOfDiagnosisImageResultUpdateAsDiagnosisImageEntity.handle(update)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * This follows the same transaction steps as the other updates. Zero matching rows change
   * nothing and raise nothing.
   */
  @Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
  public override suspend fun updateDiagnosisState(update: DiagnosisImageStateUpdate): Unit {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          __updateAdapterOfDiagnosisImageStateUpdateAsDiagnosisImageEntity.handle(update)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Written as an expression body, this does the same as the block-bodied updates above: one
   * handle call inside a transaction that either commits or rolls back.
   */
  @Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
  public override suspend fun updateToCropDetected(update: DiagnosisImageCropDetectedUpdate): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
        public override fun call() {
          __db.beginTransaction()
          try {
            __updateAdapterOfDiagnosisImageCropDetectedUpdateAsDiagnosisImageEntity.handle(update)
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        }
      })

  /**
   * The pathogen-detected update uses the same transaction steps. A null pathogen id reaches the
   * adapter and is written as NULL.
   */
  @Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
  public override suspend fun updateToPathogenDetected(update: DiagnosisImagePathogenDetectedUpdate):
      Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    // If handle throws, the transaction is not marked successful, so the state and the pathogen id
    // stay as they were.
    public override fun call() {
      __db.beginTransaction()
      try {
        __updateAdapterOfDiagnosisImagePathogenDetectedUpdateAsDiagnosisImageEntity.handle(update)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  // Runs the inherited implementation inside a single database transaction.
  public override suspend fun updateDiagnosisImageResult(
    diagnosisImageResultUpdate: DiagnosisImageResultUpdate,
    resultPathogens: List<DiagnosisPathogenEntity>,
  ): Unit {
    // withTransaction holds one transaction across the suspending super call. Any nested
    // beginTransaction on this database during the call joins that transaction, and a nested one
    // that ends without success makes the whole transaction roll back.
    __db.withTransaction {
      super@DiagnosisImageDao_Impl.updateDiagnosisImageResult(diagnosisImageResultUpdate,
          resultPathogens)
    }
  }

  /**
   * This removes the image row whose image_id matches, using the shared prepared DELETE inside a
   * transaction.
   */
  @Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
  public override suspend fun delete(imageId: String): Unit {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        // acquire hands out the shared compiled statement, or a fresh one if another caller holds
        // it. The release below must run on every path.
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDelete.acquire()
        var _argIndex: Int = 1
        // The id is bound before the transaction starts, and only the execution runs inside it.
        _stmt.bindString(_argIndex, imageId)
        try {
          __db.beginTransaction()
          try {
            // executeUpdateDelete returns the number of rows removed, which is ignored here, so
            // deleting an unknown image id does nothing and raises nothing.
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        } finally {
          // The outer finally returns the statement even when the transaction throws, so the next
          // delete can reuse it.
          __preparedStmtOfDelete.release(_stmt)
        }
      }
    })
  }

  /**
   * This one-shot suspend read returns how many image rows are in the filtered states.
   */
  @Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
  public override suspend fun countImagesWithSuccessDiagnosisState(): Int {
    // Only rows whose diagnosis_state is 1, 2 or 3 are counted, the same filter
    // getLastDetectedDiagnosisImages uses. count(image_id) skips rows where image_id is NULL.
    val _sql: String = "SELECT count(image_id) FROM diagnosis_image WHERE diagnosis_state IN (1,2,3)"
    // The query is fully literal, so it takes zero bind arguments.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // The signal lets a cancelled coroutine cancel the running query.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    // Passing false runs the read outside a transaction, on Room's query path.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Int> {
      public override fun call(): Int {
        // The cursor is read on the executor thread. The finally block closes it and returns the
        // pooled query object whether or not reading throws.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Int
          // An aggregate query yields one row even for an empty table, which gives 0. The else
          // branch also returns 0 if the cursor has no row at all.
          if (_cursor.moveToFirst()) {
            _result = _cursor.getInt(0)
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

  /**
   * This fetches one full image row by id, or null if there is none.
   */
  @Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
  public override suspend fun getDiagnosisImage(imageId: String): DiagnosisImageEntity? {
    // It returns at most one entity, because only the first matching row is read.
    val _sql: String = "SELECT * FROM diagnosis_image WHERE image_id == ?"
    // RoomSQLiteQuery objects come from a shared pool keyed by argument count. The release in
    // finally hands this one back after the read.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    // Index 1 is the single ? in the WHERE clause.
    _statement.bindString(_argIndex, imageId)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object :
        Callable<DiagnosisImageEntity?> {
      public override fun call(): DiagnosisImageEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Indexes are looked up by column name once, before reading, so the column order of
          // SELECT * does not matter. A missing or renamed column throws here instead of reading a
          // wrong value.
          val _cursorIndexOfImageId: Int = getColumnIndexOrThrow(_cursor, "image_id")
          val _cursorIndexOfImageFilePath: Int = getColumnIndexOrThrow(_cursor, "image_file_path")
          val _cursorIndexOfDiagnosisState: Int = getColumnIndexOrThrow(_cursor, "diagnosis_state")
          val _cursorIndexOfSelectedByUser: Int = getColumnIndexOrThrow(_cursor, "selected_by_user")
          val _cursorIndexOfDetectedPathogenId: Int = getColumnIndexOrThrow(_cursor, "detected_pathogen_id")
          val _cursorIndexOfDetectedCrop: Int = getColumnIndexOrThrow(_cursor, "detected_crop")
          val _cursorIndexOfCropGroupCrops: Int = getColumnIndexOrThrow(_cursor, "crop_group_crops")
          val _cursorIndexOfShowBookingReminder: Int = getColumnIndexOrThrow(_cursor, "show_booking_reminder")
          val _cursorIndexOfBookingReminderRetailerId: Int = getColumnIndexOrThrow(_cursor, "booking_reminder_retailer_id")
          val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "user_id")
          val _cursorIndexOfUserCountry: Int = getColumnIndexOrThrow(_cursor, "user_country")
          val _cursorIndexOfUserLanguage: Int = getColumnIndexOrThrow(_cursor, "user_language")
          val _cursorIndexOfDeviceCountry: Int = getColumnIndexOrThrow(_cursor, "device_country")
          val _cursorIndexOfSessionId: Int = getColumnIndexOrThrow(_cursor, "session_uid")
          val _cursorIndexOfImageFileName: Int = getColumnIndexOrThrow(_cursor, "image_file_name")
          val _cursorIndexOfIsFromGallery: Int = getColumnIndexOrThrow(_cursor, "is_from_gallery")
          val _cursorIndexOfAppVersionName: Int = getColumnIndexOrThrow(_cursor, "app_version_name")
          val _cursorIndexOfAppVersionCode: Int = getColumnIndexOrThrow(_cursor, "app_version")
          val _cursorIndexOfLatitude: Int = getColumnIndexOrThrow(_cursor, "latitude")
          val _cursorIndexOfLongitude: Int = getColumnIndexOrThrow(_cursor, "longitude")
          val _cursorIndexOfAltitude: Int = getColumnIndexOrThrow(_cursor, "altitude")
          val _cursorIndexOfAccuracy: Int = getColumnIndexOrThrow(_cursor, "accuracy")
          val _cursorIndexOfProvider: Int = getColumnIndexOrThrow(_cursor, "provider")
          val _cursorIndexOfUtcTime: Int = getColumnIndexOrThrow(_cursor, "created_at")
          val _cursorIndexOfServerId: Int = getColumnIndexOrThrow(_cursor, "server_id")
          val _cursorIndexOfRealTime: Int = getColumnIndexOrThrow(_cursor, "location_time")
          val _cursorIndexOfLocationAdmin1: Int = getColumnIndexOrThrow(_cursor, "location_admin_1")
          val _cursorIndexOfLocationAdmin2: Int = getColumnIndexOrThrow(_cursor, "location_admin_2")
          val _result: DiagnosisImageEntity?
          if (_cursor.moveToFirst()) {
            val _tmpImageId: String
            // Non-null columns are read straight with getString, getInt or getDouble. Only the
            // nullable ones are checked with isNull first.
            _tmpImageId = _cursor.getString(_cursorIndexOfImageId)
            val _tmpImageFilePath: String
            _tmpImageFilePath = _cursor.getString(_cursorIndexOfImageFilePath)
            // The stored string is turned back into the Uri that was written with
            // UriConverter.fromUriToString.
            val _tmpImageFilePath_1: Uri = UriConverter.fromStringToUri(_tmpImageFilePath)
            val _tmpDiagnosisState: Int
            _tmpDiagnosisState = _cursor.getInt(_cursorIndexOfDiagnosisState)
            val _tmpSelectedByUser: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfSelectedByUser)
            // Any nonzero stored value reads as true, so the 1 written by the insert adapter gives
            // true and 0 gives false.
            _tmpSelectedByUser = _tmp != 0
            // getInt has no way to return null, so the isNull check is what keeps a missing
            // pathogen id as null rather than a number.
            val _tmpDetectedPathogenId: Int?
            if (_cursor.isNull(_cursorIndexOfDetectedPathogenId)) {
              _tmpDetectedPathogenId = null
            } else {
              _tmpDetectedPathogenId = _cursor.getInt(_cursorIndexOfDetectedPathogenId)
            }
            val _tmpDetectedCrop: Crop?
            val _tmp_1: String?
            if (_cursor.isNull(_cursorIndexOfDetectedCrop)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfDetectedCrop)
            }
            // A NULL column reads as no detected crop.
            _tmpDetectedCrop = CropConverter.fromStringToCrop(_tmp_1)
            val _tmpCropGroupCrops: List<Crop>?
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfCropGroupCrops)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfCropGroupCrops)
            }
            // The crop list string goes back through CropListConverter, and a NULL column passes
            // null in.
            _tmpCropGroupCrops = CropListConverter.fromStringToList(_tmp_2)
            val _tmpShowBookingReminder: Boolean
            val _tmp_3: Int
            _tmp_3 = _cursor.getInt(_cursorIndexOfShowBookingReminder)
            _tmpShowBookingReminder = _tmp_3 != 0
            // The retailer id is nullable and uses the same isNull-then-getInt pattern as the
            // pathogen id.
            val _tmpBookingReminderRetailerId: Int?
            if (_cursor.isNull(_cursorIndexOfBookingReminderRetailerId)) {
              _tmpBookingReminderRetailerId = null
            } else {
              _tmpBookingReminderRetailerId = _cursor.getInt(_cursorIndexOfBookingReminderRetailerId)
            }
            val _tmpUserId: String
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId)
            val _tmpUserCountry: String
            _tmpUserCountry = _cursor.getString(_cursorIndexOfUserCountry)
            val _tmpUserLanguage: String
            _tmpUserLanguage = _cursor.getString(_cursorIndexOfUserLanguage)
            val _tmpDeviceCountry: String
            _tmpDeviceCountry = _cursor.getString(_cursorIndexOfDeviceCountry)
            val _tmpSessionId: String
            _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId)
            val _tmpImageFileName: String
            _tmpImageFileName = _cursor.getString(_cursorIndexOfImageFileName)
            val _tmpIsFromGallery: Boolean
            val _tmp_4: Int
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsFromGallery)
            _tmpIsFromGallery = _tmp_4 != 0
            val _tmpAppVersionName: String
            _tmpAppVersionName = _cursor.getString(_cursorIndexOfAppVersionName)
            val _tmpAppVersionCode: Int
            _tmpAppVersionCode = _cursor.getInt(_cursorIndexOfAppVersionCode)
            val _tmpLatitude: Double
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude)
            val _tmpLongitude: Double
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude)
            val _tmpAltitude: Double
            _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude)
            // accuracy is stored as a Double and read back as a Float, which matches the Float it
            // was widened from on insert.
            val _tmpAccuracy: Float
            _tmpAccuracy = _cursor.getFloat(_cursorIndexOfAccuracy)
            val _tmpProvider: String
            _tmpProvider = _cursor.getString(_cursorIndexOfProvider)
            val _tmpUtcTime: Long
            _tmpUtcTime = _cursor.getLong(_cursorIndexOfUtcTime)
            val _tmpServerId: String?
            if (_cursor.isNull(_cursorIndexOfServerId)) {
              _tmpServerId = null
            } else {
              _tmpServerId = _cursor.getString(_cursorIndexOfServerId)
            }
            val _tmpRealTime: Long?
            if (_cursor.isNull(_cursorIndexOfRealTime)) {
              _tmpRealTime = null
            } else {
              _tmpRealTime = _cursor.getLong(_cursorIndexOfRealTime)
            }
            val _tmpLocationAdmin1: String?
            if (_cursor.isNull(_cursorIndexOfLocationAdmin1)) {
              _tmpLocationAdmin1 = null
            } else {
              _tmpLocationAdmin1 = _cursor.getString(_cursorIndexOfLocationAdmin1)
            }
            val _tmpLocationAdmin2: String?
            if (_cursor.isNull(_cursorIndexOfLocationAdmin2)) {
              _tmpLocationAdmin2 = null
            } else {
              _tmpLocationAdmin2 = _cursor.getString(_cursorIndexOfLocationAdmin2)
            }
            // The constructor arguments are positional and must stay in the entity's declared
            // parameter order, which here follows the 28 columns read above.
            _result = DiagnosisImageEntity(_tmpImageId,_tmpImageFilePath_1,_tmpDiagnosisState,_tmpSelectedByUser,_tmpDetectedPathogenId,_tmpDetectedCrop,_tmpCropGroupCrops,_tmpShowBookingReminder,_tmpBookingReminderRetailerId,_tmpUserId,_tmpUserCountry,_tmpUserLanguage,_tmpDeviceCountry,_tmpSessionId,_tmpImageFileName,_tmpIsFromGallery,_tmpAppVersionName,_tmpAppVersionCode,_tmpLatitude,_tmpLongitude,_tmpAltitude,_tmpAccuracy,_tmpProvider,_tmpUtcTime,_tmpServerId,_tmpRealTime,_tmpLocationAdmin1,_tmpLocationAdmin2)
          } else {
            // No row for this image id gives null, not an exception.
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
   * This returns every pathogen row of one image. There is no ORDER BY, so the stored order column
   * is not used for sorting here.
   */
  @Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
  public override suspend fun getDiagnosisPathogens(imageId: String): List<DiagnosisPathogenEntity>
      {
    // The filter is image_id only, so every stored result for the image is returned.
    val _sql: String = "SELECT * FROM diagnosis_pathogen WHERE image_id == ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, imageId)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object :
        Callable<List<DiagnosisPathogenEntity>> {
      public override fun call(): List<DiagnosisPathogenEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfImageId: Int = getColumnIndexOrThrow(_cursor, "image_id")
          val _cursorIndexOfPathogenId: Int = getColumnIndexOrThrow(_cursor, "pathogen_id")
          val _cursorIndexOfOrder: Int = getColumnIndexOrThrow(_cursor, "order")
          val _cursorIndexOfOpticalMatchingImageUrls: Int = getColumnIndexOrThrow(_cursor, "optical_matching_image_urls")
          val _cursorIndexOfIsMatching: Int = getColumnIndexOrThrow(_cursor, "is_matching")
          // The list is sized from the cursor's row count so it does not grow while filling. An
          // image with no pathogens gives an empty list.
          val _result: MutableList<DiagnosisPathogenEntity> =
              ArrayList<DiagnosisPathogenEntity>(_cursor.getCount())
          // moveToNext starts before the first row, so the loop visits each row once and stops
          // after the last.
          while (_cursor.moveToNext()) {
            val _item: DiagnosisPathogenEntity
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpImageId: String
            _tmpImageId = _cursor.getString(_cursorIndexOfImageId)
            val _tmpPathogenId: Int
            _tmpPathogenId = _cursor.getInt(_cursorIndexOfPathogenId)
            val _tmpOrder: Int
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder)
            val _tmpOpticalMatchingImageUrls: List<String>
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfOpticalMatchingImageUrls)
            // The stored string is turned back into the URL list by StringListConverter, the
            // inverse of fromListToString in the insert adapter.
            _tmpOpticalMatchingImageUrls = StringListConverter.fromStringToList(_tmp)
            val _tmpIsMatching: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsMatching)
            // is_matching maps any nonzero value to true, the same way the image flags do.
            _tmpIsMatching = _tmp_1 != 0
            _item = DiagnosisPathogenEntity(_tmpId,_tmpImageId,_tmpPathogenId,_tmpOrder,_tmpOpticalMatchingImageUrls,_tmpIsMatching)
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
   * This looks up a single pathogen result for one image, or returns null.
   */
  @Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
  public override suspend fun getDiagnosisPathogen(
    imageId: String,
    pathogenId: Int,
  ): DiagnosisPathogenEntity? {
    // The lookup uses the pair of image id and pathogen id. If several rows share the pair, only
    // the first is returned.
    val _sql: String = "SELECT * FROM diagnosis_pathogen WHERE image_id == ? AND pathogen_id == ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, imageId)
    // The second placeholder is the pathogen id, bound as a long.
    _argIndex = 2
    _statement.bindLong(_argIndex, pathogenId.toLong())
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object :
        Callable<DiagnosisPathogenEntity?> {
      public override fun call(): DiagnosisPathogenEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfImageId: Int = getColumnIndexOrThrow(_cursor, "image_id")
          val _cursorIndexOfPathogenId: Int = getColumnIndexOrThrow(_cursor, "pathogen_id")
          val _cursorIndexOfOrder: Int = getColumnIndexOrThrow(_cursor, "order")
          val _cursorIndexOfOpticalMatchingImageUrls: Int = getColumnIndexOrThrow(_cursor, "optical_matching_image_urls")
          val _cursorIndexOfIsMatching: Int = getColumnIndexOrThrow(_cursor, "is_matching")
          // No matching row gives null, and the first row alone is mapped when one exists.
          val _result: DiagnosisPathogenEntity?
          if (_cursor.moveToFirst()) {
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpImageId: String
            _tmpImageId = _cursor.getString(_cursorIndexOfImageId)
            val _tmpPathogenId: Int
            _tmpPathogenId = _cursor.getInt(_cursorIndexOfPathogenId)
            val _tmpOrder: Int
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder)
            val _tmpOpticalMatchingImageUrls: List<String>
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfOpticalMatchingImageUrls)
            _tmpOpticalMatchingImageUrls = StringListConverter.fromStringToList(_tmp)
            val _tmpIsMatching: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsMatching)
            _tmpIsMatching = _tmp_1 != 0
            _result = DiagnosisPathogenEntity(_tmpId,_tmpImageId,_tmpPathogenId,_tmpOrder,_tmpOpticalMatchingImageUrls,_tmpIsMatching)
          } else {
            // A missing pair is reported as null rather than as an exception.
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
   * This returns an observable list rather than a one-shot value, so the query re-runs for as long
   * as the Flow is collected.
   */
  public override fun getLastDetectedDiagnosisImages(limit: Int):
      Flow<List<DiagnosisImageEntity>> {
    // Rows come newest first by created_at, keeping only states 1, 2 and 3. For example, limit 3
    // over rows created at 500, 400, 300 and 200 returns 500, 400 and 300. In SQLite, a negative
    // limit means no upper bound, and 0 gives an empty list.
    val _sql: String = "SELECT * FROM diagnosis_image WHERE diagnosis_state IN (1,2,3) ORDER BY created_at DESC LIMIT ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    // The limit is bound once when the Flow is built. Every re-run reuses that value.
    _statement.bindLong(_argIndex, limit.toLong())
    // createFlow re-runs call() and emits a new list each time Room's invalidation tracker reports
    // a change to diagnosis_image. Changes to diagnosis_pathogen alone do not trigger it.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("diagnosis_image"), object :
        Callable<List<DiagnosisImageEntity>> {
      public override fun call(): List<DiagnosisImageEntity> {
        // The bound statement is reused across every re-run, so it is not released in this
        // finally.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfImageId: Int = getColumnIndexOrThrow(_cursor, "image_id")
          val _cursorIndexOfImageFilePath: Int = getColumnIndexOrThrow(_cursor, "image_file_path")
          val _cursorIndexOfDiagnosisState: Int = getColumnIndexOrThrow(_cursor, "diagnosis_state")
          val _cursorIndexOfSelectedByUser: Int = getColumnIndexOrThrow(_cursor, "selected_by_user")
          val _cursorIndexOfDetectedPathogenId: Int = getColumnIndexOrThrow(_cursor, "detected_pathogen_id")
          val _cursorIndexOfDetectedCrop: Int = getColumnIndexOrThrow(_cursor, "detected_crop")
          val _cursorIndexOfCropGroupCrops: Int = getColumnIndexOrThrow(_cursor, "crop_group_crops")
          val _cursorIndexOfShowBookingReminder: Int = getColumnIndexOrThrow(_cursor, "show_booking_reminder")
          val _cursorIndexOfBookingReminderRetailerId: Int = getColumnIndexOrThrow(_cursor, "booking_reminder_retailer_id")
          val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "user_id")
          val _cursorIndexOfUserCountry: Int = getColumnIndexOrThrow(_cursor, "user_country")
          val _cursorIndexOfUserLanguage: Int = getColumnIndexOrThrow(_cursor, "user_language")
          val _cursorIndexOfDeviceCountry: Int = getColumnIndexOrThrow(_cursor, "device_country")
          val _cursorIndexOfSessionId: Int = getColumnIndexOrThrow(_cursor, "session_uid")
          val _cursorIndexOfImageFileName: Int = getColumnIndexOrThrow(_cursor, "image_file_name")
          val _cursorIndexOfIsFromGallery: Int = getColumnIndexOrThrow(_cursor, "is_from_gallery")
          val _cursorIndexOfAppVersionName: Int = getColumnIndexOrThrow(_cursor, "app_version_name")
          val _cursorIndexOfAppVersionCode: Int = getColumnIndexOrThrow(_cursor, "app_version")
          val _cursorIndexOfLatitude: Int = getColumnIndexOrThrow(_cursor, "latitude")
          val _cursorIndexOfLongitude: Int = getColumnIndexOrThrow(_cursor, "longitude")
          val _cursorIndexOfAltitude: Int = getColumnIndexOrThrow(_cursor, "altitude")
          val _cursorIndexOfAccuracy: Int = getColumnIndexOrThrow(_cursor, "accuracy")
          val _cursorIndexOfProvider: Int = getColumnIndexOrThrow(_cursor, "provider")
          val _cursorIndexOfUtcTime: Int = getColumnIndexOrThrow(_cursor, "created_at")
          val _cursorIndexOfServerId: Int = getColumnIndexOrThrow(_cursor, "server_id")
          val _cursorIndexOfRealTime: Int = getColumnIndexOrThrow(_cursor, "location_time")
          val _cursorIndexOfLocationAdmin1: Int = getColumnIndexOrThrow(_cursor, "location_admin_1")
          val _cursorIndexOfLocationAdmin2: Int = getColumnIndexOrThrow(_cursor, "location_admin_2")
          val _result: MutableList<DiagnosisImageEntity> =
              ArrayList<DiagnosisImageEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: DiagnosisImageEntity
            val _tmpImageId: String
            _tmpImageId = _cursor.getString(_cursorIndexOfImageId)
            val _tmpImageFilePath: String
            _tmpImageFilePath = _cursor.getString(_cursorIndexOfImageFilePath)
            // This is the same row mapping as getDiagnosisImage, repeated for each row. A change
            // to the mapping has to be made in all three full-row readers.
            val _tmpImageFilePath_1: Uri = UriConverter.fromStringToUri(_tmpImageFilePath)
            val _tmpDiagnosisState: Int
            _tmpDiagnosisState = _cursor.getInt(_cursorIndexOfDiagnosisState)
            val _tmpSelectedByUser: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfSelectedByUser)
            _tmpSelectedByUser = _tmp != 0
            val _tmpDetectedPathogenId: Int?
            if (_cursor.isNull(_cursorIndexOfDetectedPathogenId)) {
              _tmpDetectedPathogenId = null
            } else {
              _tmpDetectedPathogenId = _cursor.getInt(_cursorIndexOfDetectedPathogenId)
            }
            val _tmpDetectedCrop: Crop?
            val _tmp_1: String?
            if (_cursor.isNull(_cursorIndexOfDetectedCrop)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfDetectedCrop)
            }
            _tmpDetectedCrop = CropConverter.fromStringToCrop(_tmp_1)
            val _tmpCropGroupCrops: List<Crop>?
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfCropGroupCrops)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfCropGroupCrops)
            }
            _tmpCropGroupCrops = CropListConverter.fromStringToList(_tmp_2)
            val _tmpShowBookingReminder: Boolean
            val _tmp_3: Int
            _tmp_3 = _cursor.getInt(_cursorIndexOfShowBookingReminder)
            _tmpShowBookingReminder = _tmp_3 != 0
            val _tmpBookingReminderRetailerId: Int?
            if (_cursor.isNull(_cursorIndexOfBookingReminderRetailerId)) {
              _tmpBookingReminderRetailerId = null
            } else {
              _tmpBookingReminderRetailerId = _cursor.getInt(_cursorIndexOfBookingReminderRetailerId)
            }
            val _tmpUserId: String
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId)
            val _tmpUserCountry: String
            _tmpUserCountry = _cursor.getString(_cursorIndexOfUserCountry)
            val _tmpUserLanguage: String
            _tmpUserLanguage = _cursor.getString(_cursorIndexOfUserLanguage)
            val _tmpDeviceCountry: String
            _tmpDeviceCountry = _cursor.getString(_cursorIndexOfDeviceCountry)
            val _tmpSessionId: String
            _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId)
            val _tmpImageFileName: String
            _tmpImageFileName = _cursor.getString(_cursorIndexOfImageFileName)
            val _tmpIsFromGallery: Boolean
            val _tmp_4: Int
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsFromGallery)
            _tmpIsFromGallery = _tmp_4 != 0
            val _tmpAppVersionName: String
            _tmpAppVersionName = _cursor.getString(_cursorIndexOfAppVersionName)
            val _tmpAppVersionCode: Int
            _tmpAppVersionCode = _cursor.getInt(_cursorIndexOfAppVersionCode)
            val _tmpLatitude: Double
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude)
            val _tmpLongitude: Double
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude)
            val _tmpAltitude: Double
            _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude)
            val _tmpAccuracy: Float
            _tmpAccuracy = _cursor.getFloat(_cursorIndexOfAccuracy)
            val _tmpProvider: String
            _tmpProvider = _cursor.getString(_cursorIndexOfProvider)
            val _tmpUtcTime: Long
            _tmpUtcTime = _cursor.getLong(_cursorIndexOfUtcTime)
            val _tmpServerId: String?
            if (_cursor.isNull(_cursorIndexOfServerId)) {
              _tmpServerId = null
            } else {
              _tmpServerId = _cursor.getString(_cursorIndexOfServerId)
            }
            val _tmpRealTime: Long?
            if (_cursor.isNull(_cursorIndexOfRealTime)) {
              _tmpRealTime = null
            } else {
              _tmpRealTime = _cursor.getLong(_cursorIndexOfRealTime)
            }
            val _tmpLocationAdmin1: String?
            if (_cursor.isNull(_cursorIndexOfLocationAdmin1)) {
              _tmpLocationAdmin1 = null
            } else {
              _tmpLocationAdmin1 = _cursor.getString(_cursorIndexOfLocationAdmin1)
            }
            val _tmpLocationAdmin2: String?
            if (_cursor.isNull(_cursorIndexOfLocationAdmin2)) {
              _tmpLocationAdmin2 = null
            } else {
              _tmpLocationAdmin2 = _cursor.getString(_cursorIndexOfLocationAdmin2)
            }
            _item = DiagnosisImageEntity(_tmpImageId,_tmpImageFilePath_1,_tmpDiagnosisState,_tmpSelectedByUser,_tmpDetectedPathogenId,_tmpDetectedCrop,_tmpCropGroupCrops,_tmpShowBookingReminder,_tmpBookingReminderRetailerId,_tmpUserId,_tmpUserCountry,_tmpUserLanguage,_tmpDeviceCountry,_tmpSessionId,_tmpImageFileName,_tmpIsFromGallery,_tmpAppVersionName,_tmpAppVersionCode,_tmpLatitude,_tmpLongitude,_tmpAltitude,_tmpAccuracy,_tmpProvider,_tmpUtcTime,_tmpServerId,_tmpRealTime,_tmpLocationAdmin1,_tmpLocationAdmin2)
            // Rows are added in cursor order, which is the created_at DESC order from the SQL.
            _result.add(_item)
          }
          return _result
        } finally {
          // Only the cursor is closed on each run, because the statement has to survive for the
          // next emission.
          _cursor.close()
        }
      }

      // The statement goes back to the pool only when this callable is garbage-collected, since
      // the flow may query again at any time until then.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * This emits every image row, newest first, and a new list after any change to diagnosis_image.
   * An empty table emits an empty list.
   */
  public override fun getAllDiagnosisImages(): Flow<List<DiagnosisImageEntity>> {
    // There is no state filter or limit here, unlike getLastDetectedDiagnosisImages.
    val _sql: String = "SELECT * FROM diagnosis_image ORDER BY created_at DESC"
    // No arguments are bound, so the same statement serves every re-run unchanged.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // The flow observes only the diagnosis_image table, the same as the limited flow above.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("diagnosis_image"), object :
        Callable<List<DiagnosisImageEntity>> {
      public override fun call(): List<DiagnosisImageEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfImageId: Int = getColumnIndexOrThrow(_cursor, "image_id")
          val _cursorIndexOfImageFilePath: Int = getColumnIndexOrThrow(_cursor, "image_file_path")
          val _cursorIndexOfDiagnosisState: Int = getColumnIndexOrThrow(_cursor, "diagnosis_state")
          val _cursorIndexOfSelectedByUser: Int = getColumnIndexOrThrow(_cursor, "selected_by_user")
          val _cursorIndexOfDetectedPathogenId: Int = getColumnIndexOrThrow(_cursor, "detected_pathogen_id")
          val _cursorIndexOfDetectedCrop: Int = getColumnIndexOrThrow(_cursor, "detected_crop")
          val _cursorIndexOfCropGroupCrops: Int = getColumnIndexOrThrow(_cursor, "crop_group_crops")
          val _cursorIndexOfShowBookingReminder: Int = getColumnIndexOrThrow(_cursor, "show_booking_reminder")
          val _cursorIndexOfBookingReminderRetailerId: Int = getColumnIndexOrThrow(_cursor, "booking_reminder_retailer_id")
          val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "user_id")
          val _cursorIndexOfUserCountry: Int = getColumnIndexOrThrow(_cursor, "user_country")
          val _cursorIndexOfUserLanguage: Int = getColumnIndexOrThrow(_cursor, "user_language")
          val _cursorIndexOfDeviceCountry: Int = getColumnIndexOrThrow(_cursor, "device_country")
          val _cursorIndexOfSessionId: Int = getColumnIndexOrThrow(_cursor, "session_uid")
          val _cursorIndexOfImageFileName: Int = getColumnIndexOrThrow(_cursor, "image_file_name")
          val _cursorIndexOfIsFromGallery: Int = getColumnIndexOrThrow(_cursor, "is_from_gallery")
          val _cursorIndexOfAppVersionName: Int = getColumnIndexOrThrow(_cursor, "app_version_name")
          val _cursorIndexOfAppVersionCode: Int = getColumnIndexOrThrow(_cursor, "app_version")
          val _cursorIndexOfLatitude: Int = getColumnIndexOrThrow(_cursor, "latitude")
          val _cursorIndexOfLongitude: Int = getColumnIndexOrThrow(_cursor, "longitude")
          val _cursorIndexOfAltitude: Int = getColumnIndexOrThrow(_cursor, "altitude")
          val _cursorIndexOfAccuracy: Int = getColumnIndexOrThrow(_cursor, "accuracy")
          val _cursorIndexOfProvider: Int = getColumnIndexOrThrow(_cursor, "provider")
          val _cursorIndexOfUtcTime: Int = getColumnIndexOrThrow(_cursor, "created_at")
          val _cursorIndexOfServerId: Int = getColumnIndexOrThrow(_cursor, "server_id")
          val _cursorIndexOfRealTime: Int = getColumnIndexOrThrow(_cursor, "location_time")
          val _cursorIndexOfLocationAdmin1: Int = getColumnIndexOrThrow(_cursor, "location_admin_1")
          val _cursorIndexOfLocationAdmin2: Int = getColumnIndexOrThrow(_cursor, "location_admin_2")
          val _result: MutableList<DiagnosisImageEntity> =
              ArrayList<DiagnosisImageEntity>(_cursor.getCount())
          // Each row is mapped field by field, exactly as in the other two full-row readers.
          while (_cursor.moveToNext()) {
            val _item: DiagnosisImageEntity
            val _tmpImageId: String
            _tmpImageId = _cursor.getString(_cursorIndexOfImageId)
            val _tmpImageFilePath: String
            _tmpImageFilePath = _cursor.getString(_cursorIndexOfImageFilePath)
            val _tmpImageFilePath_1: Uri = UriConverter.fromStringToUri(_tmpImageFilePath)
            val _tmpDiagnosisState: Int
            _tmpDiagnosisState = _cursor.getInt(_cursorIndexOfDiagnosisState)
            val _tmpSelectedByUser: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfSelectedByUser)
            _tmpSelectedByUser = _tmp != 0
            val _tmpDetectedPathogenId: Int?
            if (_cursor.isNull(_cursorIndexOfDetectedPathogenId)) {
              _tmpDetectedPathogenId = null
            } else {
              _tmpDetectedPathogenId = _cursor.getInt(_cursorIndexOfDetectedPathogenId)
            }
            val _tmpDetectedCrop: Crop?
            val _tmp_1: String?
            if (_cursor.isNull(_cursorIndexOfDetectedCrop)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfDetectedCrop)
            }
            _tmpDetectedCrop = CropConverter.fromStringToCrop(_tmp_1)
            val _tmpCropGroupCrops: List<Crop>?
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfCropGroupCrops)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfCropGroupCrops)
            }
            _tmpCropGroupCrops = CropListConverter.fromStringToList(_tmp_2)
            val _tmpShowBookingReminder: Boolean
            val _tmp_3: Int
            _tmp_3 = _cursor.getInt(_cursorIndexOfShowBookingReminder)
            _tmpShowBookingReminder = _tmp_3 != 0
            val _tmpBookingReminderRetailerId: Int?
            if (_cursor.isNull(_cursorIndexOfBookingReminderRetailerId)) {
              _tmpBookingReminderRetailerId = null
            } else {
              _tmpBookingReminderRetailerId = _cursor.getInt(_cursorIndexOfBookingReminderRetailerId)
            }
            val _tmpUserId: String
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId)
            val _tmpUserCountry: String
            _tmpUserCountry = _cursor.getString(_cursorIndexOfUserCountry)
            val _tmpUserLanguage: String
            _tmpUserLanguage = _cursor.getString(_cursorIndexOfUserLanguage)
            val _tmpDeviceCountry: String
            _tmpDeviceCountry = _cursor.getString(_cursorIndexOfDeviceCountry)
            val _tmpSessionId: String
            _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId)
            val _tmpImageFileName: String
            _tmpImageFileName = _cursor.getString(_cursorIndexOfImageFileName)
            val _tmpIsFromGallery: Boolean
            val _tmp_4: Int
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsFromGallery)
            _tmpIsFromGallery = _tmp_4 != 0
            val _tmpAppVersionName: String
            _tmpAppVersionName = _cursor.getString(_cursorIndexOfAppVersionName)
            val _tmpAppVersionCode: Int
            _tmpAppVersionCode = _cursor.getInt(_cursorIndexOfAppVersionCode)
            val _tmpLatitude: Double
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude)
            val _tmpLongitude: Double
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude)
            val _tmpAltitude: Double
            _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude)
            val _tmpAccuracy: Float
            _tmpAccuracy = _cursor.getFloat(_cursorIndexOfAccuracy)
            val _tmpProvider: String
            _tmpProvider = _cursor.getString(_cursorIndexOfProvider)
            val _tmpUtcTime: Long
            _tmpUtcTime = _cursor.getLong(_cursorIndexOfUtcTime)
            val _tmpServerId: String?
            if (_cursor.isNull(_cursorIndexOfServerId)) {
              _tmpServerId = null
            } else {
              _tmpServerId = _cursor.getString(_cursorIndexOfServerId)
            }
            val _tmpRealTime: Long?
            if (_cursor.isNull(_cursorIndexOfRealTime)) {
              _tmpRealTime = null
            } else {
              _tmpRealTime = _cursor.getLong(_cursorIndexOfRealTime)
            }
            val _tmpLocationAdmin1: String?
            if (_cursor.isNull(_cursorIndexOfLocationAdmin1)) {
              _tmpLocationAdmin1 = null
            } else {
              _tmpLocationAdmin1 = _cursor.getString(_cursorIndexOfLocationAdmin1)
            }
            val _tmpLocationAdmin2: String?
            if (_cursor.isNull(_cursorIndexOfLocationAdmin2)) {
              _tmpLocationAdmin2 = null
            } else {
              _tmpLocationAdmin2 = _cursor.getString(_cursorIndexOfLocationAdmin2)
            }
            _item = DiagnosisImageEntity(_tmpImageId,_tmpImageFilePath_1,_tmpDiagnosisState,_tmpSelectedByUser,_tmpDetectedPathogenId,_tmpDetectedCrop,_tmpCropGroupCrops,_tmpShowBookingReminder,_tmpBookingReminderRetailerId,_tmpUserId,_tmpUserCountry,_tmpUserLanguage,_tmpDeviceCountry,_tmpSessionId,_tmpImageFileName,_tmpIsFromGallery,_tmpAppVersionName,_tmpAppVersionCode,_tmpLatitude,_tmpLongitude,_tmpAltitude,_tmpAccuracy,_tmpProvider,_tmpUtcTime,_tmpServerId,_tmpRealTime,_tmpLocationAdmin1,_tmpLocationAdmin2)
            _result.add(_item)
          }
          return _result
        } finally {
          // The cursor is closed after each emission, and the statement is kept for the next run.
          _cursor.close()
        }
      }

      // The statement of this flow is released once its callable is collected, in the same way as
      // the limited flow above.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * getRequiredConverters lists the converter classes that must be supplied from outside when the
   * database is built. The empty list means none are needed, because the converters here are
   * called directly by name.
   */
  public companion object {
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
