// Stand-in for the fotoapparat camera library (not served): a logger that writes to logcat.
// Kotlin, because Kotlin callers import these as top-level functions.
package io.fotoapparat.log

import android.util.Log

fun logcat(): Logger = object : Logger {
    override fun log(message: String) {
        Log.d("Fotoapparat", message)
    }
}
