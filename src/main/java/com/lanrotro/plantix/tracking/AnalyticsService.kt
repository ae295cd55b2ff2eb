/*
 * Declares every analytics call as one method per event or user property, grouped by area, and
 * leaves how each one is reported to implementations. The setup group switches tracking and crash
 * reporting on and off and sets the user id and user properties. The other methods each record one
 * event with its parameters. The nested data classes carry items for list and selection events,
 * and the enum names retailer contact methods.
 */
package com.lanrotro.plantix.tracking

import com.lanrotro.plantix.ab_test.AbTest
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageUpload

/**
 * The app's analytics events and user properties, one method per event.
 */
interface AnalyticsService {

    /**
     * One product in e-commerce events; brand and category default to null when not given.
     */
    data class ECommerceItem(
        val id: String,
        val name: String,
        val brand: String? = null,
        val category: String? = null
    )

    /**
     * A shop shown for a product; the distance in meters is optional.
     */
    data class ShopECommerceItem(
        val shopId: Int,
        val shopName: String,
        val shopDistanceInMeters: Long? = null
    )

    /**
     * An item picked in a survey. Every field defaults to null, so an item can be built with none
     * of them.
     */
    data class SurveyECommerceItem(
        val itemId: String? = null,
        val itemName: String? = null,
        val brand: String? = null
    )

    /**
     * How a retailer was contacted: by call or by WhatsApp, either in general or for a product.
     */
    enum class DukaanContactMethod {
        CALL,
        WHATS_APP,
        CALL_FOR_PRODUCT,
        WHATS_APP_FOR_PRODUCT
    }

    // Setup and user
    fun isTrackingEnabled(): Boolean
    fun isCrashReportingEnabled(): Boolean
    /**
     * Tracking and crash reporting are switched separately, and each has its own getter.
     */
    fun enableAnalyticsTracking(isEnabled: Boolean)
    fun enableCrashReporting(isEnabled: Boolean)
    fun initializeAppsflyer()
    fun setUserId(userId: String)
    fun setLanguageUserProperty(language: String)
    /**
     * Admin and sub-admin areas accept null, while language does not.
     */
    fun setAdminAreaUserProperty(adminArea: String?)
    fun setSubAdminAreaUserProperty(subAdminArea: String?)
    /**
     * Focus crops arrive as two nullable strings, a first part and a last part.
     */
    fun setFocusCropsUserProperty(firstCrops: String?, lastCrops: String?)
    fun onScreenView(screenClass: String, screenName: String)
    fun onChangeLanguage(oldLanguage: String, newLanguage: String)
    fun onDeepLinkOpenApp(deepLink: String)
    fun onShortCutOpen(shortcut: String)
    /**
     * There are three ways to report a test assignment: by test name with a config string, by test
     * name with a group string, or by an AbTest value with a group.
     */
    fun onTestingAssignGroup(testName: String, config: String)
    fun onAbTestAssigned(testName: String, testGroup: String)
    fun onAbTestGroupAssigned(abTest: AbTest, group: String)

    // Boarding, account and sign-in
    fun onBoardingAcceptLanguage(languageIso: String)
    fun onBoardingSelectCrop(cropKey: String)
    /**
     * Boarding notifications are tracked on send, open and dismiss, with the type as a string. The
     * same three-event pattern recurs for product requests, community, popular posts and crop
     * topics.
     */
    fun onBoardingTopicSendNotification(notificationType: String)
    fun onBoardingTopicOpenNotification(notificationType: String)
    fun onBoardingTopicDismissNotification(notificationType: String)
    fun onSignInSendEmailLink(isResend: Boolean)
    fun onSignInWithGoogle()
    fun onSignInWithFacebook()
    fun onSignInRequestSmsCode(isResend: Boolean)
    fun onSignInSendSmsCode()
    fun onSignInReceiveSmsCode(isSuccess: Boolean)
    /**
     * The method is nullable and success is passed explicitly, so failed sign-ups and logins are
     * reported too.
     */
    fun onSignUp(method: String?, isSuccess: Boolean)
    fun onLogin(method: String?, isSuccess: Boolean)
    fun onSignOut()
    fun onAccountDeleted()

