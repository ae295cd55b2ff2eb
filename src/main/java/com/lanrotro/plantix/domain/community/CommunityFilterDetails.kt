/*
 * Pairs the crops chosen as a feed filter with a sort variant.
 */
package com.lanrotro.plantix.domain.community

import com.lanrotro.plantix.domain.crop.Crop

data class CommunityFilterDetails(val filterCrops: List<Crop>, val sortVariant: CommunityFeedSortVariant)
