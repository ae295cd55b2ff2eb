/*
 * Applies like updates to the product head item in the view model's productHeadItemsState. A new
 * list is emitted only when the like count or the user's liked flag differs.
 */
package com.lanrotro.plantix.partner_dukaan

import com.lanrotro.plantix.domain.dukaan.DukaanProductLike
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductHeadItem

internal class ObserveProductLikes(
	private val model: DukaanProductDetailsViewModel
) {
	suspend operator fun invoke(it: List<DukaanProductLike>) {
    	val currentHeadItem = model.productHeadItemsState.value
                                         .filterIsInstance<DukaanProductHeadItem>()
                                         .firstOrNull() ?: return
    	// Only the first like entry is used. An empty list, or a state with no head item, returns
    	// without emitting.
    	val updateLike = it.firstOrNull() ?: return
    	if (currentHeadItem.likeCount != updateLike.likesCount ||
                currentHeadItem.isLikedByUser != updateLike.likedByUser) {
    		model.productHeadItemsState.emit(model.productHeadItemsState.value.map { item ->
    			if (item is DukaanProductHeadItem) {
    				item.copy(likeCount = updateLike.likesCount,
                                    isLikedByUser = updateLike.likedByUser)
    			} else {
    				item
    			}
    		})
    	}
    }
}
