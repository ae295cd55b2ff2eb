/*
 * Maps rows of the pathogen, pathogen_image, pathogen_crop and pathogen_community_tag tables to
 * and from entity objects, using the Room database passed to the constructor. Writes go through
 * insertion adapters and shared delete statements that are built once. Each write is wrapped in a
 * transaction on Room's coroutine executor, so a failing batch rolls back as a whole. Reads bind
 * their arguments to a pooled RoomSQLiteQuery, run on a coroutine with a cancellation signal, and
 * turn cursor rows into entity or data objects. The full-pathogen reads make two passes over one
 * cursor: the first collects pathogen ids into sparse arrays, two fetch helpers fill those with
 * image and crop rows, and the second builds each PathogenData from its row plus those lists.
 */
package com.lanrotro.plantix.data.database.room.daos

import android.database.Cursor
import android.os.CancellationSignal
import androidx.collection.LongSparseArray
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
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
import com.lanrotro.plantix.data.database.room.converter.StringListConverter
import com.lanrotro.plantix.data.database.room.entities.PathogenCommunityTagEntity
import com.lanrotro.plantix.data.database.room.entities.PathogenCropEntity
import com.lanrotro.plantix.data.database.room.entities.PathogenData
import com.lanrotro.plantix.data.database.room.entities.PathogenEntity
import com.lanrotro.plantix.data.database.room.entities.PathogenIdAndNameData
import com.lanrotro.plantix.data.database.room.entities.PathogenImageEntity
import com.lanrotro.plantix.data.database.room.entities.PathogenMinimalData
import java.util.concurrent.Callable

/**
 * Takes the database in its constructor and builds every adapter and shared statement once in
 * init, so all calls on one instance reuse the same compiled SQL.
 */
