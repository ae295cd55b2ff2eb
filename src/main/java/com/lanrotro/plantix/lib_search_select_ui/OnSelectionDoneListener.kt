package com.lanrotro.plantix.lib_search_select_ui

/** Gets what the user chose when a search-select dialog is confirmed with OK. */
fun interface OnSelectionDoneListener<T> {

    fun onSelectionDone(selection: T)
}
