/*
 * Exposes the crop-expense boarding flag as a cold Flow<Boolean>: each collect starts a new
 * upstream collection, wrapping the caller's collector in a
 * CropExpenseStaticBoardingShownCollector that emits one Boolean per snapshot.
 */
package com.lanrotro.plantix.data.database

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CropExpenseStaticBoardingShownFlow : Flow<Boolean> {
    private val settings: AppSettingsImpl
    private val upstream: Flow<Preferences>

    constructor(upstream: Flow<Preferences>, settings: AppSettingsImpl) {
        this.settings = settings
        this.upstream = upstream
    }

    public override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(CropExpenseStaticBoardingShownCollector(collector, settings))
    }
}
