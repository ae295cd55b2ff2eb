package com.lanrotro.plantix.domain.pathogens

/**
 * The kind of damage cause a pathogen is, stored and sent as its [key].
 */
enum class PathogenClass(val key: String) {
    BACTERIA("bacteria"),
    FUNGI("fungi"),
    INSECT("insect"),
    VIRUS("virus"),
    NEMATODE("nematode"),
    RODENT("rodent"),
    MITE("mite"),
    WEED("weed"),
    DEFICIENCY("deficiency"),
    ADDITIONAL("additional"),
    ALPHA_BUILD_OTHERS("alpha_build_others");

    companion object {
        /** The class with this key; an unknown key counts as [ADDITIONAL]. */
        @JvmStatic
        fun fromKey(key: String?): PathogenClass = values().firstOrNull { it.key == key } ?: ADDITIONAL

        /** Whether the key names a known class. */
        @JvmStatic
        fun contains(key: String?): Boolean = values().any { it.key == key }
    }
}
