/*
 * Pulls the home profit-calculator tooltip flag out of each Preferences snapshot and emits it
 * downstream; repeated snapshots with the same value are emitted again, since no de-duplication
 * happens here.
 */
package com.lanrotro.plantix.data.database

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class HomeProfitCalculatorTooltipSeenCollector : FlowCollector<Preferences> {
    private final val collector: FlowCollector<Boolean>
    private final val settings: AppSettingsImpl

    constructor(collector: FlowCollector<Boolean>, settings: AppSettingsImpl) {
        this.collector = collector;
        this.settings = settings;
    }

    public override suspend fun emit(value: Preferences) {
        // A missing key yields false.
        val seen = value.get(settings.isHomeProfitCalculatorTooltipSeenKey) ?: false
        collector.emit(seen)
    }
}
