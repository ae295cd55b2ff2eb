package com.lanrotro.plantix.lib_search_select_ui.model

import com.lanrotro.plantix.lib_search_select_ui.Searchable

/** A row of the search-select [com.lanrotro.plantix.lib_search_select_ui.Adapter]: its selection starts as the item's own. */
class SearchItem<T>(val searchable: Searchable<T>) {

    var isSelected: Boolean = searchable.isSelected
}
