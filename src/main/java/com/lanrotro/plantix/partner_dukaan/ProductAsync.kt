/*
 * Loads the product whose id the view model holds, passing it straight to getProduct.
 */
package com.lanrotro.plantix.partner_dukaan

import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.dukaan.DukaanProduct

internal class ProductAsync(
	private val model: DukaanProductDetailsViewModel
) {
	suspend operator fun invoke(): Resource<DukaanProduct> {
    	return model.getProduct(model.productId)
    }
}