class PathogenDao_Impl(
  __db: RoomDatabase,
) : PathogenDao() {
  /**
   * Database used by every adapter, shared statement and query in this class; all the transactions
   * below begin and end on it.
   */
  public val __db: RoomDatabase

  /**
   * Upsert adapter for pathogen. With INSERT OR REPLACE, a row that clashes on a unique key is
   * deleted and the new row is written in its place, so every column takes the new entity's
   * values.
   */
  public val __insertionAdapterOfPathogenEntity: EntityInsertionAdapter<PathogenEntity>

  public val __insertionAdapterOfPathogenImageEntity: EntityInsertionAdapter<PathogenImageEntity>

  /**
   * Second pathogen adapter, using INSERT OR IGNORE: when a row's key already exists, the stored
   * row is left untouched and the incoming entity is dropped. A full record already in the table
   * therefore keeps its text fields when insertMinimalPathogens passes an entity with the same
   * key.
   */
  public val __insertionAdapterOfPathogenEntity_1: EntityInsertionAdapter<PathogenEntity>

  /**
   * Upsert adapter for the crop-to-pathogen link rows read back by the crop fetch helper and
   * joined in the minimal queries.
   */
  public val __insertionAdapterOfPathogenCropEntity: EntityInsertionAdapter<PathogenCropEntity>

  public val __insertionAdapterOfPathogenCommunityTagEntity:
      EntityInsertionAdapter<PathogenCommunityTagEntity>

  /**
   * Reusable compiled statement that empties pathogen_community_tag. Each caller must acquire it
   * and release it after use so that the next call can take it again.
   */
  public val __preparedStmtOfDeleteCommunityTags: SharedSQLiteStatement

  /**
   * Reusable compiled statement that deletes the pathogen_crop rows whose crop_id is bound at
   * index 1.
   */
  public val __preparedStmtOfDeletePathogenCropsFor: SharedSQLiteStatement

  init {
    this.__db = __db
    this.__insertionAdapterOfPathogenEntity = object : EntityInsertionAdapter<PathogenEntity>(__db) {
      // There are sixteen placeholders, bound in column order by bind below. Adding a column means
      // changing the column list, the placeholder count and the bind indices together.
      override fun createQuery(): String = "INSERT OR REPLACE INTO `pathogen` (`id`,`name`,`name_en`,`default_image`,`scientific_name`,`pathogen_class`,`is_translated`,`crop_ids`,`bullet_points`,`symptoms`,`trigger`,`preventive_measure`,`chemical_treatment`,`alternative_treatment`,`crop_stages`,`synced_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // The nullable text fields (name_en, scientific_name, symptoms, trigger, chemical_treatment
      // and alternative_treatment) get bindNull when absent, and the non-null ones are bound
      // directly.
      override fun bind(statement: SupportSQLiteStatement, entity: PathogenEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindString(2, entity.name)
        if (entity.nameEn == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.nameEn)
        }
        statement.bindString(4, entity.defaultImage)
        if (entity.scientificName == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.scientificName)
        }
        statement.bindString(6, entity.pathogenClass)
        // The boolean is stored as an integer: true binds 1 and false binds 0. The readers turn
        // any non-zero value back into true, so 2 would also read as true.
        val _tmp: Int = if (entity.isTranslated) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        // crop_ids, bullet_points, preventive_measure and crop_stages are each stored as a single
        // string made by StringListConverter and split back with fromStringToList on read. The
        // LIKE filters on crop_ids and crop_stages match against these stored strings.
        val _tmp_1: String = StringListConverter.fromListToString(entity.cropIds)
        statement.bindString(8, _tmp_1)
        val _tmp_2: String = StringListConverter.fromListToString(entity.bulletPoints)
        statement.bindString(9, _tmp_2)
        if (entity.symptoms == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, entity.symptoms)
        }
        if (entity.trigger == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, entity.trigger)
        }
        val _tmp_3: String = StringListConverter.fromListToString(entity.preventiveMeasure)
        statement.bindString(12, _tmp_3)
        if (entity.chemicalTreatment == null) {
          statement.bindNull(13)
        } else {
          statement.bindString(13, entity.chemicalTreatment)
        }
        if (entity.alternativeTreatment == null) {
          statement.bindNull(14)
        } else {
          statement.bindString(14, entity.alternativeTreatment)
        }
        val _tmp_4: String = StringListConverter.fromListToString(entity.cropStages)
        statement.bindString(15, _tmp_4)
        statement.bindLong(16, entity.syncedAt)
      }
    }
    // pathogen_image rows carry a text id and a pathogen_id. The image fetch helper uses the
    // pathogen_id to attach each row to its pathogen.
    this.__insertionAdapterOfPathogenImageEntity = object : EntityInsertionAdapter<PathogenImageEntity>(__db) {
      override fun createQuery(): String = "INSERT OR REPLACE INTO `pathogen_image` (`id`,`pathogen_id`,`crop_id`,`image_names`) VALUES (?,?,?,?)"

      override fun bind(statement: SupportSQLiteStatement, entity: PathogenImageEntity) {
        statement.bindString(1, entity.id)
        statement.bindLong(2, entity.pathogenId.toLong())
        statement.bindString(3, entity.cropId)
        val _tmp: String = StringListConverter.fromListToString(entity.imageNames)
        statement.bindString(4, _tmp)
      }
    }
    this.__insertionAdapterOfPathogenEntity_1 = object : EntityInsertionAdapter<PathogenEntity>(__db) {
      override fun createQuery(): String = "INSERT OR IGNORE INTO `pathogen` (`id`,`name`,`name_en`,`default_image`,`scientific_name`,`pathogen_class`,`is_translated`,`crop_ids`,`bullet_points`,`symptoms`,`trigger`,`preventive_measure`,`chemical_treatment`,`alternative_treatment`,`crop_stages`,`synced_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // The binding is identical to the replace adapter's bind, index for index; any change to the
      // pathogen columns has to be made in both.
      override fun bind(statement: SupportSQLiteStatement, entity: PathogenEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindString(2, entity.name)
        if (entity.nameEn == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.nameEn)
        }
        statement.bindString(4, entity.defaultImage)
        if (entity.scientificName == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.scientificName)
        }
        statement.bindString(6, entity.pathogenClass)
        val _tmp: Int = if (entity.isTranslated) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        val _tmp_1: String = StringListConverter.fromListToString(entity.cropIds)
        statement.bindString(8, _tmp_1)
        val _tmp_2: String = StringListConverter.fromListToString(entity.bulletPoints)
        statement.bindString(9, _tmp_2)
        if (entity.symptoms == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, entity.symptoms)
        }
        if (entity.trigger == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, entity.trigger)
        }
        val _tmp_3: String = StringListConverter.fromListToString(entity.preventiveMeasure)
        statement.bindString(12, _tmp_3)
        if (entity.chemicalTreatment == null) {
          statement.bindNull(13)
        } else {
          statement.bindString(13, entity.chemicalTreatment)
        }
        if (entity.alternativeTreatment == null) {
          statement.bindNull(14)
        } else {
          statement.bindString(14, entity.alternativeTreatment)
        }
        val _tmp_4: String = StringListConverter.fromListToString(entity.cropStages)
        statement.bindString(15, _tmp_4)
        statement.bindLong(16, entity.syncedAt)
      }
    }
    // Each pathogen_crop row links a crop_id to a pathogen_id, together with that crop's default
    // image and a relevance number. The minimal queries sort by relevance in descending order.
    this.__insertionAdapterOfPathogenCropEntity = object : EntityInsertionAdapter<PathogenCropEntity>(__db) {
      override fun createQuery(): String = "INSERT OR REPLACE INTO `pathogen_crop` (`crop_id`,`pathogen_id`,`default_image`,`relevance`,`synced_at`) VALUES (?,?,?,?,?)"

      override fun bind(statement: SupportSQLiteStatement, entity: PathogenCropEntity) {
        statement.bindString(1, entity.cropId)
        statement.bindLong(2, entity.pathogenId.toLong())
        // The entity's defaultImageName property is stored in the default_image column, and the
        // crop fetch helper maps that column back to the same property.
        statement.bindString(3, entity.defaultImageName)
        statement.bindLong(4, entity.relevance.toLong())
        statement.bindLong(5, entity.syncedAt)
      }
    }
    this.__insertionAdapterOfPathogenCommunityTagEntity =
        object : EntityInsertionAdapter<PathogenCommunityTagEntity>(__db) {
      // Community tag rows hold their own copy of name, name_en, class and default image for each
      // pathogen_id. getCommunityTags reads them without any join to pathogen.
      override fun createQuery(): String = "INSERT OR REPLACE INTO `pathogen_community_tag` (`pathogen_id`,`name`,`name_en`,`pathogen_class`,`default_image`,`synced_at`) VALUES (?,?,?,?,?,?)"

      override fun bind(statement: SupportSQLiteStatement, entity: PathogenCommunityTagEntity) {
        statement.bindLong(1, entity.pathogenId.toLong())
        statement.bindString(2, entity.name)
        if (entity.nameEn == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.nameEn)
        }
        statement.bindString(4, entity.pathogenClass)
        statement.bindString(5, entity.defaultImage)
        statement.bindLong(6, entity.syncedAt)
      }
    }
    this.__preparedStmtOfDeleteCommunityTags = object : SharedSQLiteStatement(__db) {
      override fun createQuery(): String {
        val _query: String = "DELETE FROM pathogen_community_tag"
        return _query
      }
    }
    this.__preparedStmtOfDeletePathogenCropsFor = object : SharedSQLiteStatement(__db) {
      override fun createQuery(): String {
        // Only crop_id is bound; pathogen rows and the links of other crops are untouched.
        val _query: String = "DELETE FROM pathogen_crop WHERE crop_id = ?"
        return _query
      }
    }
  }

  /**
   * Writes one pathogen and its image rows in a single transaction on Room's transaction executor.
   * If either insert throws, setTransactionSuccessful is skipped and endTransaction rolls both
   * back.
   */
  public override suspend fun insertPathogen(pathogen: PathogenEntity,
      pathogenImages: List<PathogenImageEntity>): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfPathogenEntity.insert(pathogen)
        // An empty pathogenImages list inserts no image rows, but the pathogen row still commits.
        __insertionAdapterOfPathogenImageEntity.insert(pathogenImages)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Uses the IGNORE adapter, so each entity whose key already exists is skipped while new ones are
   * inserted. The whole list commits as one transaction.
   */
  public override suspend fun insertMinimalPathogens(pathogens: List<PathogenEntity>): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfPathogenEntity_1.insert(pathogens)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Upserts link rows. Inserting the same crop and pathogen pair again replaces the clashing row,
   * so the new relevance, image and synced_at win.
   */
  public override suspend fun insertPathogenCrops(pathogenCropEntities: List<PathogenCropEntity>): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfPathogenCropEntity.insert(pathogenCropEntities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Upserts community tags one by one in one transaction; nothing from the list stays written if
   * any insert throws.
   */
  public override suspend fun insertCommunityTags(entities: List<PathogenCommunityTagEntity>): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfPathogenCommunityTagEntity.insert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Runs the base class's default body for this method inside withTransaction. Every database call
   * that body makes commits together, or all of them roll back if it throws.
   */
  public override suspend fun insertPathogenMinimalsByCrop(
    pathogenCropEntities: List<PathogenCropEntity>,
    pathogenMinimals: List<PathogenEntity>,
    cropId: String,
  ): Unit = __db.withTransaction {
    super.insertPathogenMinimalsByCrop(pathogenCropEntities, pathogenMinimals, cropId)
  }

  /**
   * Same wrapping as above: the base class's delete-and-insert body for community tags runs as one
   * transaction.
   */
  public override suspend fun replaceCommunityTags(entities: List<PathogenCommunityTagEntity>): Unit = __db.withTransaction {
    super.replaceCommunityTags(entities)
  }

  /**
   * Acquires the shared statement, runs the delete inside its own transaction, and releases the
   * statement in the outer finally, so a throwing delete does not leave it checked out.
   */
  public override suspend fun deleteCommunityTags(): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteCommunityTags.acquire()
      try {
        __db.beginTransaction()
        try {
          // The row count returned by executeUpdateDelete is discarded; the method returns Unit
          // whether zero rows or many were removed.
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteCommunityTags.release(_stmt)
      }
    }
  })

  public override suspend fun deletePathogenCropsFor(cropId: String): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeletePathogenCropsFor.acquire()
      var _argIndex: Int = 1
      // cropId is bound right after acquire. Because the statement is shared, binding and
      // executing both have to happen between acquire and release.
      _stmt.bindString(_argIndex, cropId)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeletePathogenCropsFor.release(_stmt)
      }
    }
  })

  /**
   * Reads every community tag outside a transaction (inTransaction is false) on Room's query
   * executor. An empty table yields an empty list.
   */
  public override suspend fun getCommunityTags(): List<PathogenCommunityTagEntity> {
    val _sql: String = "SELECT * FROM pathogen_community_tag"
    // The query has no bind arguments. The pooled query object goes back to the pool in the
    // finally below, together with closing the cursor.
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    // The signal lets cancelling the calling coroutine cancel the SQLite query that is running.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<PathogenCommunityTagEntity>> {
      public override fun call(): List<PathogenCommunityTagEntity> {
        val _cursor: Cursor = query(__db, _statement, false, _cancellationSignal)
        try {
          // Columns are looked up by name because SELECT * does not fix their order; a missing
          // column makes the lookup throw before any row is read.
          val _cursorIndexOfPathogenId: Int = getColumnIndexOrThrow(_cursor, "pathogen_id")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfNameEn: Int = getColumnIndexOrThrow(_cursor, "name_en")
          val _cursorIndexOfPathogenClass: Int = getColumnIndexOrThrow(_cursor, "pathogen_class")
          val _cursorIndexOfDefaultImage: Int = getColumnIndexOrThrow(_cursor, "default_image")
          val _cursorIndexOfSyncedAt: Int = getColumnIndexOrThrow(_cursor, "synced_at")
          // Capacity is preset to the cursor's row count, so adding results never has to grow the
          // list.
          val _result: MutableList<PathogenCommunityTagEntity> = ArrayList<PathogenCommunityTagEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: PathogenCommunityTagEntity
            val _tmpPathogenId: Int
            _tmpPathogenId = _cursor.getInt(_cursorIndexOfPathogenId)
            val _tmpName: String
            _tmpName = _cursor.getString(_cursorIndexOfName)
            val _tmpNameEn: String?
            if (_cursor.isNull(_cursorIndexOfNameEn)) {
              _tmpNameEn = null
            } else {
              _tmpNameEn = _cursor.getString(_cursorIndexOfNameEn)
            }
            val _tmpPathogenClass: String
            _tmpPathogenClass = _cursor.getString(_cursorIndexOfPathogenClass)
            val _tmpDefaultImage: String
            _tmpDefaultImage = _cursor.getString(_cursorIndexOfDefaultImage)
            val _tmpSyncedAt: Long
            _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt)
            _item = PathogenCommunityTagEntity(_tmpPathogenId,_tmpName,_tmpNameEn,_tmpPathogenClass,_tmpDefaultImage,_tmpSyncedAt)
            _result.add(_item)
          }
          return _result
        } finally {
          // Closing the cursor and releasing the pooled query both run even when row mapping
          // throws; the query object must not be used after release.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Returns one PathogenMinimalData for each pathogen linked to cropId, highest relevance first.
   * The default image and relevance come from that crop's pathogen_crop row, not from the pathogen
   * table.
   */
  public override suspend fun getPathogensMinimals(cropId: String): List<PathogenMinimalData> {
    // cropId fills both placeholders: the one in the IN subquery and the one in the pc.crop_id
    // join condition. For example, if pathogen 7 is linked to crop A with relevance 2 and to crop
    // B with relevance 9, querying A yields one row for 7 with relevance 2, because pc is pinned
    // to crop A.
    val _sql: String = "SELECT p.id,p.name,p.pathogen_class,p.crop_stages,pc.default_image,pc.relevance, pc.synced_at FROM pathogen AS p, pathogen_crop AS pc WHERE p.id IN (SELECT pathogen_id FROM pathogen_crop WHERE crop_id = ?) AND pc.pathogen_id = p.id AND pc.crop_id = ? ORDER BY pc.relevance DESC"
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    // Indices 1 and 2 both receive cropId. Changing the number of placeholders in the SQL means
    // changing the count passed to acquire and these binds as well.
    _statement.bindString(_argIndex, cropId)
    _argIndex = 2
    _statement.bindString(_argIndex, cropId)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, object : Callable<List<PathogenMinimalData>> {
      public override fun call(): List<PathogenMinimalData> {
        // The read runs inside a transaction (inTransaction is true above), so the join sees both
        // tables in one consistent state.
        __db.beginTransaction()
        try {
          val _cursor: Cursor = query(__db, _statement, false, _cancellationSignal)
          try {
            val _result: MutableList<PathogenMinimalData> = ArrayList<PathogenMinimalData>(_cursor.getCount())
            while (_cursor.moveToNext()) {
              val _item: PathogenMinimalData
              val _tmpId: Int
              // Columns are read by position, 0 to 6 in SELECT order, not by name, so reordering
              // the SELECT list changes what each index reads.
              _tmpId = _cursor.getInt(0)
              val _tmpName: String
              _tmpName = _cursor.getString(1)
              val _tmpPathogenClass: String
              _tmpPathogenClass = _cursor.getString(2)
              val _tmpCropStages: List<String>
              val _tmp: String
              _tmp = _cursor.getString(3)
              _tmpCropStages = StringListConverter.fromStringToList(_tmp)
              // Column 4 is checked for NULL and mapped to a nullable default image.
              val _tmpDefaultImage: String?
              if (_cursor.isNull(4)) {
                _tmpDefaultImage = null
              } else {
                _tmpDefaultImage = _cursor.getString(4)
              }
              val _tmpRelevance: Int
              _tmpRelevance = _cursor.getInt(5)
              val _tmpSyncedAt: Long
              _tmpSyncedAt = _cursor.getLong(6)
              // The constructor order differs from the column order: crop stages (column 3) is
              // passed after the default image (column 4).
              _item = PathogenMinimalData(_tmpId,_tmpName,_tmpPathogenClass,_tmpDefaultImage,_tmpCropStages,_tmpRelevance,_tmpSyncedAt)
              _result.add(_item)
            }
            // The transaction is marked successful only after every row has been read; if the loop
            // throws, endTransaction runs without that flag.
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
   * Same columns, joins and relevance ordering as getPathogensMinimals, further narrowed by
   * p.crop_stages LIKE stagePattern.
   */
  public override suspend fun pathogensMinimalByStage(cropId: String,
      stagePattern: String): List<PathogenMinimalData> {
    val _sql: String = "SELECT p.id,p.name,p.pathogen_class,p.crop_stages,pc.default_image,pc.relevance, pc.synced_at FROM pathogen AS p, pathogen_crop AS pc WHERE p.id IN (SELECT pathogen_id FROM pathogen_crop WHERE crop_id = ?) AND pc.pathogen_id = p.id AND pc.crop_id = ? AND p.crop_stages LIKE ? ORDER BY pc.relevance DESC"
    val _statement: RoomSQLiteQuery = acquire(_sql, 3)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, cropId)
    _argIndex = 2
    _statement.bindString(_argIndex, cropId)
    _argIndex = 3
    // stagePattern is bound unchanged, so any % or _ wildcards must already be part of it. Without
    // wildcards, only a stored crop_stages string equal to the pattern matches, with ASCII case
    // ignored as in SQLite's default LIKE.
    _statement.bindString(_argIndex, stagePattern)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, object : Callable<List<PathogenMinimalData>> {
      public override fun call(): List<PathogenMinimalData> {
        __db.beginTransaction()
        try {
          val _cursor: Cursor = query(__db, _statement, false, _cancellationSignal)
          try {
            val _result: MutableList<PathogenMinimalData> = ArrayList<PathogenMinimalData>(_cursor.getCount())
            while (_cursor.moveToNext()) {
              val _item: PathogenMinimalData
              val _tmpId: Int
              _tmpId = _cursor.getInt(0)
              val _tmpName: String
              _tmpName = _cursor.getString(1)
              val _tmpPathogenClass: String
              _tmpPathogenClass = _cursor.getString(2)
              val _tmpCropStages: List<String>
              val _tmp: String
              _tmp = _cursor.getString(3)
              _tmpCropStages = StringListConverter.fromStringToList(_tmp)
              val _tmpDefaultImage: String?
              if (_cursor.isNull(4)) {
                _tmpDefaultImage = null
              } else {
                _tmpDefaultImage = _cursor.getString(4)
              }
              val _tmpRelevance: Int
              _tmpRelevance = _cursor.getInt(5)
              val _tmpSyncedAt: Long
              _tmpSyncedAt = _cursor.getLong(6)
              _item = PathogenMinimalData(_tmpId,_tmpName,_tmpPathogenClass,_tmpDefaultImage,_tmpCropStages,_tmpRelevance,_tmpSyncedAt)
              _result.add(_item)
            }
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
   * Returns a PathogenData for each requested id that exists and has a non-empty
   * alternative_treatment, each one carrying all of its pathogen_image and pathogen_crop rows. For
   * example, ids [1, 2, 3], where 2 has an empty alternative_treatment, return two items.
   */
  public override suspend fun getPathogens(pathogenIds: List<Int>): List<PathogenData> {
    val _stringBuilder: java.lang.StringBuilder = newStringBuilder()
    _stringBuilder.append("SELECT * FROM pathogen WHERE id IN (")
    val _inputSize: Int = pathogenIds.size
    // Adds one ? per id, so three ids turn the SQL into ... WHERE id IN (?,?,?) AND ....
    appendPlaceholders(_stringBuilder, _inputSize)
    // Pathogens whose alternative_treatment is NULL or the empty string are left out of the
    // result.
    _stringBuilder.append(") AND alternative_treatment IS NOT null AND alternative_treatment != ''")
    val _sql: String = _stringBuilder.toString()
    var _argCount: Int = 0
    _argCount = _inputSize
    val _statement: RoomSQLiteQuery = acquire(_sql, _argCount)
    var _argIndex: Int = 1
    // Ids are bound from index 1 in list order. A duplicate id binds twice but its row still
    // matches only once. Without an ORDER BY, the result order follows SQLite's output, not the
    // order of pathogenIds.
    for (_item: Int in pathogenIds) {
      _statement.bindLong(_argIndex, _item.toLong())
      _argIndex++
    }
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, object : Callable<List<PathogenData>> {
      public override fun call(): List<PathogenData> {
        __db.beginTransaction()
        try {
          val _cursor: Cursor = query(__db, _statement, true, _cancellationSignal)
          try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfNameEn: Int = getColumnIndexOrThrow(_cursor, "name_en")
            val _cursorIndexOfDefaultImage: Int = getColumnIndexOrThrow(_cursor, "default_image")
            val _cursorIndexOfScientificName: Int = getColumnIndexOrThrow(_cursor, "scientific_name")
            val _cursorIndexOfPathogenClass: Int = getColumnIndexOrThrow(_cursor, "pathogen_class")
            val _cursorIndexOfIsTranslated: Int = getColumnIndexOrThrow(_cursor, "is_translated")
            val _cursorIndexOfCropIds: Int = getColumnIndexOrThrow(_cursor, "crop_ids")
            val _cursorIndexOfBulletPoints: Int = getColumnIndexOrThrow(_cursor, "bullet_points")
            val _cursorIndexOfSymptoms: Int = getColumnIndexOrThrow(_cursor, "symptoms")
            val _cursorIndexOfTrigger: Int = getColumnIndexOrThrow(_cursor, "trigger")
            val _cursorIndexOfPreventiveMeasure: Int = getColumnIndexOrThrow(_cursor, "preventive_measure")
            val _cursorIndexOfChemicalTreatment: Int = getColumnIndexOrThrow(_cursor, "chemical_treatment")
            val _cursorIndexOfAlternativeTreatment: Int = getColumnIndexOrThrow(_cursor, "alternative_treatment")
            val _cursorIndexOfCropStages: Int = getColumnIndexOrThrow(_cursor, "crop_stages")
            val _cursorIndexOfSyncedAt: Int = getColumnIndexOrThrow(_cursor, "synced_at")
            // These sparse arrays, keyed by pathogen id, hold the relation lists. Every pathogen
            // row gets an empty list first, which gives the fetch helpers their keys and leaves a
            // pathogen with no relations holding an empty list.
            val _collectionPathogenImageEntity: LongSparseArray<ArrayList<PathogenImageEntity>> = LongSparseArray<ArrayList<PathogenImageEntity>>()
            val _collectionPathogenCropEntity: LongSparseArray<ArrayList<PathogenCropEntity>> =
                LongSparseArray<ArrayList<PathogenCropEntity>>()
            while (_cursor.moveToNext()) {
              val _tmpKey: Long
              _tmpKey = _cursor.getLong(_cursorIndexOfId)
              if (!_collectionPathogenImageEntity.containsKey(_tmpKey)) {
                _collectionPathogenImageEntity.put(_tmpKey, ArrayList<PathogenImageEntity>())
              }
              val _tmpKey_1: Long
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfId)
              if (!_collectionPathogenCropEntity.containsKey(_tmpKey_1)) {
                _collectionPathogenCropEntity.put(_tmpKey_1, ArrayList<PathogenCropEntity>())
              }
            }
            // Rewinds to before the first row so that the second loop's moveToNext starts at row 0
            // again; without this rewind, the building loop would see no rows.
            _cursor.moveToPosition(-1)
            // Both helpers run inside this method's transaction and append rows to the lists
            // stored in the first pass.
            __fetchRelationshippathogenImageAscomRobPlantixDataDatabaseRoomEntitiesPathogenImageEntity(_collectionPathogenImageEntity)
            __fetchRelationshippathogenCropAscomRobPlantixDataDatabaseRoomEntitiesPathogenCropEntity(_collectionPathogenCropEntity)
            // The result size equals the cursor's row count: one PathogenData per pathogen row.
            val _result: MutableList<PathogenData> = ArrayList<PathogenData>(_cursor.getCount())
            while (_cursor.moveToNext()) {
              val _item_1: PathogenData
              val _tmpPathogen: PathogenEntity
              val _tmpId: Int
              _tmpId = _cursor.getInt(_cursorIndexOfId)
              val _tmpName: String
              _tmpName = _cursor.getString(_cursorIndexOfName)
              val _tmpNameEn: String?
              if (_cursor.isNull(_cursorIndexOfNameEn)) {
                _tmpNameEn = null
              } else {
                _tmpNameEn = _cursor.getString(_cursorIndexOfNameEn)
              }
              val _tmpDefaultImage: String
              _tmpDefaultImage = _cursor.getString(_cursorIndexOfDefaultImage)
              val _tmpScientificName: String?
              if (_cursor.isNull(_cursorIndexOfScientificName)) {
                _tmpScientificName = null
              } else {
                _tmpScientificName = _cursor.getString(_cursorIndexOfScientificName)
              }
              val _tmpPathogenClass: String
              _tmpPathogenClass = _cursor.getString(_cursorIndexOfPathogenClass)
              val _tmpIsTranslated: Boolean
              val _tmp: Int
              _tmp = _cursor.getInt(_cursorIndexOfIsTranslated)
              _tmpIsTranslated = _tmp != 0
              val _tmpCropIds: List<String>
              val _tmp_1: String
              _tmp_1 = _cursor.getString(_cursorIndexOfCropIds)
              _tmpCropIds = StringListConverter.fromStringToList(_tmp_1)
              val _tmpBulletPoints: List<String>
              val _tmp_2: String
              _tmp_2 = _cursor.getString(_cursorIndexOfBulletPoints)
              _tmpBulletPoints = StringListConverter.fromStringToList(_tmp_2)
              val _tmpSymptoms: String?
              if (_cursor.isNull(_cursorIndexOfSymptoms)) {
                _tmpSymptoms = null
              } else {
                _tmpSymptoms = _cursor.getString(_cursorIndexOfSymptoms)
              }
              val _tmpTrigger: String?
              if (_cursor.isNull(_cursorIndexOfTrigger)) {
                _tmpTrigger = null
              } else {
                _tmpTrigger = _cursor.getString(_cursorIndexOfTrigger)
              }
              val _tmpPreventiveMeasure: List<String>
              val _tmp_3: String
              _tmp_3 = _cursor.getString(_cursorIndexOfPreventiveMeasure)
              _tmpPreventiveMeasure = StringListConverter.fromStringToList(_tmp_3)
              val _tmpChemicalTreatment: String?
              if (_cursor.isNull(_cursorIndexOfChemicalTreatment)) {
                _tmpChemicalTreatment = null
              } else {
                _tmpChemicalTreatment = _cursor.getString(_cursorIndexOfChemicalTreatment)
              }
              val _tmpAlternativeTreatment: String?
              if (_cursor.isNull(_cursorIndexOfAlternativeTreatment)) {
                _tmpAlternativeTreatment = null
              } else {
                _tmpAlternativeTreatment = _cursor.getString(_cursorIndexOfAlternativeTreatment)
              }
              val _tmpCropStages: List<String>
              val _tmp_4: String
              _tmp_4 = _cursor.getString(_cursorIndexOfCropStages)
              _tmpCropStages = StringListConverter.fromStringToList(_tmp_4)
              val _tmpSyncedAt: Long
              _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt)
              _tmpPathogen = PathogenEntity(_tmpId,_tmpName,_tmpNameEn,_tmpDefaultImage,_tmpScientificName,_tmpPathogenClass,_tmpIsTranslated,_tmpCropIds,_tmpBulletPoints,_tmpSymptoms,_tmpTrigger,_tmpPreventiveMeasure,_tmpChemicalTreatment,_tmpAlternativeTreatment,_tmpCropStages,_tmpSyncedAt)
              val _tmpImagesCollection: ArrayList<PathogenImageEntity>
              val _tmpKey_2: Long
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfId)
              // checkNotNull cannot fail here, because the first pass stored a list under every id
              // this cursor holds.
              _tmpImagesCollection = checkNotNull(_collectionPathogenImageEntity.get(_tmpKey_2))
              val _tmpCropsCollection: ArrayList<PathogenCropEntity>
              val _tmpKey_3: Long
              _tmpKey_3 = _cursor.getLong(_cursorIndexOfId)
              _tmpCropsCollection = checkNotNull(_collectionPathogenCropEntity.get(_tmpKey_3))
              _item_1 = PathogenData(_tmpPathogen,_tmpImagesCollection,_tmpCropsCollection)
              _result.add(_item_1)
            }
            // Success is marked only after the relations are loaded and every row is built, so a
            // throwing fetch or mapping step ends the transaction without it.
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
   * Returns the pathogen with this id together with its images and crop links. It returns null
   * when no row matches, or when the row's alternative_treatment is NULL or empty.
   */
  public override suspend fun getPathogen(id: Int): PathogenData? {
    val _sql: String = "SELECT * FROM pathogen WHERE id = ? AND alternative_treatment IS NOT null AND alternative_treatment != ''"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, id.toLong())
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, object : Callable<PathogenData?> {
      public override fun call(): PathogenData? {
        __db.beginTransaction()
        try {
          val _cursor: Cursor = query(__db, _statement, true, _cancellationSignal)
          try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfNameEn: Int = getColumnIndexOrThrow(_cursor, "name_en")
            val _cursorIndexOfDefaultImage: Int = getColumnIndexOrThrow(_cursor, "default_image")
            val _cursorIndexOfScientificName: Int = getColumnIndexOrThrow(_cursor, "scientific_name")
            val _cursorIndexOfPathogenClass: Int = getColumnIndexOrThrow(_cursor, "pathogen_class")
            val _cursorIndexOfIsTranslated: Int = getColumnIndexOrThrow(_cursor, "is_translated")
            val _cursorIndexOfCropIds: Int = getColumnIndexOrThrow(_cursor, "crop_ids")
            val _cursorIndexOfBulletPoints: Int = getColumnIndexOrThrow(_cursor, "bullet_points")
            val _cursorIndexOfSymptoms: Int = getColumnIndexOrThrow(_cursor, "symptoms")
            val _cursorIndexOfTrigger: Int = getColumnIndexOrThrow(_cursor, "trigger")
            val _cursorIndexOfPreventiveMeasure: Int = getColumnIndexOrThrow(_cursor, "preventive_measure")
            val _cursorIndexOfChemicalTreatment: Int = getColumnIndexOrThrow(_cursor, "chemical_treatment")
            val _cursorIndexOfAlternativeTreatment: Int = getColumnIndexOrThrow(_cursor, "alternative_treatment")
            val _cursorIndexOfCropStages: Int = getColumnIndexOrThrow(_cursor, "crop_stages")
            val _cursorIndexOfSyncedAt: Int = getColumnIndexOrThrow(_cursor, "synced_at")
            val _collectionPathogenImageEntity: LongSparseArray<ArrayList<PathogenImageEntity>> = LongSparseArray<ArrayList<PathogenImageEntity>>()
            val _collectionPathogenCropEntity: LongSparseArray<ArrayList<PathogenCropEntity>> =
                LongSparseArray<ArrayList<PathogenCropEntity>>()
            while (_cursor.moveToNext()) {
              val _tmpKey: Long
              _tmpKey = _cursor.getLong(_cursorIndexOfId)
              if (!_collectionPathogenImageEntity.containsKey(_tmpKey)) {
                _collectionPathogenImageEntity.put(_tmpKey, ArrayList<PathogenImageEntity>())
              }
              val _tmpKey_1: Long
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfId)
              if (!_collectionPathogenCropEntity.containsKey(_tmpKey_1)) {
                _collectionPathogenCropEntity.put(_tmpKey_1, ArrayList<PathogenCropEntity>())
              }
            }
            _cursor.moveToPosition(-1)
            __fetchRelationshippathogenImageAscomRobPlantixDataDatabaseRoomEntitiesPathogenImageEntity(_collectionPathogenImageEntity)
            __fetchRelationshippathogenCropAscomRobPlantixDataDatabaseRoomEntitiesPathogenCropEntity(_collectionPathogenCropEntity)
            // moveToFirst both positions the rewound cursor and tells whether any row matched;
            // only the first row is turned into the result.
            val _result: PathogenData?
            if (_cursor.moveToFirst()) {
              val _tmpPathogen: PathogenEntity
              val _tmpId: Int
              _tmpId = _cursor.getInt(_cursorIndexOfId)
              val _tmpName: String
              _tmpName = _cursor.getString(_cursorIndexOfName)
              val _tmpNameEn: String?
              if (_cursor.isNull(_cursorIndexOfNameEn)) {
                _tmpNameEn = null
              } else {
                _tmpNameEn = _cursor.getString(_cursorIndexOfNameEn)
              }
              val _tmpDefaultImage: String
              _tmpDefaultImage = _cursor.getString(_cursorIndexOfDefaultImage)
              val _tmpScientificName: String?
              if (_cursor.isNull(_cursorIndexOfScientificName)) {
                _tmpScientificName = null
              } else {
                _tmpScientificName = _cursor.getString(_cursorIndexOfScientificName)
              }
              val _tmpPathogenClass: String
              _tmpPathogenClass = _cursor.getString(_cursorIndexOfPathogenClass)
              val _tmpIsTranslated: Boolean
              val _tmp: Int
              _tmp = _cursor.getInt(_cursorIndexOfIsTranslated)
              _tmpIsTranslated = _tmp != 0
              val _tmpCropIds: List<String>
              val _tmp_1: String
              _tmp_1 = _cursor.getString(_cursorIndexOfCropIds)
              _tmpCropIds = StringListConverter.fromStringToList(_tmp_1)
              val _tmpBulletPoints: List<String>
              val _tmp_2: String
              _tmp_2 = _cursor.getString(_cursorIndexOfBulletPoints)
              _tmpBulletPoints = StringListConverter.fromStringToList(_tmp_2)
              val _tmpSymptoms: String?
              if (_cursor.isNull(_cursorIndexOfSymptoms)) {
                _tmpSymptoms = null
              } else {
                _tmpSymptoms = _cursor.getString(_cursorIndexOfSymptoms)
              }
              val _tmpTrigger: String?
              if (_cursor.isNull(_cursorIndexOfTrigger)) {
                _tmpTrigger = null
              } else {
                _tmpTrigger = _cursor.getString(_cursorIndexOfTrigger)
              }
              val _tmpPreventiveMeasure: List<String>
              val _tmp_3: String
              _tmp_3 = _cursor.getString(_cursorIndexOfPreventiveMeasure)
              _tmpPreventiveMeasure = StringListConverter.fromStringToList(_tmp_3)
              val _tmpChemicalTreatment: String?
              if (_cursor.isNull(_cursorIndexOfChemicalTreatment)) {
                _tmpChemicalTreatment = null
              } else {
                _tmpChemicalTreatment = _cursor.getString(_cursorIndexOfChemicalTreatment)
              }
              val _tmpAlternativeTreatment: String?
              if (_cursor.isNull(_cursorIndexOfAlternativeTreatment)) {
                _tmpAlternativeTreatment = null
              } else {
                _tmpAlternativeTreatment = _cursor.getString(_cursorIndexOfAlternativeTreatment)
              }
              val _tmpCropStages: List<String>
              val _tmp_4: String
              _tmp_4 = _cursor.getString(_cursorIndexOfCropStages)
              _tmpCropStages = StringListConverter.fromStringToList(_tmp_4)
              val _tmpSyncedAt: Long
              _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt)
              _tmpPathogen = PathogenEntity(_tmpId,_tmpName,_tmpNameEn,_tmpDefaultImage,_tmpScientificName,_tmpPathogenClass,_tmpIsTranslated,_tmpCropIds,_tmpBulletPoints,_tmpSymptoms,_tmpTrigger,_tmpPreventiveMeasure,_tmpChemicalTreatment,_tmpAlternativeTreatment,_tmpCropStages,_tmpSyncedAt)
              val _tmpImagesCollection: ArrayList<PathogenImageEntity>
              val _tmpKey_2: Long
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfId)
              _tmpImagesCollection = checkNotNull(_collectionPathogenImageEntity.get(_tmpKey_2))
              val _tmpCropsCollection: ArrayList<PathogenCropEntity>
              val _tmpKey_3: Long
              _tmpKey_3 = _cursor.getLong(_cursorIndexOfId)
              _tmpCropsCollection = checkNotNull(_collectionPathogenCropEntity.get(_tmpKey_3))
              _result = PathogenData(_tmpPathogen,_tmpImagesCollection,_tmpCropsCollection)
            } else {
              // Reached when the filters matched no row; the relation helpers were then given an
              // empty map and queried nothing.
              _result = null
            }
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

  public override suspend fun getPathogenWithCrop(id: Int, cropId: String): PathogenData? {
    // Adds crop_ids LIKE ? with cropId bound unchanged. The match is therefore against the whole
    // converted crop_ids string unless the caller includes wildcards in cropId.
    val _sql: String = "SELECT * FROM pathogen WHERE id = ? AND alternative_treatment IS NOT null AND alternative_treatment != '' AND crop_ids LIKE ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, id.toLong())
    _argIndex = 2
    // The LIKE filter only decides whether the pathogen is returned. Its crop list is still filled
    // with every pathogen_crop row of that pathogen, not just the one for cropId.
    _statement.bindString(_argIndex, cropId)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, object : Callable<PathogenData?> {
      public override fun call(): PathogenData? {
        __db.beginTransaction()
        try {
          val _cursor: Cursor = query(__db, _statement, true, _cancellationSignal)
          try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfNameEn: Int = getColumnIndexOrThrow(_cursor, "name_en")
            val _cursorIndexOfDefaultImage: Int = getColumnIndexOrThrow(_cursor, "default_image")
            val _cursorIndexOfScientificName: Int = getColumnIndexOrThrow(_cursor, "scientific_name")
            val _cursorIndexOfPathogenClass: Int = getColumnIndexOrThrow(_cursor, "pathogen_class")
            val _cursorIndexOfIsTranslated: Int = getColumnIndexOrThrow(_cursor, "is_translated")
            val _cursorIndexOfCropIds: Int = getColumnIndexOrThrow(_cursor, "crop_ids")
            val _cursorIndexOfBulletPoints: Int = getColumnIndexOrThrow(_cursor, "bullet_points")
            val _cursorIndexOfSymptoms: Int = getColumnIndexOrThrow(_cursor, "symptoms")
            val _cursorIndexOfTrigger: Int = getColumnIndexOrThrow(_cursor, "trigger")
            val _cursorIndexOfPreventiveMeasure: Int = getColumnIndexOrThrow(_cursor, "preventive_measure")
            val _cursorIndexOfChemicalTreatment: Int = getColumnIndexOrThrow(_cursor, "chemical_treatment")
            val _cursorIndexOfAlternativeTreatment: Int = getColumnIndexOrThrow(_cursor, "alternative_treatment")
            val _cursorIndexOfCropStages: Int = getColumnIndexOrThrow(_cursor, "crop_stages")
            val _cursorIndexOfSyncedAt: Int = getColumnIndexOrThrow(_cursor, "synced_at")
            val _collectionPathogenImageEntity: LongSparseArray<ArrayList<PathogenImageEntity>> = LongSparseArray<ArrayList<PathogenImageEntity>>()
            val _collectionPathogenCropEntity: LongSparseArray<ArrayList<PathogenCropEntity>> =
                LongSparseArray<ArrayList<PathogenCropEntity>>()
            while (_cursor.moveToNext()) {
              val _tmpKey: Long
              _tmpKey = _cursor.getLong(_cursorIndexOfId)
              if (!_collectionPathogenImageEntity.containsKey(_tmpKey)) {
                _collectionPathogenImageEntity.put(_tmpKey, ArrayList<PathogenImageEntity>())
              }
              val _tmpKey_1: Long
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfId)
              if (!_collectionPathogenCropEntity.containsKey(_tmpKey_1)) {
                _collectionPathogenCropEntity.put(_tmpKey_1, ArrayList<PathogenCropEntity>())
              }
            }
            _cursor.moveToPosition(-1)
            __fetchRelationshippathogenImageAscomRobPlantixDataDatabaseRoomEntitiesPathogenImageEntity(_collectionPathogenImageEntity)
            __fetchRelationshippathogenCropAscomRobPlantixDataDatabaseRoomEntitiesPathogenCropEntity(_collectionPathogenCropEntity)
            val _result: PathogenData?
            if (_cursor.moveToFirst()) {
              val _tmpPathogen: PathogenEntity
              val _tmpId: Int
              _tmpId = _cursor.getInt(_cursorIndexOfId)
              val _tmpName: String
              _tmpName = _cursor.getString(_cursorIndexOfName)
              val _tmpNameEn: String?
              if (_cursor.isNull(_cursorIndexOfNameEn)) {
                _tmpNameEn = null
              } else {
                _tmpNameEn = _cursor.getString(_cursorIndexOfNameEn)
              }
              val _tmpDefaultImage: String
              _tmpDefaultImage = _cursor.getString(_cursorIndexOfDefaultImage)
              val _tmpScientificName: String?
              if (_cursor.isNull(_cursorIndexOfScientificName)) {
                _tmpScientificName = null
              } else {
                _tmpScientificName = _cursor.getString(_cursorIndexOfScientificName)
              }
              val _tmpPathogenClass: String
              _tmpPathogenClass = _cursor.getString(_cursorIndexOfPathogenClass)
              val _tmpIsTranslated: Boolean
              val _tmp: Int
              _tmp = _cursor.getInt(_cursorIndexOfIsTranslated)
              _tmpIsTranslated = _tmp != 0
              val _tmpCropIds: List<String>
              val _tmp_1: String
              _tmp_1 = _cursor.getString(_cursorIndexOfCropIds)
              _tmpCropIds = StringListConverter.fromStringToList(_tmp_1)
              val _tmpBulletPoints: List<String>
              val _tmp_2: String
              _tmp_2 = _cursor.getString(_cursorIndexOfBulletPoints)
              _tmpBulletPoints = StringListConverter.fromStringToList(_tmp_2)
              val _tmpSymptoms: String?
              if (_cursor.isNull(_cursorIndexOfSymptoms)) {
                _tmpSymptoms = null
              } else {
                _tmpSymptoms = _cursor.getString(_cursorIndexOfSymptoms)
              }
              val _tmpTrigger: String?
              if (_cursor.isNull(_cursorIndexOfTrigger)) {
                _tmpTrigger = null
              } else {
                _tmpTrigger = _cursor.getString(_cursorIndexOfTrigger)
              }
              val _tmpPreventiveMeasure: List<String>
              val _tmp_3: String
              _tmp_3 = _cursor.getString(_cursorIndexOfPreventiveMeasure)
              _tmpPreventiveMeasure = StringListConverter.fromStringToList(_tmp_3)
              val _tmpChemicalTreatment: String?
              if (_cursor.isNull(_cursorIndexOfChemicalTreatment)) {
                _tmpChemicalTreatment = null
              } else {
                _tmpChemicalTreatment = _cursor.getString(_cursorIndexOfChemicalTreatment)
              }
              val _tmpAlternativeTreatment: String?
              if (_cursor.isNull(_cursorIndexOfAlternativeTreatment)) {
                _tmpAlternativeTreatment = null
              } else {
                _tmpAlternativeTreatment = _cursor.getString(_cursorIndexOfAlternativeTreatment)
              }
              val _tmpCropStages: List<String>
              val _tmp_4: String
              _tmp_4 = _cursor.getString(_cursorIndexOfCropStages)
              _tmpCropStages = StringListConverter.fromStringToList(_tmp_4)
              val _tmpSyncedAt: Long
              _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt)
              _tmpPathogen = PathogenEntity(_tmpId,_tmpName,_tmpNameEn,_tmpDefaultImage,_tmpScientificName,_tmpPathogenClass,_tmpIsTranslated,_tmpCropIds,_tmpBulletPoints,_tmpSymptoms,_tmpTrigger,_tmpPreventiveMeasure,_tmpChemicalTreatment,_tmpAlternativeTreatment,_tmpCropStages,_tmpSyncedAt)
              val _tmpImagesCollection: ArrayList<PathogenImageEntity>
              val _tmpKey_2: Long
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfId)
              _tmpImagesCollection = checkNotNull(_collectionPathogenImageEntity.get(_tmpKey_2))
              val _tmpCropsCollection: ArrayList<PathogenCropEntity>
              val _tmpKey_3: Long
              _tmpKey_3 = _cursor.getLong(_cursorIndexOfId)
              _tmpCropsCollection = checkNotNull(_collectionPathogenCropEntity.get(_tmpKey_3))
              _result = PathogenData(_tmpPathogen,_tmpImagesCollection,_tmpCropsCollection)
            } else {
              _result = null
            }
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
   * Combines the id list of getPathogens with the crop_ids LIKE filter of getPathogenWithCrop;
   * results are built the same way as in getPathogens.
   */
  public override suspend fun getPathogensWithCrop(pathogenIds: List<Int>, cropId: String):
      List<PathogenData> {
    val _stringBuilder: java.lang.StringBuilder = newStringBuilder()
    _stringBuilder.append("SELECT * FROM pathogen WHERE id IN (")
    val _inputSize: Int = pathogenIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    // The LIKE placeholder is appended after the closing bracket of the IN list, so it comes after
    // all the id placeholders.
    _stringBuilder.append(") AND alternative_treatment IS NOT null AND alternative_treatment != '' AND crop_ids LIKE ")
    _stringBuilder.append("?")
    val _sql: String = _stringBuilder.toString()
    var _argCount: Int = 1
    // The bind count is the number of ids plus one for the crop pattern. For example, ids [4, 9]
    // give 3 arguments: the ids at indices 1 and 2, and cropId at 3.
    _argCount += _inputSize
    val _statement: RoomSQLiteQuery = acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (_item: Int in pathogenIds) {
      _statement.bindLong(_argIndex, _item.toLong())
      _argIndex++
    }
    // The crop pattern's index is 1 plus the number of ids, which is the slot right after the last
    // id.
    _argIndex = 1 + _inputSize
    _statement.bindString(_argIndex, cropId)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, object : Callable<List<PathogenData>> {
      public override fun call(): List<PathogenData> {
        __db.beginTransaction()
        try {
          val _cursor: Cursor = query(__db, _statement, true, _cancellationSignal)
          try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfNameEn: Int = getColumnIndexOrThrow(_cursor, "name_en")
            val _cursorIndexOfDefaultImage: Int = getColumnIndexOrThrow(_cursor, "default_image")
            val _cursorIndexOfScientificName: Int = getColumnIndexOrThrow(_cursor, "scientific_name")
            val _cursorIndexOfPathogenClass: Int = getColumnIndexOrThrow(_cursor, "pathogen_class")
            val _cursorIndexOfIsTranslated: Int = getColumnIndexOrThrow(_cursor, "is_translated")
            val _cursorIndexOfCropIds: Int = getColumnIndexOrThrow(_cursor, "crop_ids")
            val _cursorIndexOfBulletPoints: Int = getColumnIndexOrThrow(_cursor, "bullet_points")
            val _cursorIndexOfSymptoms: Int = getColumnIndexOrThrow(_cursor, "symptoms")
            val _cursorIndexOfTrigger: Int = getColumnIndexOrThrow(_cursor, "trigger")
            val _cursorIndexOfPreventiveMeasure: Int = getColumnIndexOrThrow(_cursor, "preventive_measure")
            val _cursorIndexOfChemicalTreatment: Int = getColumnIndexOrThrow(_cursor, "chemical_treatment")
            val _cursorIndexOfAlternativeTreatment: Int = getColumnIndexOrThrow(_cursor, "alternative_treatment")
            val _cursorIndexOfCropStages: Int = getColumnIndexOrThrow(_cursor, "crop_stages")
            val _cursorIndexOfSyncedAt: Int = getColumnIndexOrThrow(_cursor, "synced_at")
            val _collectionPathogenImageEntity: LongSparseArray<ArrayList<PathogenImageEntity>> = LongSparseArray<ArrayList<PathogenImageEntity>>()
            val _collectionPathogenCropEntity: LongSparseArray<ArrayList<PathogenCropEntity>> =
                LongSparseArray<ArrayList<PathogenCropEntity>>()
            while (_cursor.moveToNext()) {
              val _tmpKey: Long
              _tmpKey = _cursor.getLong(_cursorIndexOfId)
              if (!_collectionPathogenImageEntity.containsKey(_tmpKey)) {
                _collectionPathogenImageEntity.put(_tmpKey, ArrayList<PathogenImageEntity>())
              }
              val _tmpKey_1: Long
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfId)
              if (!_collectionPathogenCropEntity.containsKey(_tmpKey_1)) {
                _collectionPathogenCropEntity.put(_tmpKey_1, ArrayList<PathogenCropEntity>())
              }
            }
            _cursor.moveToPosition(-1)
            __fetchRelationshippathogenImageAscomRobPlantixDataDatabaseRoomEntitiesPathogenImageEntity(_collectionPathogenImageEntity)
            __fetchRelationshippathogenCropAscomRobPlantixDataDatabaseRoomEntitiesPathogenCropEntity(_collectionPathogenCropEntity)
            val _result: MutableList<PathogenData> = ArrayList<PathogenData>(_cursor.getCount())
            while (_cursor.moveToNext()) {
              val _item_1: PathogenData
              val _tmpPathogen: PathogenEntity
              val _tmpId: Int
              _tmpId = _cursor.getInt(_cursorIndexOfId)
              val _tmpName: String
              _tmpName = _cursor.getString(_cursorIndexOfName)
              val _tmpNameEn: String?
              if (_cursor.isNull(_cursorIndexOfNameEn)) {
                _tmpNameEn = null
              } else {
                _tmpNameEn = _cursor.getString(_cursorIndexOfNameEn)
              }
              val _tmpDefaultImage: String
              _tmpDefaultImage = _cursor.getString(_cursorIndexOfDefaultImage)
              val _tmpScientificName: String?
              if (_cursor.isNull(_cursorIndexOfScientificName)) {
                _tmpScientificName = null
              } else {
                _tmpScientificName = _cursor.getString(_cursorIndexOfScientificName)
              }
              val _tmpPathogenClass: String
              _tmpPathogenClass = _cursor.getString(_cursorIndexOfPathogenClass)
              val _tmpIsTranslated: Boolean
              val _tmp: Int
              _tmp = _cursor.getInt(_cursorIndexOfIsTranslated)
              _tmpIsTranslated = _tmp != 0
              val _tmpCropIds: List<String>
              val _tmp_1: String
              _tmp_1 = _cursor.getString(_cursorIndexOfCropIds)
              _tmpCropIds = StringListConverter.fromStringToList(_tmp_1)
              val _tmpBulletPoints: List<String>
              val _tmp_2: String
              _tmp_2 = _cursor.getString(_cursorIndexOfBulletPoints)
              _tmpBulletPoints = StringListConverter.fromStringToList(_tmp_2)
              val _tmpSymptoms: String?
              if (_cursor.isNull(_cursorIndexOfSymptoms)) {
                _tmpSymptoms = null
              } else {
                _tmpSymptoms = _cursor.getString(_cursorIndexOfSymptoms)
              }
              val _tmpTrigger: String?
              if (_cursor.isNull(_cursorIndexOfTrigger)) {
                _tmpTrigger = null
              } else {
                _tmpTrigger = _cursor.getString(_cursorIndexOfTrigger)
              }
              val _tmpPreventiveMeasure: List<String>
              val _tmp_3: String
              _tmp_3 = _cursor.getString(_cursorIndexOfPreventiveMeasure)
              _tmpPreventiveMeasure = StringListConverter.fromStringToList(_tmp_3)
              val _tmpChemicalTreatment: String?
              if (_cursor.isNull(_cursorIndexOfChemicalTreatment)) {
                _tmpChemicalTreatment = null
              } else {
                _tmpChemicalTreatment = _cursor.getString(_cursorIndexOfChemicalTreatment)
              }
              val _tmpAlternativeTreatment: String?
              if (_cursor.isNull(_cursorIndexOfAlternativeTreatment)) {
                _tmpAlternativeTreatment = null
              } else {
                _tmpAlternativeTreatment = _cursor.getString(_cursorIndexOfAlternativeTreatment)
              }
              val _tmpCropStages: List<String>
              val _tmp_4: String
              _tmp_4 = _cursor.getString(_cursorIndexOfCropStages)
              _tmpCropStages = StringListConverter.fromStringToList(_tmp_4)
              val _tmpSyncedAt: Long
              _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt)
              _tmpPathogen = PathogenEntity(_tmpId,_tmpName,_tmpNameEn,_tmpDefaultImage,_tmpScientificName,_tmpPathogenClass,_tmpIsTranslated,_tmpCropIds,_tmpBulletPoints,_tmpSymptoms,_tmpTrigger,_tmpPreventiveMeasure,_tmpChemicalTreatment,_tmpAlternativeTreatment,_tmpCropStages,_tmpSyncedAt)
              val _tmpImagesCollection: ArrayList<PathogenImageEntity>
              val _tmpKey_2: Long
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfId)
              _tmpImagesCollection = checkNotNull(_collectionPathogenImageEntity.get(_tmpKey_2))
              val _tmpCropsCollection: ArrayList<PathogenCropEntity>
              val _tmpKey_3: Long
              _tmpKey_3 = _cursor.getLong(_cursorIndexOfId)
              _tmpCropsCollection = checkNotNull(_collectionPathogenCropEntity.get(_tmpKey_3))
              _item_1 = PathogenData(_tmpPathogen,_tmpImagesCollection,_tmpCropsCollection)
              _result.add(_item_1)
            }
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
   * Looks up id and name for the given ids without the alternative_treatment filter used by the
   * full readers, so rows excluded there still get a name here. It reads outside a transaction.
   */
  public override suspend fun getPathogenNames(pathogenIds: List<Int>): List<PathogenIdAndNameData> {
    val _stringBuilder: java.lang.StringBuilder = newStringBuilder()
    // Only two columns are selected, and they are read back by position: 0 for id and 1 for name.
    _stringBuilder.append("SELECT id, name FROM pathogen WHERE id IN (")
    val _inputSize: Int = pathogenIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    var _argCount: Int = 0
    _argCount = _inputSize
    val _statement: RoomSQLiteQuery = acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (_item: Int in pathogenIds) {
      _statement.bindLong(_argIndex, _item.toLong())
      _argIndex++
    }
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    // inTransaction is false because this is a single-table read with no relation fetch.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<PathogenIdAndNameData>> {
      public override fun call(): List<PathogenIdAndNameData> {
        val _cursor: Cursor = query(__db, _statement, false, _cancellationSignal)
        try {
          val _result: MutableList<PathogenIdAndNameData> = ArrayList<PathogenIdAndNameData>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item_1: PathogenIdAndNameData
            val _tmpId: Int
            _tmpId = _cursor.getInt(0)
            val _tmpName: String
            _tmpName = _cursor.getString(1)
            _item_1 = PathogenIdAndNameData(_tmpId,_tmpName)
            _result.add(_item_1)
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
   * Fills each list in _map with the pathogen_image rows whose pathogen_id equals that list's key.
   * The full-pathogen readers call it inside their own transactions; it opens no transaction of
   * its own, so a key with no images keeps its empty list.
   */
  public fun __fetchRelationshippathogenImageAscomRobPlantixDataDatabaseRoomEntitiesPathogenImageEntity(_map: LongSparseArray<ArrayList<PathogenImageEntity>>) {
    // An empty map means the caller's cursor had no rows, so no query is run.
    if (_map.isEmpty()) {
      return
    }
    // Too many keys for the bind arguments of one query; fetch in batches
    if (_map.size() > 999) {
      // With the relation-collection flag set to true, each batch map holds the caller's own
      // lists, so rows fetched for each batch land directly in the lists the caller will read.
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshippathogenImageAscomRobPlantixDataDatabaseRoomEntitiesPathogenImageEntity(_tmpMap)
        Unit
      }
      return
    }
    // The columns are listed explicitly, so the positions 0 to 3 used below stay fixed.
    val _stringBuilder: java.lang.StringBuilder = newStringBuilder()
    _stringBuilder.append("SELECT `id`,`pathogen_id`,`crop_id`,`image_names` FROM `pathogen_image` WHERE `pathogen_id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    var _argCount: Int = 0
    _argCount = _inputSize
    val _stmt: RoomSQLiteQuery = acquire(_sql, _argCount)
    var _argIndex: Int = 1
    // Keys are bound in the sparse array's index order, one placeholder per key.
    val _limit: Int = _map.size()
    for (_i in 0 until _limit) {
      _stmt.bindLong(_argIndex, _map.keyAt(_i))
      _argIndex++
    }
    // No cancellation signal is passed here, so cancelling the caller's coroutine does not reach
    // this query.
    val _cursor: Cursor = query(__db, _stmt, false, null)
    try {
      // The key column is found by name, while the entity columns use the fixed positions of the
      // SELECT list.
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "pathogen_id")
      // -1 means the key column is absent; the method then returns and leaves every list as it
      // was.
      if (_itemKeyIndex == -1) {
        return
      }
      val _cursorIndexOfId: Int = 0
      val _cursorIndexOfPathogenId: Int = 1
      val _cursorIndexOfCropId: Int = 2
      val _cursorIndexOfImageNames: Int = 3
      while (_cursor.moveToNext()) {
        val _tmpKey: Long
        _tmpKey = _cursor.getLong(_itemKeyIndex)
        val _tmpRelation: ArrayList<PathogenImageEntity>? = _map.get(_tmpKey)
        // Only rows whose key is in _map are kept. A pathogen with three image rows gets three
        // entries in its list, in cursor order.
        if (_tmpRelation != null) {
          val _item_1: PathogenImageEntity
          val _tmpId: String
          _tmpId = _cursor.getString(_cursorIndexOfId)
          val _tmpPathogenId: Int
          _tmpPathogenId = _cursor.getInt(_cursorIndexOfPathogenId)
          val _tmpCropId: String
          _tmpCropId = _cursor.getString(_cursorIndexOfCropId)
          val _tmpImageNames: List<String>
          val _tmp: String
          _tmp = _cursor.getString(_cursorIndexOfImageNames)
          _tmpImageNames = StringListConverter.fromStringToList(_tmp)
          _item_1 = PathogenImageEntity(_tmpId,_tmpPathogenId,_tmpCropId,_tmpImageNames)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Fills pathogen_crop rows into _map using the same scheme as the image helper. Every crop link
   * of each pathogen is attached, whichever crop the caller filtered on.
   */
  public fun __fetchRelationshippathogenCropAscomRobPlantixDataDatabaseRoomEntitiesPathogenCropEntity(_map: LongSparseArray<ArrayList<PathogenCropEntity>>) {
    if (_map.isEmpty()) {
      return
    }
    // Too many keys for the bind arguments of one query; fetch in batches
    if (_map.size() > 999) {
      // As in the image helper, each batch map passed back holds the caller's lists, so batch
      // results need no copying back.
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshippathogenCropAscomRobPlantixDataDatabaseRoomEntitiesPathogenCropEntity(_tmpMap)
        Unit
      }
      return
    }
    val _stringBuilder: java.lang.StringBuilder = newStringBuilder()
    // Selected in the order of the PathogenCropEntity constructor arguments, which the fixed
    // indices below depend on.
    _stringBuilder.append("SELECT `crop_id`,`pathogen_id`,`default_image`,`relevance`,`synced_at` FROM `pathogen_crop` WHERE `pathogen_id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    var _argCount: Int = 0
    _argCount = _inputSize
    val _stmt: RoomSQLiteQuery = acquire(_sql, _argCount)
    var _argIndex: Int = 1
    val _limit: Int = _map.size()
    for (_i in 0 until _limit) {
      _stmt.bindLong(_argIndex, _map.keyAt(_i))
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _stmt, false, null)
    try {
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "pathogen_id")
      if (_itemKeyIndex == -1) {
        return
      }
      // Index 2 reads default_image into the defaultImageName property, mirroring how the crop
      // adapter binds it.
      val _cursorIndexOfCropId: Int = 0
      val _cursorIndexOfPathogenId: Int = 1
      val _cursorIndexOfDefaultImageName: Int = 2
      val _cursorIndexOfRelevance: Int = 3
      val _cursorIndexOfSyncedAt: Int = 4
      while (_cursor.moveToNext()) {
        val _tmpKey: Long
        _tmpKey = _cursor.getLong(_itemKeyIndex)
        val _tmpRelation: ArrayList<PathogenCropEntity>? = _map.get(_tmpKey)
        // Only rows whose key is in _map are added; a pathogen linked to two crops gets two
        // entries in its list.
        if (_tmpRelation != null) {
          val _item_1: PathogenCropEntity
          val _tmpCropId: String
          _tmpCropId = _cursor.getString(_cursorIndexOfCropId)
          val _tmpPathogenId: Int
          _tmpPathogenId = _cursor.getInt(_cursorIndexOfPathogenId)
          val _tmpDefaultImageName: String
          _tmpDefaultImageName = _cursor.getString(_cursorIndexOfDefaultImageName)
          val _tmpRelevance: Int
          _tmpRelevance = _cursor.getInt(_cursorIndexOfRelevance)
          val _tmpSyncedAt: Long
          _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt)
          _item_1 = PathogenCropEntity(_tmpCropId,_tmpPathogenId,_tmpDefaultImageName,_tmpRelevance,_tmpSyncedAt)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  public companion object {
    /**
     * Returns an empty list: StringListConverter is called directly through its type name rather
     * than being supplied to this class as a converter instance.
     */
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
