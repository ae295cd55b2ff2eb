/*
 * Converts each Preferences snapshot into the financial-overview boarding flag and passes it to
 * the wrapped downstream collector, suspending until that collector has handled the value.
 */
package com.lanrotro.plantix.data.database

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FinancialOverviewBoardingShownCollector : FlowCollector<Preferences> {
    private final val collector: FlowCollector<Boolean>
    private final val settings: AppSettingsImpl

    constructor(collector: FlowCollector<Boolean>, settings: AppSettingsImpl) {
        this.collector = collector;
        this.settings = settings;
    }

    public override suspend fun emit(value: Preferences) {
        // An absent key reads as false.
        val shown = value.get(settings.isProfitCalcFinancialOverviewBoardingShown) ?: false
        collector.emit(shown)
    }
}
