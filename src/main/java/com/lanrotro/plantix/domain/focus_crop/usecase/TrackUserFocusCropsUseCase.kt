/*
 * Reports a user's focus crops to analytics as two user properties: up to four crops for the first
 * property and, only when there are more than four, up to four more for the second. Each name is
 * cut to eight characters, and each group is joined with commas.
 */
package com.lanrotro.plantix.domain.focus_crop.usecase

import com.lanrotro.plantix.tracking.AnalyticsService

class TrackUserFocusCropsUseCase(
    private val analytics: AnalyticsService
) {

    operator fun invoke(focusCrops: List<String>) {
        // Tracks the first eight sorted crops, split into two properties of up to four each.
        val cropsCount = focusCrops.size
        // Sorts a copy, so the caller's list is left unchanged; natural String order puts "Rice"
        // before "maize".
        val sortedFocusCrops = ArrayList(focusCrops).apply { sort() }
        // An empty input gives an empty string here, which becomes null.
        val firstCrops = sortedFocusCrops.take(4).joinToString(",") {
            it.limitFocusCropLength()
        }.ifEmpty { null }
        val lastCrops = if (cropsCount > 4) {
            // coerceAtMost(8) caps the end index: with 6 crops this takes indices 4 and 5, and
            // with 11 crops it takes 4 to 7 and drops the rest.
            sortedFocusCrops.subList(4, cropsCount.coerceAtMost(8)).joinToString(",") {
                it.limitFocusCropLength()
            }
        } else null
        analytics.setFocusCropsUserProperty(
            firstCrops,
            lastCrops
        )
    }

    private fun String.limitFocusCropLength(): String {
        return if (this.length > 8) {
            this.substring(startIndex = 0, endIndex = 8)
        } else {
            this
        }
    }

    companion object
}
