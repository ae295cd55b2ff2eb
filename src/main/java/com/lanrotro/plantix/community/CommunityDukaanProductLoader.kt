/*
 * Loads a shop product for community content and finds which product a text references.
 * loadProduct cancels any earlier load, then fetches in the owner's lifecycle scope and returns
 * LiveData that starts at Loading. The companion helper picks a product id out of text
 * replacements.
 */
package com.lanrotro.plantix.community

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope

import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.community.TextReplacement
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.domain.dukaan.usecase.GetProductUseCase

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class CommunityDukaanProductLoader(
    private val getProduct: GetProductUseCase
) {
    /**
     * Shared across calls, so only the newest load stays running.
     */
    private var loadJob: Job? = null

    fun loadProduct(lifecycleOwner: LifecycleOwner, productId: String): LiveData<Resource<DukaanProduct>> {
        val liveData = MutableStateFlow<Resource<DukaanProduct>>(Loading())
        // A cancelled earlier load never emits, so its LiveData stays at Loading.
        loadJob?.cancel()
        loadJob = lifecycleOwner.lifecycleScope.launch {
            liveData.emit(getProduct(productId))
        }
        return liveData.asLiveData(lifecycleOwner.lifecycleScope.coroutineContext)
    }

    companion object {
        @JvmStatic
        fun findProductIdInReplacements(textReplacements: List<TextReplacement>): String? {
            // Example: replacements at start 10 (type 2, id a) and start 3 (type 2, id b) give b,
            // and with no type 2 replacement the result is null.
            return textReplacements
                .sortedBy { textReplacement ->
                    textReplacement.start
                }.firstOrNull { textReplacement ->
                    // item type 2 marks a product reference
                    textReplacement.itemType == 2
                }?.itemId
        }
    }
}
