/*
 * Maps a forum user's numeric rank value to one of five ranks, each with a key, a label string and
 * a profile icon.
 */
package com.lanrotro.plantix.forum.backend.util;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.domain.UserProfile;

public enum UserRank {
    Rank_1(1D, "user_rank_1", R.string.user_rank_1, R.drawable.vec_profile_rank_1_beginner),
    Rank_2(2D, "user_rank_2", R.string.user_rank_2, R.drawable.vec_profile_rank_2_intermediate),
    Rank_3(3D, "user_rank_3", R.string.user_rank_3, R.drawable.vec_profile_rank_3_master_planter),
    Rank_4(4D, "user_rank_4", R.string.user_rank_4, R.drawable.vec_profile_rank_4_plant_whisperer),
    Rank_5(5D, "user_rank_5", R.string.user_rank_5, R.drawable.vec_profile_rank_4_plant_whisperer);

    public static final String NO_PROFILE = "no_profile";
    public final double rankId;
    public final String key;
    public final @StringRes int name;
    public final @DrawableRes int drawable;

    UserRank(double rankId, String key, @StringRes int name, @DrawableRes int drawable) {
        this.rankId = rankId;
        this.key = key;
        this.name = name;
        this.drawable = drawable;
    }

    /**
     * Values at or below 1 give Rank_1, and values at or above 5 give Rank_5. In between only an
     * exact match counts: 3.0 gives Rank_3, while 2.5 finds no match and falls back to Rank_1. NaN
     * fails every comparison and also ends at Rank_1.
     */
    public static UserRank getByRankValue(double rankValue){
        if (rankValue <= Rank_1.rankId) {
            return Rank_1;
        }
        // The last constant is taken as the highest rank, so the constants must stay in ascending
        // rankId order.
        UserRank maxRank = values()[values().length - 1];
        if (rankValue >= maxRank.rankId) {
            return maxRank;
        }
        for (UserRank userRank : values()) {
            if (userRank.rankId == rankValue) {
                return userRank;
            }
        }
        return Rank_1;
    }

    /**
     * This is true only for a rank value of 5 or more.
     */
    public static boolean isUserExpert(@NonNull UserProfile userProfile) {
        return Rank_5 == getByRankValue(userProfile.get_rank());
    }
}
