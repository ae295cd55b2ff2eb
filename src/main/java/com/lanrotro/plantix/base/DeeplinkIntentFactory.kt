/*
 * Turns a parsed deeplink into an Android Intent that opens the matching screen, or into null when
 * the link should be ignored. createIntent dispatches on the deeplink's type to one builder method
 * per case. Most builders create a start intent for the target activity and, when the link carries
 * a HomeTab, pass it to buildBottomNavIntent, which sets that tab's MainScreen on a main-stack
 * builder and adds the start intent as the next intent. The community post and Dukaan builders
 * always use the main stack, with a fixed screen. Null comes back only for OpenApplication, for an
 * advisory event with an unrecognised crop key, and for debug links on non-alpha builds.
 */
package com.lanrotro.plantix.base

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.lanrotro.plantix.base.activities.MainStack
import com.lanrotro.plantix.base.navigation.MainScreen
import com.lanrotro.plantix.chrome_tabs.CustomTabsHelper
import com.lanrotro.plantix.community.CommunityFilterActivity
import com.lanrotro.plantix.community.ComposePostActivity
import com.lanrotro.plantix.community.NewPostArguments
import com.lanrotro.plantix.community.PostDetailsActivity
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.crop_advisory.CropAdvisoryActivity
import com.lanrotro.plantix.crop_advisory.NotificationEventDetailsActivity
import com.lanrotro.plantix.debug.QaDebugActivity
import com.lanrotro.plantix.debug.QaDebugFragment
import com.lanrotro.plantix.deeplink.Deeplink
import com.lanrotro.plantix.deeplink.MiscellaneousDeeplink.HomeTab
import com.lanrotro.plantix.deeplink.OpenAdvisory
import com.lanrotro.plantix.deeplink.OpenAdvisoryEvent
import com.lanrotro.plantix.deeplink.OpenApplication
import com.lanrotro.plantix.deeplink.OpenBottomNavTab
import com.lanrotro.plantix.deeplink.OpenCommunityFilter
import com.lanrotro.plantix.deeplink.OpenCommunityNotifications
import com.lanrotro.plantix.deeplink.OpenCommunityPost
import com.lanrotro.plantix.deeplink.OpenCustomTab
import com.lanrotro.plantix.deeplink.OpenDebugSettings
import com.lanrotro.plantix.deeplink.OpenDiagnosis
import com.lanrotro.plantix.deeplink.OpenDukaanCategory
import com.lanrotro.plantix.deeplink.OpenDukaanProduct
import com.lanrotro.plantix.deeplink.OpenDukaanShop
import com.lanrotro.plantix.deeplink.OpenFertilizerCalculator
import com.lanrotro.plantix.deeplink.OpenFocusCropSelection
import com.lanrotro.plantix.deeplink.OpenGallery
import com.lanrotro.plantix.deeplink.OpenLanguageSelection
import com.lanrotro.plantix.deeplink.OpenLibrary
import com.lanrotro.plantix.deeplink.OpenNewCommunityPost
import com.lanrotro.plantix.deeplink.OpenPathogenDetails
import com.lanrotro.plantix.deeplink.OpenPathogenTrends
import com.lanrotro.plantix.deeplink.OpenPlayStorePage
import com.lanrotro.plantix.deeplink.OpenProfitCalculator
import com.lanrotro.plantix.deeplink.OpenSettings
import com.lanrotro.plantix.deeplink.OpenWeather
import com.lanrotro.plantix.diagnosis_camera.CameraActivity
import com.lanrotro.plantix.diagnosis_gallery.DiagnosisGalleryActivity
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.dukaan.DukaanProductCategory
import com.lanrotro.plantix.domain.pathogens.PathogenTreatmentType
import com.lanrotro.plantix.fertilizer_calculator.FertilizerCalculatorActivity
import com.lanrotro.plantix.fertilizer_calculator.FertilizerCalculatorArguments
import com.lanrotro.plantix.focus_crops.FocusCropSelectionActivity
import com.lanrotro.plantix.library.LibraryActivity
import com.lanrotro.plantix.library.StageListArguments
import com.lanrotro.plantix.notifications.NotificationActivity
import com.lanrotro.plantix.partner_dukaan.DukaanActivity
import com.lanrotro.plantix.partner_dukaan.DukaanProductDetailsArguments
import com.lanrotro.plantix.partner_dukaan.ProductCategoryArguments
import com.lanrotro.plantix.partner_dukaan.ShopRetailerDetailsArguments
import com.lanrotro.plantix.pathogen.PathogenDetailsActivity
import com.lanrotro.plantix.pathogen.PathogenDetailsArguments
import com.lanrotro.plantix.pathogen_trends.PathogenTrendsActivity
import com.lanrotro.plantix.profit_calculator.ProfitCalculatorActivity
import com.lanrotro.plantix.settings.LanguageSettingsActivity
import com.lanrotro.plantix.settings.SettingsActivity
import com.lanrotro.plantix.weather.WeatherActivity
import javax.inject.Provider