    // Menu, profile, sharing and feedback
    fun onMenuRate()
    fun onMenuShare()
    fun onProfileOpenRate()
    fun onProfileShareApp()
    fun onHomeWebCard(url: String)
    fun onLinkOpen(source: String, link: String)
    fun onShare(itemId: String, contentType: String, screen: String)
    fun onDynamicLinkShare(campaign: String, method: String)
    fun onVideoPlay(videoId: String, videoSource: String)
    fun onTtsSpeak(origin: String)
    fun onPathogenTrendsRolloutShown()
    /**
     * Only universalDiagnosisId has no default. Because it comes last, a caller that skips the
     * defaulted selection, crop or pathogen must pass it by name; those then fall back to nothing,
     * UNKNOWN and 0.
     */
    fun onFeedbackUser(
        feedbackCategoryKey: String,
        feedbackUserRatingKey: String,
        feedbackUserSelectionKey: String = "nothing",
        appCropKey: String = "UNKNOWN",
        pathogenId: Int = 0,
        universalDiagnosisId: String
    )

    // Diagnosis
    fun onDiagnosisOpenCamera(source: String)
    fun onDiagnosisCloseDiagnosisDialog()
    /**
     * Takes the whole DiagnosisImageUpload rather than single fields, together with whether the
     * image came from the gallery.
     */
    fun onDiagnosisAcceptImage(isFromGallery: Boolean, upload: DiagnosisImageUpload)
    fun onDiagnosisDetectObject()
    fun onDiagnosisDetectCropGroup(cropKey: String)
    fun onDiagnosisDetectCrop(cropKey: String)
    fun onDiagnosisDetectPathogen(pathogenId: Int, cropKey: String)
    fun onDiagnosisDetectOther(cause: String, cropKey: String)
    fun onDiagnosisChangePathogen()
    fun onLibraryOpenStage(stageKey: String, cropKey: String, source: String)
    fun onSurveyDiscover(surveyCategory: String)
    fun onSurveyComplete(surveyCategory: String)
    fun onSurveySelectItem(surveyId: String, crop: String, pathogen: Int?, item: SurveyECommerceItem)
    fun onShowSurveyQuestionAnswers(surveyId: String, items: List<SurveyECommerceItem>)
    fun trackProductCoverage(cropKey: String, pathogenId: Int, cropProtectionCount: Int, dukaanCount: Int, controlMethod: String)

    // Plant protection products and calculators
    fun onPesticidesOpen(plantProtectionProductId: String, openedFrom: String, cropKey: String, pathogenId: Int)
    /**
     * The pathogen is required when the calculator is discovered but nullable when it is opened.
     */
    fun onPesticideDiscoverCalculator(ppProductId: String, cropId: String, pathogenId: Int)
    fun onPesticideOpenCalculator(plantProtectionProductId: String, crop: String, pathogenId: Int?)
    /**
     * pumpSize is nullable, so calculations without a pump size are still reported.
     */
    fun onPesticideCalculateCalculator(plantProtectionProductId: String, calculationInput: Double, calculatorOption: String, pumpSize: Int?)
    fun onCalculatorOpen(cropKey: String)
    fun onCalculatorCalculate(cropKey: String, plotSizeHectare: Double)
    fun onProfitCalcAddCrop(cropKey: String)
    /**
     * Expenses are keyed by crop key and income by crop name; yield and prices are whole numbers.
     */
    fun onProfitCalcAddExpense(cropKey: String, price: Long, expenseType: String)
    fun onProfitCalcAddIncome(cropName: String, yieldUnit: String, yield: Long, price: Long)

