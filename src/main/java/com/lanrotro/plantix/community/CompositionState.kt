package com.lanrotro.plantix.community

/**
 * State of the compose screen. Flags: 0 input enabled, 1 sending, 2 sent ([postKey] set),
 * 3 deleted, -1 sending failed, -2 image upload failed.
 */
data class CompositionState(
    val flag: Int,
    val postKey: String? = null,
) {
    companion object {
        @JvmStatic
        fun forFlag(flag: Int) = CompositionState(flag)

        @JvmStatic
        fun processing() = CompositionState(1)

        @JvmStatic
        fun forSent(postKey: String) = CompositionState(2, postKey)

        @JvmStatic
        fun error() = CompositionState(-1)
    }
}
