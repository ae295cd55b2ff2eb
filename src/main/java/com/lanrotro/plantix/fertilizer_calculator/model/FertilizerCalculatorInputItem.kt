package com.lanrotro.plantix.fertilizer_calculator.model

import com.lanrotro.plantix.domain.fertilizer.NpkCombination
import com.lanrotro.plantix.domain.unit.AreaUnit
import com.lanrotro.plantix.fertilizer_calculator.ui.NpkCombinationState

/**
 * The NPK values and the plot size with its unit; the input is enabled while isCalculating is
 * true, which the view model sets once a load or calculation is done (false while one runs).
 */
data class FertilizerCalculatorInputItem(
    val npkCombination: NpkCombination,
    val npkState: NpkCombinationState,
    val plotSizeUnit: AreaUnit,
    val isGuntaAvailable: Boolean,
    val originPlotSize: Double?,
    val isCalculating: Boolean = false,
) : FertilizerCalculatorItem
