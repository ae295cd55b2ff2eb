/*
 * Maps each feed sort or filter variant to a presenter holding its label's string resource, built
 * fresh on every call to get.
 */
package com.lanrotro.plantix.forum

import com.peat.GartenBank.R
import com.lanrotro.plantix.domain.community.CommunityFeedSortVariant

object CommunityFeedSortVariantPresentation {

    @JvmStatic
    fun get(type: CommunityFeedSortVariant): CommunityFeedSortVariantPresenter {
        // As an expression over the enum, this when must stay exhaustive, so a new variant won't
        // compile without a label.
        return when (type) {
            CommunityFeedSortVariant.NEWEST -> CommunityFeedSortVariantPresenter(R.string.post_sort_type_latest)
            CommunityFeedSortVariant.POPULAR -> CommunityFeedSortVariantPresenter(R.string.post_sort_type_popular)
            CommunityFeedSortVariant.NEARBY -> CommunityFeedSortVariantPresenter(R.string.post_sort_type_nearby)
            CommunityFeedSortVariant.YOUR_POST -> CommunityFeedSortVariantPresenter(R.string.post_filter_type_user)
            CommunityFeedSortVariant.UNANSWERED -> CommunityFeedSortVariantPresenter(R.string.post_filter_type_unsolved)
        }
    }
}
