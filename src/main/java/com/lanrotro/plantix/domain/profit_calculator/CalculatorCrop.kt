/*
 * A crop entered in the profit calculator, with its price per unit and its yield.
 */
package com.lanrotro.plantix.domain.profit_calculator

import com.lanrotro.plantix.domain.crop.Crop

interface CalculatorCrop {
    val crop: Crop
    val pricePerUnit: Long
    val yield: Long
    val yieldUnit: YieldUnit
}
