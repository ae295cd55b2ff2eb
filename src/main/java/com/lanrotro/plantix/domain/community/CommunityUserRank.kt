/*
 * Five community ranks, each with a key and an id from 1 to 5. getRankByValue maps a fractional
 * value onto one rank, and isExpertRank checks whether that rank is RANK_EXPERT.
 */
package com.lanrotro.plantix.domain.community

enum class CommunityUserRank(val key: String, val rankId: Int) {
    RANK_BEGINNER("user_rank_1", 1),
    RANK_INTERMEDIATE("user_rank_2", 2),
    RANK_MASTER_PLANTER("user_rank_3", 3),
    RANK_PLANT_WHISPERER("user_rank_4", 4),
    RANK_EXPERT("user_rank_5", 5);

    companion object {
        @JvmStatic
        fun isExpertRank(rankValue: Double) = RANK_EXPERT == getRankByValue(rankValue)

        // Values between the lowest and highest rank are matched by their integer part.
        @JvmStatic
        fun getRankByValue(rankValue: Double) = when {
            // A value of 0.4 or -2 gives RANK_BEGINNER. A value of 4.7 passes both bounds and
            // truncates to 4, which gives RANK_PLANT_WHISPERER.
            rankValue <= RANK_BEGINNER.rankId -> RANK_BEGINNER
            rankValue >= RANK_EXPERT.rankId -> RANK_EXPERT
            else -> values().firstOrNull { potentialRank ->
                potentialRank.rankId == rankValue.toInt()
            } ?: RANK_BEGINNER
        }

        const val NO_PROFILE = "no_profile"
    }
}