/**
 * Holds no state of its own beyond the injected Provider, which is asked for a
 * MainStack.IntentBuilder through get() each time a stacked intent is built, so builds do not
 * share builder calls within this class.
 */
class DeeplinkIntentFactory(
    private val mainStackBuilder: Provider<MainStack.IntentBuilder>
) {

    /**
     * Because the when is returned as a value and has no else branch, it must cover every Deeplink
     * subtype, so adding a subtype requires a branch here. For example, OpenBottomNavTab with tab
     * COMMUNITY goes to buildBottomNavIntent with no intent and yields a main-stack intent for
     * MainScreen.COMMUNITY, while OpenApplication yields null. buildInformation is used only by
     * the debug settings branch.
     */
    fun createIntent(activity: Activity, deeplink: Deeplink, buildInformation: BuildInformation): Intent? {
        return when (deeplink) {
            is OpenPathogenDetails -> buildPathogenIntent(activity, deeplink)
            is OpenCommunityPost -> buildCommunityPostIntent(activity, deeplink)
            is OpenAdvisoryEvent -> buildAdvisoryEventIntent(activity, deeplink)
            is OpenCustomTab -> buildCustomTabIntent(activity, deeplink)
            is OpenCommunityFilter -> buildCommunityFilterIntent(activity, deeplink)
            is OpenCommunityNotifications -> buildCommunityNotificationsIntent(activity, deeplink)
            is OpenDiagnosis -> buildDiagnosisIntent(activity, deeplink)
            is OpenFocusCropSelection -> buildFocusCropSelectionIntent(activity, deeplink)
            is OpenGallery -> buildGalleryIntent(activity, deeplink)
            is OpenLanguageSelection -> buildLanguageSelectionIntent(activity, deeplink)
            is OpenNewCommunityPost -> buildNewCommunityPostIntent(activity, deeplink)
            is OpenPlayStorePage -> buildPlayStoreIntent(activity, deeplink)
            is OpenSettings -> buildSettingsIntent(activity, deeplink)
            is OpenWeather -> buildWeatherIntent(activity, deeplink)
            is OpenBottomNavTab -> buildBottomNavIntent(tab = deeplink.tab)
            is OpenDebugSettings -> buildDebugSettingsIntent(activity, deeplink, buildInformation)
            is OpenDukaanShop -> buildDukaanShopIntent(activity, deeplink)
            is OpenDukaanProduct -> buildDukaanProductIntent(activity, deeplink)
            is OpenDukaanCategory -> buildDukaanCategoryIntent(activity, deeplink)
            is OpenProfitCalculator -> buildProfitCalculatorIntent(activity, deeplink)
            is OpenAdvisory -> buildAdvisoryIntent(activity, deeplink)
            is OpenFertilizerCalculator -> buildFertilizerCalculatorIntent(activity, deeplink)
            is OpenLibrary -> buildLibraryIntent(activity, deeplink)
            is OpenPathogenTrends -> buildPathogenTrends(activity, deeplink)
            is OpenApplication -> null // Do nothing
        }
    }

    /**
     * Unlike the tab-based builders, this one ignores any tab and always sets
     * MainScreen.COMMUNITY, then adds the post details intent for post.postKey as the next intent.
     * It therefore never returns null.
     */
    fun buildCommunityPostIntent(
        activity: Activity,
        post: OpenCommunityPost
    ): Intent {
        return mainStackBuilder.get()
            .setMainScreen(MainScreen.COMMUNITY)
            .nextIntent(
                PostDetailsActivity.getStartIntent(
                    context = activity,
                    postKey = post.postKey
                )
            )
            .build()
    }

    /**
     * The source string passed here is "deep_link", and the last two constructor arguments are
     * left null.
     */
    fun buildPathogenIntent(activity: Activity, details: OpenPathogenDetails): Intent? {
        // showPreventiveMeasures true selects PREVENTIVE, and false selects TREAT_NOW, so a link
        // without the flag set opens the treatment view.
        val treatmentType = if (details.showPreventiveMeasures) {
            PathogenTreatmentType.PREVENTIVE
        } else {
            PathogenTreatmentType.TREAT_NOW
        }

        return PathogenDetailsActivity.getIntent(
            activity, PathogenDetailsArguments(
                details.pathogenId,
                "deep_link",
                treatmentType,
                null,
                null
            )
        )
    }

    fun buildAdvisoryEventIntent(
        activity: Activity,
        event: OpenAdvisoryEvent,
    ): Intent? {
        val cropKey = event.cropKey
        // A null cropKey is allowed and passed on unchanged. Only a non-null key that
        // Crop.contains rejects causes the link to be dropped. For example, a null key with
        // eventId "e1" still builds an intent, while an unknown key returns null before any intent
        // is made.
        if (cropKey != null && !Crop.contains(cropKey)) {
            // Unknown crop, ignore the deeplink
            return null
        }

        return NotificationEventDetailsActivity.getStartIntent(
            activity,
            event.eventId,
            cropKey,
            "deep_link"
        )
    }

    /**
     * Custom tab links are never wrapped in the main stack. The URL string is parsed as given and
     * handed to CustomTabsHelper, whose result is returned directly.
     */
    fun buildCustomTabIntent(activity: Activity, tab: OpenCustomTab): Intent? {
        val uri = Uri.parse(tab.url)
        return CustomTabsHelper.getCustomTabIntentNoAnimation(activity, uri)
    }

    fun buildDebugSettingsIntent(
        activity: Activity,
        settings: OpenDebugSettings,
        buildInformation: BuildInformation
    ): Intent? {
        // The flavor check makes this deeplink return null on every flavor other than ALPHA,
        // regardless of its tab.
        return if (buildInformation.flavor == BuildInformation.Flavor.ALPHA) {
            val debugIntent = QaDebugActivity.getStartIntent(
                activity = activity,
                fragment = QaDebugFragment.DEVELOP
            )
            // This let/elvis pattern recurs in most builders below. buildBottomNavIntent always
            // returns a non-null Intent, so the elvis fallback to the plain start intent applies
            // only when tab is null. With a tab set, the debug screen is added after the tab's
            // main screen.
            settings.tab?.let { tab -> buildBottomNavIntent(debugIntent, tab) } ?: debugIntent
        } else {
            // Ignore deeplink on non-alpha builds.
            null
        }
    }

    /**
     * The activity is addressed by its class, with no extras. A tab, when present, places the
     * intent after that tab's main screen.
     */
    fun buildWeatherIntent(activity: Activity, weather: OpenWeather): Intent? {
        val weatherIntent = Intent(activity, WeatherActivity::class.java)
        return weather.tab?.let { tab -> buildBottomNavIntent(weatherIntent, tab) } ?: weatherIntent
    }

    fun buildSettingsIntent(activity: Activity, settings: OpenSettings): Intent? {
        val settingsIntent = Intent(activity, SettingsActivity::class.java)
        return settings.tab?.let { tab -> buildBottomNavIntent(settingsIntent, tab) } ?: settingsIntent
    }

    fun buildPlayStoreIntent(activity: Activity, page: OpenPlayStorePage): Intent? {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("market://details?id=" + activity.packageName)
        )
        return page.tab?.let { tab -> buildBottomNavIntent(intent, tab) } ?: intent
    }

    fun buildNewCommunityPostIntent(
        activity: Activity,
        page: OpenNewCommunityPost
    ): Intent? {
        // NewPostArguments receives only the source "deeplink", so the composer opens with no
        // link-supplied content.
        val startIntent = ComposePostActivity.getStartIntent(
            context = activity,
            arguments = NewPostArguments("deeplink")
        )
        return page.tab?.let { tab -> buildBottomNavIntent(startIntent, tab) } ?: startIntent
    }

    fun buildLanguageSelectionIntent(
        activity: Activity,
        selection: OpenLanguageSelection
    ): Intent? {
        val startIntent = LanguageSettingsActivity.getStartIntent(activity)
        return selection.tab?.let { tab -> buildBottomNavIntent(startIntent, tab) } ?: startIntent
    }

    fun buildGalleryIntent(activity: Activity, gallery: OpenGallery): Intent? {
        val startIntent = DiagnosisGalleryActivity.getStartIntent(activity)
        return gallery.tab?.let { tab -> buildBottomNavIntent(startIntent, tab) } ?: startIntent
    }

    fun buildFocusCropSelectionIntent(
        activity: Activity,
        selection: OpenFocusCropSelection,
    ): Intent? {
        // This uses the settings variant of FocusCropSelectionActivity's start intents, not a
        // generic one.
        val startIntent: Intent = FocusCropSelectionActivity.getSettingsStartIntent(activity)
        return selection.tab?.let { tab -> buildBottomNavIntent(startIntent, tab) } ?: startIntent
    }

    fun buildDiagnosisIntent(activity: Activity, diagnosis: OpenDiagnosis): Intent? {
        // The camera is started with the source "deeplink". With a tab set, the camera intent is
        // placed after that tab's main screen.
        val startIntent: Intent = CameraActivity.getStartIntent(activity, "deeplink")
        return diagnosis.tab?.let { tab -> buildBottomNavIntent(startIntent, tab) } ?: startIntent
    }

    fun buildCommunityFilterIntent(activity: Activity, filter: OpenCommunityFilter): Intent? {
        val startIntent = Intent(activity, CommunityFilterActivity::class.java)
        return filter.tab?.let { tab -> buildBottomNavIntent(startIntent, tab) } ?: startIntent
    }

    /**
     * The declared return type is non-null Intent, which is valid because both the wrapped and the
     * unwrapped path produce an Intent.
     */
    fun buildCommunityNotificationsIntent(
        activity: Activity,
        notifications: OpenCommunityNotifications
    ): Intent {
        val startIntent: Intent = NotificationActivity.getStartIntent(activity)
        return notifications.tab?.let { tab -> buildBottomNavIntent(startIntent, tab) } ?: startIntent
    }

    /**
     * The Dukaan builders ignore any tab and always put DukaanActivity after MainScreen.DUKAAN.
     * They differ only in the arguments object that selects what DukaanActivity shows.
     */
    fun buildDukaanShopIntent(
        activity: Activity,
        shop: OpenDukaanShop,
    ): Intent {
        val startIntent = DukaanActivity.getStartIntent(
            activity,
            ShopRetailerDetailsArguments(shop.shopId)
        )
        return mainStackBuilder.get()
            .setMainScreen(MainScreen.DUKAAN)
            .nextIntent(startIntent)
            .build()
    }

    fun buildDukaanProductIntent(
        activity: Activity,
        product: OpenDukaanProduct,
    ): Intent {
        // Product details carry the source "deeplink" along with the product id, while shop
        // details carry only the shop id.
        val startIntent = DukaanActivity.getStartIntent(
            activity,
            DukaanProductDetailsArguments(product.productId, "deeplink")
        )
        return mainStackBuilder.get()
            .setMainScreen(MainScreen.DUKAAN)
            .nextIntent(startIntent)
            .build()
    }

    fun buildDukaanCategoryIntent(
        activity: Activity,
        category: OpenDukaanCategory,
    ): Intent {
        // The link's category key is resolved to a DukaanProductCategory, with MISCELLANEOUS
        // passed as fromKey's second argument. This builder has no null return path, so a category
        // link always produces an Intent.
        val productCategory = DukaanProductCategory.fromKey(
            category.categoryKey,
            DukaanProductCategory.MISCELLANEOUS
        )
        val startIntent = DukaanActivity.getStartIntent(
            activity,
            ProductCategoryArguments(productCategory)
        )
        return mainStackBuilder.get()
            .setMainScreen(MainScreen.DUKAAN)
            .nextIntent(startIntent)
            .build()
    }

    fun buildProfitCalculatorIntent(
        activity: Activity,
        calculator: OpenProfitCalculator,
    ): Intent? {
        val startIntent = ProfitCalculatorActivity.getStartIntent(activity)
        return calculator.tab?.let { tab -> buildBottomNavIntent(startIntent, tab) } ?: startIntent
    }

    fun buildFertilizerCalculatorIntent(
        activity: Activity,
        calculator: OpenFertilizerCalculator,
    ): Intent? {
        // The calculator is opened with default FertilizerCalculatorArguments, so nothing from the
        // link is passed through except the optional tab.
        val startIntent = FertilizerCalculatorActivity.getIntent(
            context = activity,
            arguments = FertilizerCalculatorArguments()
        )
        return calculator.tab?.let { tab -> buildBottomNavIntent(startIntent, tab) } ?: startIntent
    }

    fun buildLibraryIntent(activity: Activity, library: OpenLibrary): Intent? {
        // The library opens on the stage list, with only the source "deeplink" set in its
        // arguments.
        val startIntent = LibraryActivity.getStartIntent(
            context = activity,
            arguments = StageListArguments(
                source = "deeplink"
            )
        )
        return library.tab?.let { tab -> buildBottomNavIntent(startIntent, tab) } ?: startIntent
    }

    fun buildAdvisoryIntent(activity: Activity, advisory: OpenAdvisory): Intent? {
        val startIntent = CropAdvisoryActivity.getStartIntent(activity)
        return advisory.tab?.let { tab -> buildBottomNavIntent(startIntent, tab) } ?: startIntent
    }

    fun buildPathogenTrends(activity: Activity, trends: OpenPathogenTrends): Intent? {
        // The source string "deeplink" is the only data passed to the trends screen.
        val startIntent = PathogenTrendsActivity.getStartIntent(activity, "deeplink")
        return trends.tab?.let { tab -> buildBottomNavIntent(startIntent, tab) } ?: startIntent
    }

    /**
     * Used in two ways. With an intent, as in most builders above, it stacks that intent after the
     * tab's main screen. With the default null, as for OpenBottomNavTab, the result opens only the
     * main screen on that tab. A new builder is requested from the Provider on each call.
     */
    fun buildBottomNavIntent(intent: Intent? = null, tab: HomeTab): Intent {
        val mainScreen = tab.getMainScreen()

        val stackBuilder = mainStackBuilder.get()
            .setMainScreen(mainScreen)

        // Skipping nextIntent when intent is null keeps the stack to just the main screen, not
        // adding an empty step.
        if (intent != null) {
            stackBuilder.nextIntent(intent)
        }
        return stackBuilder.build()
    }

    /**
     * Maps each of the four HomeTab values one-to-one to the MainScreen of the same name. The when
     * has no else branch, so it must cover every HomeTab value, and a new tab must be mapped here.
     */
    fun HomeTab.getMainScreen(): MainScreen {
        return when (this) {
            HomeTab.HOME -> MainScreen.HOME
            HomeTab.COMMUNITY -> MainScreen.COMMUNITY
            HomeTab.DUKAAN -> MainScreen.DUKAAN
            HomeTab.ACCOUNT -> MainScreen.ACCOUNT
        }
    }
}
