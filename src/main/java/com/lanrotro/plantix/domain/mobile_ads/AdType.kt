/*
 * Enumerates three ad formats, with no key or other data attached.
 */
package com.lanrotro.plantix.domain.mobile_ads

enum class AdType {
    BANNER,
    NATIVE,
    INTERSTITIAL
}
