/*
 * Cold Flow<Boolean> for the home profit-calculator tooltip flag; each collect wraps the caller's
 * collector in a HomeProfitCalculatorTooltipSeenCollector and collects upstream with it, finishing
 * when upstream finishes.
 */
package com.lanrotro.plantix.data.database

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HomeProfitCalculatorTooltipSeenFlow : Flow<Boolean> {
    private final val settings: AppSettingsImpl
    private final val upstream: Flow<Preferences>

    constructor(upstream: Flow<Preferences>, settings: AppSettingsImpl) {
        this.upstream = upstream;
        this.settings = settings;
    }

    public override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(HomeProfitCalculatorTooltipSeenCollector(collector, settings))
    }
}
