/*
 * Reads the profit calculator's crops and expenses from the DAO and writes the user's changes
 * back. Each read is a DAO Flow mapped row by row, so a row whose crop key no longer resolves to a
 * Crop drops out of a list and turns a single-crop read into null. Writes go straight to the DAO.
 * Delayed deletes are handed to the two delete workers by crop or by expense id, and the cancel
 * methods undo them while they are still pending.
 */
package com.lanrotro.plantix.data.repositories

import android.content.Context
import com.lanrotro.plantix.data.database.room.daos.ProfitCalculatorDao
import com.lanrotro.plantix.data.database.room.entities.CalculatorCropEntity
import com.lanrotro.plantix.data.database.room.entities.ExpenseEntity
import com.lanrotro.plantix.data.repositories.worker.DeleteCalculatorCropDelayedWorker
import com.lanrotro.plantix.data.repositories.worker.DeleteExpenseDelayedWorker
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.profit_calculator.CalculatorCrop
import com.lanrotro.plantix.domain.profit_calculator.Expense
import com.lanrotro.plantix.domain.profit_calculator.ExpenseType
import com.lanrotro.plantix.domain.profit_calculator.ProfitCalculatorRepository
import com.lanrotro.plantix.domain.profit_calculator.YieldUnit
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The profit calculator's crops (with their sales) and expenses, kept in the app's database.
 * Delayed deletes run as unique workers, so an undo cancels them.
 */
class ProfitCalculatorRepositoryImpl(
    private val appContext: Context,
    private val dao: ProfitCalculatorDao,
) : ProfitCalculatorRepository {

    /**
     * mapNotNull drops each row that toCalculatorCrop turns into null, so a stored crop the app no
     * longer knows never reaches the list.
     */
    override fun getCalculatorCrops(): Flow<List<CalculatorCrop>> =
        dao.getCalculatorCrops().map { crops -> crops.mapNotNull { it.toCalculatorCrop() } }

    override val allExpenses: Flow<List<Expense>> =
        dao.getAllExpenses().map { expenses -> expenses.mapNotNull { it.toExpense() } }

    /**
     * Emits null both when the crop has no row and when its row's crop key can't be resolved.
     */
    override fun getCalculatorCrop(crop: Crop): Flow<CalculatorCrop?> =
        dao.getCalculatorCrop(crop.key).map { it?.toCalculatorCrop() }

    override fun getExpenses(crop: Crop): Flow<List<Expense>> =
        dao.getExpenses(crop.key).map { expenses -> expenses.mapNotNull { it.toExpense() } }

    /**
     * Throws IllegalArgumentException when no row has this id or when the row's crop can't be
     * resolved.
     */
    override suspend fun getExpense(id: Int): Expense =
        requireNotNull(dao.getExpense(id)?.toExpense()) { "No expense with id $id." }

    /**
     * A single crop goes through the list insert as a one-element list.
     */
    override suspend fun addCrop(crop: Crop) = addCrops(listOf(crop))

    override suspend fun addCrops(crops: List<Crop>) {
        // A new crop starts with zero values and kilograms as its yield unit until sales are
        // written for it.
        dao.insertCrops(crops.map { CalculatorCropEntity(it.key, 0, 0, YieldUnit.KILOGRAM.id, 0) })
    }

    override suspend fun deleteCrop(crop: Crop) {
        dao.deleteCropWithExpenses(crop.key)
    }

    override suspend fun addExpense(crop: Crop, type: ExpenseType, name: String?, price: Long, date: Date?) {
        dao.insertExpense(ExpenseEntity(getNextExpenseId(), crop.key, type.id, name, price, date))
    }

    override suspend fun updateExpense(id: Int, crop: Crop, type: ExpenseType, name: String?, price: Long, date: Date?) {
        dao.updateExpense(ExpenseEntity(id, crop.key, type.id, name, price, date))
    }

    override suspend fun updateAllSalesForCrop(crop: Crop, pricePerUnit: Long, yieldAmount: Long, unit: YieldUnit, revenue: Long) {
        // The insert with zeroed values comes before updateSales, so the sales are written last,
        // and a crop not yet in the calculator first gets a row to hold them.
        dao.insertCrops(listOf(CalculatorCropEntity(crop.key, 0, 0, unit.id, 0)))
        dao.updateSales(crop.key, pricePerUnit, yieldAmount, unit.id, revenue)
    }

    override suspend fun deleteExpense(id: Int) {
        dao.deleteExpense(id)
    }

    /**
     * One more than the highest stored id, or 1 when there are no expenses: with ids 3 and 7
     * stored, the next id is 8.
     */
    override suspend fun getNextExpenseId(): Int = (dao.getMaxExpenseId() ?: 0) + 1

    override fun cancelDelayedCropDeletion(crop: Crop) {
        DeleteCalculatorCropDelayedWorker.cancel(appContext, crop)
    }

    /**
     * The crop stays in the database until the worker runs after delay; cancelDelayedCropDeletion
     * stops it before then.
     */
    override fun deleteCropDelayed(crop: Crop, delay: Long) {
        DeleteCalculatorCropDelayedWorker.schedule(appContext, crop, delay)
    }

    /**
     * Like the crop delete, but keyed by expense id, with the delay in milliseconds.
     */
    override fun deleteExpenseDelayed(id: Int, delayMs: Long) {
        DeleteExpenseDelayedWorker.schedule(appContext, id, delayMs)
    }

    override fun cancelDelayedExpenseDeletion(id: Int) {
        DeleteExpenseDelayedWorker.cancel(appContext, id)
    }

    /**
     * The domain view of a calculator crop row; the revenue column is not part of it.
     */
    private data class CalculatorCropData(
        override val crop: Crop,
        override val pricePerUnit: Long,
        override val yield: Long,
        override val yieldUnit: YieldUnit,
    ) : CalculatorCrop

    private data class ExpenseData(
        override val id: Int,
        override val crop: Crop,
        override val date: Date?,
        override val name: String?,
        override val price: Long,
        override val type: ExpenseType,
    ) : Expense

    /** Rows of crops this version does not know are left out. */
    private fun CalculatorCropEntity.toCalculatorCrop(): CalculatorCrop? = runCatching { Crop.fromKey(cropKey) }
        .getOrNull()?.let { CalculatorCropData(it, pricePerUnit, yieldAmount, YieldUnit.byId(yieldUnitId)) }

    /**
     * Only a failing crop lookup gives null here; the expense type is looked up by its id after
     * the crop is found.
     */
    private fun ExpenseEntity.toExpense(): Expense? = runCatching { Crop.fromKey(cropKey) }
        .getOrNull()?.let { ExpenseData(id, it, date, name, price, ExpenseType.byId(typeId)) }
}
