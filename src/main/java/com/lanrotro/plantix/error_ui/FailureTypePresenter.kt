package com.lanrotro.plantix.error_ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** The icon and texts shown for a failure type: by [ErrorDialog] and [ErrorContainer]. */
data class FailureTypePresenter(
    @DrawableRes val iconRes: Int,
    @StringRes val titleTextRes: Int,
    @StringRes val descriptionTextRes: Int,
    @StringRes val actionTextRes: Int,
)
