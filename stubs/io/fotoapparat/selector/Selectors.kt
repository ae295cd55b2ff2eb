// Stand-in for the fotoapparat camera library (not served): picks one given option if the camera has it.
// Kotlin, because Kotlin callers import these as top-level functions.
package io.fotoapparat.selector

fun <T> single(preference: T): Iterable<T>.() -> T? = { firstOrNull { it == preference } }
