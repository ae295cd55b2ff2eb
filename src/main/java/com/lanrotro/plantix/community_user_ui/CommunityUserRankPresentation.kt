/*
 * Maps a community user rank to a CommunityUserRankPresenter that pairs a string resource from the
 * shared res module with a drawable resource from this module. Callers get a ready-made resource
 * pair for a rank and don't need to switch on the enum themselves.
 */
package com.lanrotro.plantix.community_user_ui

import com.lanrotro.plantix.domain.community.CommunityUserRank
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.community_user_ui.R as ModuleR
import com.lanrotro.plantix.forum.CommunityUserRankPresenter

object CommunityUserRankPresentation {

    @JvmStatic
    fun get(
        communityUserRank: CommunityUserRank,
    ): CommunityUserRankPresenter {
        // The when is used as an expression with no else branch, so any new CommunityUserRank
        // value needs its own branch here before this compiles.
        return when(communityUserRank) {
            CommunityUserRank.RANK_BEGINNER -> {
                // Ranks map in order to the user_rank_1 through user_rank_5 strings.
                CommunityUserRankPresenter(R.string.user_rank_1, ModuleR.drawable.vec_profile_rank_1_beginner)
            }
            CommunityUserRank.RANK_INTERMEDIATE -> {
                CommunityUserRankPresenter(R.string.user_rank_2, ModuleR.drawable.vec_profile_rank_2_intermediate)
            }
            CommunityUserRank.RANK_MASTER_PLANTER -> {
                CommunityUserRankPresenter(R.string.user_rank_3, ModuleR.drawable.vec_profile_rank_3_master_planter)
            }
            CommunityUserRank.RANK_PLANT_WHISPERER -> {
                CommunityUserRankPresenter(R.string.user_rank_4, ModuleR.drawable.vec_profile_rank_4_plant_whisperer)
            }
            CommunityUserRank.RANK_EXPERT -> {
                CommunityUserRankPresenter(R.string.user_rank_5, ModuleR.drawable.vec_profile_rank_4_plant_whisperer)
            }
        }
    }
}
