package com.lanrotro.plantix.domain.community

/**
 * Title and text (with its tag links) a new or edited post starts with.
 */
class CommunityPostPrefillText(
    val title: String = "",
    val text: String = "",
    replacements: List<TextReplacement> = emptyList(),
) {
    val textReplacements: List<TextReplacement> = replacements
}
