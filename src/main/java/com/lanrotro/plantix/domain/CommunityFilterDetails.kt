package com.lanrotro.plantix.domain

/**
 * List equality is order-sensitive, so the same crops in another order compare unequal.
 */
data class CommunityFilterDetails(val filterCrops: List<Crop>, val sortVariant: CommunityFeedSortVariant)
