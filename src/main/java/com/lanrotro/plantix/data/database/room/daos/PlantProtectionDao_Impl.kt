/*
 * Implements PlantProtectionDao with upsertion adapters that try an INSERT and, when it conflicts
 * on the key, run an UPDATE keyed by the primary key. Each suspending write goes through
 * inTransaction, which hands the work to Room's transaction executor and wraps it in a database
 * transaction. upsertProducts adds an outer transaction so that its three steps commit together.
 * Insert and update share their column binding through bindProduct and bindTarget, and the
 * companion exposes the definitions and names of the two tables.
 */
package com.lanrotro.plantix.data.database.room.daos

import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.EntityUpsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.newStringBuilder
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import com.lanrotro.plantix.data.database.room.converter.CropConverter
import com.lanrotro.plantix.data.database.room.converter.IntegerListConverter
import com.lanrotro.plantix.data.database.room.converter.ToxicityConverter
import com.lanrotro.plantix.data.database.room.entities.PlantProtectionProductData
import com.lanrotro.plantix.data.database.room.entities.PlantProtectionProductEntity
import com.lanrotro.plantix.data.database.room.entities.PlantProtectionTargetCropPathogensEntity
import java.util.concurrent.Callable

/**
 * Written by hand in the form Room 2.6 generates. Toxicity is stored by value, the product type
 * and control methods by key (control methods comma separated), the crop by key and the pathogen
 * ids as IntegerListConverter text.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class PlantProtectionDao_Impl(
  private val __db: RoomDatabase,
) : PlantProtectionDao() {
  /**
   * The INSERT has no conflict clause, so an existing id makes it fail, and the adapter then runs
   * the UPDATE for that entity.
   */
  private val __upsertionAdapterOfPlantProtectionProductEntity = EntityUpsertionAdapter<PlantProtectionProductEntity>(
    object : EntityInsertionAdapter<PlantProtectionProductEntity>(__db) {
      protected override fun createQuery(): String =
          "INSERT INTO `plant_protection_product_table` (`id`,`name`,`toxicity`,`type`,`isBiological`,`isProgressive`,`controlMethods`,`syncedAt`) VALUES (?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: PlantProtectionProductEntity) {
        bindProduct(statement, entity)
      }
    },
    object : EntityDeletionOrUpdateAdapter<PlantProtectionProductEntity>(__db) {
      protected override fun createQuery(): String =
          "UPDATE `plant_protection_product_table` SET `id` = ?,`name` = ?,`toxicity` = ?,`type` = ?,`isBiological` = ?,`isProgressive` = ?,`controlMethods` = ?,`syncedAt` = ? WHERE `id` = ?"

      // Parameters 1 to 8 match the INSERT; the 9th repeats the id for the WHERE clause, so a row
      // keeps its key.
      protected override fun bind(statement: SupportSQLiteStatement, entity: PlantProtectionProductEntity) {
        bindProduct(statement, entity)
        statement.bindString(9, entity.id)
      }
    }
  )

  private val __upsertionAdapterOfPlantProtectionTargetCropPathogensEntity = EntityUpsertionAdapter<PlantProtectionTargetCropPathogensEntity>(
    object : EntityInsertionAdapter<PlantProtectionTargetCropPathogensEntity>(__db) {
      protected override fun createQuery(): String =
          "INSERT INTO `plant_protection_target_crop_pathogens_table` (`productId`,`crop`,`pathogenIds`) VALUES (?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: PlantProtectionTargetCropPathogensEntity) {
        bindTarget(statement, entity)
      }
    },
    object : EntityDeletionOrUpdateAdapter<PlantProtectionTargetCropPathogensEntity>(__db) {
      protected override fun createQuery(): String =
          "UPDATE `plant_protection_target_crop_pathogens_table` SET `productId` = ?,`crop` = ?,`pathogenIds` = ? WHERE `productId` = ? AND `crop` = ?"

      // The WHERE uses productId plus the crop key, the table's composite primary key, bound at 4
      // and 5 after the three SET values.
      protected override fun bind(statement: SupportSQLiteStatement, entity: PlantProtectionTargetCropPathogensEntity) {
        bindTarget(statement, entity)
        statement.bindString(4, entity.productId)
        statement.bindString(5, CropConverter.fromCropToString(entity.crop)!!)
      }
    }
  )

  /**
   * Each batch runs in its own transaction, so a failing row rolls back the whole list.
   */
  public override suspend fun upsertProductEntities(products: List<PlantProtectionProductEntity>) {
    inTransaction { __upsertionAdapterOfPlantProtectionProductEntity.upsert(products) }
  }

  public override suspend fun upsertTargets(targets: List<PlantProtectionTargetCropPathogensEntity>) {
    inTransaction { __upsertionAdapterOfPlantProtectionTargetCropPathogensEntity.upsert(targets) }
  }

  public override suspend fun deleteTargets(productIds: List<String>) {
    // Built on each call because the number of placeholders depends on productIds; for example,
    // two ids give "IN (?,?)", bound at 1 and 2.
    val _stringBuilder = newStringBuilder()
    _stringBuilder.append("DELETE FROM plant_protection_target_crop_pathogens_table WHERE productId IN (")
    appendPlaceholders(_stringBuilder, productIds.size)
    _stringBuilder.append(")")
    val _sql = _stringBuilder.toString()
    inTransaction {
      // Compiled on each call, since the SQL text changes with the list size.
      val _stmt = __db.compileStatement(_sql)
      // SQLite parameters are 1-based, hence index + 1.
      productIds.forEachIndexed { index, id -> _stmt.bindString(index + 1, id) }
      _stmt.executeUpdateDelete()
    }
  }

  public override suspend fun upsertProducts(products: List<PlantProtectionProductData>) {
    // The outer suspending transaction makes the upsert, delete and upsert inside super commit
    // together; each inner inTransaction runs within it rather than committing alone.
    __db.withTransaction { super.upsertProducts(products) }
  }

  private suspend fun inTransaction(body: () -> Unit) {
    // true selects Room's transaction executor, so the blocking body runs off the caller's thread;
    // when a transaction is already open, Room calls it in place.
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          // If body throws, success is never marked, and endTransaction rolls the work back before
          // the exception propagates.
          body()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  public companion object {
    /**
     * No converters are listed, because bindProduct and bindTarget call the converters directly.
     */
    public fun getRequiredConverters(): List<Class<*>> = emptyList()

    /**
     * The tables of the plant protection entities, as AppDatabase_Impl creates them.
     */
    @JvmField
    public val CREATE_TABLE_QUERIES: List<String> = listOf(
      "CREATE TABLE IF NOT EXISTS `plant_protection_product_table` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `toxicity` INTEGER NOT NULL, `type` TEXT NOT NULL, `isBiological` INTEGER NOT NULL, `isProgressive` INTEGER NOT NULL, `controlMethods` TEXT NOT NULL, `syncedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `plant_protection_target_crop_pathogens_table` (`productId` TEXT NOT NULL, `crop` TEXT NOT NULL, `pathogenIds` TEXT NOT NULL, PRIMARY KEY(`productId`, `crop`))",
    )

    /**
     * The same two tables by name, in the same order as CREATE_TABLE_QUERIES.
     */
    @JvmField
    public val TABLE_NAMES: Array<String> = arrayOf(
      "plant_protection_product_table", "plant_protection_target_crop_pathogens_table",
    )
  }
}

