package com.lanrotro.plantix.feedback_ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The keys of the chosen options ("other" when none was chosen) and the trimmed text, null when
 * blank.
 */
@Parcelize
data class FeedbackBottomSheetResult(
    val inputText: String?,
    val selectedOptionKeys: List<String>,
) : Parcelable
