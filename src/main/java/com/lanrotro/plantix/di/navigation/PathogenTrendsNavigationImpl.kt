package com.lanrotro.plantix.di.navigation

import android.app.Activity
import android.content.Context
import com.lanrotro.plantix.diagnosis_camera.CameraActivity
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.pathogens.PathogenTreatmentType
import com.lanrotro.plantix.navigation.PathogenTrendsNavigation
import com.lanrotro.plantix.pathogen.PathogenDetailsActivity
import com.lanrotro.plantix.pathogen.PathogenDetailsArguments
import javax.inject.Inject

internal class PathogenTrendsNavigationImpl @Inject constructor() : PathogenTrendsNavigation {

    override fun navigateToPathogenDetails(
        context: Context,
        selectedCrop: Crop,
        pathogenId: Int,
        stitchedPathogenPreviewImage: String?,
        analyticsOrigin: String,
        preSelectedTreatmentType: PathogenTreatmentType,
    ) {
        val arguments = PathogenDetailsArguments(
            pathogenId = pathogenId,
            source = analyticsOrigin,
            preSelectTreatmentType = preSelectedTreatmentType,
            crop = selectedCrop,
            previewImageUrl = stitchedPathogenPreviewImage,
        )
        context.startActivity(PathogenDetailsActivity.getIntent(context, arguments))
    }

    override fun navigateToFieldScouting(activity: Activity) {
        activity.startActivity(CameraActivity.getStartIntent(activity, "field_monitoring_guide"))
    }

    // The tree holds no article screen (a PestScoutingBaseActivity subclass) for these guides, so
    // there is nothing to open yet.
    override fun navigateToPestScoutingBollworm(activity: Activity) = Unit

    override fun navigateToPestScoutingYellowStemBorerArticle(activity: Activity) = Unit
}
