/*
 * Exits from the pathogen trends screen. Pathogen details need only a Context rather than an
 * Activity, and each of the three scouting screens needs just the activity.
 */
package com.lanrotro.plantix.navigation

import android.app.Activity
import android.content.Context
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.pathogens.PathogenTreatmentType

interface PathogenTrendsNavigation {

    /**
     * The preview image may be null, while the crop and the treatment type must be given.
     */
    fun navigateToPathogenDetails(
        context: Context,
        selectedCrop: Crop,
        pathogenId: Int,
        stitchedPathogenPreviewImage: String?,
        analyticsOrigin: String,
        preSelectedTreatmentType: PathogenTreatmentType,
    )

    fun navigateToFieldScouting(activity: Activity)

    fun navigateToPestScoutingBollworm(activity: Activity)

    fun navigateToPestScoutingYellowStemBorerArticle(activity: Activity)
}
