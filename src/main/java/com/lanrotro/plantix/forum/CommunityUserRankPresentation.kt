/*
 * Turns a community user rank into a presenter that pairs the rank's display name string with its
 * profile badge drawable, creating a new presenter on each get call. The when is exhaustive, so
 * every rank must have a mapping here.
 */
package com.lanrotro.plantix.forum

import com.peat.GartenBank.R
import com.lanrotro.plantix.domain.community.CommunityUserRank

object CommunityUserRankPresentation {
    @JvmStatic
    fun get(communityUserRank: CommunityUserRank): CommunityUserRankPresenter {
        return when (communityUserRank) {
            // Rank names use the numbered strings one to five in order from beginner to expert.
            CommunityUserRank.RANK_BEGINNER -> {
                CommunityUserRankPresenter(
                    nameRes = R.string.user_rank_1,
                    iconRes = R.drawable.vec_profile_rank_1_beginner
                )
            }

            CommunityUserRank.RANK_INTERMEDIATE -> {
                CommunityUserRankPresenter(
                    nameRes = R.string.user_rank_2,
                    iconRes = R.drawable.vec_profile_rank_2_intermediate
                )
            }

            CommunityUserRank.RANK_MASTER_PLANTER -> {
                CommunityUserRankPresenter(
                    nameRes = R.string.user_rank_3,
                    iconRes = R.drawable.vec_profile_rank_3_master_planter
                )
            }

            CommunityUserRank.RANK_PLANT_WHISPERER -> {
                CommunityUserRankPresenter(
                    nameRes = R.string.user_rank_4,
                    iconRes = R.drawable.vec_profile_rank_4_plant_whisperer
                )
            }

            CommunityUserRank.RANK_EXPERT -> {
                CommunityUserRankPresenter(
                    nameRes = R.string.user_rank_5,
                    iconRes = R.drawable.vec_profile_rank_4_plant_whisperer
                )
            }
        }
    }
}
