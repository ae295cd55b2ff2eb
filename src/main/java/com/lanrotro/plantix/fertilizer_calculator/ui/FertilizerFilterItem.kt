/*
 * One filter chip's data: an id, a label and its checked state.
 */
package com.lanrotro.plantix.fertilizer_calculator.ui

data class FertilizerFilterItem(
    val fertilizerId: String,
    val name: String,
    val isSelected: Boolean,
)
