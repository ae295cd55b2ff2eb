/*
 * Holds a question as a string resource id, which is resolved when it is shown.
 */
package com.lanrotro.plantix.diagnosis.ui

import androidx.annotation.StringRes

data class GroundTruthingQuestionPresenter(
    @StringRes val questionRes: Int,
)
