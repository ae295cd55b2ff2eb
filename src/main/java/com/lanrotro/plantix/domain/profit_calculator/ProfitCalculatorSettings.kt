/*
 * Holds three boolean "shown" flags (crop expense static, financial overview and crop expenses
 * dynamic boarding), each read as a Flow and written by a suspend setter.
 */
package com.lanrotro.plantix.domain.profit_calculator

import kotlinx.coroutines.flow.Flow

interface ProfitCalculatorSettings {
    fun isCropExpenseStaticBoardingShown(): Flow<Boolean>
    fun isFinancialOverviewBoardingShown(): Flow<Boolean>
    suspend fun setCropExpenseStaticBoardingShown(shown: Boolean)
    suspend fun setFinancialOverviewBoardingShown(shown: Boolean)
    fun isCropExpensesDynamicBoardingShown(): Flow<Boolean>
    suspend fun setCropExpensesDynamicBoardingShown(shown: Boolean)
}
