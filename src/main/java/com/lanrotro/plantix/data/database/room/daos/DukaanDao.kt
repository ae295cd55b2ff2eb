/*
 * A Room DAO that stores shop products with their plant-protection links, videos, per-user likes,
 * product requests, recently viewed records, diagnosis selections and shops. The open @Transaction
 * methods chain the abstract queries: stale rows for a country or cutoff time are deleted first,
 * then the new rows are inserted with REPLACE, all in one transaction. Liking a product writes the
 * per-user like row and also shifts the product's stored likeCount. Recently viewed rows are
 * capped by a prune that runs right after each insert.
 */
package com.lanrotro.plantix.data.database.room.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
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
import kotlinx.coroutines.flow.Flow

@Dao
abstract class DukaanDao {

    /**
     * Runs as one transaction: it prunes stale products, then upserts each product and its
     * plant-protection relation, and finally writes all likes in one batch.
     */
    @Transaction
    open suspend fun upsertDukaanProductAdviceData(
        adviceList: List<DukaanProductAdviceData>,
        removeOlderThanEpochTime: Long,
        country: String
    ) {
        // Only rows already stored are affected: those whose source equals country and whose
        // lastUpdatedTimeStamp is below the cutoff. Rows inserted later in this call are not
        // removed by it.
        deleteOldProducts(removeOlderThanEpochTime, country)

        adviceList.forEach { productAdvice ->
            upsertProduct(productAdvice.productEntity)
            // The product row is written before its relation row in each iteration.
            insertProductToPPPRelation(
                DukaanProductToPlantProtectionProductEntity(
                    dukaanProductId = productAdvice.product.id,
                    plantProtectionProductId = productAdvice.plantProtectionProduct.id
                )
            )
        }

        upsertProductLikes(adviceList.map { it.productLikeEntity })
    }

    // Products ordered by their most recent view
    @Transaction
    @Query("SELECT dukaan_product_table.* FROM dukaan_product_table INNER JOIN dukaan_recently_viewed_product_table ON dukaan_product_table.id = dukaan_recently_viewed_product_table.productId ORDER BY dukaan_recently_viewed_product_table.date DESC LIMIT :limit")
    abstract fun getRecentlyViewedProducts(limit: Int): Flow<List<DukaanProductData>>

    /**
     * REPLACE overwrites a stored request that has the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertProductRequest(productRequest: DukaanProductRequestEntity)

    @Query("SELECT * FROM dukaan_product_request_table WHERE productId = :productId")
    abstract suspend fun getProductRequest(productId: String): DukaanProductRequestEntity?

    @Query("SELECT * FROM dukaan_product_request_table WHERE productId = :productId AND requestTimeStamp > :after")
    abstract fun getOpenProductRequest(productId: String, after: Long): Flow<DukaanProductRequestEntity?>

    /**
     * The comparison is strict. For a request stamped 1000, after = 900 yields true and after =
     * 1000 yields false. This method is not suspend, so it runs synchronously on the calling
     * thread.
     */
    @Query("SELECT EXISTS(SELECT * FROM dukaan_product_request_table WHERE productId = :productId AND requestTimeStamp > :after)")
    abstract fun hasOpenProductRequest(productId: String, after: Long): Boolean?

    @Query("SELECT productId FROM dukaan_product_request_table")
    abstract suspend fun getAllProductIdsOfOpenRequests(): List<String>

    @Query("SELECT * FROM dukaan_product_request_table")
    abstract suspend fun getProductRequests(): List<DukaanProductRequestEntity>

    /**
     * Deletes every request row for the product, if there are any.
     */
    @Query("DELETE FROM dukaan_product_request_table WHERE productId = :productId")
    abstract suspend fun deleteProductRequest(productId: String)

    @Query("DELETE FROM dukaan_product_request_table")
    abstract suspend fun deleteAllProductRequest()

    /**
     * Newest first. This returns only the IDs; getRecentlyViewedProducts joins in the product
     * rows.
     */
    @Query("SELECT productId FROM dukaan_recently_viewed_product_table ORDER BY date DESC LIMIT :limit")
    abstract suspend fun getRecentlyViewedProductIds(limit: Int): List<String>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun upsertProductRecentlyViewed(entity: DukaanProductRecentlyViewedEntity)

    /**
     * Keeps the limit newest productIds by date and deletes the rest. With 5 rows and limit 3, the
     * two oldest go. With limit 0, every row is deleted.
     */
    @Query("DELETE FROM dukaan_recently_viewed_product_table WHERE productId NOT IN (SELECT productId FROM dukaan_recently_viewed_product_table ORDER BY date DESC LIMIT :limit)")
    abstract fun pruneProductRecentlyViewedRecords(limit: Int)

    @Transaction
    open suspend fun insertAndPruneProductViews(entity: DukaanProductRecentlyViewedEntity, limit: Int) {
        // The insert comes before the prune, so the new view counts among the kept rows and is not
        // cut.
        upsertProductRecentlyViewed(entity)
        pruneProductRecentlyViewedRecords(limit)
    }

