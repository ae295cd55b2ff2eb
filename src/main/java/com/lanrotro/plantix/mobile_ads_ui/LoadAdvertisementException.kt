/*
 * Puts a load error's code, message, cause, domain and response info, with the ad unit id, into
 * one loggable message.
 */
package com.lanrotro.plantix.mobile_ads_ui

import com.google.android.gms.ads.LoadAdError

class LoadAdvertisementException(adUnitId: String, adError: LoadAdError) : Exception(
    "For: $adUnitId. Code ${adError.code}: ${adError.message} [cause: ${adError.cause}]." +
            " (domain:${adError.domain}, responseInfo: ${adError.responseInfo})"
)
