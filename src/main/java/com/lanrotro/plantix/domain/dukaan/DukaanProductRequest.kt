package com.lanrotro.plantix.domain.dukaan

/**
 * A product request sent to the shops nearby; a new one for the product is possible from
 * nextRequestPossibleAt (epoch millis) on.
 */
interface DukaanProductRequest {
    val productId: String
    val nextRequestPossibleAt: Long
    val cropPathogenPair: CropPathogenPair?
    val contactDetails: ProductRequestUserContactDetails?
}
