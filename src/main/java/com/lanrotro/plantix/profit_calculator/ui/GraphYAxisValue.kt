/*
 * Holds one y-axis tick: its numeric value and the label shown for it.
 */
package com.lanrotro.plantix.profit_calculator.ui

data class GraphYAxisValue(
    val value: Long,
    val text: String,
)
