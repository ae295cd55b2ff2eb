/*
 * Home video row holding promoted product carousel items under the VIDEO_ID view type.
 */
package com.lanrotro.plantix.home.model

import com.lanrotro.plantix.dukaan_ui.model.DukaanPromotedProductCarouselItem

data class HomeVideoItem(
    val items: List<DukaanPromotedProductCarouselItem>,
) : HomeItem {
    override val viewType: Int = HomeTypeIds.VIDEO_ID
}
