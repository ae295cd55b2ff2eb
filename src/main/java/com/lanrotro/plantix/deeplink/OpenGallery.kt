/*
 * Miscellaneous deeplink value whose only field is an optional home tab.
 */
package com.lanrotro.plantix.deeplink

data class OpenGallery(val tab: MiscellaneousDeeplink.HomeTab?) : MiscellaneousDeeplink()
