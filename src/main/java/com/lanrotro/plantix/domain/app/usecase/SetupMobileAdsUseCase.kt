/*
 * Starts mobile ads through MobileAdsManager only when IsMobileAdsEnabledUseCase reports ads
 * enabled; otherwise each call does nothing.
 */
package com.lanrotro.plantix.domain.app.usecase

import com.lanrotro.plantix.core.admob.MobileAdsManager

class SetupMobileAdsUseCase(
    private val mobileAdsManager: MobileAdsManager,
    private val isMobileAdsEnabled: IsMobileAdsEnabledUseCase
) {

    /**
     * Setup the mobile ads.
     */
    operator fun invoke() {
        if (isMobileAdsEnabled()) {
            mobileAdsManager.setupMobileAds()
        }
    }
}
