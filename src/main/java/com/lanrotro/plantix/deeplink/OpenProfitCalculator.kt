/*
 * Miscellaneous deeplink value; two instances are equal when their tabs match.
 */
package com.lanrotro.plantix.deeplink

data class OpenProfitCalculator(val tab: MiscellaneousDeeplink.HomeTab?) : MiscellaneousDeeplink()
