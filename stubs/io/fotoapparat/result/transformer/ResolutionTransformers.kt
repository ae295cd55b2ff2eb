// Stand-in for the fotoapparat camera library (not served): resizes a photo's resolution.
// Kotlin, because Kotlin callers import these as top-level functions.
package io.fotoapparat.result.transformer

import io.fotoapparat.parameter.Resolution

fun scaled(scaleFactor: Float): (Resolution) -> Resolution = {
    Resolution((it.width * scaleFactor).toInt(), (it.height * scaleFactor).toInt())
}
