/*
 * Exposes whether the request was submitted with contact details, read from saved state.
 */
package com.lanrotro.plantix.partner_dukaan

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class DukaanProductRequestSubmitViewModel @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle,
) : AndroidViewModel(application) {
    /**
     * A missing key yields false.
     */
    val isSubmitWithContactDetails =
        savedStateHandle.get<Boolean>("is_submit_with_contact_details")
            ?: false
}
