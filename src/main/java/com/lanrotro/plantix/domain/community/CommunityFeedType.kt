package com.lanrotro.plantix.domain.community

enum class CommunityFeedType(val key: String) {
    /**
     * The stored key is "local", so don't derive keys from enum names.
     */
    MY_COMMUNITY("local"),
    GLOBAL("global");

    companion object {
        val map = values().associateBy(CommunityFeedType::key)

        /** The entry of a stored key; an unknown key gives MY_COMMUNITY, the feed shown until another one is chosen. */
        @JvmStatic
        fun fromJson(key: String): CommunityFeedType = map[key] ?: MY_COMMUNITY
    }
}
