/*
 * Reads the crop-stage pathogens tooltip key from each Preferences snapshot and emits it
 * downstream as a Boolean, so one upstream emission becomes exactly one downstream emission.
 */
package com.lanrotro.plantix.data.database

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DiagnosisCropStagePathogensSeenCollector : FlowCollector<Preferences> {
    private final val collector: FlowCollector<Boolean>
    private final val settings: AppSettingsImpl

    constructor(collector: FlowCollector<Boolean>, settings: AppSettingsImpl) {
        this.collector = collector;
        this.settings = settings;
    }

    public override suspend fun emit(value: Preferences) {
        // A missing key means false.
        val seen = value.get(settings.isDiagnosisCropStagePathogensTooltipSeen) ?: false
        collector.emit(seen)
    }
}
