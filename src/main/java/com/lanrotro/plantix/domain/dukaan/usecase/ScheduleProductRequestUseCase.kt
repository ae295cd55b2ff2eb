/*
 * Checks a product request and then hands it to the repository to be queued, together with the
 * optional crop and pathogen.
 */
package com.lanrotro.plantix.domain.dukaan.usecase

import com.lanrotro.plantix.domain.dukaan.CropPathogenPair
import com.lanrotro.plantix.domain.dukaan.DukaanRepository
import com.lanrotro.plantix.domain.dukaan.ProductRequestUserContactDetails

class ScheduleProductRequestUseCase(
    private val dukaanRepository: DukaanRepository,
) {
    /**
     * Queues the product request; contact details, when given, need a name and a phone number.
     */
    operator fun invoke(
        productId: String,
        contactDetails: ProductRequestUserContactDetails?,
        cropPathogenPair: CropPathogenPair?,
    ) {
        // Each require throws IllegalArgumentException before the repository is called, so a
        // rejected request is never queued. Whitespace-only values also count as blank.
        require(productId.isNotBlank()) { "Can't request product without product id." }
        // Null contact details skip these checks and are passed on as null.
        contactDetails?.let {
            require(it.userName.isNotBlank()) { "Can't request product without user name." }
            require(it.userPhoneNumber.isNotBlank()) { "Can't request product without user phone number." }
        }
        dukaanRepository.scheduleProductRequest(productId, cropPathogenPair, contactDetails)
    }
}
