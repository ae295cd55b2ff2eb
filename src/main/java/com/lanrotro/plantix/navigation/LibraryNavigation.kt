/*
 * Library exits are the details of one pathogen, with an optional preview image URL and a
 * preselected treatment type, and the camera.
 */
package com.lanrotro.plantix.navigation

import android.app.Activity
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.pathogens.PathogenTreatmentType

interface LibraryNavigation {

    fun navigateToPathogenDetails(
        activity: Activity,
        crop: Crop,
        pathogenId: Int,
        previewImageUrl: String?,
        origin: String,
        preSelectedTreatmentType: PathogenTreatmentType,
    )

    fun navigateToCamera(activity: Activity, callerId: String)
}
