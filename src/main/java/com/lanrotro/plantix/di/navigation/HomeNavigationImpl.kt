/*
 * Implements HomeNavigation by building an Intent for each destination and starting it right away
 * from the Activity the caller passes in. The class keeps no state, so its methods can be called
 * in any order. Most methods take the Intent from a factory on the target activity, so that
 * activity decides which extras it carries. The three diagnosis entry points differ only in the
 * arguments object they build, and all of them go through navigateToDiagnosisActivity.
 */
package com.lanrotro.plantix.di.navigation

import android.app.Activity
import android.content.Intent
import com.lanrotro.plantix.chat_bot.ChatBotActivity
import com.lanrotro.plantix.chat_bot.ChatBotArguments
import com.lanrotro.plantix.crop_advisory.CropAdvisoryActivity
import com.lanrotro.plantix.crop_information.CropInformationActivity
import com.lanrotro.plantix.diagnosis.CropDetectedArguments
import com.lanrotro.plantix.diagnosis.CropGroupDetectedArguments
import com.lanrotro.plantix.diagnosis.DiagnosisActivity
import com.lanrotro.plantix.diagnosis.DiagnosisArguments
import com.lanrotro.plantix.diagnosis.DiagnosisOverviewArguments
import com.lanrotro.plantix.diagnosis_camera.CameraActivity
import com.lanrotro.plantix.diagnosis_gallery.DiagnosisGalleryActivity
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.fertilizer_calculator.FertilizerCalculatorActivity
import com.lanrotro.plantix.fertilizer_calculator.FertilizerCalculatorArguments
import com.lanrotro.plantix.focus_crops.FocusCropSelectionActivity
import com.lanrotro.plantix.library.LibraryActivity
import com.lanrotro.plantix.library.StageListArguments
import com.lanrotro.plantix.navigation.HomeNavigation
import com.lanrotro.plantix.partner.PartnerPromotionActivity
import com.lanrotro.plantix.partner_dukaan.DukaanActivity
import com.lanrotro.plantix.partner_dukaan.DukaanProductDetailsArguments
import com.lanrotro.plantix.pathogen_trends.PathogenTrendsActivity
import com.lanrotro.plantix.profit_calculator.ProfitCalculatorActivity
import com.lanrotro.plantix.weather.WeatherActivity
import javax.inject.Inject

/**
 * The constructor takes no dependencies and every method makes a new Intent on each call, so one
 * injected instance can serve every caller.
 */
class HomeNavigationImpl @Inject constructor() : HomeNavigation {

    override fun navigateToPartnerPromotion(activity: Activity) {
        // A plain explicit Intent with no extras, unlike the other destinations, which get their
        // Intent from a factory on the target activity.
        activity.startActivity(Intent(activity, PartnerPromotionActivity::class.java))
    }

    /**
     * source is passed through unchanged to PathogenTrendsActivity's intent factory.
     */
    override fun navigateToPathogenTrends(activity: Activity, source: String) {
        activity.startActivity(
            PathogenTrendsActivity.getStartIntent(activity, source)
        )
    }

    override fun navigateToProfitCalculator(activity: Activity) {
        activity.startActivity(
            ProfitCalculatorActivity.getStartIntent(activity)
        )
    }

    override fun navigateToCamera(activity: Activity, callerId: String) {
        activity.startActivity(
            CameraActivity.getStartIntent(activity, callerId)
        )
    }

    /**
     * The library is always opened with source "home", whatever screen the caller is on.
     */
    override fun navigateToLibrary(activity: Activity) {
        activity.startActivity(
            LibraryActivity.getStartIntent(
                activity,
                StageListArguments(source = "home")
            )
        )
    }

    /**
     * This method and the next two wrap the same imageId in a different DiagnosisArguments type;
     * which of them is called decides the arguments DiagnosisActivity receives.
     */
    override fun navigateToCropGroupDetected(activity: Activity, imageId: String) {
        navigateToDiagnosisActivity(activity, CropGroupDetectedArguments(imageId))
    }

    override fun navigateToCropDetected(activity: Activity, imageId: String) {
        navigateToDiagnosisActivity(activity, CropDetectedArguments(imageId))
    }

    override fun navigateToDiagnosisOverview(activity: Activity, imageId: String) {
        navigateToDiagnosisActivity(activity, DiagnosisOverviewArguments(imageId))
    }

    /**
     * This is public and not an override, so code that holds the concrete class can pass any
     * DiagnosisArguments, not only the three wrappers above.
     */
    fun navigateToDiagnosisActivity(
        activity: Activity,
        arguments: DiagnosisArguments
    ) {
        activity.startActivity(DiagnosisActivity.getIntent(activity, arguments))
    }

    override fun navigateToGallery(activity: Activity) {
        activity.startActivity(DiagnosisGalleryActivity.getStartIntent(activity))
    }

    /**
     * FertilizerCalculatorArguments is built with its constructor defaults, so every launch from
     * here starts with the same arguments.
     */
    override fun navigateToFertilizerCalculator(activity: Activity) {
        activity.startActivity(
            FertilizerCalculatorActivity.getIntent(
                context = activity,
                arguments = FertilizerCalculatorArguments()
            )
        )
    }

    override fun navigateToCropAdvisory(activity: Activity) {
        activity.startActivity(
            CropAdvisoryActivity.getStartIntent(activity)
        )
    }

    /**
     * This uses the settings variant of FocusCropSelectionActivity's start intent, not a plain
     * start intent.
     */
    override fun navigateToEditFocusCrops(activity: Activity) {
        activity.startActivity(
            FocusCropSelectionActivity.getSettingsStartIntent(activity)
        )
    }

    override fun navigateToWeather(activity: Activity) {
        activity.startActivity(
            WeatherActivity.getStartIntent(
                context = activity
            )
        )
    }

    override fun navigateToCropInformation(activity: Activity, crop: Crop) {
        activity.startActivity(
            CropInformationActivity.getStartIntent(
                activity,
                crop
            )
        )
    }

    /**
     * This always begins a new conversation through the StartChat arguments, tagged with the
     * caller's source.
     */
    override fun navigateToChatBot(activity: Activity, source: String) {
        activity.startActivity(
            ChatBotActivity.getStartIntent(
                context = activity,
                arguments = ChatBotArguments.StartChat(
                    source = source
                )
            )
        )
    }

    /**
     * The parameter names do not match the argument fields: productId becomes dukaanId and source
     * becomes origin.
     */
    override fun navigateToDukaanProductDetails(
        activity: Activity,
        productId: String,
        source: String
    ) {
        activity.startActivity(
            DukaanActivity.getStartIntent(
                context = activity,
                arguments = DukaanProductDetailsArguments(
                    dukaanId = productId,
                    origin = source
                )
            )
        )
    }
}
