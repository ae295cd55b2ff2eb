/*
 * Maps each Preferences snapshot to a Boolean and forwards it downstream, reading the
 * profit-calculator crop-expense boarding key held by the settings object.
 */
package com.lanrotro.plantix.data.database

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class CropExpenseStaticBoardingShownCollector : FlowCollector<Preferences> {
    private final val collector: FlowCollector<Boolean>
    private final val settings: AppSettingsImpl

    constructor(collector: FlowCollector<Boolean>, settings: AppSettingsImpl) {
        this.collector = collector
        this.settings = settings
    }

    public override suspend fun emit(value: Preferences) {
        // A snapshot that lacks the key yields false rather than null.
        val shown = value.get(settings.isProfitCalcCropExpenseStaticBoardingShown) ?: false
        collector.emit(shown)
    }
}