    /**
     * The Flow emits again whenever Room sees the queried tables change.
     */
    @Transaction
    @Query("SELECT * FROM dukaan_product_like_table WHERE userId = :userId and productId IN (:productIds)")
    abstract fun getProductLikes(productIds: List<String>, userId: String): Flow<List<DukaanProductLikeData>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun upsertProductLike(like: DukaanProductLikeEntity)

    /**
     * Writes the like row and adjusts the product's counter in one transaction, so the two cannot
     * diverge midway.
     */
    @Transaction
    open suspend fun setProductLiked(productId: String, isLiked: Boolean, userId: String) {
        upsertProductLike(
            DukaanProductLikeEntity(
                productId = productId,
                userId = userId,
                isLiked = isLiked
            )
        )
        // For example, a likeCount of 5 with isLiked = false becomes 4. The delta is applied on
        // every call, whatever the previous like state was.
        changeProductLikeCount(
            productId = productId,
            delta = if (isLiked) 1 else -1
        )
    }

    /**
     * Updates nothing if no product has this id. The count is not bounded below zero.
     */
    @Query("UPDATE dukaan_product_table SET likeCount = likeCount + :delta WHERE id = :productId")
    abstract suspend fun changeProductLikeCount(productId: String, delta: Int)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun upsertDiagnosisSelectedProductId(
        diagnosisSelectedProduct: DiagnosisSelectedDukaanProductEntity
    )

    /**
     * Returns null when the diagnosis has no stored selection.
     */
    @Query("SELECT productId FROM diagnosis_selected_dukaan_product_table where diagnosisId = :diagnosisId")
    abstract suspend fun getSelectedDiagnosisProductId(diagnosisId: String): String?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertShops(shops: List<DukaanShopEntity>)

    /**
     * Returns null if no shop has this shopId.
     */
    @Query("SELECT * FROM dukaan_shop_table WHERE shopId = :shopId")
    abstract suspend fun getShop(shopId: Int): DukaanShopEntity?

    suspend fun insertAndPruneShops(shop: DukaanShopEntity, pruneTimeStamp: Long) {
        // Wraps the single shop in a list and uses the same transactional prune-then-insert path.
        insertAndPruneShops(listOf(shop), pruneTimeStamp)
    }

    @Transaction
    open suspend fun insertAndPruneShops(shops: List<DukaanShopEntity>, pruneBeforeTimeStamp: Long) {
        // Deleting first means the shops passed in survive even if their own timestamp is below
        // the cutoff. With a cutoff of 100, a stored shop at 90 is removed and one at 150 is kept.
        deleteOldShops(pruneBeforeTimeStamp)
        insertShops(shops)
    }

    @Query("DELETE FROM dukaan_shop_table WHERE lastUpdatedTimeStamp < :pruneBeforeTimeStamp")
    abstract suspend fun deleteOldShops(pruneBeforeTimeStamp: Long)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun upsertProducts(products: List<DukaanProductEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun upsertProduct(product: DukaanProductEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertProductToPPPRelation(dukaanProductPPPRelation: DukaanProductToPlantProtectionProductEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertProductVideos(videos: List<DukaanProductVideoEntity>)

    @Query("SELECT * FROM dukaan_product_video_table WHERE productId = :productId")
    abstract suspend fun getProductVideos(productId: String): List<DukaanProductVideoEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun upsertProductLikes(likes: List<DukaanProductLikeEntity>)

    /**
     * Matches on the productId column together with source. It returns null when nothing matches.
     */
    @Query("SELECT * FROM dukaan_product_table WHERE productId = :productId AND source = :source")
    abstract suspend fun getProduct(productId: String, source: String): DukaanProductData?

    @Transaction
    open suspend fun upsertAndPruneProductData(products: List<DukaanProductData>, pruneTimeStamp: Long, country: String) {
        val productEntities = products.map { it.product }
        // The prune runs before the upsert, so products in this batch are kept whatever their
        // timestamp.
        deleteOldProducts(pruneTimeStamp, country)
        upsertProducts(productEntities)
        // Clears the stored videos of only the products in this batch. The next line then makes
        // their video set exactly the passed lists.
        deleteVideosForProducts(productEntities.map { it.id }.toSet())
        insertProductVideos(videos = products.flatMap { it.videos })
        // Likes are upserted without changing any product's likeCount.
        upsertProductLikes(likes = products.flatMap { it.likes })
    }

    @Query("DELETE FROM dukaan_product_video_table WHERE productId IN (:productIds) ")
    abstract suspend fun deleteVideosForProducts(productIds: Set<String>)

    /**
     * The source column is compared with the country value, so pruning is limited to a single
     * country's products.
     */
    @Query("DELETE FROM dukaan_product_table WHERE lastUpdatedTimeStamp < :pruneTimeStamp AND source = :country")
    abstract suspend fun deleteOldProducts(pruneTimeStamp: Long, country: String)
}
