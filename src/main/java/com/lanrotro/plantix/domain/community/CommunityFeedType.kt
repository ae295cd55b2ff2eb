package com.lanrotro.plantix.domain.community

enum class CommunityFeedType(val key: String) {
    /**
     * The stored key is "local", so don't derive keys from enum names.
     */
    MY_COMMUNITY("local"),
    GLOBAL("global");

    companion object {
        val map = values().associateBy(CommunityFeedType::key)
    }
}
