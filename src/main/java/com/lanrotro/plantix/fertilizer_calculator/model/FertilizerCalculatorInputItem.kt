package com.lanrotro.plantix.fertilizer_calculator.model

import com.lanrotro.plantix.domain.fertilizer.NpkCombination
import com.lanrotro.plantix.domain.unit.AreaUnit
import com.lanrotro.plantix.fertilizer_calculator.ui.NpkCombinationState

/**
 * The NPK values and the plot size with its unit; isCalculating disables the input.
 */
data class FertilizerCalculatorInputItem(
    val npkCombination: NpkCombination,
    val npkState: NpkCombinationState,
    val plotSizeUnit: AreaUnit,
    val isGuntaAvailable: Boolean,
    val originPlotSize: Double?,
    val isCalculating: Boolean = false,
) : FertilizerCalculatorItem
