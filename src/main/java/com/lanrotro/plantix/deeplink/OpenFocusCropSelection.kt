/*
 * Miscellaneous deeplink value holding a nullable home tab, compared by value.
 */
package com.lanrotro.plantix.deeplink

data class OpenFocusCropSelection(val tab: MiscellaneousDeeplink.HomeTab?) : MiscellaneousDeeplink()
