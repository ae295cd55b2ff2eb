package com.lanrotro.plantix.post_ui.inapplink.autocomplete

import com.lanrotro.plantix.post_ui.inapplink.view.AutoCompleteItemView

/**
 * One row of the tag drop down: [uniqueId] is the tagged item's id, [itemTypeId] its
 * CommunityTagType id (-1 for rows that are no tag).
 */
interface AutoCompleteItem {
    val uniqueId: String
    val itemTypeId: Int
    val isEnabled: Boolean

    /** Shows the item in [view]; [query] is the text typed after the tag character. */
    fun applyOnLayout(view: AutoCompleteItemView, query: CharSequence?)
}
