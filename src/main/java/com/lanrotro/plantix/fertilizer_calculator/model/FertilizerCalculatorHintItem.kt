/*
 * A hint row whose text is one string resource.
 */
package com.lanrotro.plantix.fertilizer_calculator.model

import androidx.annotation.StringRes

data class FertilizerCalculatorHintItem(@StringRes val textRes: Int) : FertilizerCalculatorItem
