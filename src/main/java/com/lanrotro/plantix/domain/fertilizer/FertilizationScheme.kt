package com.lanrotro.plantix.domain.fertilizer

/**
 * One mix of fertilizers that gives a crop its NPK: the amounts over the season (bags per hectare)
 * and the weeks they are applied in.
 */
interface FertilizationScheme {
    val id: Int
    val npkUnit: String
    val seasonalInput: List<Fertilizer>
    val scheduledInput: List<ScheduledInput>

    interface Fertilizer {
        val fertilizerId: String
        val fertilizerName: String
        val amount: Double
    }

    interface ScheduledInput {
        val week: Int
        val fertilizers: List<Fertilizer>
    }
}
