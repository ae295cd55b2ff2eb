package com.lanrotro.plantix.domain.crop

/**
 * How much water a crop needs.
 */
enum class CropWateringIntensity {
    LOW,
    INTERMEDIATE,
    HIGH,
}
