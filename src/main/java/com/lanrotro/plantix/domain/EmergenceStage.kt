/*
 * Two emergence stages, each found from its short string key.
 */
package com.lanrotro.plantix.domain

enum class EmergenceStage(val key: String) {
    PRE_EMERGENCE("pre"),
    POST_EMERGENCE("post");

    companion object {
        val map: Map<String, EmergenceStage> = values().associateBy(EmergenceStage::key)

        /**
         * Unknown keys throw: "pre" gives PRE_EMERGENCE, "x" throws.
         */
        fun fromKey(key: String) = map[key] ?: throw IllegalArgumentException("Unknown key '$key'.")
    }

}
