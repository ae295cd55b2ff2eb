/*
 * Computes the haversine great-circle distance, rounded to whole metres, on a spherical Earth with
 * a fixed radius.
 */
package com.lanrotro.plantix.domain.dukaan.usecase

import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

private const val EARTH_RADIUS_METERS = 6_371_000.0

/**
 * Great-circle (haversine) distance between two points in degrees, in whole metres.
 */
internal fun calculateDistance(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Int {
    val dLat = Math.toRadians(lat2 - lat1)
    val dLng = Math.toRadians(lng2 - lng1)
    val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2).pow(2)
    // For example, one degree of latitude apart gives asin(sqrt(a)) ≈ 0.0087266 rad, so 2 ×
    // 6,371,000 × 0.0087266 ≈ 111,195 m.
    return (2 * EARTH_RADIUS_METERS * asin(sqrt(a))).roundToInt()
}
