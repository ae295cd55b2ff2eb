/*
 * Miscellaneous deeplink value; its nullable tab is the only state kept.
 */
package com.lanrotro.plantix.deeplink

data class OpenNewCommunityPost(val tab: MiscellaneousDeeplink.HomeTab?) : MiscellaneousDeeplink()
