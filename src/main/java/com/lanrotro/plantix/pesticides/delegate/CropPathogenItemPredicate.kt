/*
 * Matches only PesticideDetailsCropPathogenItem items for a delegate; payloads and position do not
 * affect the result.
 */
package com.lanrotro.plantix.pesticides.delegate

import com.lanrotro.plantix.pesticides.model.PesticideDetailsCropPathogenItem

class CropPathogenItemPredicate : (
    Any?,
    List<Any?>,
    Int
) -> Boolean {
    override fun invoke(
        item: Any?,
        payloads: List<Any?>,
        position: Int
    ): Boolean {
        return item is PesticideDetailsCropPathogenItem
    }
}
