/*
 * Backs the contact-details step of a product request. It reads a required product id and an
 * optional crop/pathogen pair from saved state, and exposes the stored contact details as
 * LiveData. It also reads and changes the remember-details setting. startRequestProduct can save
 * the entered details before it schedules the request for this product.
 */
package com.lanrotro.plantix.partner_dukaan

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.domain.dukaan.CropPathogenPair
import com.lanrotro.plantix.domain.dukaan.DukaanSettings
import com.lanrotro.plantix.domain.dukaan.ProductRequestUserContactDetails
import com.lanrotro.plantix.domain.dukaan.usecase.GetProductRequestUserContactDetailsUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.RemoveProductRequestUserContactDetailsUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.ScheduleProductRequestUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.SetProductRequestUserContactDetailsUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DukaanProductRequestContactDetailsViewModel @Inject constructor(
    getContactDetails: GetProductRequestUserContactDetailsUseCase,
    private val setContactDetails: SetProductRequestUserContactDetailsUseCase,
    private val removeProductRequestUserContactDetails: RemoveProductRequestUserContactDetailsUseCase,
    private val dukaanSettings: DukaanSettings,
    private val requestProduct: ScheduleProductRequestUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * A missing "product_id" makes checkNotNull throw IllegalStateException, so the view model
     * cannot be built without it.
     */
    val productId: String = checkNotNull(savedStateHandle.get<String?>("product_id")) {
        "No product id set."
    }
    /**
     * May be null; it is passed unchanged to requestProduct.
     */
    private val cropPathogenPair = savedStateHandle.get<CropPathogenPair?>("crop_pathogen_pair")
    /**
     * Seeded once at construction; nothing here writes to it later, so the LiveData does not
     * reflect later set or remove calls.
     */
    private val contactDetailsState = MutableStateFlow(getContactDetails())
    val contactDetails: LiveData<ProductRequestUserContactDetails> = contactDetailsState.asLiveData(viewModelScope.coroutineContext)
    fun isRememberContactDetails(): Boolean = dukaanSettings.isRememberContactDetails()

    fun setRememberDetails(remember: Boolean) {
        // Turning remembering off deletes any saved details before the flag itself is stored.
        if (!remember) {
            removeProductRequestUserContactDetails()
        }
        dukaanSettings.setRememberContactDetails(remember)
    }

    fun startRequestProduct(
        contactDetails: ProductRequestUserContactDetails?,
        storeDetails: Boolean,
    ) {
        viewModelScope.launch {
            // Details are saved only when asked and present; a null contactDetails still leads to
            // a request without contact data.
            if (storeDetails && contactDetails != null) {
                setContactDetails(contactDetails.userName, contactDetails.userPhoneNumber)
            }
            // Runs in the same coroutine after setContactDetails, so saving always comes before
            // scheduling; both are cancelled if the view model is cleared first.
            requestProduct(productId, contactDetails, cropPathogenPair)
        }
    }
}
