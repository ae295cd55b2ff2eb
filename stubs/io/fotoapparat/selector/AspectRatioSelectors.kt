// Stand-in for the fotoapparat camera library (not served): picks among the sizes of one aspect ratio.
// Kotlin, because Kotlin callers import these as top-level functions.
package io.fotoapparat.selector

import io.fotoapparat.parameter.Resolution
import kotlin.math.abs

private const val ASPECT_RATIO_TOLERANCE = 0.001

fun aspectRatio(
    aspectRatio: Float,
    selector: Iterable<Resolution>.() -> Resolution?
): Iterable<Resolution>.() -> Resolution? = {
    filter { abs(it.width.toDouble() / it.height - aspectRatio) <= ASPECT_RATIO_TOLERANCE * aspectRatio }
        .selector()
}
