package com.lanrotro.plantix.diagnosis.ui

import androidx.annotation.DrawableRes

/**
 * The icon shown next to a survey answer.
 */
data class SurveyAnswerIcon(@DrawableRes val iconRes: Int)
