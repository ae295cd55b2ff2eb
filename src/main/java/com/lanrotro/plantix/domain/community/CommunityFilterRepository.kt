package com.lanrotro.plantix.domain.community

import com.lanrotro.plantix.domain.crop.Crop

/**
 * The community feed filter the user chose: feed, crops, sort order and languages.
 */
interface CommunityFilterRepository {
    val feed: CommunityFeedType
    val filterCrops: List<Crop>
    val sortVariant: CommunityFeedSortVariant
    val selectedLanguages: Set<String>

    fun storeFilterCrops(cropKeys: Collection<String>)
}
