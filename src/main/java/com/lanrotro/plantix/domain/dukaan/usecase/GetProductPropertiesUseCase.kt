/*
 * Fetches a product's properties in the user's configured language. The repository call runs on an
 * injectable dispatcher, and the secondary constructor defaults it to Dispatchers.Default.
 */
package com.lanrotro.plantix.domain.dukaan.usecase

import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.dukaan.DukaanProductProperty
import com.lanrotro.plantix.domain.dukaan.DukaanRepository
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetProductPropertiesUseCase(
    private val dukaanRepository: DukaanRepository,
    private val userSettingsRepository: UserSettingsRepository,
    val dispatcher: CoroutineDispatcher,
) {

    /**
     * Provides Dispatchers.Default so callers only pass the repositories, while tests can inject
     * their own dispatcher.
     */
    constructor(
        dukaanRepository: DukaanRepository,
        userSettingsRepository: UserSettingsRepository,
    ) : this(
        dukaanRepository = dukaanRepository,
        userSettingsRepository = userSettingsRepository,
        dispatcher = Dispatchers.Default
    )

    suspend operator fun invoke(productId: String): Resource<List<DukaanProductProperty>> {
        return withContext(dispatcher) {
            // The language is read again on every call inside withContext, so a changed setting
            // applies to the next request.
            dukaanRepository.getProductProperties(
                productId = productId,
                language = userSettingsRepository.getLanguage()
            )
        }
    }
}
