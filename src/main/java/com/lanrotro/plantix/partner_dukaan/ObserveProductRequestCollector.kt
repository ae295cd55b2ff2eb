/*
 * Collects the product request flow. A non-null value marks every DukaanProductRequestItem in
 * shopsState as requested, and null marks them as not requested.
 */
package com.lanrotro.plantix.partner_dukaan

import com.lanrotro.plantix.domain.dukaan.DukaanProductRequest
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductRequestItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveProductRequestCollector(
	private val model: DukaanProductDetailsViewModel,
	private val scope: CoroutineScope
) : FlowCollector<DukaanProductRequest?> {
	override suspend fun emit(value: DukaanProductRequest?) {
    	val isRequested = value != null
    	// A mapped list is emitted on every value, even when the flags already match. Other item
    	// types pass through unchanged.
    	model.shopsState.emit(model.shopsState.value.map { item ->
    		if (item is DukaanProductRequestItem) {
    			item.copy(isRequested = isRequested)
    		} else {
    			item
    		}
    	})
    	// Stop observing once the product has been requested
    	if (isRequested) {
    		scope.cancel()
    	}
    }
}
