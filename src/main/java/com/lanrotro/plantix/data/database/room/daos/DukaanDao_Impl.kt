/*
 * Implements the shop DAO directly on the Room runtime. Entity insertion adapters write product,
 * like, video, request, shop and link rows with INSERT OR REPLACE, shared prepared statements run
 * fixed deletes and updates, and cursor readers map rows back into entities. Enums are written by
 * name and read with valueOf, lists and maps pass through org.json text, and crops pass through
 * CropConverter. Suspending writes go through insertSuspended or executeShared, the multi-step
 * operations run the inherited logic inside withTransaction, and product reads load each product's
 * videos and likes in the same transaction.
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
import com.lanrotro.plantix.data.database.room.entities.DiagnosisSelectedDukaanProductEntity
import com.lanrotro.plantix.data.database.room.entities.DukaanProductAdviceData
import com.lanrotro.plantix.data.database.room.entities.DukaanProductData
import com.lanrotro.plantix.data.database.room.entities.DukaanProductEntity
import com.lanrotro.plantix.data.database.room.entities.DukaanProductLikeData
import com.lanrotro.plantix.data.database.room.entities.DukaanProductLikeEntity
import com.lanrotro.plantix.data.database.room.entities.DukaanProductRecentlyViewedEntity
import com.lanrotro.plantix.data.database.room.entities.DukaanProductRequestEntity
import com.lanrotro.plantix.data.database.room.entities.DukaanProductToPlantProtectionProductEntity
import com.lanrotro.plantix.data.database.room.entities.DukaanProductVideoEntity
import com.lanrotro.plantix.data.database.room.entities.DukaanShopEntity
import com.lanrotro.plantix.domain.dukaan.DukaanFertilizerSubCategory
import com.lanrotro.plantix.domain.dukaan.DukaanPesticideSubCategory
import com.lanrotro.plantix.domain.dukaan.DukaanProductBreedingType
import com.lanrotro.plantix.domain.dukaan.DukaanProductCategory
import com.lanrotro.plantix.domain.dukaan.DukaanProductControlMethod
import com.lanrotro.plantix.domain.dukaan.DukaanProductFormulation
import com.lanrotro.plantix.domain.dukaan.DukaanProductModeOfAction
import com.lanrotro.plantix.domain.dukaan.DukaanProductSpectrum
import com.lanrotro.plantix.domain.dukaan.DukaanProductTimeOfApplication
import com.lanrotro.plantix.domain.dukaan.DukaanProductVideoType
import com.lanrotro.plantix.domain.dukaan.DukaanProductWayOfApplication
import com.lanrotro.plantix.domain.dukaan.DukaanProductWeed
import kotlinx.coroutines.flow.Flow
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.Callable

/**
 * Written by hand in the form Room 2.6 generates. Enums are stored by name, lists and maps as JSON
 * text, crops by key.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
public class DukaanDao_Impl(
    __db: RoomDatabase,
) : DukaanDao() {
  /**
   * Every adapter, shared statement and query below runs on this database.
   */
  private val __db: RoomDatabase = __db

  /**
   * Request rows are keyed by productId, so a new request for a product replaces its earlier one.
   * The entity's nextRequestPossibleAt is written into the requestTimeStamp column, which
   * getOpenProductRequest and hasOpenProductRequest compare against; the crop goes in as
   * CropConverter's string, or NULL when that string is null.
   */
  private val __insertionAdapterOfDukaanProductRequestEntity = object : EntityInsertionAdapter<DukaanProductRequestEntity>(__db) {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `dukaan_product_request_table` (`productId`,`requestId`,`pathogenId`,`crop`,`userName`,`userPhoneNumber`,`requestTimeStamp`) VALUES (?,?,?,?,?,?,?)"

    protected override fun bind(statement: SupportSQLiteStatement, entity: DukaanProductRequestEntity) {
      statement.bindString(1, entity.productId)
      statement.bindString(2, entity.requestId)
      bindLongOrNull(statement, 3, entity.pathogenId?.toLong())
      bindStringOrNull(statement, 4, CropConverter.fromCropToString(entity.crop))
      bindStringOrNull(statement, 5, entity.userName)
      bindStringOrNull(statement, 6, entity.userPhoneNumber)
      statement.bindLong(7, entity.nextRequestPossibleAt)
    }
  }

  /**
   * One row per product, so viewing a product again only replaces its date, which the prune
   * statement and the recently-viewed queries order by.
   */
  private val __insertionAdapterOfDukaanProductRecentlyViewedEntity = object : EntityInsertionAdapter<DukaanProductRecentlyViewedEntity>(__db) {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `dukaan_recently_viewed_product_table` (`productId`,`date`) VALUES (?,?)"

    protected override fun bind(statement: SupportSQLiteStatement, entity: DukaanProductRecentlyViewedEntity) {
      statement.bindString(1, entity.productId)
      statement.bindLong(2, entity.date)
    }
  }

  /**
   * Keyed by (productId, userId), so each user has at most one like row per product; isLiked is
   * stored as 1 or 0.
   */
  private val __insertionAdapterOfDukaanProductLikeEntity = object : EntityInsertionAdapter<DukaanProductLikeEntity>(__db) {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `dukaan_product_like_table` (`productId`,`userId`,`isLiked`) VALUES (?,?,?)"

    protected override fun bind(statement: SupportSQLiteStatement, entity: DukaanProductLikeEntity) {
      statement.bindString(1, entity.productId)
      statement.bindString(2, entity.userId)
      statement.bindLong(3, if (entity.isLiked) 1L else 0L)
    }
  }

  /**
   * Keyed by diagnosisId, so a diagnosis keeps only the product stored last.
   */
  private val __insertionAdapterOfDiagnosisSelectedDukaanProductEntity = object : EntityInsertionAdapter<DiagnosisSelectedDukaanProductEntity>(__db) {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `diagnosis_selected_dukaan_product_table` (`diagnosisId`,`productId`) VALUES (?,?)"

    protected override fun bind(statement: SupportSQLiteStatement, entity: DiagnosisSelectedDukaanProductEntity) {
      statement.bindString(1, entity.diagnosisId)
      statement.bindString(2, entity.productId)
    }
  }

  /**
   * The images map is written as JSON object text, missing coordinates as NULL, and syncedAt into
   * lastUpdatedTimeStamp, which deleteOldShops compares against.
   */
  private val __insertionAdapterOfDukaanShopEntity = object : EntityInsertionAdapter<DukaanShopEntity>(__db) {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `dukaan_shop_table` (`shopId`,`name`,`address`,`village`,`isFromPartner`,`ownerPhoneNumber`,`ownerName`,`shopImagesMap`,`latitude`,`longitude`,`lastUpdatedTimeStamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SupportSQLiteStatement, entity: DukaanShopEntity) {
      statement.bindLong(1, entity.id.toLong())
      statement.bindString(2, entity.name)
      statement.bindString(3, entity.address)
      bindStringOrNull(statement, 4, entity.village)
      statement.bindLong(5, if (entity.isFromPartner) 1L else 0L)
      statement.bindString(6, entity.ownerPhoneNumber)
      bindStringOrNull(statement, 7, entity.ownerName)
      statement.bindString(8, JSONObject(entity.shopImagesMap).toString())
      bindDoubleOrNull(statement, 9, entity.latitude)
      bindDoubleOrNull(statement, 10, entity.longitude)
      statement.bindLong(11, entity.syncedAt)
    }
  }

  /**
   * Product rows replace by id. Each bind index follows the column list: optional enums are stored
   * by name or NULL, cropIds and pathogenIds as JSON arrays, waysOfApplication as a JSON array of
   * enum names, and propertyMap as JSON object text. readProducts reverses each of these
   * conversions.
   */
  private val __insertionAdapterOfDukaanProductEntity = object : EntityInsertionAdapter<DukaanProductEntity>(__db) {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `dukaan_product_table` (`id`,`productId`,`source`,`name`,`localizedName`,`propertyMap`,`category`,`imageUrl`,`imageThumbnailUrl`,`companyName`,`companyImageURL`,`lastUpdatedTimeStamp`,`cropIds`,`isQualityChecked`,`likeCount`,`compoundName`,`plantProtectionProductId`,`pesticideSubCategory`,`spectrum`,`controlMethod`,`waysOfApplication`,`modeOfAction`,`pathogenIds`,`timeOfApplication`,`weed`,`fertilizerSubCategory`,`formulation`,`nitrogen`,`phosphorus`,`potassium`,`breedingType`,`minDurationDays`,`maxDurationDays`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SupportSQLiteStatement, entity: DukaanProductEntity) {
      statement.bindString(1, entity.id)
      statement.bindString(2, entity.productId)
      statement.bindString(3, entity.source)
      statement.bindString(4, entity.name)
      bindStringOrNull(statement, 5, entity.localizedName)
      bindStringOrNull(statement, 6, entity.propertyMap?.let { JSONObject(it).toString() })
      statement.bindString(7, entity.category.name)
      bindStringOrNull(statement, 8, entity.imageUrl)
      bindStringOrNull(statement, 9, entity.imageThumbnailUrl)
      statement.bindString(10, entity.companyName)
      bindStringOrNull(statement, 11, entity.companyImageURL)
      statement.bindLong(12, entity.syncedAt)
      statement.bindString(13, JSONArray(entity.cropIds).toString())
      statement.bindLong(14, if (entity.isQualityChecked) 1L else 0L)
      statement.bindLong(15, entity.likeCount.toLong())
      bindStringOrNull(statement, 16, entity.compoundName)
      bindStringOrNull(statement, 17, entity.plantProtectionProductId)
      bindStringOrNull(statement, 18, entity.pesticideSubCategory?.name)
      bindStringOrNull(statement, 19, entity.spectrum?.name)
      bindStringOrNull(statement, 20, entity.controlMethod?.name)
      bindStringOrNull(statement, 21, entity.waysOfApplication?.let { list -> JSONArray(list.map { it.name }).toString() })
      bindStringOrNull(statement, 22, entity.modeOfAction?.name)
      bindStringOrNull(statement, 23, entity.pathogenIds?.let { JSONArray(it).toString() })
      bindStringOrNull(statement, 24, entity.timeOfApplication?.name)
      bindStringOrNull(statement, 25, entity.weed?.name)
      bindStringOrNull(statement, 26, entity.fertilizerSubCategory?.name)
      bindStringOrNull(statement, 27, entity.formulation?.name)
      bindDoubleOrNull(statement, 28, entity.nitrogen)
      bindDoubleOrNull(statement, 29, entity.phosphorus)
      bindDoubleOrNull(statement, 30, entity.potassium)
      bindStringOrNull(statement, 31, entity.breedingType?.name)
      bindLongOrNull(statement, 32, entity.minDurationDays?.toLong())
      bindLongOrNull(statement, 33, entity.maxDurationDays?.toLong())
    }
  }

  /**
   * Links a shop product to a plant-protection product; the composite key turns a repeated pair
   * into a replace.
   */
  private val __insertionAdapterOfDukaanProductToPlantProtectionProductEntity = object : EntityInsertionAdapter<DukaanProductToPlantProtectionProductEntity>(__db) {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `dukaan_product_to_plant_protection_product_table` (`dukaanProductId`,`plantProtectionProductId`) VALUES (?,?)"

    protected override fun bind(statement: SupportSQLiteStatement, entity: DukaanProductToPlantProtectionProductEntity) {
      statement.bindString(1, entity.dukaanProductId)
      statement.bindString(2, entity.plantProtectionProductId)
    }
  }

  /**
   * Video rows are keyed by (productId, url), so the same URL for one product replaces the earlier
   * row; type is stored by enum name.
   */
  private val __insertionAdapterOfDukaanProductVideoEntity = object : EntityInsertionAdapter<DukaanProductVideoEntity>(__db) {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `dukaan_product_video_table` (`productId`,`type`,`url`,`durationSeconds`,`thumbnailUrl`,`title`,`label`,`order`) VALUES (?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SupportSQLiteStatement, entity: DukaanProductVideoEntity) {
      statement.bindString(1, entity.productId)
      statement.bindString(2, entity.type.name)
      statement.bindString(3, entity.url)
      statement.bindLong(4, entity.durationSeconds)
      bindStringOrNull(statement, 5, entity.thumbnailUrl)
      bindStringOrNull(statement, 6, entity.title)
      bindStringOrNull(statement, 7, entity.label)
      statement.bindLong(8, entity.order.toLong())
    }
  }

  /**
   * Since productId is the table's key, this removes at most one row.
   */
  private val __preparedStmtOfDeleteProductRequest = object : SharedSQLiteStatement(__db) {
    public override fun createQuery(): String = "DELETE FROM dukaan_product_request_table WHERE productId = ?"
  }

  /**
   * Removes every request row; it has no parameters.
   */
  private val __preparedStmtOfDeleteAllProductRequest = object : SharedSQLiteStatement(__db) {
    public override fun createQuery(): String = "DELETE FROM dukaan_product_request_table"
  }

  /**
   * Keeps the newest `limit` rows by date and deletes the rest. Example: with rows dated 1 to 5
   * and limit 3, rows 5, 4 and 3 stay and 2 and 1 go. A limit of 0 empties the subquery, so every
   * row is deleted; a negative LIMIT means no upper bound in SQLite, so nothing is deleted.
   */
  private val __preparedStmtOfPruneProductRecentlyViewedRecords = object : SharedSQLiteStatement(__db) {
    public override fun createQuery(): String =
        "DELETE FROM dukaan_recently_viewed_product_table WHERE productId NOT IN (SELECT productId FROM dukaan_recently_viewed_product_table ORDER BY date DESC LIMIT ?)"
  }

  /**
   * Adds the delta inside SQL, so the new count does not depend on a value read earlier in Kotlin.
   * A negative delta lowers the count, and nothing here stops it at zero. Rows are matched on the
   * id column, not on productId.
   */
  private val __preparedStmtOfChangeProductLikeCount = object : SharedSQLiteStatement(__db) {
    public override fun createQuery(): String = "UPDATE dukaan_product_table SET likeCount = likeCount + ? WHERE id = ?"
  }

  /**
   * Deletes shops whose last sync time is strictly before the cutoff; a shop synced exactly at the
   * cutoff stays.
   */
  private val __preparedStmtOfDeleteOldShops = object : SharedSQLiteStatement(__db) {
    public override fun createQuery(): String = "DELETE FROM dukaan_shop_table WHERE lastUpdatedTimeStamp < ?"
  }

  /**
   * Deletes products of one source that were synced strictly before the cutoff.
   */
  private val __preparedStmtOfDeleteOldProducts = object : SharedSQLiteStatement(__db) {
    public override fun createQuery(): String =
        "DELETE FROM dukaan_product_table WHERE lastUpdatedTimeStamp < ? AND source = ?"
  }

  // ---------------------------------------------------------------------------------------------
  // Transactions

  public override suspend fun upsertDukaanProductAdviceData(
    adviceList: List<DukaanProductAdviceData>,
    removeOlderThanEpochTime: Long,
    country: String,
  ) {
    // Runs the inherited implementation inside withTransaction, so all of its steps commit
    // together or none do.
    __db.withTransaction { super.upsertDukaanProductAdviceData(adviceList, removeOlderThanEpochTime, country) }
  }

  public override suspend fun insertAndPruneProductViews(entity: DukaanProductRecentlyViewedEntity, limit: Int) {
    // Runs the inherited insert and prune in one transaction.
    __db.withTransaction { super.insertAndPruneProductViews(entity, limit) }
  }

  public override suspend fun setProductLiked(productId: String, isLiked: Boolean, userId: String) {
    // Runs the inherited implementation in one transaction, so its writes commit together.
    __db.withTransaction { super.setProductLiked(productId, isLiked, userId) }
  }

  public override suspend fun insertAndPruneShops(shops: List<DukaanShopEntity>, pruneBeforeTimeStamp: Long) {
    // Runs the inherited implementation in one transaction.
    __db.withTransaction { super.insertAndPruneShops(shops, pruneBeforeTimeStamp) }
  }

  public override suspend fun upsertAndPruneProductData(products: List<DukaanProductData>, pruneTimeStamp: Long, country: String) {
    // Runs the inherited implementation in one transaction.
    __db.withTransaction { super.upsertAndPruneProductData(products, pruneTimeStamp, country) }
  }

  // ---------------------------------------------------------------------------------------------
  // Inserts

  public override suspend fun insertProductRequest(productRequest: DukaanProductRequestEntity) {
    // Goes through insertSuspended, which moves the insert onto Room's executor and wraps it in a
    // transaction.
    insertSuspended { __insertionAdapterOfDukaanProductRequestEntity.insert(productRequest) }
  }

  public override suspend fun upsertProductRecentlyViewed(entity: DukaanProductRecentlyViewedEntity) {
    insertSuspended { __insertionAdapterOfDukaanProductRecentlyViewedEntity.insert(entity) }
  }

  public override suspend fun upsertProductLike(like: DukaanProductLikeEntity) {
    insertSuspended { __insertionAdapterOfDukaanProductLikeEntity.insert(like) }
  }

  public override suspend fun upsertDiagnosisSelectedProductId(diagnosisSelectedProduct: DiagnosisSelectedDukaanProductEntity) {
    insertSuspended { __insertionAdapterOfDiagnosisSelectedDukaanProductEntity.insert(diagnosisSelectedProduct) }
  }

  /**
   * Blocking variant: it asserts it is not inside a suspending transaction and inserts the whole
   * list in one transaction, so a failing row rolls back the rows before it.
   */
  public override fun insertShops(shops: List<DukaanShopEntity>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfDukaanShopEntity.insert(shops)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * The whole list goes in one transaction, and a product whose id exists replaces the stored row.
   */
  public override suspend fun upsertProducts(products: List<DukaanProductEntity>) {
    insertSuspended { __insertionAdapterOfDukaanProductEntity.insert(products) }
  }

  public override suspend fun upsertProduct(product: DukaanProductEntity) {
    insertSuspended { __insertionAdapterOfDukaanProductEntity.insert(product) }
  }

  public override suspend fun insertProductToPPPRelation(dukaanProductPPPRelation: DukaanProductToPlantProtectionProductEntity) {
    insertSuspended { __insertionAdapterOfDukaanProductToPlantProtectionProductEntity.insert(dukaanProductPPPRelation) }
  }

  public override suspend fun insertProductVideos(videos: List<DukaanProductVideoEntity>) {
    insertSuspended { __insertionAdapterOfDukaanProductVideoEntity.insert(videos) }
  }

  public override suspend fun upsertProductLikes(likes: List<DukaanProductLikeEntity>) {
    insertSuspended { __insertionAdapterOfDukaanProductLikeEntity.insert(likes) }
  }

  /**
   * Shared path for the suspending inserts: CoroutinesRoom.execute with inTransaction true runs
   * the callable off the calling coroutine. The begin/end pair commits only when
   * setTransactionSuccessful is reached, so an exception from insert rolls back and propagates to
   * the caller.
   */
  private suspend fun insertSuspended(insert: () -> Unit) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          insert()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  // ---------------------------------------------------------------------------------------------
  // Updates and deletes

  public override suspend fun deleteProductRequest(productId: String) {
    // Binds the product id into the one parameter of the shared DELETE.
    executeShared(__preparedStmtOfDeleteProductRequest) { it.bindString(1, productId) }
  }

  public override suspend fun deleteAllProductRequest() {
    // The bind block is empty because the statement has no parameters.
    executeShared(__preparedStmtOfDeleteAllProductRequest) { }
  }

  /**
   * Blocking prune: the limit is bound before the transaction, and the outer finally returns the
   * statement to the pool even when the delete throws.
   */
  public override fun pruneProductRecentlyViewedRecords(limit: Int) {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfPruneProductRecentlyViewedRecords.acquire()
    _stmt.bindLong(1, limit.toLong())
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfPruneProductRecentlyViewedRecords.release(_stmt)
    }
  }

  public override suspend fun changeProductLikeCount(productId: String, delta: Int) {
    // The delta goes to index 1 and the id to index 2, matching the parameter order in the UPDATE.
    executeShared(__preparedStmtOfChangeProductLikeCount) {
      it.bindLong(1, delta.toLong())
      it.bindString(2, productId)
    }
  }

  public override suspend fun deleteOldShops(pruneBeforeTimeStamp: Long) {
    executeShared(__preparedStmtOfDeleteOldShops) { it.bindLong(1, pruneBeforeTimeStamp) }
  }

  public override suspend fun deleteOldProducts(pruneTimeStamp: Long, country: String) {
    // The country string is bound to the source column.
    executeShared(__preparedStmtOfDeleteOldProducts) {
      it.bindLong(1, pruneTimeStamp)
      it.bindString(2, country)
    }
  }

  /**
   * Builds one placeholder per id when called, so this statement is compiled on each call rather
   * than shared. Example: ids {a, b, c} give IN (?,?,?), bound at indexes 1 to 3. SQLite accepts
   * an empty IN list, so an empty set deletes nothing.
   */
  public override suspend fun deleteVideosForProducts(productIds: Set<String>) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        val _stringBuilder: StringBuilder = newStringBuilder()
        _stringBuilder.append("DELETE FROM dukaan_product_video_table WHERE productId IN (")
        appendPlaceholders(_stringBuilder, productIds.size)
        _stringBuilder.append(") ")
        val _stmt: SupportSQLiteStatement = __db.compileStatement(_stringBuilder.toString())
        var _argIndex = 1
        for (_item: String in productIds) {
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

  /**
   * Common path for the shared statements: it acquires the pooled statement, lets the caller bind
   * parameters, then runs the update in a transaction. The outer finally releases the statement
   * after the update, also when the update throws.
   */
  private suspend fun executeShared(statement: SharedSQLiteStatement, bind: (SupportSQLiteStatement) -> Unit) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        val _stmt: SupportSQLiteStatement = statement.acquire()
        bind(_stmt)
        try {
          __db.beginTransaction()
          try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        } finally {
          statement.release(_stmt)
        }
      }
    })
  }

  // ---------------------------------------------------------------------------------------------
  // Queries

  public override fun getRecentlyViewedProducts(limit: Int): Flow<List<DukaanProductData>> {
    // The inner join drops products with no view row; the result holds at most `limit` products,
    // most recently viewed first.
    val _sql = "SELECT dukaan_product_table.* FROM dukaan_product_table INNER JOIN dukaan_recently_viewed_product_table ON dukaan_product_table.id = dukaan_recently_viewed_product_table.productId ORDER BY dukaan_recently_viewed_product_table.date DESC LIMIT ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    _statement.bindLong(1, limit.toLong())
    // The Flow re-queries when any of the four listed tables changes, because each result also
    // carries the product's videos and likes. The explicit transaction makes the product rows and
    // their related rows come from one consistent state.
    return CoroutinesRoom.createFlow(__db, true, arrayOf("dukaan_product_video_table", "dukaan_product_like_table", "dukaan_product_table", "dukaan_recently_viewed_product_table"), object : Callable<List<DukaanProductData>> {
      public override fun call(): List<DukaanProductData> {
        __db.beginTransaction()
        try {
          val _result = readProductData(_statement)
          __db.setTransactionSuccessful()
          return _result
        } finally {
          __db.endTransaction()
        }
      }

      // Released only when the callable is garbage-collected, because every emission re-runs the
      // same bound statement.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Finds the row matching both productId and source, with its videos and likes, or null. The
   * statement is released in finally after its single run, unlike in the Flow queries.
   */
  public override suspend fun getProduct(productId: String, source: String): DukaanProductData? {
    val _sql = "SELECT * FROM dukaan_product_table WHERE productId = ? AND source = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    _statement.bindString(1, productId)
    _statement.bindString(2, source)
    // The signal lets Room cancel the running query when the calling coroutine is cancelled.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<DukaanProductData?> {
      public override fun call(): DukaanProductData? {
        __db.beginTransaction()
        try {
          val _result = readProductData(_statement).firstOrNull()
          __db.setTransactionSuccessful()
          return _result
        } finally {
          __db.endTransaction()
          _statement.release()
        }
      }
    })
  }

  public override suspend fun getProductRequest(productId: String): DukaanProductRequestEntity? {
    val _statement = RoomSQLiteQuery.acquire("SELECT * FROM dukaan_product_request_table WHERE productId = ?", 1)
    _statement.bindString(1, productId)
    // Null when the product has no request row.
    return querySuspended(_statement) { readProductRequests(it).firstOrNull() }
  }

  /**
   * Emits the product's request only if its stored time is later than `after`, otherwise null;
   * because productId is the key, at most one row can match.
   */
  public override fun getOpenProductRequest(productId: String, after: Long): Flow<DukaanProductRequestEntity?> {
    val _statement = RoomSQLiteQuery.acquire("SELECT * FROM dukaan_product_request_table WHERE productId = ? AND requestTimeStamp > ?", 2)
    _statement.bindString(1, productId)
    _statement.bindLong(2, after)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("dukaan_product_request_table"), object : Callable<DukaanProductRequestEntity?> {
      public override fun call(): DukaanProductRequestEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          return readProductRequests(_cursor).firstOrNull()
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Blocking check: SELECT EXISTS returns one row holding 0 or 1, so the result is normally false
   * or true. Null comes back only if the cursor has no row or a NULL in that column.
   */
  public override fun hasOpenProductRequest(productId: String, after: Long): Boolean? {
    val _statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT * FROM dukaan_product_request_table WHERE productId = ? AND requestTimeStamp > ?)", 2)
    _statement.bindString(1, productId)
    _statement.bindLong(2, after)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      return if (_cursor.moveToFirst() && !_cursor.isNull(0)) _cursor.getInt(0) != 0 else null
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Requests are keyed by productId, so each product appears once.
   */
  public override suspend fun getAllProductIdsOfOpenRequests(): List<String> {
    val _statement = RoomSQLiteQuery.acquire("SELECT productId FROM dukaan_product_request_table", 0)
    return querySuspended(_statement) { readStrings(it) }
  }

  public override suspend fun getProductRequests(): List<DukaanProductRequestEntity> {
    val _statement = RoomSQLiteQuery.acquire("SELECT * FROM dukaan_product_request_table", 0)
    return querySuspended(_statement) { readProductRequests(it) }
  }

  /**
   * Ids of the newest `limit` views, latest first.
   */
  public override suspend fun getRecentlyViewedProductIds(limit: Int): List<String> {
    val _statement = RoomSQLiteQuery.acquire("SELECT productId FROM dukaan_recently_viewed_product_table ORDER BY date DESC LIMIT ?", 1)
    _statement.bindLong(1, limit.toLong())
    return querySuspended(_statement) { readStrings(it) }
  }

  /**
   * Parameters are userId at index 1 and one placeholder per product id from index 2 on. Example:
   * ids [p1, p2] give three arguments, bound as userId, p1, p2. An empty list gives an empty IN
   * list and so no likes.
   */
  public override fun getProductLikes(productIds: List<String>, userId: String): Flow<List<DukaanProductLikeData>> {
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("SELECT * FROM dukaan_product_like_table WHERE userId = ? and productId IN (")
    appendPlaceholders(_stringBuilder, productIds.size)
    _stringBuilder.append(")")
    val _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), 1 + productIds.size)
    _statement.bindString(1, userId)
    var _argIndex = 2
    for (_item: String in productIds) {
      _statement.bindString(_argIndex, _item)
      _argIndex++
    }
    // Watches the product table too, because each like is paired with its product row, which
    // carries the like count.
    return CoroutinesRoom.createFlow(__db, true, arrayOf("dukaan_product_table", "dukaan_product_like_table"), object : Callable<List<DukaanProductLikeData>> {
      public override fun call(): List<DukaanProductLikeData> {
        __db.beginTransaction()
        try {
          val _cursor: Cursor = query(__db, _statement, false, null)
          val _likes: List<DukaanProductLikeEntity>
          try {
            _likes = readLikes(_cursor)
          } finally {
            _cursor.close()
          }
          // The @Relation: the product row of each like, for its like count.
          val _result = _likes.map { like -> DukaanProductLikeData(like, readProductEntityById(like.productId)) }
          __db.setTransactionSuccessful()
          return _result
        } finally {
          __db.endTransaction()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * At most one row exists per diagnosisId, so this is that row's productId or null.
   */
  public override suspend fun getSelectedDiagnosisProductId(diagnosisId: String): String? {
    val _statement = RoomSQLiteQuery.acquire("SELECT productId FROM diagnosis_selected_dukaan_product_table where diagnosisId = ?", 1)
    _statement.bindString(1, diagnosisId)
    return querySuspended(_statement) { readStrings(it).firstOrNull() }
  }

  /**
   * Null when no shop has this id.
   */
  public override suspend fun getShop(shopId: Int): DukaanShopEntity? {
    val _statement = RoomSQLiteQuery.acquire("SELECT * FROM dukaan_shop_table WHERE shopId = ?", 1)
    _statement.bindLong(1, shopId.toLong())
    return querySuspended(_statement) { readShops(it).firstOrNull() }
  }

  public override suspend fun getProductVideos(productId: String): List<DukaanProductVideoEntity> {
    val _statement = RoomSQLiteQuery.acquire("SELECT * FROM dukaan_product_video_table WHERE productId = ?", 1)
    _statement.bindString(1, productId)
    return querySuspended(_statement) { readVideos(it) }
  }

  /**
   * Shared path for one-shot suspending reads: it runs the read off the calling coroutine with
   * cancellation support. The finally closes the cursor and releases the pooled statement after
   * this single use, so the statement passed in must not be used again.
   */
  private suspend fun <T> querySuspended(statement: RoomSQLiteQuery, read: (Cursor) -> T): T {
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<T> {
      public override fun call(): T {
        val _cursor: Cursor = query(__db, statement, false, null)
        try {
          return read(_cursor)
        } finally {
          _cursor.close()
          statement.release()
        }
      }
    })
  }

  // ---------------------------------------------------------------------------------------------
  // Cursor reading

  private fun readProductData(statement: RoomSQLiteQuery): List<DukaanProductData> {
    // Reads and closes the product cursor first, then runs two queries per product for its videos
    // and likes, so n products cost 1 + 2n queries. Both callers run this inside a transaction,
    // which keeps the follow-up reads on the same state as the products.
    val _cursor: Cursor = query(__db, statement, false, null)
    val _products: List<DukaanProductEntity>
    try {
      _products = readProducts(_cursor)
    } finally {
      _cursor.close()
    }
    // The @Relation lists: each product's videos and like rows.
    return _products.map { product ->
      DukaanProductData(
        product = product,
        videos = queryByProductId("SELECT * FROM dukaan_product_video_table WHERE productId = ?", product.id) { readVideos(it) },
        likes = queryByProductId("SELECT * FROM dukaan_product_like_table WHERE productId = ?", product.id) { readLikes(it) },
      )
    }
  }

  /**
   * Looks a product up by its id column; null when that row is gone.
   */
  private fun readProductEntityById(productId: String): DukaanProductEntity? =
    queryByProductId("SELECT * FROM dukaan_product_table WHERE id = ?", productId) { readProducts(it) }.firstOrNull()

  /**
   * Acquires, binds and releases a one-parameter statement on each call; the finally closes the
   * cursor and releases the statement even when read throws.
   */
  private fun <T> queryByProductId(sql: String, productId: String, read: (Cursor) -> T): T {
    val _statement = RoomSQLiteQuery.acquire(sql, 1)
    _statement.bindString(1, productId)
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      return read(_cursor)
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Required columns are read directly, nullable ones through stringOrNull or isNull checks. Enum
   * names go through valueOf, which throws IllegalArgumentException for a name that is not a
   * constant. The optional fields are assigned after construction.
   */
  private fun readProducts(_cursor: Cursor): List<DukaanProductEntity> {
    val c = ProductColumns(_cursor)
    val _result = ArrayList<DukaanProductEntity>(_cursor.count)
    while (_cursor.moveToNext()) {
      val _item = DukaanProductEntity(
        id = _cursor.getString(c.id),
        name = _cursor.getString(c.name),
        localizedName = _cursor.stringOrNull(c.localizedName),
        source = _cursor.getString(c.source),
        propertyMap = _cursor.stringOrNull(c.propertyMap)?.let { jsonToMap(it) },
        category = DukaanProductCategory.valueOf(_cursor.getString(c.category)),
        imageUrl = _cursor.stringOrNull(c.imageUrl),
        imageThumbnailUrl = _cursor.stringOrNull(c.imageThumbnailUrl),
        companyName = _cursor.getString(c.companyName),
        companyImageURL = _cursor.stringOrNull(c.companyImageURL),
        syncedAt = _cursor.getLong(c.lastUpdatedTimeStamp),
        cropIds = jsonToList(_cursor.getString(c.cropIds)),
        isQualityChecked = _cursor.getInt(c.isQualityChecked) != 0,
        likeCount = _cursor.getInt(c.likeCount),
        compoundName = _cursor.stringOrNull(c.compoundName),
        plantProtectionProductId = _cursor.stringOrNull(c.plantProtectionProductId),
        productId = _cursor.getString(c.productId),
      )
      _item.pesticideSubCategory = _cursor.stringOrNull(c.pesticideSubCategory)?.let { DukaanPesticideSubCategory.valueOf(it) }
      _item.spectrum = _cursor.stringOrNull(c.spectrum)?.let { DukaanProductSpectrum.valueOf(it) }
      _item.controlMethod = _cursor.stringOrNull(c.controlMethod)?.let { DukaanProductControlMethod.valueOf(it) }
      _item.waysOfApplication = _cursor.stringOrNull(c.waysOfApplication)?.let { json -> jsonToList(json).map { DukaanProductWayOfApplication.valueOf(it) } }
      _item.modeOfAction = _cursor.stringOrNull(c.modeOfAction)?.let { DukaanProductModeOfAction.valueOf(it) }
      // jsonToList gives the elements back as strings, so a stored [3,7] is parsed with toInt into
      // listOf(3, 7).
      _item.pathogenIds = _cursor.stringOrNull(c.pathogenIds)?.let { json -> jsonToList(json).map { it.toInt() } }
      _item.timeOfApplication = _cursor.stringOrNull(c.timeOfApplication)?.let { DukaanProductTimeOfApplication.valueOf(it) }
      _item.weed = _cursor.stringOrNull(c.weed)?.let { DukaanProductWeed.valueOf(it) }
      _item.fertilizerSubCategory = _cursor.stringOrNull(c.fertilizerSubCategory)?.let { DukaanFertilizerSubCategory.valueOf(it) }
      _item.formulation = _cursor.stringOrNull(c.formulation)?.let { DukaanProductFormulation.valueOf(it) }
      _item.nitrogen = if (_cursor.isNull(c.nitrogen)) null else _cursor.getDouble(c.nitrogen)
      _item.phosphorus = if (_cursor.isNull(c.phosphorus)) null else _cursor.getDouble(c.phosphorus)
      _item.potassium = if (_cursor.isNull(c.potassium)) null else _cursor.getDouble(c.potassium)
      _item.breedingType = _cursor.stringOrNull(c.breedingType)?.let { DukaanProductBreedingType.valueOf(it) }
      _item.minDurationDays = if (_cursor.isNull(c.minDurationDays)) null else _cursor.getInt(c.minDurationDays)
      _item.maxDurationDays = if (_cursor.isNull(c.maxDurationDays)) null else _cursor.getInt(c.maxDurationDays)
      _result.add(_item)
    }
    return _result
  }

  /**
   * Resolves every product column index once per cursor and throws if a column is missing, so
   * readProducts does not search column names on each row.
   */
  private class ProductColumns(_cursor: Cursor) {
    val id = getColumnIndexOrThrow(_cursor, "id")
    val productId = getColumnIndexOrThrow(_cursor, "productId")
    val source = getColumnIndexOrThrow(_cursor, "source")
    val name = getColumnIndexOrThrow(_cursor, "name")
    val localizedName = getColumnIndexOrThrow(_cursor, "localizedName")
    val propertyMap = getColumnIndexOrThrow(_cursor, "propertyMap")
    val category = getColumnIndexOrThrow(_cursor, "category")
    val imageUrl = getColumnIndexOrThrow(_cursor, "imageUrl")
    val imageThumbnailUrl = getColumnIndexOrThrow(_cursor, "imageThumbnailUrl")
    val companyName = getColumnIndexOrThrow(_cursor, "companyName")
    val companyImageURL = getColumnIndexOrThrow(_cursor, "companyImageURL")
    val lastUpdatedTimeStamp = getColumnIndexOrThrow(_cursor, "lastUpdatedTimeStamp")
    val cropIds = getColumnIndexOrThrow(_cursor, "cropIds")
    val isQualityChecked = getColumnIndexOrThrow(_cursor, "isQualityChecked")
    val likeCount = getColumnIndexOrThrow(_cursor, "likeCount")
    val compoundName = getColumnIndexOrThrow(_cursor, "compoundName")
    val plantProtectionProductId = getColumnIndexOrThrow(_cursor, "plantProtectionProductId")
    val pesticideSubCategory = getColumnIndexOrThrow(_cursor, "pesticideSubCategory")
    val spectrum = getColumnIndexOrThrow(_cursor, "spectrum")
    val controlMethod = getColumnIndexOrThrow(_cursor, "controlMethod")
    val waysOfApplication = getColumnIndexOrThrow(_cursor, "waysOfApplication")
    val modeOfAction = getColumnIndexOrThrow(_cursor, "modeOfAction")
    val pathogenIds = getColumnIndexOrThrow(_cursor, "pathogenIds")
    val timeOfApplication = getColumnIndexOrThrow(_cursor, "timeOfApplication")
    val weed = getColumnIndexOrThrow(_cursor, "weed")
    val fertilizerSubCategory = getColumnIndexOrThrow(_cursor, "fertilizerSubCategory")
    val formulation = getColumnIndexOrThrow(_cursor, "formulation")
    val nitrogen = getColumnIndexOrThrow(_cursor, "nitrogen")
    val phosphorus = getColumnIndexOrThrow(_cursor, "phosphorus")
    val potassium = getColumnIndexOrThrow(_cursor, "potassium")
    val breedingType = getColumnIndexOrThrow(_cursor, "breedingType")
    val minDurationDays = getColumnIndexOrThrow(_cursor, "minDurationDays")
    val maxDurationDays = getColumnIndexOrThrow(_cursor, "maxDurationDays")
  }

  /**
   * Rebuilds video rows, restoring type from its stored enum name.
   */
  private fun readVideos(_cursor: Cursor): List<DukaanProductVideoEntity> {
    val _productId = getColumnIndexOrThrow(_cursor, "productId")
    val _type = getColumnIndexOrThrow(_cursor, "type")
    val _url = getColumnIndexOrThrow(_cursor, "url")
    val _duration = getColumnIndexOrThrow(_cursor, "durationSeconds")
    val _thumbnail = getColumnIndexOrThrow(_cursor, "thumbnailUrl")
    val _title = getColumnIndexOrThrow(_cursor, "title")
    val _label = getColumnIndexOrThrow(_cursor, "label")
    val _order = getColumnIndexOrThrow(_cursor, "order")
    val _result = ArrayList<DukaanProductVideoEntity>(_cursor.count)
    while (_cursor.moveToNext()) {
      _result.add(
        DukaanProductVideoEntity(
          productId = _cursor.getString(_productId),
          type = DukaanProductVideoType.valueOf(_cursor.getString(_type)),
          url = _cursor.getString(_url),
          durationSeconds = _cursor.getLong(_duration),
          thumbnailUrl = _cursor.stringOrNull(_thumbnail),
          title = _cursor.stringOrNull(_title),
          label = _cursor.stringOrNull(_label),
          order = _cursor.getInt(_order),
        )
      )
    }
    return _result
  }

  /**
   * Rebuilds like rows, reading isLiked as true for any non-zero value.
   */
  private fun readLikes(_cursor: Cursor): List<DukaanProductLikeEntity> {
    val _productId = getColumnIndexOrThrow(_cursor, "productId")
    val _userId = getColumnIndexOrThrow(_cursor, "userId")
    val _isLiked = getColumnIndexOrThrow(_cursor, "isLiked")
    val _result = ArrayList<DukaanProductLikeEntity>(_cursor.count)
    while (_cursor.moveToNext()) {
      _result.add(DukaanProductLikeEntity(_cursor.getString(_productId), _cursor.getString(_userId), _cursor.getInt(_isLiked) != 0))
    }
    return _result
  }

  /**
   * Rebuilds request rows: requestTimeStamp goes back into nextRequestPossibleAt, and the crop
   * string goes back through CropConverter, null included.
   */
  private fun readProductRequests(_cursor: Cursor): List<DukaanProductRequestEntity> {
    val _productId = getColumnIndexOrThrow(_cursor, "productId")
    val _requestId = getColumnIndexOrThrow(_cursor, "requestId")
    val _pathogenId = getColumnIndexOrThrow(_cursor, "pathogenId")
    val _crop = getColumnIndexOrThrow(_cursor, "crop")
    val _userName = getColumnIndexOrThrow(_cursor, "userName")
    val _userPhoneNumber = getColumnIndexOrThrow(_cursor, "userPhoneNumber")
    val _requestTimeStamp = getColumnIndexOrThrow(_cursor, "requestTimeStamp")
    val _result = ArrayList<DukaanProductRequestEntity>(_cursor.count)
    while (_cursor.moveToNext()) {
      _result.add(
        DukaanProductRequestEntity(
          productId = _cursor.getString(_productId),
          requestId = _cursor.getString(_requestId),
          pathogenId = if (_cursor.isNull(_pathogenId)) null else _cursor.getInt(_pathogenId),
          crop = CropConverter.fromStringToCrop(_cursor.stringOrNull(_crop)),
          userName = _cursor.stringOrNull(_userName),
          userPhoneNumber = _cursor.stringOrNull(_userPhoneNumber),
          nextRequestPossibleAt = _cursor.getLong(_requestTimeStamp),
        )
      )
    }
    return _result
  }

  /**
   * Rebuilds shop rows: shopImagesMap is parsed from its JSON object text, and NULL coordinates
   * become null.
   */
  private fun readShops(_cursor: Cursor): List<DukaanShopEntity> {
    val _shopId = getColumnIndexOrThrow(_cursor, "shopId")
    val _name = getColumnIndexOrThrow(_cursor, "name")
    val _address = getColumnIndexOrThrow(_cursor, "address")
    val _village = getColumnIndexOrThrow(_cursor, "village")
    val _isFromPartner = getColumnIndexOrThrow(_cursor, "isFromPartner")
    val _ownerPhoneNumber = getColumnIndexOrThrow(_cursor, "ownerPhoneNumber")
    val _ownerName = getColumnIndexOrThrow(_cursor, "ownerName")
    val _shopImagesMap = getColumnIndexOrThrow(_cursor, "shopImagesMap")
    val _latitude = getColumnIndexOrThrow(_cursor, "latitude")
    val _longitude = getColumnIndexOrThrow(_cursor, "longitude")
    val _lastUpdated = getColumnIndexOrThrow(_cursor, "lastUpdatedTimeStamp")
    val _result = ArrayList<DukaanShopEntity>(_cursor.count)
    while (_cursor.moveToNext()) {
      _result.add(
        DukaanShopEntity(
          id = _cursor.getInt(_shopId),
          name = _cursor.getString(_name),
          address = _cursor.getString(_address),
          village = _cursor.stringOrNull(_village),
          isFromPartner = _cursor.getInt(_isFromPartner) != 0,
          ownerPhoneNumber = _cursor.getString(_ownerPhoneNumber),
          ownerName = _cursor.stringOrNull(_ownerName),
          shopImagesMap = jsonToMap(_cursor.getString(_shopImagesMap)),
          latitude = if (_cursor.isNull(_latitude)) null else _cursor.getDouble(_latitude),
          longitude = if (_cursor.isNull(_longitude)) null else _cursor.getDouble(_longitude),
          syncedAt = _cursor.getLong(_lastUpdated),
        )
      )
    }
    return _result
  }

  /**
   * Reads column 0 of each row, so it only fits single-column queries such as SELECT productId.
   */
  private fun readStrings(_cursor: Cursor): List<String> {
    val _result = ArrayList<String>(_cursor.count)
    while (_cursor.moveToNext()) {
      _result.add(_cursor.getString(0))
    }
    return _result
  }

  /**
   * No type converters are declared; conversions are done inline in the adapters and readers.
   */
  public companion object {
    public fun getRequiredConverters(): List<Class<*>> = emptyList()

    /**
     * The tables of the shop entities, as AppDatabase_Impl creates them.
     */
    @JvmField
    public val CREATE_TABLE_QUERIES: List<String> = listOf(
      "CREATE TABLE IF NOT EXISTS `dukaan_product_table` (`id` TEXT NOT NULL, `productId` TEXT NOT NULL, `source` TEXT NOT NULL, `name` TEXT NOT NULL, `localizedName` TEXT, `propertyMap` TEXT, `category` TEXT NOT NULL, `imageUrl` TEXT, `imageThumbnailUrl` TEXT, `companyName` TEXT NOT NULL, `companyImageURL` TEXT, `lastUpdatedTimeStamp` INTEGER NOT NULL, `cropIds` TEXT NOT NULL, `isQualityChecked` INTEGER NOT NULL, `likeCount` INTEGER NOT NULL, `compoundName` TEXT, `plantProtectionProductId` TEXT, `pesticideSubCategory` TEXT, `spectrum` TEXT, `controlMethod` TEXT, `waysOfApplication` TEXT, `modeOfAction` TEXT, `pathogenIds` TEXT, `timeOfApplication` TEXT, `weed` TEXT, `fertilizerSubCategory` TEXT, `formulation` TEXT, `nitrogen` REAL, `phosphorus` REAL, `potassium` REAL, `breedingType` TEXT, `minDurationDays` INTEGER, `maxDurationDays` INTEGER, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `dukaan_product_like_table` (`productId` TEXT NOT NULL, `userId` TEXT NOT NULL, `isLiked` INTEGER NOT NULL, PRIMARY KEY(`productId`, `userId`))",
      "CREATE TABLE IF NOT EXISTS `dukaan_product_video_table` (`productId` TEXT NOT NULL, `type` TEXT NOT NULL, `url` TEXT NOT NULL, `durationSeconds` INTEGER NOT NULL, `thumbnailUrl` TEXT, `title` TEXT, `label` TEXT, `order` INTEGER NOT NULL, PRIMARY KEY(`productId`, `url`))",
      "CREATE TABLE IF NOT EXISTS `dukaan_recently_viewed_product_table` (`productId` TEXT NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`productId`))",
      "CREATE TABLE IF NOT EXISTS `dukaan_product_request_table` (`productId` TEXT NOT NULL, `requestId` TEXT NOT NULL, `pathogenId` INTEGER, `crop` TEXT, `userName` TEXT, `userPhoneNumber` TEXT, `requestTimeStamp` INTEGER NOT NULL, PRIMARY KEY(`productId`))",
      "CREATE TABLE IF NOT EXISTS `dukaan_shop_table` (`shopId` INTEGER NOT NULL, `name` TEXT NOT NULL, `address` TEXT NOT NULL, `village` TEXT, `isFromPartner` INTEGER NOT NULL, `ownerPhoneNumber` TEXT NOT NULL, `ownerName` TEXT, `shopImagesMap` TEXT NOT NULL, `latitude` REAL, `longitude` REAL, `lastUpdatedTimeStamp` INTEGER NOT NULL, PRIMARY KEY(`shopId`))",
      "CREATE TABLE IF NOT EXISTS `dukaan_product_to_plant_protection_product_table` (`dukaanProductId` TEXT NOT NULL, `plantProtectionProductId` TEXT NOT NULL, PRIMARY KEY(`dukaanProductId`, `plantProtectionProductId`))",
      "CREATE TABLE IF NOT EXISTS `diagnosis_selected_dukaan_product_table` (`diagnosisId` TEXT NOT NULL, `productId` TEXT NOT NULL, PRIMARY KEY(`diagnosisId`))",
    )

    /**
     * Lists the same tables in the same order as CREATE_TABLE_QUERIES.
     */
    @JvmField
    public val TABLE_NAMES: Array<String> = arrayOf(
      "dukaan_product_table", "dukaan_product_like_table", "dukaan_product_video_table",
      "dukaan_recently_viewed_product_table", "dukaan_product_request_table", "dukaan_shop_table",
      "dukaan_product_to_plant_protection_product_table", "diagnosis_selected_dukaan_product_table",
    )
  }
}

/**
 * Checks isNull first, so a NULL column gives Kotlin null.
 */
private fun Cursor.stringOrNull(index: Int): String? = if (isNull(index)) null else getString(index)

/**
 * Binds SQL NULL for a missing value, because bindString takes a non-null String.
 */
private fun bindStringOrNull(statement: SupportSQLiteStatement, index: Int, value: String?) {
  if (value == null) statement.bindNull(index) else statement.bindString(index, value)
}

/**
 * Binds SQL NULL for a missing value and the number otherwise.
 */
private fun bindLongOrNull(statement: SupportSQLiteStatement, index: Int, value: Long?) {
  if (value == null) statement.bindNull(index) else statement.bindLong(index, value)
}

/**
 * Binds SQL NULL for a missing value and the number otherwise.
 */
private fun bindDoubleOrNull(statement: SupportSQLiteStatement, index: Int, value: Double?) {
  if (value == null) statement.bindNull(index) else statement.bindDouble(index, value)
}

/**
 * Maps every key of the JSON object to getString's text for its value, so {"a":1} gives a → "1";
 * malformed text throws JSONException.
 */
private fun jsonToMap(json: String): Map<String, String> {
  val obj = JSONObject(json)
  return obj.keys().asSequence().associateWith { obj.getString(it) }
}

/**
 * Turns each array element into its string form, so [1,"x"] gives ["1", "x"]; malformed text
 * throws JSONException.
 */
private fun jsonToList(json: String): List<String> {
  val array = JSONArray(json)
  return (0 until array.length()).map { array.get(it).toString() }
}
