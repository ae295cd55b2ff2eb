/*
 * A list row of type 7 wrapping one pesticide. Rows are matched by the nested pesticide id, and
 * their content is always treated as unchanged.
 */
package com.lanrotro.plantix.diagnosis.model

import com.lanrotro.plantix.library.model.pathogen_details.PesticideItem

data class PathogenDetectedPesticideItem(@JvmField val pesticide: PesticideItem) : PathogenDetectedItem {
    override val type = 7

    /**
     * Every field is ignored here, so changed pesticide details alone never count as changed
     * content.
     */
    override fun isSameContent(other: PathogenDetectedItem): Boolean {
        return true
    }

    /**
     * Identity comes from pesticide.pesticide.pesticideId, so two rows with id 12 are the same
     * item whatever else differs.
     */
    override fun isSameItem(other: PathogenDetectedItem): Boolean {
        return (other is PathogenDetectedPesticideItem
                && pesticide.pesticide.pesticideId == other.pesticide.pesticide.pesticideId)
    }
}
