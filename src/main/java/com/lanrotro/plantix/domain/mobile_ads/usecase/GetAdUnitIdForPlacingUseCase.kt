/*
 * Picks the ad unit id an ad placing should load. It returns null when mobile ads are disabled.
 * Otherwise it chooses by the debug flag first and the build flavor second.
 */
package com.lanrotro.plantix.domain.mobile_ads.usecase

import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.core.BuildInformation.Flavor
import com.lanrotro.plantix.domain.app.usecase.IsMobileAdsEnabledUseCase
import com.lanrotro.plantix.domain.mobile_ads.AdPlacing
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.tracking.AnalyticsService

class GetAdUnitIdForPlacingUseCase(
    private val isMobileAdsEnabled: IsMobileAdsEnabledUseCase,
    private val buildInformation: BuildInformation,
    private val analyticsService: AnalyticsService,
    private val appSettings: AppSettings,
) {

    operator fun invoke(adPlacing: AdPlacing): String? {
        if (!isMobileAdsEnabled()) {
            return null
        }
        // The flag is set before the analytics call, so the ad_test assignment is sent only on the
        // first call with ads enabled and later calls skip it.
        if (!appSettings.isAdTestAssignmentTracked) {
            appSettings.isAdTestAssignmentTracked = true
            analyticsService.onTestingAssignGroup(
                testName = "ad_test", config = "variant_a"
            )
        }
        // Debug builds always get the test id, whatever the flavor. Non-debug alpha builds get it
        // too.
        return if (buildInformation.isDebug) {
            adPlacing.testAdUnitId
        } else {
            when (buildInformation.flavor) {
                Flavor.ALPHA -> adPlacing.testAdUnitId
                Flavor.PREVIEW -> adPlacing.previewAdUnitId
                Flavor.PRODUCTION -> adPlacing.productionAdUnitId
            }
        }
    }
}
