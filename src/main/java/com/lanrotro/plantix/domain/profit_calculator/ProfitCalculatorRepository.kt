/*
 * Storage contract for calculator crops and their expenses. Reads return Flows, and single-expense
 * lookup, id allocation, adds, updates and deletes are suspend functions. Crops and expenses can
 * also be deleted after a delay through plain, non-suspending calls. Each delayed deletion has a
 * matching cancel call keyed by the same crop or expense id.
 */
package com.lanrotro.plantix.domain.profit_calculator

import com.lanrotro.plantix.domain.crop.Crop

import java.util.Date

import kotlinx.coroutines.flow.Flow

interface ProfitCalculatorRepository {
    fun getCalculatorCrops(): Flow<List<CalculatorCrop>>

    val allExpenses: Flow<List<Expense>>

    fun getCalculatorCrop(crop: Crop): Flow<CalculatorCrop?>

    fun getExpenses(crop: Crop): Flow<List<Expense>>

    suspend fun getExpense(id: Int): Expense

    suspend fun addCrop(crop: Crop)

    suspend fun deleteCrop(crop: Crop)

    suspend fun addCrops(crops: List<Crop>)

    suspend fun addExpense(crop: Crop, type: ExpenseType, name: String?, price: Long, date: Date?)

    suspend fun updateExpense(id: Int, crop: Crop, type: ExpenseType, name: String?, price: Long, date: Date?)

    suspend fun updateAllSalesForCrop(crop: Crop, pricePerUnit: Long, yieldAmount: Long, unit: YieldUnit, revenue: Long)

    suspend fun deleteExpense(id: Int)

    suspend fun getNextExpenseId(): Int

    fun cancelDelayedCropDeletion(crop: Crop)

    fun deleteCropDelayed(crop: Crop, delay: Long)

    fun deleteExpenseDelayed(id: Int, delayMs: Long)

    fun cancelDelayedExpenseDeletion(id: Int)
}
