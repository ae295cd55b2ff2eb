/*
 * Declares the Room queries for the profit calculator's crops and their expenses. The Flow readers
 * re-emit when their table changes, the suspend writers change single rows or sets keyed by id or
 * crop key, and deleteCropWithExpenses groups two deletes into one transaction. DateConverter is
 * registered for the expense rows' date column.
 */
package com.lanrotro.plantix.data.database.room.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.TypeConverters
import androidx.room.Update
import com.lanrotro.plantix.data.database.room.converter.DateConverter
import com.lanrotro.plantix.data.database.room.entities.CalculatorCropEntity
import com.lanrotro.plantix.data.database.room.entities.ExpenseEntity
import kotlinx.coroutines.flow.Flow

@Dao
@TypeConverters(DateConverter::class)
abstract class ProfitCalculatorDao {

    @Query("SELECT * FROM calculator_crop")
    abstract fun getCalculatorCrops(): Flow<List<CalculatorCropEntity>>

    @Query("SELECT * FROM calculator_crop WHERE crop_key = :cropKey")
    abstract fun getCalculatorCrop(cropKey: String): Flow<CalculatorCropEntity?>

    @Query("SELECT * FROM calculator_expense")
    abstract fun getAllExpenses(): Flow<List<ExpenseEntity>>

    @Query("SELECT * FROM calculator_expense WHERE crop_key = :cropKey")
    abstract fun getExpenses(cropKey: String): Flow<List<ExpenseEntity>>

    /**
     * Returns null when no expense has this id.
     */
    @Query("SELECT * FROM calculator_expense WHERE id = :id")
    abstract suspend fun getExpense(id: Int): ExpenseEntity?

    @Query("SELECT MAX(id) FROM calculator_expense")
    abstract suspend fun getMaxExpenseId(): Int?

    /**
     * A crop already in the calculator keeps its sales.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertCrops(crops: List<CalculatorCropEntity>)

    /**
     * A stored expense with the same id is replaced whole, so this also overwrites an existing
     * expense.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertExpense(expense: ExpenseEntity)

    /**
     * Writes every column of the expense, so any field the caller leaves unchanged must still
     * carry its stored value.
     */
    @Update
    abstract suspend fun updateExpense(expense: ExpenseEntity)

    /**
     * Sets the four sales columns as given; revenue is stored as passed, not computed from the
     * price and yield.
     */
    @Query("UPDATE calculator_crop SET price_per_unit = :pricePerUnit, yield_amount = :yieldAmount, yield_unit_id = :yieldUnitId, revenue = :revenue WHERE crop_key = :cropKey")
    abstract suspend fun updateSales(cropKey: String, pricePerUnit: Long, yieldAmount: Long, yieldUnitId: Int, revenue: Long)

    @Query("DELETE FROM calculator_expense WHERE id = :id")
    abstract suspend fun deleteExpense(id: Int)

    @Query("DELETE FROM calculator_crop WHERE crop_key = :cropKey")
    abstract suspend fun deleteCrop(cropKey: String)

    @Query("DELETE FROM calculator_expense WHERE crop_key = :cropKey")
    abstract suspend fun deleteExpenses(cropKey: String)

    /**
     * Runs both deletes in one transaction, so a crop's expenses never go without its own row, or
     * the reverse; a key with no rows deletes nothing.
     */
    @Transaction
    open suspend fun deleteCropWithExpenses(cropKey: String) {
        deleteExpenses(cropKey)
        deleteCrop(cropKey)
    }
}
