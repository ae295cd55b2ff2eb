package com.lanrotro.plantix.diagnosis.model

import com.lanrotro.plantix.ui.recycler_view.PayloadDiffCallback
import com.lanrotro.plantix.ui.recycler_view.SimpleDiffCallback

/**
 * An entry of the diagnosis overview list. Items name no payload unless they override
 * generatePayloadFor, so a changed item is rebound in full.
 */
interface DiagnosisOverviewItem : SimpleDiffCallback.DiffComparable<DiagnosisOverviewItem>,
    PayloadDiffCallback.PayloadGenerator<DiagnosisOverviewItem, Any> {

    override fun generatePayloadFor(differentItem: DiagnosisOverviewItem): Collection<Any>? = null
}
