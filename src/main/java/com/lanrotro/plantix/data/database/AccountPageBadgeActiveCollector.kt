/*
 * Turns each Preferences snapshot into the account page badge flag and passes it downstream; an
 * absent key becomes false, never null.
 */
package com.lanrotro.plantix.data.database

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class AccountPageBadgeActiveCollector(
    private val collector: FlowCollector<Boolean>,
    private val settings: AppSettingsImpl
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        collector.emit(value[settings.isAccountPageBadgeActiveKey] ?: false)
    }

}
