package com.lanrotro.plantix.domain.community

/**
 * A post's title and text together with the ISO code of the language they are (to be) translated
 * into.
 */
data class PostTranslation(
    @JvmField val desiredLangIso: String,
    @JvmField val title: String,
    @JvmField val text: String,
)
