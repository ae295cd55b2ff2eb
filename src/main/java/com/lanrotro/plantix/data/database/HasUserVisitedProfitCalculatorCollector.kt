/*
 * Extracts the profit calculator visit flag from every Preferences snapshot and emits it
 * downstream, so an unset key reads as false rather than null.
 */
package com.lanrotro.plantix.data.database

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * TYPE-SAFE COLLECTOR FOR USER VISITED PROFIT CALCULATOR
 */
internal class HasUserVisitedProfitCalculatorCollector(
    private val collector: FlowCollector<Boolean>, private val settings: AppSettingsImpl
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        collector.emit(value[settings.hasUserVisitedProfitCalculator] ?: false)
    }
}
