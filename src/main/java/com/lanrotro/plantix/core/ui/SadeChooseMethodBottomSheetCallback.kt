/*
 * Declares the two retailer-list and wildcard actions a bottom-sheet host must implement.
 */
package com.lanrotro.plantix.core.ui

interface SadeChooseMethodBottomSheetCallback {
    fun startSadeRetailerList()
    fun startSadeRetailerWildCard()
}
