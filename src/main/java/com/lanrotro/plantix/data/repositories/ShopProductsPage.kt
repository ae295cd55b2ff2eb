/*
 * Plain holder that pairs a list of domain products with its pagination info as a PageResult.
 */
package com.lanrotro.plantix.data.repositories

import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.domain.dukaan.PageResult

class ShopProductsPage(
    override val data: List<DukaanProduct>,
    override val pageInfo: PageResult.PageInfo
) : PageResult<List<DukaanProduct>>
