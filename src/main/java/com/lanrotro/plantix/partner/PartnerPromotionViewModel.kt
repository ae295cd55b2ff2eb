/*
 * Holds the questionnaire's chosen answer ids across screens; null means that question is
 * unanswered.
 */
package com.lanrotro.plantix.partner

import androidx.lifecycle.ViewModel

class PartnerPromotionViewModel : ViewModel() {

    internal var selectedMainUseAnswerId: Int? = null
    internal var selectedLicenseAnswerId: Int? = null
    internal var selectedOccupationAnswerId: Int? = null

}
