/*
 * Data class deeplink under MiscellaneousDeeplink, holding one nullable home tab.
 */
package com.lanrotro.plantix.deeplink

data class OpenLibrary(val tab: MiscellaneousDeeplink.HomeTab?) : MiscellaneousDeeplink()
