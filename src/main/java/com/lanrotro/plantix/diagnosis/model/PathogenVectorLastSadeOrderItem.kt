/*
 * Wraps one order id as an entry of type 7, and its equality and hash depend on that id alone.
 */
package com.lanrotro.plantix.diagnosis.model

class PathogenVectorLastSadeOrderItem(
    val lastSadeOrderId: Int
) : PathogenVectorItem {

    override val type: Int
        get() = 7

    override fun isSameContent(other: PathogenVectorItem): Boolean {
        // Reports the same content for any other entry, whatever its class or id.
        return true
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PathogenVectorLastSadeOrderItem) return false

        if (lastSadeOrderId != other.lastSadeOrderId) return false

        return true
    }

    override fun hashCode(): Int {
        // The id itself serves as the hash, which matches equals comparing only the id.
        return lastSadeOrderId
    }

    override fun toString(): String {
        return "PathogenVectorLastSadeOrderItem(lastSadeOrderId=$lastSadeOrderId)"
    }

}
