package com.lanrotro.plantix.domain.crop

/**
 * How a crop is brought into the field.
 */
enum class CropCultivationType {
    TRANSPLANTED,
    DIRECT_SEEDING,
}
