/*
 * Defines each ad slot of the app as a singleton in a sealed hierarchy. Each slot carries a
 * preview and a production ad unit id, plus a test id picked from the slot's ad type. Because the
 * class is sealed, a when over AdPlacing can cover every slot without an else branch.
 */
package com.lanrotro.plantix.domain.mobile_ads

/**
 * The type parameter is a private property, so outside code cannot read a placement's ad type;
 * here it only supplies the testAdUnitId default. productionAdUnitId defaults to null, but every
 * placement below passes a value.
 */
sealed class AdPlacing(
    private val type: AdType,
    val previewAdUnitId: String?,
    val productionAdUnitId: String? = null,
    val testAdUnitId: String = when(type) {
        AdType.BANNER -> TEST_AD_UNIT_ID_BANNER
        AdType.NATIVE -> TEST_AD_UNIT_ID_NATIVE
        AdType.INTERSTITIAL -> TEST_AD_UNIT_ID_INTERSTITIAL
    }
) {
    // As a data object, each placement has a single instance that is equal only to itself, and its
    // toString gives the plain object name.
    data object LibraryStageListBelowCropSelection : AdPlacing(
        type = AdType.BANNER,
        previewAdUnitId = "PLACEHOLDER_LIBRARY_STAGE_LIST_BELOW_CROP_SELECTION_PREVIEW_AD_UNIT_ID",
        productionAdUnitId = "PLACEHOLDER_LIBRARY_STAGE_LIST_BELOW_CROP_SELECTION_PRODUCTION_AD_UNIT_ID",
    )

    data object LibraryStageListBottom : AdPlacing(
        type = AdType.BANNER,
        previewAdUnitId = "PLACEHOLDER_LIBRARY_STAGE_LIST_BOTTOM_PREVIEW_AD_UNIT_ID",
        productionAdUnitId = "PLACEHOLDER_LIBRARY_STAGE_LIST_BOTTOM_PRODUCTION_AD_UNIT_ID",
    )

    data object HomePage : AdPlacing(
        type = AdType.BANNER,
        previewAdUnitId = "PLACEHOLDER_HOME_PAGE_PREVIEW_AD_UNIT_ID",
        productionAdUnitId = "PLACEHOLDER_HOME_PAGE_PRODUCTION_AD_UNIT_ID",
    )

    // This is the only placement here typed INTERSTITIAL instead of BANNER, so its testAdUnitId
    // resolves to TEST_AD_UNIT_ID_INTERSTITIAL.
    data object LibraryDiseaseDetailOnLeave : AdPlacing(
        type = AdType.INTERSTITIAL,
        previewAdUnitId = "PLACEHOLDER_LIBRARY_DISEASE_DETAIL_ON_LEAVE_PREVIEW_AD_UNIT_ID",
        productionAdUnitId = "PLACEHOLDER_LIBRARY_DISEASE_DETAIL_ON_LEAVE_PRODUCTION_AD_UNIT_ID",
    )

    data object LibraryDiseaseDetailBeforeTreatment : AdPlacing(
        type = AdType.BANNER,
        previewAdUnitId = "PLACEHOLDER_LIBRARY_DISEASE_DETAIL_BEFORE_TREATMENT_PREVIEW_AD_UNIT_ID",
        productionAdUnitId = "PLACEHOLDER_LIBRARY_DISEASE_DETAIL_BEFORE_TREATMENT_PRODUCTION_AD_UNIT_ID",
    )

    data object CultivationTipsTaskList : AdPlacing(
        type = AdType.BANNER,
        previewAdUnitId = "PLACEHOLDER_CULTIVATION_TIPS_TASK_LIST_PREVIEW_AD_UNIT_ID",
        productionAdUnitId = "PLACEHOLDER_CULTIVATION_TIPS_TASK_LIST_PRODUCTION_AD_UNIT_ID",
    )

    data object CultivationTipsCategoryOverview : AdPlacing(
        type = AdType.BANNER,
        previewAdUnitId = "PLACEHOLDER_CULTIVATION_TIPS_CATEGORY_OVERVIEW_PREVIEW_AD_UNIT_ID",
        productionAdUnitId = "PLACEHOLDER_CULTIVATION_TIPS_CATEGORY_OVERVIEW_PRODUCTION_AD_UNIT_ID",
    )

    data object DiagnosisDiseaseDetected : AdPlacing(
        type = AdType.BANNER,
        previewAdUnitId = "PLACEHOLDER_DIAGNOSIS_DISEASE_DETECTED_PREVIEW_AD_UNIT_ID",
        productionAdUnitId = "PLACEHOLDER_DIAGNOSIS_DISEASE_DETECTED_PRODUCTION_AD_UNIT_ID",
    )

    data object DiagnosisRankedResultList : AdPlacing(
        type = AdType.BANNER,
        previewAdUnitId = "PLACEHOLDER_DIAGNOSIS_RANKED_RESULT_LIST_PREVIEW_AD_UNIT_ID",
        productionAdUnitId = "PLACEHOLDER_DIAGNOSIS_RANKED_RESULT_LIST_PRODUCTION_AD_UNIT_ID",
    )

    data object DukaanProductDetails : AdPlacing(
        type = AdType.BANNER,
        previewAdUnitId = "PLACEHOLDER_DUKAAN_PRODUCT_DETAILS_PREVIEW_AD_UNIT_ID",
        productionAdUnitId = "PLACEHOLDER_DUKAAN_PRODUCT_DETAILS_PRODUCTION_AD_UNIT_ID",
    )

    data object DukaanHome : AdPlacing(
        type = AdType.BANNER,
        previewAdUnitId = "PLACEHOLDER_DUKAAN_HOME_PREVIEW_AD_UNIT_ID",
        productionAdUnitId = "PLACEHOLDER_DUKAAN_HOME_PRODUCTION_AD_UNIT_ID",
    )

    data object FertilizerCalculator: AdPlacing(
        type = AdType.BANNER,
        previewAdUnitId = "PLACEHOLDER_FERTILIZER_CALCULATOR_PREVIEW_AD_UNIT_ID",
        productionAdUnitId = "PLACEHOLDER_FERTILIZER_CALCULATOR_PRODUCTION_AD_UNIT_ID",
    )

    data object Weather: AdPlacing(
        type = AdType.BANNER,
        previewAdUnitId = "PLACEHOLDER_WEATHER_PREVIEW_AD_UNIT_ID",
        productionAdUnitId = "PLACEHOLDER_WEATHER_PRODUCTION_AD_UNIT_ID",
    )


    // These constants are private to the companion but remain visible to the constructor default
    // above, because the enclosing class can access its companion's private members.
    companion object {
        private const val TEST_AD_UNIT_ID_BANNER = "ca-app-pub-3940256099942544/9214589741"
        private const val TEST_AD_UNIT_ID_NATIVE = "ca-app-pub-3940256099942544/2247696110"
        private const val TEST_AD_UNIT_ID_INTERSTITIAL = "ca-app-pub-3940256099942544/8691691433"
    }
}
