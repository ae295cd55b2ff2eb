// Stand-in for the fotoapparat camera library (not served): settings changed on a running camera.
// Kotlin, because a Kotlin caller passes the flash selector as a named constructor argument.
package io.fotoapparat.configuration

import io.fotoapparat.parameter.Flash

class UpdateConfiguration(
    val flashMode: (Iterable<Flash>.() -> Flash?)? = null
) {

    class Builder {
        private var flashMode: (Iterable<Flash>.() -> Flash?)? = null

        fun flash(selector: Iterable<Flash>.() -> Flash?): Builder {
            flashMode = selector
            return this
        }

        fun build(): UpdateConfiguration = UpdateConfiguration(flashMode)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
