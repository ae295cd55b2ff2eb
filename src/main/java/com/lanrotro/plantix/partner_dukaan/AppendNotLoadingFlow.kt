package com.lanrotro.plantix.partner_dukaan

import androidx.paging.CombinedLoadStates
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only those load states whose append state is not loading.
 */
internal class AppendNotLoadingFlow(
    private val sourceFlow: Flow<CombinedLoadStates>,
): Flow<CombinedLoadStates> {
    /**
     * Each collection wraps the downstream collector anew and collects the source again.
     */
    override suspend fun collect(collector: FlowCollector<CombinedLoadStates>) {
        val appendNotLoadingFlow = AppendNotLoadingCollector<CombinedLoadStates>(collector)
        sourceFlow.collect(appendNotLoadingFlow)
    }
}
