/*
 * Holds the fixed list of two-letter language codes the app supports, with English first, exposed
 * to Java as a static getter.
 */
package com.lanrotro.plantix.core

object SupportedLanguages {

    @JvmStatic
    val languages = listOf(
        "en",
        "ar",
        "bn",
        "es",
        "fr",
        "gu",
        "hi",
        "id",
        "kn",
        "ml",
        "mr",
        "or",
        "pa",
        "pt",
        "ta",
        "te",
        "ur",
        "vi"
    )
}
