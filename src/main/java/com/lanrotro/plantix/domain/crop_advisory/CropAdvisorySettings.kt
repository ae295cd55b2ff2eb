/*
 * Declares writing the selected advisory crop key and observing it as a flow of nullable keys.
 */
package com.lanrotro.plantix.domain.crop_advisory

import kotlinx.coroutines.flow.Flow

interface CropAdvisorySettings {

    suspend fun setSelectedCropAdvisoryCropKey(cropAdvisoryCropKey: String)
    val selectedCropAdvisoryCropKey: Flow<String?>
}
