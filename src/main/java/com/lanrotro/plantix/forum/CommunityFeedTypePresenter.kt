/*
 * Holds the string resource shown as a community feed type's label.
 */
package com.lanrotro.plantix.forum

import androidx.annotation.StringRes

data class CommunityFeedTypePresenter(
    @StringRes
    val name: Int
)
