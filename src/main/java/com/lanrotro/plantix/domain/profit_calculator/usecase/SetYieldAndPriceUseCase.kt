/*
 * Checks a crop's yield and price, reports the entry to analytics, then writes it with the
 * computed revenue to all sales of that crop through the repository. All steps run on the injected
 * dispatcher. Validation comes first, so neither analytics nor the repository receives a negative
 * value.
 */
package com.lanrotro.plantix.domain.profit_calculator.usecase

import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.profit_calculator.ProfitCalculatorRepository
import com.lanrotro.plantix.domain.profit_calculator.YieldUnit
import com.lanrotro.plantix.tracking.AnalyticsService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetYieldAndPriceUseCase(
    private val repository: ProfitCalculatorRepository,
    private val analyticsService: AnalyticsService,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {

    suspend operator fun invoke(
        crop: Crop,
        yieldAmount: Long,
        pricePerUnit: Long,
        unit: YieldUnit,
    ): Unit = withContext(dispatcher) {
        // Zero is accepted for both values; the exception is thrown out of withContext to the
        // caller.
        if (yieldAmount < 0) throw IllegalArgumentException("Yield can't be negative.")
        if (pricePerUnit < 0) throw IllegalArgumentException("Price can't be negative.")

        // Analytics is called before the repository write, so the event is sent even if the update
        // then fails.
        analyticsService.onProfitCalcAddIncome(
            cropName = crop.key,
            yieldUnit = unit.name,
            yield = yieldAmount,
            price = pricePerUnit
        )

        // Revenue is yield times price, e.g. 50 units at 30 each gives 1500.
        repository.updateAllSalesForCrop(
            crop = crop,
            yieldAmount = yieldAmount,
            pricePerUnit = pricePerUnit,
            unit = unit,
            revenue = yieldAmount * pricePerUnit
        )
    }
}
