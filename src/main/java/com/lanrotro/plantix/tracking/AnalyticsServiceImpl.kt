/*
 * Forwards the app's tracking calls to Firebase Analytics, and passes the hashed user id to
 * AppsFlyer as well. Each event method pairs parameter names with its arguments and hands them to
 * one of the two private log overloads. Both overloads end in bundleOf, which turns the pairs into
 * a Bundle, drops nulls and stores each value by its runtime type. E-commerce items become nested
 * bundles through the toBundle extensions and the items helper, and bundleOf stores these as a
 * parcelable array. The FirebaseAnalytics and AppsflyerTracking instances are created lazily on
 * first use and shared by every call on this singleton.
 */
package com.lanrotro.plantix.tracking

import android.content.Context
import android.os.Bundle
import com.appsflyer.deeplink.DeepLinkListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lanrotro.plantix.ab_test.AbTest
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageUpload
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.tracking.AnalyticsService.DukaanContactMethod
import com.lanrotro.plantix.tracking.AnalyticsService.ECommerceItem
import com.lanrotro.plantix.tracking.AnalyticsService.ShopECommerceItem
import com.lanrotro.plantix.tracking.AnalyticsService.SurveyECommerceItem
import com.lanrotro.plantix.tracking.appsflyer.AppsflyerTracking
import com.lanrotro.plantix.tracking.pax.Actions
import com.lanrotro.plantix.tracking.util.HashUtil
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Sends each event to Firebase Analytics under its name, with the method's arguments as
 * parameters (null arguments are left out). Tracking is on once the user has accepted the terms.
 */
