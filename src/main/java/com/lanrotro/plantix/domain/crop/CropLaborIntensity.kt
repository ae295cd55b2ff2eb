package com.lanrotro.plantix.domain.crop

/**
 * How much field work a crop needs.
 */
enum class CropLaborIntensity {
    LOW,
    INTERMEDIATE,
    HIGH,
}
