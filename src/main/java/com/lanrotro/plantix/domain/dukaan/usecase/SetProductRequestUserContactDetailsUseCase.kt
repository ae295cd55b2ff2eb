/*
 * Stores a user's contact name and phone number in the shop settings after checking that neither
 * is blank.
 */
package com.lanrotro.plantix.domain.dukaan.usecase

import com.lanrotro.plantix.domain.dukaan.DukaanSettings

class SetProductRequestUserContactDetailsUseCase(
    private val dukaanSettings: DukaanSettings,
) {
    operator fun invoke(
        userName: String,
        phoneNumber: String
    ) {
        // Both checks run before either write, so a blank phone number throws
        // IllegalArgumentException and the name is not stored either.
        require(userName.isNotBlank()) { "Can't store blank user name." }
        require(phoneNumber.isNotBlank()) { "Can't store blank phone number." }
        dukaanSettings.run {
            setDukaanUserContactName(userName)
            setDukaanUserContactPhoneNumber(phoneNumber)
        }
    }
}