@Singleton
class AnalyticsServiceImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val appSettings: AppSettings,
    private val buildInformation: BuildInformation,
    private val deepLinkListener: DeepLinkListener
) : AnalyticsService {

    /**
     * Created on first access, so building the singleton does not touch Firebase. The default lazy
     * is synchronized, so concurrent first calls share one instance.
     */
    private val firebaseAnalytics: FirebaseAnalytics by lazy { FirebaseAnalytics.getInstance(context) }

    /**
     * Built by whichever of initializeAppsflyer or setUserId runs first. The flavor is mapped by
     * enum name, so BuildInformation's flavor name must be exactly PRODUCTION, PREVIEW or ALPHA.
     * Any other name makes valueOf throw IllegalArgumentException at that first access, and the
     * lazy then tries again on the next access.
     */
    private val appsflyerTracking: AppsflyerTracking by lazy {
        AppsflyerTracking(context, TrackingFlavor.valueOf(buildInformation.flavor.name), deepLinkListener)
    }

    /**
     * Common sink for every event method. The name is passed on unchanged, and a call with no
     * pairs still logs an empty Bundle.
     */
    private fun log(event: String, vararg params: Pair<String, Any?>) {
        firebaseAnalytics.logEvent(event, bundleOf(*params))
    }

    /**
     * Lets Actions constants serve as event names: the name logged is whatever getName returns,
     * and the pairs then follow the same path as string-named events.
     */
    private fun log(action: Actions, vararg params: Pair<String, Any?>) = log(action.getName(), *params)

    /**
     * Fills the Bundle in argument order, so a later pair with the same key overwrites an earlier
     * one. Types are chosen at runtime: pathogen_id 42 goes in through putInt, while prices and
     * the success flag arrive as longs.
     */
    private fun bundleOf(vararg params: Pair<String, Any?>): Bundle = Bundle().apply {
        for ((key, value) in params) {
            // Branches are tried from the top. A Float or an enum matches none of the typed
            // branches and is stored as its toString text. An array keeps only its Bundle
            // elements, so an array of two Bundles and one String is stored as a two-element
            // parcelable array.
            when (value) {
                // A null value adds no key at all, so an optional argument such as a missing
                // pathogen_id or pump_size is absent from the event rather than sent empty.
                null -> Unit
                is String -> putString(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Double -> putDouble(key, value)
                is Boolean -> putBoolean(key, value)
                is Array<*> -> putParcelableArray(key, value.filterIsInstance<Bundle>().toTypedArray())
                else -> putString(key, value.toString())
            }
        }
    }

    /**
     * Maps a product to Firebase's standard item keys. A null field is left out of the nested
     * bundle, as with any other parameter.
     */
    private fun ECommerceItem.toBundle() = bundleOf(
        FirebaseAnalytics.Param.ITEM_ID to id,
        FirebaseAnalytics.Param.ITEM_NAME to name,
        FirebaseAnalytics.Param.ITEM_BRAND to brand,
        FirebaseAnalytics.Param.ITEM_CATEGORY to category
    )

    /**
     * Survey items carry no category, so their nested bundle holds at most id, name and brand.
     */
    private fun SurveyECommerceItem.toBundle() = bundleOf(
        FirebaseAnalytics.Param.ITEM_ID to itemId,
        FirebaseAnalytics.Param.ITEM_NAME to itemName,
        FirebaseAnalytics.Param.ITEM_BRAND to brand
    )

    /**
     * The shop id is turned into text, so ITEM_ID is a String here as in the other item bundles.
     * The distance keeps its numeric type and sits under the custom key distance beside the
     * standard keys.
     */
    private fun ShopECommerceItem.toBundle() = bundleOf(
        FirebaseAnalytics.Param.ITEM_ID to shopId.toString(),
        FirebaseAnalytics.Param.ITEM_NAME to shopName,
        "distance" to shopDistanceInMeters
    )

    /**
     * Wraps nested item bundles as the ITEMS parameter. The Array<Bundle> takes bundleOf's array
     * branch and is stored with putParcelableArray. An empty list still adds the key, holding an
     * empty array.
     */
    private fun items(items: List<Bundle>) = FirebaseAnalytics.Param.ITEMS to items.toTypedArray()

    /**
     * Encodes the outcome as a long under the key success: 1 for success and 0 for failure. Used
     * by the SMS code, sign-up and login events.
     */
    private fun success(isSuccess: Boolean) = "success" to if (isSuccess) 1L else 0L

    // Setup and user

    override fun isTrackingEnabled(): Boolean = appSettings.isTermsAccepted

    /**
     * Reads the same setting as isTrackingEnabled, so analytics and crash reporting are gated by
     * one flag. Neither check changes what the SDKs collect; only the two enable methods below do
     * that.
     */
    override fun isCrashReportingEnabled(): Boolean = appSettings.isTermsAccepted

    /**
     * Turns Firebase collection on or off. The event methods here never consult isTrackingEnabled,
     * so this switch alone decides whether Firebase collects their events.
     */
    override fun enableAnalyticsTracking(isEnabled: Boolean) {
        firebaseAnalytics.setAnalyticsCollectionEnabled(isEnabled)
    }

    /**
     * Calls Crashlytics directly rather than through a field, so it does not depend on the lazy
     * Firebase Analytics instance.
     */
    override fun enableCrashReporting(isEnabled: Boolean) {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(isEnabled)
    }

    /**
     * Touching the lazy property here creates AppsflyerTracking before initialize is called. A
     * flavor name that valueOf rejects therefore fails at this point.
     */
    override fun initializeAppsflyer() {
        appsflyerTracking.initialize()
    }

    /**
     * Neither tracker receives the raw id; both are given the same hashed value.
     */
    override fun setUserId(userId: String) {
        // SHA-1 over the id's UTF-8 bytes followed by the salt, written as 40 lowercase hex
        // digits. Equal ids always give equal hashes.
        val hashedUserId = HashUtil.hashUserId(userId)
        firebaseAnalytics.setUserId(hashedUserId)
        appsflyerTracking.setUserId(hashedUserId)
    }

    override fun setLanguageUserProperty(language: String) {
        firebaseAnalytics.setUserProperty("language", language)
    }

    /**
     * A null area is passed straight to Firebase, which removes the property instead of setting
     * it.
     */
    override fun setAdminAreaUserProperty(adminArea: String?) {
        firebaseAnalytics.setUserProperty("admin_area", adminArea)
    }

    /**
     * Same null rule as the admin area: null clears sub_admin_area.
     */
    override fun setSubAdminAreaUserProperty(subAdminArea: String?) {
        firebaseAnalytics.setUserProperty("sub_admin_area", subAdminArea)
    }

    /**
     * The crop list is split across the two properties FocusCrops1to4 and FocusCrops5to8. Each can
     * be null on its own, which clears only that property.
     */
    override fun setFocusCropsUserProperty(firstCrops: String?, lastCrops: String?) {
        firebaseAnalytics.setUserProperty("FocusCrops1to4", firstCrops)
        firebaseAnalytics.setUserProperty("FocusCrops5to8", lastCrops)
    }

    /**
     * Logs Firebase's standard screen view event with the class and name the caller gives.
     */
    override fun onScreenView(screenClass: String, screenName: String) = log(
        FirebaseAnalytics.Event.SCREEN_VIEW,
        FirebaseAnalytics.Param.SCREEN_CLASS to screenClass,
        FirebaseAnalytics.Param.SCREEN_NAME to screenName
    )

    override fun onChangeLanguage(oldLanguage: String, newLanguage: String) =
        log("change_language", "old_language" to oldLanguage, "new_language" to newLanguage)

    override fun onDeepLinkOpenApp(deepLink: String) = log("deep_link_open_app", "deep_link" to deepLink)

    /**
     * The shortcut identifier is sent under the key source, with the event name taken from
     * Actions.
     */
    override fun onShortCutOpen(shortcut: String) = log(Actions.SHORTCUT_OPEN, "source" to shortcut)

    // The test name is the parameter name, so each test reports under its own key.
    override fun onTestingAssignGroup(testName: String, config: String) = log("testing_assign_group", testName to config)

    /**
     * Delegates to onTestingAssignGroup, so an assignment reported by name logs the same
     * testing_assign_group event.
     */
    override fun onAbTestAssigned(testName: String, testGroup: String) = onTestingAssignGroup(testName, testGroup)

    /**
     * Uses the AbTest's testName as the parameter key and the group as its value. For example,
     * test X in group B becomes the pair X to B.
     */
    override fun onAbTestGroupAssigned(abTest: AbTest, group: String) = onTestingAssignGroup(abTest.testName, group)

    // Boarding, account and sign-in

    override fun onBoardingAcceptLanguage(languageIso: String) = log(Actions.BOARDING_ACCEPT_LANGUAGE, "language" to languageIso)

    /**
     * Crop keys go under crop_id here, as in the diagnosis, library and shop events.
     */
    override fun onBoardingSelectCrop(cropKey: String) = log("boarding_select_crop", "crop_id" to cropKey)

    override fun onBoardingTopicSendNotification(notificationType: String) =
        log("boarding_topic_send_notification", "type" to notificationType)

    override fun onBoardingTopicOpenNotification(notificationType: String) =
        log("boarding_topic_open_notification", "type" to notificationType)

    override fun onBoardingTopicDismissNotification(notificationType: String) =
        log("boarding_topic_dismiss_notification", "type" to notificationType)

    /**
     * The resend flag is stored as a boolean through putBoolean, unlike success, which is a long.
     */
    override fun onSignInSendEmailLink(isResend: Boolean) = log(Actions.SIGN_IN_SEND_EMAIL_LINK, "resend" to isResend)

    override fun onSignInWithGoogle() = log(Actions.SIGN_IN_WITH_GOOGLE)

    override fun onSignInWithFacebook() = log(Actions.SIGN_IN_WITH_FACEBOOK)

    override fun onSignInRequestSmsCode(isResend: Boolean) = log("sign_in_request_sms_code", "resend" to isResend)

    override fun onSignInSendSmsCode() = log("sign_in_send_sms_code")

    /**
     * Sends the outcome as 1 or 0 under success, as built by the success helper.
     */
    override fun onSignInReceiveSmsCode(isSuccess: Boolean) = log("sign_in_receive_sms_code", success(isSuccess))

    /**
     * Standard sign-up event. A null method leaves the METHOD key out, while success is always
     * present.
     */
    override fun onSignUp(method: String?, isSuccess: Boolean) =
        log(FirebaseAnalytics.Event.SIGN_UP, FirebaseAnalytics.Param.METHOD to method, success(isSuccess))

    /**
     * Same shape as onSignUp, using Firebase's standard login event.
     */
    override fun onLogin(method: String?, isSuccess: Boolean) =
        log(FirebaseAnalytics.Event.LOGIN, FirebaseAnalytics.Param.METHOD to method, success(isSuccess))

    override fun onSignOut() = log("sign_out")

    override fun onAccountDeleted() = log("account_deleted")

    // Menu, profile, sharing and feedback

    override fun onMenuRate() = log("menu_rate")

    override fun onMenuShare() = log("menu_share")

    override fun onProfileOpenRate() = log("profile_open_rate")

    override fun onProfileShareApp() = log("profile_share_app")

    /**
     * The event name comes from Actions, and the article url is the only parameter.
     */
    override fun onHomeWebCard(url: String) = log(Actions.HOME_CARD_WEB_ARTICLE, "url" to url)

    override fun onLinkOpen(source: String, link: String) = log("link_open", "source" to source, "link" to link)

    /**
     * The screen the share came from is sent in Firebase's METHOD slot, next to the item id and
     * content type.
     */
    override fun onShare(itemId: String, contentType: String, screen: String) = log(
        FirebaseAnalytics.Event.SHARE,
        FirebaseAnalytics.Param.ITEM_ID to itemId,
        FirebaseAnalytics.Param.CONTENT_TYPE to contentType,
        FirebaseAnalytics.Param.METHOD to screen
    )

    override fun onDynamicLinkShare(campaign: String, method: String) =
        log("dynamic_link_share", FirebaseAnalytics.Param.CAMPAIGN to campaign, FirebaseAnalytics.Param.METHOD to method)

    override fun onVideoPlay(videoId: String, videoSource: String) = log("video_play", "video_id" to videoId, "source" to videoSource)

    override fun onTtsSpeak(origin: String) = log("tts_speak", "source" to origin)

    override fun onPathogenTrendsRolloutShown() = log("pathogen_trends_rollout_shown")

    /**
     * All six arguments are non-null, so every key is always present. pathogenId is stored as an
     * int, and the diagnosis id is stored as text under id.
     */
    override fun onFeedbackUser(
        feedbackCategoryKey: String,
        feedbackUserRatingKey: String,
        feedbackUserSelectionKey: String,
        appCropKey: String,
        pathogenId: Int,
        universalDiagnosisId: String
    ) = log(
        "feedback_user",
        "category" to feedbackCategoryKey,
        "rating" to feedbackUserRatingKey,
        "selection" to feedbackUserSelectionKey,
        "crop_id" to appCropKey,
        "pathogen_id" to pathogenId,
        "id" to universalDiagnosisId
    )

    // Diagnosis

    override fun onDiagnosisOpenCamera(source: String) = log("diagnosis_open_camera", "source" to source)

    /**
     * Logged with no parameters.
     */
    override fun onDiagnosisCloseDiagnosisDialog() = log("diagnosis_close_dialog_guide")

    /**
     * The origin becomes the text gallery or camera. The image id goes through
     * Firebase.hashImageId before logging rather than being sent as held in the upload.
     */
    override fun onDiagnosisAcceptImage(isFromGallery: Boolean, upload: DiagnosisImageUpload) = log(
        Actions.DIAGNOSIS_ACCEPT_IMAGE,
        "source" to if (isFromGallery) "gallery" else "camera",
        "image_id" to Firebase.hashImageId(upload.imageId)
    )

    override fun onDiagnosisDetectObject() = log(Actions.DIAGNOSIS_DETECT_OBJECT)

    override fun onDiagnosisDetectCropGroup(cropKey: String) = log(Actions.DIAGNOSIS_DETECT_CROP_GROUP, "crop_id" to cropKey)

    override fun onDiagnosisDetectCrop(cropKey: String) = log(Actions.DIAGNOSIS_DETECT_CROP, "crop_id" to cropKey)

    /**
     * Pathogen ids go out as ints under pathogen_id, and crops as text under crop_id.
     */
    override fun onDiagnosisDetectPathogen(pathogenId: Int, cropKey: String) =
        log(Actions.DIAGNOSIS_DETECT_PATHOGEN, "pathogen_id" to pathogenId, "crop_id" to cropKey)

    override fun onDiagnosisDetectOther(cause: String, cropKey: String) =
        log("diagnosis_detect_other", "cause" to cause, "crop_id" to cropKey)

    override fun onDiagnosisChangePathogen() = log("diagnosis_change_pathogen")

    override fun onLibraryOpenStage(stageKey: String, cropKey: String, source: String) =
        log("library_open_stage", "stage" to stageKey, "crop_id" to cropKey, "source" to source)

    override fun onSurveyDiscover(surveyCategory: String) = log("survey_discover", "category" to surveyCategory)

    override fun onSurveyComplete(surveyCategory: String) = log("survey_complete", "category" to surveyCategory)

    /**
     * A single selected answer is still wrapped as a one-element items array. A null pathogen
     * drops pathogen_id.
     */
    override fun onSurveySelectItem(surveyId: String, crop: String, pathogen: Int?, item: SurveyECommerceItem) = log(
        "survey_select_item",
        "survey_id" to surveyId,
        "crop_id" to crop,
        "pathogen_id" to pathogen,
        items(listOf(item.toBundle()))
    )

    /**
     * Each answer becomes its own nested bundle, kept in list order.
     */
    override fun onShowSurveyQuestionAnswers(surveyId: String, items: List<SurveyECommerceItem>) =
        log("show_survey_question_answers", "survey_id" to surveyId, items(items.map { it.toBundle() }))

    /**
     * Counts are plain ints. A count of zero is still sent, since only null values are skipped.
     */
    override fun trackProductCoverage(
        cropKey: String,
        pathogenId: Int,
        cropProtectionCount: Int,
        dukaanCount: Int,
        controlMethod: String
    ) = log(
        "product_coverage",
        "crop_id" to cropKey,
        "pathogen_id" to pathogenId,
        "crop_protection_count" to cropProtectionCount,
        "dukaan_count" to dukaanCount,
        "control_method" to controlMethod
    )

    // Plant protection products and calculators

    override fun onPesticidesOpen(plantProtectionProductId: String, openedFrom: String, cropKey: String, pathogenId: Int) = log(
        "pesticides_open",
        "id" to plantProtectionProductId,
        "source" to openedFrom,
        "crop_id" to cropKey,
        "pathogen_id" to pathogenId
    )

    /**
     * The product id goes under id, as in the other pesticide events.
     */
    override fun onPesticideDiscoverCalculator(ppProductId: String, cropId: String, pathogenId: Int) =
        log("pesticide_discover_calculator", "id" to ppProductId, "crop_id" to cropId, "pathogen_id" to pathogenId)

    /**
     * Unlike the discover event, pathogenId may be null here, and pathogen_id is then left out.
     */
    override fun onPesticideOpenCalculator(plantProtectionProductId: String, crop: String, pathogenId: Int?) =
        log("pesticide_open_calculator", "id" to plantProtectionProductId, "crop_id" to crop, "pathogen_id" to pathogenId)

    /**
     * The entered amount is stored as a double, and a missing pump size drops the pump_size key.
     */
    override fun onPesticideCalculateCalculator(
        plantProtectionProductId: String,
        calculationInput: Double,
        calculatorOption: String,
        pumpSize: Int?
    ) = log(
        "pesticide_calculate_calculator",
        "id" to plantProtectionProductId,
        "input" to calculationInput,
        "option" to calculatorOption,
        "pump_size" to pumpSize
    )

    override fun onCalculatorOpen(cropKey: String) = log(Actions.CALCULATOR_OPENED, "crop_id" to cropKey)

    /**
     * The plot size in hectares goes out as a double under area_size.
     */
    override fun onCalculatorCalculate(cropKey: String, plotSizeHectare: Double) =
        log(Actions.CALCULATOR_CALCULATE, "crop_id" to cropKey, "area_size" to plotSizeHectare)

    override fun onProfitCalcAddCrop(cropKey: String) = log("profit_calc_add_crop", "crop_id" to cropKey)

    /**
     * The price is a long, so it reaches Firebase through putLong.
     */
    override fun onProfitCalcAddExpense(cropKey: String, price: Long, expenseType: String) =
        log("profit_calc_add_expense", "crop_id" to cropKey, "price" to price, "type" to expenseType)

    /**
     * yield and price go out as longs, and yieldUnit as text.
     */
    override fun onProfitCalcAddIncome(cropName: String, yieldUnit: String, yield: Long, price: Long) = log(
        "profit_calc_add_income",
        "crop_id" to cropName,
        "yield_unit" to yieldUnit,
        "yield" to yield,
        "price" to price
    )

    // Shop

    override fun onDukaanWithinRollOut(
        hasProductsNearby: Boolean,
        productsNearbyCount: Int,
        distanceToNearestShop: Int,
        shopsNearbyCount: Int
    ) = log(
        "dukaan_within_roll_out",
        "has_products_nearby" to hasProductsNearby,
        "products_nearby_count" to productsNearbyCount,
        "distance_to_nearest_shop" to distanceToNearestShop,
        "shops_nearby_count" to shopsNearbyCount
    )

    /**
     * The product family id fills Firebase's standard item id key.
     */
    override fun onDukaanOpenProduct(source: String, productFamilyId: String) =
        log("dukaan_open_product", "source" to source, FirebaseAnalytics.Param.ITEM_ID to productFamilyId)

    override fun onDukaanProductAvailabilityCheck(productId: String) =
        log("dukaan_product_availability_check", FirebaseAnalytics.Param.ITEM_ID to productId)

    /**
     * Each shop becomes a nested item bundle holding its id as text, its name and its distance.
     */
    override fun onDukaanProductShowShops(shops: List<ShopECommerceItem>) =
        log("dukaan_product_show_shops", items(shops.map { it.toBundle() }))

    /**
     * The contact method is sent as its enum constant name in lowercase, so a constant FOO_BAR
     * becomes foo_bar.
     */
    override fun onDukaanContactRetailer(shopId: Int, method: DukaanContactMethod) =
        log("dukaan_contact_retailer", "shop_id" to shopId, FirebaseAnalytics.Param.METHOD to method.name.lowercase())

    override fun onDukaanDiscoverProducts(source: String, cropKey: String, pathogenId: Int?) =
        log("dukaan_discover_products", "source" to source, "crop_id" to cropKey, "pathogen_id" to pathogenId)

    /**
     * The category id fills the standard item list id. products_before carries the
     * productsInFeedBeforeInsert count as an int.
     */
    override fun onDukaanShowCategoryProducts(products: List<ECommerceItem>, categoryId: String, productsInFeedBeforeInsert: Int) = log(
        "dukaan_show_category_products",
        FirebaseAnalytics.Param.ITEM_LIST_ID to categoryId,
        "products_before" to productsInFeedBeforeInsert,
        items(products.map { it.toBundle() })
    )

    /**
     * A single selection reuses the items array with one element, so it has the same shape as the
     * show events.
     */
    override fun onDukaanSelectCategoryProduct(item: ECommerceItem, source: String) =
        log("dukaan_select_category_product", "source" to source, items(listOf(item.toBundle())))

    override fun onDukaanShowDiagnosisDetectedProducts(items: List<ECommerceItem>) =
        log("dukaan_show_diagnosis_detected_products", items(items.map { it.toBundle() }))

    override fun onDukaanSelectDiagnosisDetectedProduct(item: ECommerceItem) =
        log("dukaan_select_diagnosis_detected_product", items(listOf(item.toBundle())))

    override fun onDukaanShowFertilizerCalculatorProducts(items: List<ECommerceItem>) =
        log("dukaan_show_fertilizer_calculator_products", items(items.map { it.toBundle() }))

    override fun onDukaanSelectFertilizerCalculatorProduct(item: ECommerceItem) =
        log("dukaan_select_fertilizer_calculator_product", items(listOf(item.toBundle())))

    override fun onDukaanSelectSearchRecentDiagnosisProduct(item: ECommerceItem) =
        log("dukaan_select_search_recent_diagnosis_product", items(listOf(item.toBundle())))

    override fun onDukaanSelectSearchRecommendationDiagnosisProduct(item: ECommerceItem) =
        log("dukaan_select_search_recommendation_diagnosis_product", items(listOf(item.toBundle())))

    override fun onDukaanSelectSearchResultDiagnosisProduct(item: ECommerceItem) =
        log("dukaan_select_search_result_diagnosis_product", items(listOf(item.toBundle())))

    /**
     * Standard search event: the query is the search term, and the source screen is added under
     * source.
     */
    override fun onSearch(query: String, source: String) =
        log(FirebaseAnalytics.Event.SEARCH, FirebaseAnalytics.Param.SEARCH_TERM to query, "source" to source)

    override fun onProductRequestSendNotification(productId: String) =
        log("product_request_send_notification", FirebaseAnalytics.Param.ITEM_ID to productId)

    override fun onProductRequestOpenNotification(productId: String) =
        log("product_request_open_notification", FirebaseAnalytics.Param.ITEM_ID to productId)

    override fun onProductRequestDismissNotification(productId: String) =
        log("product_request_dismiss_notification", FirebaseAnalytics.Param.ITEM_ID to productId)

    // Community and chat

    override fun onCommunityOpenCreatePost(origin: String) = log("community_open_create_post", "source" to origin)

    /**
     * The post key may be null, and post_id is then dropped while source is still sent.
     */
    override fun onCommunityCreatePost(postKey: String?, source: String) =
        log(Actions.COMMUNITY_CREATE_POST, "post_id" to postKey, "source" to source)

    override fun onCommunityOpenPost(postKey: String?) = log(Actions.COMMUNITY_OPEN_POST, "post_id" to postKey)

    override fun onCommunitySharePost(postId: String) = log(Actions.COMMUNITY_SHARE_POST, "post_id" to postId)

    /**
     * The send variant accepts a null type, which leaves the type key out. The open and dismiss
     * variants require one.
     */
    override fun onCommunitySendNotification(notificationType: String?) =
        log("community_send_notification", "type" to notificationType)

    override fun onCommunityOpenNotification(notificationType: String) =
        log("community_open_notification", "type" to notificationType)

    override fun onCommunityDismissNotification(notificationType: String) =
        log("community_dismiss_notification", "type" to notificationType)

    /**
     * The group count goes out as an int under count.
     */
    override fun onCommunityGroupSendNotification(count: Int) = log("community_group_send_notification", "count" to count)

    override fun onCommunityGroupOpenNotification(count: Int) = log("community_group_open_notification", "count" to count)

    override fun onCommunityGroupDismissNotification(count: Int) = log("community_group_dismiss_notification", "count" to count)

    override fun onCommunityPopularPostSendNotification(postKey: String) =
        log("community_popular_post_send_notification", "post_id" to postKey)

    override fun onCommunityPopularPostOpenNotification(postKey: String) =
        log("community_popular_post_open_notification", "post_id" to postKey)

    override fun onCommunityPopularPostDismissNotification(postKey: String) =
        log("community_popular_post_dismiss_notification", "post_id" to postKey)

    /**
     * The opt-out reason is stored under the key source.
     */
    override fun onCommunityPopularPostOptOutNotification(reason: String) =
        log("community_popular_post_opt_out_notification", "source" to reason)

    /**
     * A null source logs chat_open with no parameters.
     */
    override fun onChatOpen(source: String?) = log("chat_open", "source" to source)

    override fun onChatSendMessage(sessionChatId: String, source: String) =
        log("chat_send_message", "session_id" to sessionChatId, "source" to source)

    // Crop advisory, pathogen alerts, weather and partner promotion

    override fun onGuideOpenCropInfo(cropKey: String) = log(Actions.GUIDE_OPEN_CROP_INFO, "crop_id" to cropKey)

    /**
     * Guide notification events take their names from Actions and carry the event id as text.
     */
    override fun onGuideNotificationOpenEvent(eventId: String) = log(Actions.GUIDE_OPEN_NOTIFICATIONS, "event_id" to eventId)

    override fun onGuideNotificationDismissEvent(eventId: String) = log(Actions.GUIDE_DISMISS_NOTIFICATIONS, "event_id" to eventId)

    override fun onGuideNotificationOpenGroup() = log(Actions.GUIDE_OPEN_NOTIFICATIONS_GROUP)

    override fun onGuideNotificationDismissGroup() = log(Actions.GUIDE_DISMISS_NOTIFICATIONS_GROUP)

    override fun onCropTopicFetchEventSuccess(cropKey: String) = log("crop_topic_fetch_event_success", "crop_id" to cropKey)

    override fun onCropTopicFetchBitmapPassed(cropKey: String) = log("crop_topic_fetch_bitmap_passed", "crop_id" to cropKey)

    override fun onCropTopicSendNotification(cropKey: String, eventIdentifier: String) =
        log("crop_topic_send_notification", "crop_id" to cropKey, "event_id" to eventIdentifier)

    override fun onCropTopicOpenNotification(cropKey: String, eventIdentifier: String) =
        log("crop_topic_open_notification", "crop_id" to cropKey, "event_id" to eventIdentifier)

    override fun onCropTopicDismissNotification(cropKey: String, eventIdentifier: String) =
        log("crop_topic_dismiss_notification", "crop_id" to cropKey, "event_id" to eventIdentifier)

    override fun onPathogenAlertSendNotification(crop: String, pathogenId: Int) =
        log(Actions.PATHOGEN_ALERT_SEND_NOTIFICATION, "crop_id" to crop, "pathogen_id" to pathogenId)

    override fun onPathogenAlertOpenNotification(cropKey: String, pathogenId: Int) =
        log(Actions.PATHOGEN_ALERT_OPEN_NOTIFICATION, "crop_id" to cropKey, "pathogen_id" to pathogenId)

    override fun onPathogenAlertOpenGroupNotification() = log("pathogen_alert_open_group_notification")

    override fun onWeatherSendNotification() = log("weather_send_notification")

    override fun onWeatherOpenNotification() = log("weather_open_notification")

    override fun onWeatherDismissNotification() = log("weather_dismiss_notification")

    override fun onWeatherOptOutNotification(source: String) = log("weather_opt_out_notification", "source" to source)

    /**
     * owns_license is a boolean parameter, and the other two are text.
     */
    override fun onPartnerPromotionCompleteQuestions(occupation: String, mainUse: String, ownsLicense: Boolean) = log(
        "partner_promotion_complete_questions",
        "occupation" to occupation,
        "main_use" to mainUse,
        "owns_license" to ownsLicense
    )

    override fun onPartnerPromotionDownload() = log("partner_promotion_download")

    /**
     * Only the share source is sent. Like the other promotion events, it goes through the
     * string-named log path.
     */
    override fun onPartnerPromotionShare(source: String) = log("partner_promotion_share", "source" to source)
}
