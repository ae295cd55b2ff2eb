/*
 * Looks up the banner ad unit id for the fertilizer calculator placing once, when the view model
 * is created.
 */
package com.lanrotro.plantix.fertilizer_calculator

import androidx.lifecycle.ViewModel
import com.lanrotro.plantix.domain.mobile_ads.AdPlacing
import com.lanrotro.plantix.domain.mobile_ads.usecase.GetAdUnitIdForPlacingUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class FertilizerMobileAdViewModel @Inject constructor(
    getAdUnitIdForPlacing: GetAdUnitIdForPlacingUseCase,
) : ViewModel() {

    /**
     * Can be null, and in that case the activity loads no banner.
     */
    internal val bannerAdUnitId = getAdUnitIdForPlacing(AdPlacing.FertilizerCalculator)

}
