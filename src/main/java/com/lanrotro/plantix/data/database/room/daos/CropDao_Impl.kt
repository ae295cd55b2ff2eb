/*
 * Implements CropDao on a RoomDatabase. It writes crop rows with INSERT OR REPLACE and upserts a
 * plot size per crop key. It reads back a whole crop row, that crop's nitrogen, phosphorus and
 * potassium values, or the stored plot size. Each suspend method hands a Callable to
 * CoroutinesRoom.execute, so the database work runs off the caller's thread. Writes wrap their
 * adapter call in a begin, set-successful, end transaction, while reads acquire a RoomSQLiteQuery,
 * bind the crop key as argument 1, and release it together with the cursor. Enum-like fields pass
 * through the converter objects as strings on both the write and the read path, so both directions
 * must stay in step.
 */
package com.lanrotro.plantix.data.database.room.daos

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.EntityUpsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.lanrotro.plantix.data.database.room.converter.CropConverter
import com.lanrotro.plantix.data.database.room.converter.CropCultivationTypeConverter
import com.lanrotro.plantix.data.database.room.converter.CropLaborIntensityConverter
import com.lanrotro.plantix.data.database.room.converter.CropWateringIntensityConverter
import com.lanrotro.plantix.data.database.room.entities.CropEntity
import com.lanrotro.plantix.data.database.room.entities.NpkCombinationData
import com.lanrotro.plantix.data.database.room.entities.SelectedCropPlotSizeEntity
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.crop.CropCultivationType
import com.lanrotro.plantix.domain.crop.CropLaborIntensity
import com.lanrotro.plantix.domain.crop.CropWateringIntensity
import java.util.concurrent.Callable

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
public class CropDao_Impl(
  __db: RoomDatabase,
) : CropDao() {
  /**
   * The database used by every adapter and query; it is assigned in init before the adapters that
   * capture it are built.
   */
  private val __db: RoomDatabase

  /**
   * Binds the fifteen crop columns in exactly the order the INSERT statement lists them.
   */
  private val __insertionAdapterOfCropEntity: EntityInsertionAdapter<CropEntity>

  /**
   * Pairs an insert with an update keyed on crop_key; the upsert tries the insert first and falls
   * back to the update when the insert hits a constraint conflict.
   */
  private val __upsertionAdapterOfSelectedCropPlotSizeEntity:
      EntityUpsertionAdapter<SelectedCropPlotSizeEntity>

  init {
    this.__db = __db
    this.__insertionAdapterOfCropEntity = object : EntityInsertionAdapter<CropEntity>(__db) {
      // With OR REPLACE, a row that conflicts on a unique key is deleted and the new row is
      // written in its place, instead of the insert failing.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `crop` (`crop_key`,`cultivation_type`,`description`,`soil_description`,`labor_intensity`,`watering_intensity`,`ph_range_from`,`ph_range_to`,`temp_growth_min`,`temp_growth_max`,`cycle_length_min`,`cycle_length_max`,`nitrogen_value`,`phosphorus_value`,`potassium_value`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: CropEntity) {
        // The crop converter's result may be null, so position 1 falls back to bindNull; the other
        // three converter results go to bindString, which needs a non-null value.
        val _tmp: String? = CropConverter.fromCropToString(entity.crop)
        if (_tmp == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, _tmp)
        }
        statement.bindString(2,
            CropCultivationTypeConverter.fromCropCultivationTypeToString(entity.cultivationType))
        statement.bindString(3, entity.description)
        statement.bindString(4, entity.soilDescription)
        statement.bindString(5,
            CropLaborIntensityConverter.fromCropLaborIntensityToString(entity.laborIntensity))
        statement.bindString(6,
            CropWateringIntensityConverter.fromCropWateringIntensityToString(entity.wateringIntensity))
        // Positions 7 to 15 must match the column order in createQuery; the Int fields are widened
        // with toLong because SQLite integers are bound as long.
        statement.bindDouble(7, entity.phRangeFrom)
        statement.bindDouble(8, entity.phRangeTo)
        statement.bindLong(9, entity.tempGrowthMin.toLong())
        statement.bindLong(10, entity.tempGrowthMax.toLong())
        statement.bindLong(11, entity.cycleLengthMin.toLong())
        statement.bindLong(12, entity.cycleLengthMax.toLong())
        statement.bindLong(13, entity.nitrogenValue.toLong())
        statement.bindLong(14, entity.phosphorusValue.toLong())
        statement.bindLong(15, entity.potassiumValue.toLong())
      }
    }
    this.__upsertionAdapterOfSelectedCropPlotSizeEntity =
        EntityUpsertionAdapter<SelectedCropPlotSizeEntity>(
            object : EntityInsertionAdapter<SelectedCropPlotSizeEntity>(__db) {
      // Plain INSERT with no conflict clause, so a constraint conflict throws, and that is what
      // makes the upsertion adapter run the UPDATE below.
      protected override fun createQuery(): String =
          "INSERT INTO `selected_crop_plot_size` (`crop_key`,`plot_size_ha`) VALUES (?,?)"

      protected override fun bind(statement: SupportSQLiteStatement,
          entity: SelectedCropPlotSizeEntity) {
        statement.bindString(1, entity.cropId)
        statement.bindDouble(2, entity.plotSizeHa)
      }
    }, object : EntityDeletionOrUpdateAdapter<SelectedCropPlotSizeEntity>(__db) {
      protected override fun createQuery(): String =
          "UPDATE `selected_crop_plot_size` SET `crop_key` = ?,`plot_size_ha` = ? WHERE `crop_key` = ?"

      // cropId is bound twice, once as the new crop_key value and once in the WHERE clause, so the
      // matched row keeps its key and only plot_size_ha changes.
      protected override fun bind(statement: SupportSQLiteStatement,
          entity: SelectedCropPlotSizeEntity) {
        statement.bindString(1, entity.cropId)
        statement.bindDouble(2, entity.plotSizeHa)
        statement.bindString(3, entity.cropId)
      }
    })
  }

  /**
   * The true flag marks this as transactional work; the explicit transaction inside makes sure
   * endTransaction rolls back if insert throws.
   */
  public override suspend fun insertCropEntity(cropEntity: CropEntity): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfCropEntity.insert(cropEntity)
        // Reached only after the insert succeeds; without it, endTransaction would roll the insert
        // back.
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * If crop_key is unique in the table, calling this with 0.5 and then 1.2 for the same key leaves
   * a single row holding 1.2.
   */
  public override suspend fun upsertPlotSize(entity: SelectedCropPlotSizeEntity): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __upsertionAdapterOfSelectedCropPlotSizeEntity.upsert(entity)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Returns null when no row matches the key; a matching row whose crop_key cannot be converted to
   * a Crop throws instead.
   */
  public override suspend fun getCrop(cropKey: String): CropEntity? {
    val _sql: String = "SELECT * FROM crop WHERE crop_key = ?"
    // Acquires a pooled query sized for one bind argument; it is released in finally so the pool
    // can reuse it.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, cropKey)
    // Lets the running query be cancelled when the calling coroutine is cancelled.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<CropEntity?> {
      public override fun call(): CropEntity? {
        // Columns are looked up by name so that SELECT * works whatever the table's column order
        // is; getColumnIndexOrThrow fails if a column is missing.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfCropKey: Int = getColumnIndexOrThrow(_cursor, "crop_key")
          val _cursorIndexOfCultivationType: Int = getColumnIndexOrThrow(_cursor,
              "cultivation_type")
          val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor,
              "description")
          val _cursorIndexOfSoilDescription: Int = getColumnIndexOrThrow(_cursor,
              "soil_description")
          val _cursorIndexOfLaborIntensity: Int = getColumnIndexOrThrow(_cursor,
              "labor_intensity")
          val _cursorIndexOfWateringIntensity: Int = getColumnIndexOrThrow(_cursor,
              "watering_intensity")
          val _cursorIndexOfPhRangeFrom: Int = getColumnIndexOrThrow(_cursor,
              "ph_range_from")
          val _cursorIndexOfPhRangeTo: Int = getColumnIndexOrThrow(_cursor, "ph_range_to")
          val _cursorIndexOfTempGrowthMin: Int = getColumnIndexOrThrow(_cursor,
              "temp_growth_min")
          val _cursorIndexOfTempGrowthMax: Int = getColumnIndexOrThrow(_cursor,
              "temp_growth_max")
          val _cursorIndexOfCycleLengthMin: Int = getColumnIndexOrThrow(_cursor,
              "cycle_length_min")
          val _cursorIndexOfCycleLengthMax: Int = getColumnIndexOrThrow(_cursor,
              "cycle_length_max")
          val _cursorIndexOfNitrogenValue: Int = getColumnIndexOrThrow(_cursor,
              "nitrogen_value")
          val _cursorIndexOfPhosphorusValue: Int = getColumnIndexOrThrow(_cursor,
              "phosphorus_value")
          val _cursorIndexOfPotassiumValue: Int = getColumnIndexOrThrow(_cursor,
              "potassium_value")
          val _result: CropEntity?
          if (_cursor.moveToFirst()) {
            val _tmpCrop: Crop?
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfCropKey)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCropKey)
            }
            // The converter gets the possibly null string; if it returns null, error() throws
            // because CropEntity needs a Crop.
            _tmpCrop = CropConverter.fromStringToCrop(_tmp)
            if (_tmpCrop == null) {
              error("Expected NON-NULL 'com.lanrotro.plantix.domain.crop.Crop', but it was NULL.")
            }
            // The remaining converted values are read with getString without an isNull check and
            // are passed straight to the constructor.
            val _tmpCultivationType: CropCultivationType?
            _tmpCultivationType =
                CropCultivationTypeConverter.fromStringToCropCultivationType(_cursor.getString(_cursorIndexOfCultivationType))
            val _tmpDescription: String
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
            val _tmpSoilDescription: String
            _tmpSoilDescription = _cursor.getString(_cursorIndexOfSoilDescription)
            val _tmpLaborIntensity: CropLaborIntensity?
            _tmpLaborIntensity =
                CropLaborIntensityConverter.fromStringToCropLaborIntensity(_cursor.getString(_cursorIndexOfLaborIntensity))
            val _tmpWateringIntensity: CropWateringIntensity?
            _tmpWateringIntensity =
                CropWateringIntensityConverter.fromStringToCropWateringIntensity(_cursor.getString(_cursorIndexOfWateringIntensity))
            val _tmpPhRangeFrom: Double
            _tmpPhRangeFrom = _cursor.getDouble(_cursorIndexOfPhRangeFrom)
            val _tmpPhRangeTo: Double
            _tmpPhRangeTo = _cursor.getDouble(_cursorIndexOfPhRangeTo)
            val _tmpTempGrowthMin: Int
            _tmpTempGrowthMin = _cursor.getInt(_cursorIndexOfTempGrowthMin)
            val _tmpTempGrowthMax: Int
            _tmpTempGrowthMax = _cursor.getInt(_cursorIndexOfTempGrowthMax)
            val _tmpCycleLengthMin: Int
            _tmpCycleLengthMin = _cursor.getInt(_cursorIndexOfCycleLengthMin)
            val _tmpCycleLengthMax: Int
            _tmpCycleLengthMax = _cursor.getInt(_cursorIndexOfCycleLengthMax)
            val _tmpNitrogenValue: Int
            _tmpNitrogenValue = _cursor.getInt(_cursorIndexOfNitrogenValue)
            val _tmpPhosphorusValue: Int
            _tmpPhosphorusValue = _cursor.getInt(_cursorIndexOfPhosphorusValue)
            val _tmpPotassiumValue: Int
            _tmpPotassiumValue = _cursor.getInt(_cursorIndexOfPotassiumValue)
            // Arguments follow CropEntity's constructor order, which matches the column order used
            // when binding the insert.
            _result = CropEntity(_tmpCrop,_tmpCultivationType,_tmpDescription,_tmpSoilDescription,_tmpLaborIntensity,_tmpWateringIntensity,_tmpPhRangeFrom,_tmpPhRangeTo,_tmpTempGrowthMin,_tmpTempGrowthMax,_tmpCycleLengthMin,_tmpCycleLengthMax,_tmpNitrogenValue,_tmpPhosphorusValue,_tmpPotassiumValue)
          } else {
            _result = null
          }
          return _result
        } finally {
          // The cursor is closed and the statement released on both normal return and exception.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * The WHERE clause drops crops whose three values are all zero, so such a crop gives null just
   * as an unknown key does; for example 0, 0, 0 yields null, while 0, 0, 5 is returned.
   */
  public override suspend fun getCropNpkCombination(cropKey: String): NpkCombinationData? {
    val _sql: String = "SELECT nitrogen_value, phosphorus_value, potassium_value FROM crop WHERE crop_key = ? AND NOT (nitrogen_value == 0 AND phosphorus_value == 0 AND potassium_value == 0)"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, cropKey)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        object : Callable<NpkCombinationData?> {
      public override fun call(): NpkCombinationData? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: NpkCombinationData?
          if (_cursor.moveToFirst()) {
            // The result is built empty and filled field by field from the row.
            _result = NpkCombinationData()
            // Reads by position 0, 1 and 2, which relies on the order of the SELECT list rather
            // than on column names.
            _result.nitrogenValue = _cursor.getInt(0)
            _result.phosphorusValue = _cursor.getInt(1)
            _result.potassiumValue = _cursor.getInt(2)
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

  public override suspend fun getPlotSize(cropKey: String): Double? {
    // Null comes back both when no row exists for the key and when plot_size_ha holds NULL, and
    // callers cannot tell these cases apart.
    val _sql: String = "SELECT plot_size_ha FROM selected_crop_plot_size WHERE crop_key == ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, cropKey)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Double?> {
      public override fun call(): Double? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Double?
          if (_cursor.moveToFirst()) {
            // The isNull check comes before getDouble, because getDouble on a NULL column would
            // not produce null.
            if (_cursor.isNull(0)) {
              _result = null
            } else {
              _result = _cursor.getDouble(0)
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
     * Reports no converter classes to supply when the database is built, because the converters
     * above are called directly as objects.
     */
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
