package com.lanrotro.plantix.camera.fotoapparat

import io.fotoapparat.parameter.Resolution

/**
 * Picks the widest resolution below minWidth, otherwise the narrowest at or above it.
 */
fun selectResolution(minWidth: Int): Iterable<Resolution>.() -> Resolution = {
    val (lower, upper) = partition { it.width < minWidth }
    lower.maxByOrNull { it.width }
        ?: upper.minByOrNull { it.width }
        ?: throw NoSuchElementException("No photo size found for chosen aspect ratio.")
}
