/*
 * Same message format as the load exception, but for show errors, which here carry no response
 * info.
 */
package com.lanrotro.plantix.mobile_ads_ui

import com.google.android.gms.ads.AdError

class ShowAdvertisementException(adUnitId: String, adError: AdError) : Exception(
    "For: $adUnitId. Code ${adError.code}: ${adError.message} [cause: ${adError.cause}]." +
            " (domain:${adError.domain})"
)
