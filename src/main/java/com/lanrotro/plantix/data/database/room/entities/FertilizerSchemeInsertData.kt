package com.lanrotro.plantix.data.database.room.entities

/**
 * Everything one fertilizer calculation writes: the scheme, the fertilizers it names, its seasonal
 * amounts, its application weeks and the fertilizer amounts of each week (by week number).
 */
class FertilizerSchemeInsertData(
    fertilizer: FertilizerSchemeEntity,
    totalFertilizers: List<FertilizerEntity>,
    seasonalFertilizers: List<SeasonalFertilizerEntity>,
    scheduledFertilizerWeeks: List<ScheduledInputEntity>,
    scheduledFertilizer: Map<Int, List<ScheduledFertilizerEntity>>,
) {
    val schemeEntity = fertilizer
    val fertilizerEntities = totalFertilizers
    val seasonalFertilizerEntities = seasonalFertilizers
    val scheduledInputEntities = scheduledFertilizerWeeks
    val scheduledWeekAndFertilizerMap = scheduledFertilizer
}
