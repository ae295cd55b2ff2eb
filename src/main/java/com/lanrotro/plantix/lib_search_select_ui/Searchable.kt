package com.lanrotro.plantix.lib_search_select_ui

import android.content.res.Resources

/** An item of a search-select dialog: its [value], the text it is shown and searched by, and whether it is selected. */
interface Searchable<T> {

    val value: T

    var isSelected: Boolean

    fun getText(resources: Resources): String
}