    // Shop
    fun onDukaanWithinRollOut(hasProductsNearby: Boolean, productsNearbyCount: Int, distanceToNearestShop: Int, shopsNearbyCount: Int)
    fun onDukaanOpenProduct(source: String, productFamilyId: String)
    fun onDukaanProductAvailabilityCheck(productId: String)
    fun onDukaanProductShowShops(shops: List<ShopECommerceItem>)
    fun onDukaanContactRetailer(shopId: Int, method: DukaanContactMethod)
    /**
     * pathogenId defaults to null, so callers may leave it out.
     */
    fun onDukaanDiscoverProducts(source: String, cropKey: String, pathogenId: Int? = null)
    fun onDukaanShowCategoryProducts(products: List<ECommerceItem>, categoryId: String, productsInFeedBeforeInsert: Int)
    fun onDukaanSelectCategoryProduct(item: ECommerceItem, source: String)
    /**
     * Diagnosis-detected and fertilizer calculator products each have a show call for the list and
     * a select call for one item. Search selections are split by recent, recommendation and
     * result.
     */
    fun onDukaanShowDiagnosisDetectedProducts(items: List<ECommerceItem>)
    fun onDukaanSelectDiagnosisDetectedProduct(item: ECommerceItem)
    fun onDukaanShowFertilizerCalculatorProducts(items: List<ECommerceItem>)
    fun onDukaanSelectFertilizerCalculatorProduct(item: ECommerceItem)
    fun onDukaanSelectSearchRecentDiagnosisProduct(item: ECommerceItem)
    fun onDukaanSelectSearchRecommendationDiagnosisProduct(item: ECommerceItem)
    fun onDukaanSelectSearchResultDiagnosisProduct(item: ECommerceItem)
    fun onSearch(query: String, source: String)
    fun onProductRequestSendNotification(productId: String)
    fun onProductRequestOpenNotification(productId: String)
    fun onProductRequestDismissNotification(productId: String)

    // Community and chat
    fun onCommunityOpenCreatePost(origin: String)
    fun onCommunityCreatePost(postKey: String?, source: String)
    fun onCommunityOpenPost(postKey: String?)
    fun onCommunitySharePost(postId: String)
    /**
     * The send event accepts a null type, while open and dismiss do not.
     */
    fun onCommunitySendNotification(notificationType: String?)
    fun onCommunityOpenNotification(notificationType: String)
    fun onCommunityDismissNotification(notificationType: String)
    /**
     * Group notifications are tracked by count instead of by type.
     */
    fun onCommunityGroupSendNotification(count: Int)
    fun onCommunityGroupOpenNotification(count: Int)
    fun onCommunityGroupDismissNotification(count: Int)
    fun onCommunityPopularPostSendNotification(postKey: String)
    fun onCommunityPopularPostOpenNotification(postKey: String)
    fun onCommunityPopularPostDismissNotification(postKey: String)
    fun onCommunityPopularPostOptOutNotification(reason: String)
    fun onChatOpen(source: String?)
    fun onChatSendMessage(sessionChatId: String, source: String)

    // Crop advisory, pathogen alerts, weather and partner promotion
    fun onGuideOpenCropInfo(cropKey: String)
    fun onGuideNotificationOpenEvent(eventId: String)
    fun onGuideNotificationDismissEvent(eventId: String)
    fun onGuideNotificationOpenGroup()
    fun onGuideNotificationDismissGroup()
    /**
     * Fetch success for the event and for its bitmap are reported separately, both by crop key.
     */
    fun onCropTopicFetchEventSuccess(cropKey: String)
    fun onCropTopicFetchBitmapPassed(cropKey: String)
    /**
     * Crop topic notifications are tracked by crop key and event identifier, the same two values
     * CropNotification puts into its extras.
     */
    fun onCropTopicSendNotification(cropKey: String, eventIdentifier: String)
    fun onCropTopicOpenNotification(cropKey: String, eventIdentifier: String)
    fun onCropTopicDismissNotification(cropKey: String, eventIdentifier: String)
    fun onPathogenAlertSendNotification(crop: String, pathogenId: Int)
    fun onPathogenAlertOpenNotification(cropKey: String, pathogenId: Int)
    fun onPathogenAlertOpenGroupNotification()
    /**
     * Weather notification events take no parameters, except opt-out, which names its source.
     */
    fun onWeatherSendNotification()
    fun onWeatherOpenNotification()
    fun onWeatherDismissNotification()
    fun onWeatherOptOutNotification(source: String)
    fun onPartnerPromotionCompleteQuestions(occupation: String, mainUse: String, ownsLicense: Boolean)
    fun onPartnerPromotionDownload()
    fun onPartnerPromotionShare(source: String)
}
