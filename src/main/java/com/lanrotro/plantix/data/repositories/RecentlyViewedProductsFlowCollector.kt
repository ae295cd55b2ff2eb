/*
 * Maps each emitted list of stored product rows to domain products, tagging each one with the
 * repository's user id, then emits the mapped list downstream.
 */
package com.lanrotro.plantix.data.repositories

import com.lanrotro.plantix.data.database.room.entities.DukaanProductData
import com.lanrotro.plantix.data.repositories.mapper.DukaanDomainProductMapper
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import kotlinx.coroutines.flow.FlowCollector

internal class RecentlyViewedProductsFlowCollector<T>(
    private val downstream: FlowCollector<List<DukaanProduct>>,
    private val repository: DukaanRepositoryImpl
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast checks only that the value is a List. Its elements are not checked until the
        // mapper reads them.
        @Suppress("UNCHECKED_CAST")
        val list = (value as List<DukaanProductData>).map {
            // The user id is fetched again for every element.
            DukaanDomainProductMapper.map(it, repository.getUserId())
        }
        downstream.emit(list)
    }
}
