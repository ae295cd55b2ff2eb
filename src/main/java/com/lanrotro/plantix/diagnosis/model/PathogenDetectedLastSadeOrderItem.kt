/*
 * A list row of type 9 that carries an order id.
 */
package com.lanrotro.plantix.diagnosis.model

data class PathogenDetectedLastSadeOrderItem(val lastSadeOrderId: Int) : PathogenDetectedItem {
    override val type = 9
    /**
     * This method ignores lastSadeOrderId, so for example ids 5 and 6 are reported as the same
     * content.
     */
    override fun isSameContent(other: PathogenDetectedItem): Boolean {
        return true
    }
}
