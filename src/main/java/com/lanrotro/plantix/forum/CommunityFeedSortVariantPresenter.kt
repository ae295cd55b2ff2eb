/*
 * Holds the string resource shown as a feed sort variant's label.
 */
package com.lanrotro.plantix.forum

import androidx.annotation.StringRes

data class CommunityFeedSortVariantPresenter(
    @StringRes
    val name: Int
)
