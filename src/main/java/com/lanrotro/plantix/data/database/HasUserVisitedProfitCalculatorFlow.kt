/*
 * Presents the profit calculator visit flag as a Flow<Boolean>: collect subscribes to upstream
 * preferences with a HasUserVisitedProfitCalculatorCollector, so each snapshot yields one Boolean,
 * false when unset.
 */
package com.lanrotro.plantix.data.database

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * TYPE-SAFE FLOW FOR USER VISITED PROFIT CALCULATOR
 */
internal class HasUserVisitedProfitCalculatorFlow(
    private val upstream: Flow<Preferences>,
    private val settings: AppSettingsImpl
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(HasUserVisitedProfitCalculatorCollector(collector, settings))
    }
}
