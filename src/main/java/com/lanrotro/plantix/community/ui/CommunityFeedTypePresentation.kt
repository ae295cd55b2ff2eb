/*
 * Maps each community feed type to a presenter holding its label's string resource. The when has
 * no else branch, so every feed type must have a label here.
 */
package com.lanrotro.plantix.community.ui

import com.lanrotro.plantix.domain.community.CommunityFeedType
import com.lanrotro.plantix.forum.CommunityFeedTypePresenter
import com.lanrotro.plantix.res.R

object CommunityFeedTypePresentation {
    @JvmStatic
    fun get(type: CommunityFeedType): CommunityFeedTypePresenter {
        return when (type) {
            CommunityFeedType.MY_COMMUNITY -> CommunityFeedTypePresenter(name = R.string.post_filter_type_local)
            CommunityFeedType.GLOBAL -> CommunityFeedTypePresenter(name = R.string.post_filter_type_global)
        }
    }
}