/**
 * Insert and update both use this, so columns 1 to 8 bind the same way in each; toxicity must
 * convert to a non-null Int, or the !! throws.
 */
private fun bindProduct(statement: SupportSQLiteStatement, entity: PlantProtectionProductEntity) {
  statement.bindString(1, entity.id)
  statement.bindString(2, entity.name)
  statement.bindLong(3, ToxicityConverter.fromToxicityToInt(entity.toxicity)!!.toLong())
  statement.bindString(4, entity.type.key)
  // Booleans go in as 1 or 0 for the INTEGER columns.
  statement.bindLong(5, if (entity.isBiological) 1L else 0L)
  statement.bindLong(6, if (entity.isProgressive) 1L else 0L)
  // Control method keys are joined with commas, so keys "a" and "b" give "a,b", and an empty list
  // gives an empty string.
  statement.bindString(7, entity.controlMethods.joinToString(",") { it.key })
  statement.bindLong(8, entity.syncedAt)
}

/**
 * Binds columns 1 to 3 for both insert and update; the crop must convert to a non-null key, or the
 * !! throws.
 */
private fun bindTarget(statement: SupportSQLiteStatement, entity: PlantProtectionTargetCropPathogensEntity) {
  statement.bindString(1, entity.productId)
  statement.bindString(2, CropConverter.fromCropToString(entity.crop)!!)
  statement.bindString(3, IntegerListConverter.fromListToString(entity.pathogenIds))
}
