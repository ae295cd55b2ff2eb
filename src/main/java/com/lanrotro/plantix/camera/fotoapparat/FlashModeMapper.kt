/*
 * Turns the app's integer flash modes into Fotoapparat selectors that pick one Flash value from
 * the supported set.
 */
package com.lanrotro.plantix.camera.fotoapparat

import io.fotoapparat.parameter.Flash
import io.fotoapparat.selector.single

object FlashModeMapper {
    @JvmStatic
    fun mapFlashMode(flashMode: Int): Iterable<Flash>.() -> Flash? {
        // 0 maps to auto, 1 to on and 2 to off, and any other value throws
        // IllegalArgumentException.
        return when (flashMode) {
            0 -> single(Flash.Auto)
            1 -> single(Flash.On)
            2 -> single(Flash.Off)
            else -> throw IllegalArgumentException("Can't map flash mode '$flashMode' to fotoapparat flash mode.")
        }
    }
}
