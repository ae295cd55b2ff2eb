package com.lanrotro.plantix.forum

import com.peat.GartenBank.R
import com.lanrotro.plantix.domain.community.CommunityFeedSortVariant

object CommunityFeedSortVariantPresentation {

    @JvmStatic
    fun get(type: CommunityFeedSortVariant): CommunityFeedSortVariantPresenter {
        // The when has no else branch, so a new CommunityFeedSortVariant will not compile until it
        // gets a label here.
        return when (type) {
            CommunityFeedSortVariant.LATEST -> CommunityFeedSortVariantPresenter(R.string.post_sort_type_latest)
            CommunityFeedSortVariant.POPULAR -> CommunityFeedSortVariantPresenter(R.string.post_sort_type_popular)
            CommunityFeedSortVariant.NEARBY -> CommunityFeedSortVariantPresenter(R.string.post_sort_type_nearby)
            CommunityFeedSortVariant.USER -> CommunityFeedSortVariantPresenter(R.string.post_filter_type_user)
            CommunityFeedSortVariant.UN_SOLVED -> CommunityFeedSortVariantPresenter(R.string.post_filter_type_unsolved)
        }
    }
}
