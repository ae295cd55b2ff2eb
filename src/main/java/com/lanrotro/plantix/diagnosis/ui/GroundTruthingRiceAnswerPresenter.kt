/*
 * Holds one answer option's display text and optional drawable icon.
 */
package com.lanrotro.plantix.diagnosis.ui

import androidx.annotation.DrawableRes

internal data class GroundTruthingRiceAnswerPresenter(
    val answerText: String,
    @DrawableRes val iconRes: Int? = null
)
