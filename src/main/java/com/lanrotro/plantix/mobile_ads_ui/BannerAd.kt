/*
 * Pairs a loaded banner AdView with its ad unit id and forwards lifecycle calls to that view.
 */
package com.lanrotro.plantix.mobile_ads_ui

import com.google.android.gms.ads.AdView

data class BannerAd(
    internal val view: AdView,
    val adUnitId: String
) {
    fun destroy() {
        view.destroy()
    }

    fun pause() {
        view.pause()
    }

    fun resume() {
        view.resume()
    }
}
