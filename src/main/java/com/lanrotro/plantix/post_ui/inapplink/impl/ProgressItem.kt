/*
 * A single placeholder row for the tag drop-down that only switches its view to the loading state.
 * It carries an empty id and type -1, and reports itself as not enabled.
 */
package com.lanrotro.plantix.post_ui.inapplink.impl

import com.lanrotro.plantix.post_ui.inapplink.autocomplete.AutoCompleteItem
import com.lanrotro.plantix.post_ui.inapplink.view.AutoCompleteItemView

/** The row shown while a tag source loads. */
object ProgressItem : AutoCompleteItem {
    override val uniqueId: String = ""
    override val itemTypeId: Int = -1
    override val isEnabled: Boolean = false

    override fun applyOnLayout(view: AutoCompleteItemView, query: CharSequence?) {
        view.showLoading()
    }
}
