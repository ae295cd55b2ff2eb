package com.lanrotro.plantix.domain.community

/**
 * The kinds of items a text link can point to: id is the stored item type of a TextReplacement,
 * token the character that starts the tag in a text.
 */
enum class CommunityTagType(val id: Int, val token: Char) {
    PATHOGEN(0, '#'),
    USER(1, '@'),
    PRODUCT(2, '$');

    companion object {
        /**
         * Null for an unknown type id.
         */
        @JvmStatic
        fun fromTypeId(typeId: Int): CommunityTagType? = entries.firstOrNull { it.id == typeId }
    }
}
