/*
 * Removes the remembered contact name and phone number for product requests from DukaanSettings.
 */
package com.lanrotro.plantix.domain.dukaan.usecase

import com.lanrotro.plantix.domain.dukaan.DukaanSettings

class RemoveProductRequestUserContactDetailsUseCase(
    private val dukaanSettings: DukaanSettings,
) {
    operator fun invoke() {
        dukaanSettings.removeDukaanUserContactName()
        // Both values are cleared, so neither getter returns an old value.
        dukaanSettings.removeDukaanUserContactPhoneNumber()
    }
}
