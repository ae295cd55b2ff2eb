/*
 * Turns the repository's stream of recently viewed products into list rows for the screen. Only
 * successful emissions pass through, and each one becomes a description row followed by one
 * product row per product. The result is exposed as LiveData that runs in the view model's scope.
 */
package com.lanrotro.plantix.partner_dukaan

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.dukaan.DukaanRepository
import com.lanrotro.plantix.dukaan_ui.model.DukaanProductUiItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductRecentlyViewedItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductRecentlyViewedItemsDescription
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductRecentlyViewedProductItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

/**
 * The products the user opened last, below the list's description; only loaded lists are shown.
 */
@HiltViewModel
class DukaanProductRecentlyViewedViewModel @Inject constructor(
    dukaanRepository: DukaanRepository,
) : ViewModel() {

    /**
     * Loading and failure emissions are dropped by filterIsInstance, so while a reload is loading
     * or fails, the LiveData keeps its last list, or has no value yet. For example, a Success with
     * three products gives four rows, with the description first.
     */
    val recentlyViewedProducts: LiveData<List<DukaanProductRecentlyViewedItem>> =
        dukaanRepository.getRecentlyViewedProducts()
            .filterIsInstance<Success<List<com.lanrotro.plantix.domain.dukaan.DukaanProduct>>>()
            .map { products ->
                listOf<DukaanProductRecentlyViewedItem>(DukaanProductRecentlyViewedItemsDescription) +
                    products.data.map { DukaanProductRecentlyViewedProductItem(DukaanProductUiItem(product = it)) }
            }
            .asLiveData(viewModelScope.coroutineContext)
}
