/*
 * Fetches one page of a shop's products in one category, passing the arguments straight to the
 * repository with the user's current language on the injected dispatcher and returning its
 * resource unchanged.
 */
package com.lanrotro.plantix.domain.dukaan.usecase

import androidx.annotation.VisibleForTesting
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.domain.dukaan.DukaanProductCategory
import com.lanrotro.plantix.domain.dukaan.DukaanRepository
import com.lanrotro.plantix.domain.dukaan.PageResult
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetShopProductsInCategoryPageUseCase @VisibleForTesting internal constructor(
    private val dukaanRepository: DukaanRepository,
    private val userSettingsRepository: UserSettingsRepository,
    private val dispatcher: CoroutineDispatcher,
) {

    /**
     * Fixes the dispatcher to Dispatchers.Default; only the internal constructor lets a caller
     * supply another one.
     */
    constructor(dukaanRepository: DukaanRepository, userSettingsRepository: UserSettingsRepository) : this(
        dukaanRepository,
        userSettingsRepository,
        Dispatchers.Default
    )

    suspend operator fun invoke(
        shopId: Int,
        category: DukaanProductCategory,
        page: Int,
        pageSize: Int,
    ): Resource<PageResult<List<DukaanProduct>>> = withContext(dispatcher) {
        // The language is read on each call, so a changed setting applies to the next page
        // request.
        return@withContext dukaanRepository.getShopProducts(
            shopId = shopId,
            productCategory = category,
            page = page,
            pageSize = pageSize,
            locale = userSettingsRepository.language
        )
    }
}
