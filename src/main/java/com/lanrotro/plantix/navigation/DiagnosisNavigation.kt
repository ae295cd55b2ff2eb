/*
 * Moves inside the result screens take the caller's NavController, while exits to other features
 * take an Activity. Most exits carry the crop and pathogen id of the result being shown. The
 * origin and source strings are passed through exactly as the caller gives them.
 */
package com.lanrotro.plantix.navigation

import android.app.Activity
import android.net.Uri
import androidx.navigation.NavController
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.crop_advisory.CropStage
import com.lanrotro.plantix.domain.pathogens.PathogenTreatmentType
import com.lanrotro.plantix.domain.plant_protection.ControlMethod

/**
 * Where the diagnosis result screens lead: between the results of one image, and out to the
 * library, the shop, the chat bot, the weather and the community.
 */
interface DiagnosisNavigation {

    fun navigateToDiagnosisOverview(navController: NavController, imageId: String, showDiagnosisConfirmation: Boolean)

    /**
     * The auto-match and user-match feedback flags are separate, so either one, both or neither
     * can be asked for.
     */
    fun navigateToPathogenDetected(
        navController: NavController,
        imageId: String,
        pathogenId: Int,
        showAutoMatchFeedback: Boolean,
        showUserMatchFeedback: Boolean,
    )

    /**
     * This is a move back to the crop screen of imageId, unlike the forward moves above, and
     * isPathogenUpdate goes along with it.
     */
    fun navigateBackToCropDetected(navController: NavController, imageId: String, isPathogenUpdate: Boolean)

    fun navigateToDiagnosisPathogenDetails(navController: NavController, pathogenId: Int, crop: Crop)

    fun navigateToChatBot(activity: Activity, imageId: String, source: String)

    fun navigateToWeather(activity: Activity)

    fun navigateToPostCreation(fromActivity: Activity, crop: Crop, imageUri: Uri, origin: String)

    fun navigateToLibraryCropStagePathogens(activity: Activity, crop: Crop, cropStage: CropStage, source: String)

    fun navigateToLibraryPathogenDetails(
        activity: Activity,
        crop: Crop,
        pathogenId: Int,
        previewImage: String?,
        origin: String,
        preSelectedTreatmentType: PathogenTreatmentType,
    )

    fun navigateToPlantProtectionProduct(
        activity: Activity,
        productId: String,
        crop: Crop,
        pathogenId: Int,
        origin: String,
        controlMethod: ControlMethod,
    )

    /**
     * Here origin comes first, while navigateToPlantProtectionProduct puts it after the crop.
     * Because origin and productId are both Strings, swapping them by position still compiles.
     */
    fun navigateToDukaanProduct(
        origin: String,
        productId: String,
        activity: Activity,
        crop: Crop,
        pathogenId: Int,
        controlMethod: ControlMethod,
    )

    /**
     * controlMethod is required here, while DukaanNavigation takes it as nullable for some product
     * screens.
     */
    fun navigateToDukaanPathogenProducts(activity: Activity, crop: Crop, pathogenId: Int, controlMethod: ControlMethod)
}
