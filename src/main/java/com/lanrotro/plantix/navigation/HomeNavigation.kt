/*
 * Every exit of the home screen takes an Activity and no NavController. The image results use the
 * same three targets as CameraNavigation and DiagnosisGalleryNavigation.
 */
package com.lanrotro.plantix.navigation

import android.app.Activity
import com.lanrotro.plantix.domain.crop.Crop

interface HomeNavigation {

    fun navigateToPartnerPromotion(activity: Activity)

    fun navigateToPathogenTrends(activity: Activity, source: String)

    fun navigateToProfitCalculator(activity: Activity)

    /**
     * callerId is passed to the camera, as LibraryNavigation.navigateToCamera also does.
     */
    fun navigateToCamera(activity: Activity, callerId: String)

    fun navigateToLibrary(activity: Activity)

    fun navigateToCropGroupDetected(activity: Activity, imageId: String)

    fun navigateToCropDetected(activity: Activity, imageId: String)

    fun navigateToDiagnosisOverview(activity: Activity, imageId: String)

    fun navigateToGallery(activity: Activity)

    fun navigateToFertilizerCalculator(activity: Activity)

    fun navigateToCropAdvisory(activity: Activity)

    fun navigateToEditFocusCrops(activity: Activity)

    fun navigateToWeather(activity: Activity)

    fun navigateToCropInformation(activity: Activity, crop: Crop)

    /**
     * Unlike DiagnosisNavigation.navigateToChatBot, this takes no image id.
     */
    fun navigateToChatBot(activity: Activity, source: String)

    /**
     * Opens a product by id, with a caller-given source.
     */
    fun navigateToDukaanProductDetails(
        activity: Activity,
        productId: String,
        source: String
    )
}
