package com.lanrotro.plantix.community.ui

import androidx.annotation.StringRes

/**
 * How a feed sort variant is shown: its label.
 */
data class CommunityFeedSortVariantPresenter(@StringRes val textRes: Int)
