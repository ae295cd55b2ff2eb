/*
 * Cold Flow<Boolean> for the financial-overview boarding flag: collecting it collects upstream
 * through a new FinancialOverviewBoardingShownCollector, so each upstream snapshot yields one
 * Boolean and collection ends when upstream completes.
 */
package com.lanrotro.plantix.data.database

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FinancialOverviewBoardingShownFlow : Flow<Boolean> {
    private final val settings: AppSettingsImpl
    private final val upstream: Flow<Preferences>

    constructor(upstream: Flow<Preferences>, settings: AppSettingsImpl) {
        this.upstream = upstream;
        this.settings = settings;
    }

    public override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(FinancialOverviewBoardingShownCollector(collector, settings))
    }
}
