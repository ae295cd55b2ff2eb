/*
 * Reads the stored contact name and phone number from DukaanSettings and packs them into product
 * request contact details, synchronously.
 */
package com.lanrotro.plantix.domain.dukaan.usecase

import com.lanrotro.plantix.domain.dukaan.DukaanSettings
import com.lanrotro.plantix.domain.dukaan.ProductRequestUserContactDetails

class GetProductRequestUserContactDetailsUseCase(
    private val dukaanSettings: DukaanSettings
) {

    operator fun invoke(): ProductRequestUserContactDetails {
        // Missing values become empty strings rather than null.
        return ProductRequestUserContactDetails(
            userName = dukaanSettings.getDukaanUserContactName() ?: "",
            userPhoneNumber = dukaanSettings.getDukaanUserContactPhoneNumber() ?: ""
        )
    }
}
