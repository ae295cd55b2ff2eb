// Stand-in for the fotoapparat camera library (not served): flash mode selectors.
// Kotlin, like the other selector facades beside it (Java callers use FlashSelectorsKt).
package io.fotoapparat.selector

import io.fotoapparat.parameter.Flash

fun autoFlash(): (Iterable<Flash>) -> Flash? = single(Flash.Auto)

fun on(): (Iterable<Flash>) -> Flash? = single(Flash.On)

fun off(): (Iterable<Flash>) -> Flash? = single(Flash.Off)
