/*
 * Miscellaneous deeplink value holding one optional home tab, possibly null.
 */
package com.lanrotro.plantix.deeplink

data class OpenWeather(val tab: MiscellaneousDeeplink.HomeTab?) : MiscellaneousDeeplink()
