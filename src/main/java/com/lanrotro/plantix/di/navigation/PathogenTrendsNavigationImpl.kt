/*
 * Leaves the pathogen trends screens by starting a new activity on the given context or activity.
 * The targets are pathogen details, field scouting, or one of two fixed pest-scouting articles.
 * Only the pathogen details move takes data: crop, pathogen id, preview image, analytics origin
 * and the preselected treatment type.
 */
package com.lanrotro.plantix.di.navigation

import android.app.Activity
import android.content.Context
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.field_scouting.PestScoutingArticle
import com.lanrotro.plantix.domain.pathogens.PathogenTreatmentType
import com.lanrotro.plantix.field_monitoring.FieldScoutingActivity
import com.lanrotro.plantix.field_monitoring.PestScoutingArticleActivity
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
        // The analytics origin becomes the details' source. The stitched preview image is passed
        // as a nullable URL string, so null means no preview is given.
        val arguments = PathogenDetailsArguments(
            pathogenId = pathogenId,
            source = analyticsOrigin,
            preSelectTreatmentType = preSelectedTreatmentType,
            crop = selectedCrop,
            previewImageUrl = stitchedPathogenPreviewImage,
        )
        // This one takes a Context rather than an Activity, and the intent is started from it as
        // built by PathogenDetailsActivity.
        context.startActivity(PathogenDetailsActivity.getIntent(context, arguments))
    }

    override fun navigateToFieldScouting(activity: Activity) {
        activity.startActivity(FieldScoutingActivity.getStartIntent(activity))
    }

    /**
     * The two article methods differ only in the PestScoutingArticle value, and both return
     * startActivity's result, which is Unit.
     */
    override fun navigateToPestScoutingBollworm(activity: Activity) =
        activity.startActivity(PestScoutingArticleActivity.getStartIntent(activity, PestScoutingArticle.BOLLWORM))

    override fun navigateToPestScoutingYellowStemBorerArticle(activity: Activity) =
        activity.startActivity(PestScoutingArticleActivity.getStartIntent(activity, PestScoutingArticle.YELLOW_STEM_BORER))
}
