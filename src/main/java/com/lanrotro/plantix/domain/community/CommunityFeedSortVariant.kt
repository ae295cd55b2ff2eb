package com.lanrotro.plantix.domain.community

enum class CommunityFeedSortVariant(val key: String) {
    NEWEST("newest"),
    POPULAR("popular"),
    NEARBY("nearby"),
    YOUR_POST("your_post"),
    UNANSWERED("unanswered");

    companion object {
        /**
         * Lookup by key; an unknown key yields null from this map instead of throwing.
         */
        val map = values().associateBy(CommunityFeedSortVariant::key)

        /** The entry of a stored key; an unknown key gives NEWEST, as the old sort variants did. */
        @JvmStatic
        fun fromJson(key: String): CommunityFeedSortVariant = map[key] ?: NEWEST
    }
}
