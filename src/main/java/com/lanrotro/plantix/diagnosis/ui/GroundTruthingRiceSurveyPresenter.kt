/*
 * Holds the string resource ID of one survey question for display.
 */
package com.lanrotro.plantix.diagnosis.ui

import androidx.annotation.StringRes

internal data class GroundTruthingRiceSurveyPresenter(
    @StringRes val questionRes: Int,
)
