package com.lanrotro.plantix.data.database.room.entities

import com.lanrotro.plantix.domain.weather.WeatherFarmingActivity
import com.lanrotro.plantix.domain.weather.WeatherFarmingActivityType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * A stored weather row gives its time as the timestamp and maps the stored activity keys to the
 * farming activities, skipping keys it does not know.
 */
class WeatherEntityTest {

    @Test
    fun storedActivitiesAreMappedAndUnknownKeysSkipped() {
        val entity = WeatherEntity(
            weatherConditionIconKey = null,
            time = 1_700_000_000_000,
            _farmingActivities = mapOf("weeding" to true, "chemical_plant_protection" to false, "harvest" to true)
        )

        assertEquals(1_700_000_000_000, entity.timestamp)
        assertNull(entity.weatherConditionIcon)
        assertEquals(
            listOf(
                WeatherFarmingActivity(WeatherFarmingActivityType.WEEDING, true),
                WeatherFarmingActivity(WeatherFarmingActivityType.CHEMICAL_PLANT_PROTECTION, false)
            ),
            entity.farmingActivities
        )
    }
}
