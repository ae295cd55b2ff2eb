/*
 * Implements LibraryNavigation by starting other screens from the caller's activity: the pathogen
 * details with crop, pathogen id and preview image, or the camera with a caller id. It holds no
 * state and needs no dependencies, so the injector can create it at any time.
 */
package com.lanrotro.plantix.library

import android.app.Activity
import com.lanrotro.plantix.diagnosis_camera.CameraActivity
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.pathogens.PathogenTreatmentType
import com.lanrotro.plantix.navigation.LibraryNavigation
import com.lanrotro.plantix.pathogen.PathogenDetailsActivity
import com.lanrotro.plantix.pathogen.PathogenDetailsArguments
import javax.inject.Inject

/**
 * Opens the pathogen details and the camera from the library.
 */
class LibraryNavigationImpl @Inject constructor() : LibraryNavigation {

    override fun navigateToPathogenDetails(
        activity: Activity,
        crop: Crop,
        pathogenId: Int,
        previewImageUrl: String?,
        origin: String,
        preSelectedTreatmentType: PathogenTreatmentType,
    ) {
        // origin is passed on as the details screen's source, and preSelectedTreatmentType as
        // preSelectTreatmentType.
        activity.startActivity(
            PathogenDetailsActivity.getIntent(
                activity,
                PathogenDetailsArguments(
                    pathogenId = pathogenId,
                    source = origin,
                    preSelectTreatmentType = preSelectedTreatmentType,
                    crop = crop,
                    previewImageUrl = previewImageUrl,
                )
            )
        )
    }

    override fun navigateToCamera(activity: Activity, callerId: String) {
        // callerId is passed unchanged to the camera's start intent.
        activity.startActivity(CameraActivity.getStartIntent(activity, callerId))
    }
}
