/*
 * Miscellaneous deeplink value carrying a home tab that may be null.
 */
package com.lanrotro.plantix.deeplink

data class OpenLanguageSelection(val tab: MiscellaneousDeeplink.HomeTab?) : MiscellaneousDeeplink()
