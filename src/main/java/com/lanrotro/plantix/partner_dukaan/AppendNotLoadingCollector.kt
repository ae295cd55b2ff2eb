/*
 * Casts each emitted value to CombinedLoadStates and passes it downstream only when its append
 * state is NotLoading, so Loading and Error values are dropped.
 */
package com.lanrotro.plantix.partner_dukaan

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import kotlinx.coroutines.flow.FlowCollector

class AppendNotLoadingCollector<T>(
    private val downstream: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val combinedLoadState = value as CombinedLoadStates
        if (combinedLoadState.append is LoadState.NotLoading) {
            downstream.emit(value)
        }
    }
}
