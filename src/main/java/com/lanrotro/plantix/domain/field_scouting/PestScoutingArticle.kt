package com.lanrotro.plantix.domain.field_scouting

import com.lanrotro.plantix.domain.crop.Crop

/**
 * The pest scouting guides the app has (bollworm, yellow stem borer), each for the crop and the pest
 * (by its English name) it teaches to scout.
 */
enum class PestScoutingArticle(val crop: Crop, val pestNameEn: String) {
    BOLLWORM(Crop.COTTON, "bollworm"),
    YELLOW_STEM_BORER(Crop.RICE, "yellow stem borer"),
}
