/*
 * Implements three navigation interfaces with one stateless class, so the camera, gallery and
 * diagnosis screens share the same routes. Entries that get an Activity start their intent from it
 * directly. Entries that get a NavController build the intent from navController.context and go
 * through startFrom, which adds a new-task flag when that context is not an activity. Most targets
 * are chosen by an arguments object: DiagnosisActivity receives the overview, crop, crop group or
 * pathogen argument types, and DukaanActivity receives product or pathogen-product arguments.
 */
package com.lanrotro.plantix.di.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.navigation.NavController
import com.lanrotro.plantix.chat_bot.ChatBotActivity
import com.lanrotro.plantix.chat_bot.ChatBotArguments
import com.lanrotro.plantix.community.ComposePostActivity
import com.lanrotro.plantix.community.DiagnosisPostArguments
import com.lanrotro.plantix.diagnosis.CropDetectedArguments
import com.lanrotro.plantix.diagnosis.CropGroupDetectedArguments
import com.lanrotro.plantix.diagnosis.DiagnosisActivity
import com.lanrotro.plantix.diagnosis.DiagnosisArguments
import com.lanrotro.plantix.diagnosis.DiagnosisOverviewArguments
import com.lanrotro.plantix.diagnosis.PathogenDetectedArguments
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.crop_advisory.CropStage
import com.lanrotro.plantix.domain.pathogens.PathogenTreatmentType
import com.lanrotro.plantix.domain.plant_protection.ControlMethod
import com.lanrotro.plantix.library.LibraryActivity
import com.lanrotro.plantix.library.StageListArguments
import com.lanrotro.plantix.navigation.CameraNavigation
import com.lanrotro.plantix.navigation.DiagnosisGalleryNavigation
import com.lanrotro.plantix.navigation.DiagnosisNavigation
import com.lanrotro.plantix.partner_dukaan.DukaanActivity
import com.lanrotro.plantix.partner_dukaan.PathogenProductsArguments
import com.lanrotro.plantix.partner_dukaan.PlantProtectionProductDetailsArguments
import com.lanrotro.plantix.pathogen.PathogenDetailsActivity
import com.lanrotro.plantix.pathogen.PathogenDetailsArguments
import com.lanrotro.plantix.pesticides.PesticideDetailActivity
import com.lanrotro.plantix.plant_protection_product.PlantProtectionProductArguments
import com.lanrotro.plantix.util.FcmExecutors
import com.lanrotro.plantix.weather.WeatherActivity
import javax.inject.Inject

/**
 * Opens the diagnosis results from the camera and from the gallery, and leads on from them. The
 * result screens have no navigation graph, so the steps between them start their activity from
 * the navigation controller's context.
 */
class DiagnosisNavigationImpl @Inject constructor() : CameraNavigation, DiagnosisGalleryNavigation, DiagnosisNavigation {

    /**
     * The three activity entries differ only in the DiagnosisArguments subtype handed to
     * DiagnosisActivity.
     */
    override fun navigateToDiagnosisOverview(activity: Activity, imageId: String) {
        navigateToDiagnosisActivity(activity, DiagnosisOverviewArguments(imageId))
    }

    override fun navigateToCropDetected(activity: Activity, imageId: String) {
        navigateToDiagnosisActivity(activity, CropDetectedArguments(imageId))
    }

    override fun navigateToCropGroupDetected(activity: Activity, imageId: String) {
        navigateToDiagnosisActivity(activity, CropGroupDetectedArguments(imageId))
    }

    private fun navigateToDiagnosisActivity(activity: Activity, arguments: DiagnosisArguments) {
        // Starts from the activity itself, so no new-task flag is added here, unlike in startFrom.
        activity.startActivity(DiagnosisActivity.getIntent(activity, arguments))
    }

    /**
     * Example: showDiagnosisConfirmation true gives DIAGNOSIS_CONFIRMED, and false gives NONE. The
     * activity overload above builds DiagnosisOverviewArguments from the image id alone.
     */
    override fun navigateToDiagnosisOverview(navController: NavController, imageId: String, showDiagnosisConfirmation: Boolean) {
        val stateChange = if (showDiagnosisConfirmation) {
            DiagnosisOverviewArguments.DiagnosisStateChange.DIAGNOSIS_CONFIRMED
        } else {
            DiagnosisOverviewArguments.DiagnosisStateChange.NONE
        }
        // navController.context is used both to build the intent and to start it, so startFrom
        // decides on the flag from that same context.
        startFrom(navController.context, DiagnosisActivity.getIntent(navController.context, DiagnosisOverviewArguments(imageId, stateChange)))
    }

    override fun navigateToPathogenDetected(
        navController: NavController,
        imageId: String,
        pathogenId: Int,
        showAutoMatchFeedback: Boolean,
        showUserMatchFeedback: Boolean,
    ) {
        // Both feedback flags are passed through unchanged, in the order auto match, then user
        // match.
        val arguments = PathogenDetectedArguments(imageId, pathogenId, showAutoMatchFeedback, showUserMatchFeedback)
        startFrom(navController.context, DiagnosisActivity.getIntent(navController.context, arguments))
    }

