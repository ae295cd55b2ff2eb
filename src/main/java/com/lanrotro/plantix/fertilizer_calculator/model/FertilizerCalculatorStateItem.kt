package com.lanrotro.plantix.fertilizer_calculator.model

/**
 * Shown in place of the results: nothing calculated yet, or why the calculation gave none.
 */
data class FertilizerCalculatorStateItem(
    val calculatorState: CalculatorState,
) : FertilizerCalculatorItem {

    enum class CalculatorState {
        NO_CALCULATION,
        ERROR_INVALID_NPK_INPUT,
        ERROR_FAILED_CALCULATION,
        ERROR_RETRY_CALCULATION,
    }
}
