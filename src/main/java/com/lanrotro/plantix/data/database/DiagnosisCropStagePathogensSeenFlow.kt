/*
 * Cold Flow<Boolean> for the crop-stage pathogens tooltip flag; every collect subscribes to
 * upstream anew and routes each snapshot through a fresh DiagnosisCropStagePathogensSeenCollector
 * bound to the caller's collector.
 */
package com.lanrotro.plantix.data.database

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DiagnosisCropStagePathogensSeenFlow : Flow<Boolean> {
    private final val settings: AppSettingsImpl
    private final val upstream: Flow<Preferences>

    constructor(upstream: Flow<Preferences>, settings: AppSettingsImpl) {
        this.upstream = upstream;
        this.settings = settings;
    }

    public override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(DiagnosisCropStagePathogensSeenCollector(collector, settings))
    }
}
