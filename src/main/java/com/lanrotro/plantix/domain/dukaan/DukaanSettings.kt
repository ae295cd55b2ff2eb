/*
 * Declares the stored Dukaan preferences: the contact name and phone number used for product
 * requests, whether to remember them, and whether the product like-button onboarding and its first
 * tooltip were shown.
 */
package com.lanrotro.plantix.domain.dukaan

interface DukaanSettings {
    fun getDukaanUserContactName(): String?
    fun setDukaanUserContactName(name: String)
    /**
     * Removing a value is separate from setting it; after removal the getter returns null.
     */
    fun removeDukaanUserContactName()

    fun getDukaanUserContactPhoneNumber(): String?
    fun setDukaanUserContactPhoneNumber(phoneNumber: String)
    fun removeDukaanUserContactPhoneNumber()

    fun isRememberContactDetails(): Boolean
    fun setRememberContactDetails(value: Boolean)

    fun isDukaanProductLikeButtonBoardingShown(): Boolean
    fun setDukaanProductLikeButtonBoardingShown(value: Boolean)

    fun isDukaanProductLikeButtonInitialBoardingTooltipShown(): Boolean
    fun setDukaanProductLikeButtonInitialBoardingTooltipShown(value: Boolean)
}
