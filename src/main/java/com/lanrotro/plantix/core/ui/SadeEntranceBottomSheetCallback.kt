/*
 * Callbacks for the two buttons of a bottom sheet.
 */
package com.lanrotro.plantix.core.ui

interface SadeEntranceBottomSheetCallback {
    fun onSadeEntranceOpenSadeClicked()
    fun onSadeEntranceNoThanksClicked()
}
