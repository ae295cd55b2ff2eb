/*
 * Maps each Preferences snapshot to the stored user id, emitting the fixed default string literal
 * below when the key is absent so downstream never sees null.
 */
package com.lanrotro.plantix.data.database

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class UserIdCollector(
    private val collector: FlowCollector<String>,
    private val settings: AppSettingsImpl
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        collector.emit(value[settings.userIdKey] ?: "00000000-0000-0000-0000-000000000000")
    }

}
