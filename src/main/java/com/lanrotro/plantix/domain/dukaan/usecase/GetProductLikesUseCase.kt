/*
 * Streams the current user's likes for the given products and follows changes of the signed-in
 * user id.
 */
package com.lanrotro.plantix.domain.dukaan.usecase

import com.lanrotro.plantix.domain.dukaan.DukaanProductLike
import com.lanrotro.plantix.domain.dukaan.DukaanRepository
import com.lanrotro.plantix.domain.settings.AppSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

class GetProductLikesUseCase(
    private val dukaanRepository: DukaanRepository,
    private val appSettings: AppSettings,
) {

    operator fun invoke(productIds: List<String>): Flow<List<DukaanProductLike>> {
        // flatMapLatest drops the previous user's likes flow whenever userId emits. A null id
        // emits one empty list instead of querying the repository.
        return appSettings.userId.flatMapLatest { userId ->
            when (userId) {
                null -> flowOf(emptyList())
                else -> dukaanRepository.getProductLikes(userId, productIds)
            }
        }
    }
}
