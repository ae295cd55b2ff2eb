/*
 * Turns a flow of stored product rows into a flow of domain products. Each collect wraps the
 * downstream collector, so every list emitted upstream is mapped before it is passed on.
 */
package com.lanrotro.plantix.data.repositories

import com.lanrotro.plantix.data.database.room.entities.DukaanProductData
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RecentlyViewedProductsFlow(
    private val upstream: Flow<List<DukaanProductData>>,
    private val repository: DukaanRepositoryImpl
) : Flow<List<DukaanProduct>> {

    override suspend fun collect(collector: FlowCollector<List<DukaanProduct>>) {
        upstream.collect(RecentlyViewedProductsFlowCollector(collector, repository))
    }
}
