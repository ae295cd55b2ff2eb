/*
 * Answer text paired with an optional drawable icon, where null means no icon.
 */
package com.lanrotro.plantix.diagnosis.ui

import androidx.annotation.DrawableRes

data class GroundTruthingAnswerPresenter(
    val answerText: String,
    @DrawableRes val iconRes: Int? = null,
)
