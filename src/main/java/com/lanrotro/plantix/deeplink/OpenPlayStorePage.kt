/*
 * Miscellaneous deeplink data class with one field, a nullable home tab.
 */
package com.lanrotro.plantix.deeplink

data class OpenPlayStorePage(val tab: MiscellaneousDeeplink.HomeTab?) : MiscellaneousDeeplink()
