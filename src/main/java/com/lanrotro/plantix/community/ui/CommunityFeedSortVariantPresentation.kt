/*
 * Maps each community feed sort variant to a presenter holding the string resource for its label.
 * The when is used as an expression with no else branch, so a new enum value will not compile
 * until it gets a label here.
 */
package com.lanrotro.plantix.community.ui

import com.lanrotro.plantix.domain.community.CommunityFeedSortVariant
import com.lanrotro.plantix.res.R

object CommunityFeedSortVariantPresentation {
    @JvmStatic
    fun get(type: CommunityFeedSortVariant): CommunityFeedSortVariantPresenter {
        return when (type) {
            CommunityFeedSortVariant.NEWEST -> CommunityFeedSortVariantPresenter(textRes = R.string.post_sort_type_latest)
            CommunityFeedSortVariant.POPULAR -> CommunityFeedSortVariantPresenter(textRes = R.string.post_sort_type_popular)
            CommunityFeedSortVariant.NEARBY -> CommunityFeedSortVariantPresenter(textRes = R.string.post_sort_type_nearby)
            // These two variants take their labels from the post_filter strings, not the post_sort
            // ones.
            CommunityFeedSortVariant.YOUR_POST -> CommunityFeedSortVariantPresenter(textRes = R.string.post_filter_type_user)
            CommunityFeedSortVariant.UNANSWERED -> CommunityFeedSortVariantPresenter(textRes = R.string.post_filter_type_unsolved)
        }
    }
}
