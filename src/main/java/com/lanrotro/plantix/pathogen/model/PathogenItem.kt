/*
 * Base of every pathogen details row: each row supplies item and content comparison.
 */
package com.lanrotro.plantix.pathogen.model

import com.lanrotro.plantix.ui.recycler_view.PayloadDiffCallback
import com.lanrotro.plantix.ui.recycler_view.SimpleDiffCallback

/**
 * A row of the pathogen details list.
 */
interface PathogenItem : SimpleDiffCallback.DiffComparable<PathogenItem>,
    PayloadDiffCallback.PayloadGenerator<PathogenItem, Any> {

    /**
     * Returns null unless a row overrides it; several read-aloud rows return a set instead.
     */
    override fun generatePayloadFor(differentItem: PathogenItem): Collection<Any>? = null
}
