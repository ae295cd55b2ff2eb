// Stand-in for the fotoapparat camera library (not served): lens selectors.
// Kotlin, because Kotlin callers import these as top-level functions.
package io.fotoapparat.selector

import io.fotoapparat.characteristic.LensPosition

fun back(): Iterable<LensPosition>.() -> LensPosition? = single(LensPosition.Back)