    override fun navigateBackToCropDetected(navController: NavController, imageId: String, isPathogenUpdate: Boolean) {
        // This route builds its intent through FcmExecutors.createStartCropDetectedIntent, not
        // through DiagnosisActivity.getIntent with CropDetectedArguments as navigateToCropDetected
        // does.
        startFrom(navController.context, FcmExecutors.createStartCropDetectedIntent(navController.context, imageId))
    }

    override fun navigateToDiagnosisPathogenDetails(navController: NavController, pathogenId: Int, crop: Crop) {
        // From the diagnosis, the details open with the source fixed to "diagnosis", the
        // preventive treatment preselected and no preview image. The library route below takes all
        // of these from its caller.
        val arguments = PathogenDetailsArguments(
            pathogenId = pathogenId,
            source = "diagnosis",
            preSelectTreatmentType = PathogenTreatmentType.PREVENTIVE,
            crop = crop,
            previewImageUrl = null,
        )
        startFrom(navController.context, PathogenDetailsActivity.getIntent(navController.context, arguments))
    }

    /**
     * Starts a health check chat that carries the image id and the caller's source.
     */
    override fun navigateToChatBot(activity: Activity, imageId: String, source: String) {
        activity.startActivity(
            ChatBotActivity.getStartIntent(activity, ChatBotArguments.StartHealthCheckChat(source = source, imageId = imageId))
        )
    }

    override fun navigateToWeather(activity: Activity) {
        activity.startActivity(WeatherActivity.getStartIntent(activity))
    }

    /**
     * The origin parameter becomes the post's source in DiagnosisPostArguments.
     */
    override fun navigateToPostCreation(fromActivity: Activity, crop: Crop, imageUri: Uri, origin: String) {
        fromActivity.startActivity(
            ComposePostActivity.getStartIntent(fromActivity, DiagnosisPostArguments(crop = crop, imageUri = imageUri, source = origin))
        )
    }

    /**
     * The library opens at its crop stages; the stage's pathogens are one step further there.
     */
    override fun navigateToLibraryCropStagePathogens(activity: Activity, crop: Crop, cropStage: CropStage, source: String) {
        activity.startActivity(LibraryActivity.getStartIntent(activity, StageListArguments(source = source)))
    }

    override fun navigateToLibraryPathogenDetails(
        activity: Activity,
        crop: Crop,
        pathogenId: Int,
        previewImage: String?,
        origin: String,
        preSelectedTreatmentType: PathogenTreatmentType,
    ) {
        // previewImage may be null, and then previewImageUrl is null, as in the diagnosis route
        // above.
        val arguments = PathogenDetailsArguments(
            pathogenId = pathogenId,
            source = origin,
            preSelectTreatmentType = preSelectedTreatmentType,
            crop = crop,
            previewImageUrl = previewImage,
        )
        activity.startActivity(PathogenDetailsActivity.getIntent(activity, arguments))
    }

    override fun navigateToPlantProtectionProduct(
        activity: Activity,
        productId: String,
        crop: Crop,
        pathogenId: Int,
        origin: String,
        controlMethod: ControlMethod,
    ) {
        // Plant protection products opened from here go to PesticideDetailActivity, while
        // navigateToDukaanProduct below opens the same argument fields in DukaanActivity.
        activity.startActivity(
            PesticideDetailActivity.getStartIntent(
                activity,
                PlantProtectionProductArguments(productId, origin, crop, pathogenId, controlMethod)
            )
        )
    }

    /**
     * The parameters start with origin and productId and put the activity third, unlike
     * navigateToPlantProtectionProduct. Named arguments guard against mixing up the two strings,
     * and the arguments object still takes productId before origin.
     */
    override fun navigateToDukaanProduct(
        origin: String,
        productId: String,
        activity: Activity,
        crop: Crop,
        pathogenId: Int,
        controlMethod: ControlMethod,
    ) {
        activity.startActivity(
            DukaanActivity.getStartIntent(
                activity,
                PlantProtectionProductDetailsArguments(productId, origin, crop, pathogenId, controlMethod)
            )
        )
    }

    /**
     * The navigation source is always DIAGNOSIS, whichever of the implemented interfaces the
     * caller used.
     */
    override fun navigateToDukaanPathogenProducts(activity: Activity, crop: Crop, pathogenId: Int, controlMethod: ControlMethod) {
        activity.startActivity(
            DukaanActivity.getStartIntent(
                activity,
                PathogenProductsArguments(crop, pathogenId, controlMethod, PathogenProductsArguments.NavigationSource.DIAGNOSIS)
            )
        )
    }

    /** A context that is no activity needs a new task to start one. */
    private fun startFrom(context: Context, intent: Intent) {
        // Android rejects starting an activity from a non-activity context without
        // FLAG_ACTIVITY_NEW_TASK. addFlags ORs the flag into the given intent, which is changed in
        // place.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
