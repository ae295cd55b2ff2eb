package com.lanrotro.plantix.pesticides.ui

/**
 * The product amount for one pump filling of pumpSize litres, and how many fillings the whole
 * spray volume needs.
 */
data class PumpDosage(
    val pumpSize: Int,
    val amountPerPump: Double,
    val pumpCount: Double,
)
