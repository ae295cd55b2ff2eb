/*
 * Stores a followed crop keyed by its crop and serves it as a FocusCrop, with equality and hash
 * built from both the crop and the selection flag.
 */
package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.focus_crop.FocusCrop

/**
 * A crop the user follows; at most one of them is the selected one.
 */
@Entity(tableName = "focus_crop")
class FocusCropEntity(
    @PrimaryKey
    @ColumnInfo("crop_key")
    private val crop: Crop,
    @ColumnInfo("is_selected")
    private val isSelected: Boolean,
) : FocusCrop {

    override fun getCrop(): Crop = crop

    override fun isSelected(): Boolean = isSelected

    /**
     * Two objects for the same crop are unequal when only one is selected.
     */
    override fun equals(other: Any?): Boolean =
        other is FocusCropEntity && other.crop == crop && other.isSelected == isSelected

    /**
     * Uses the same two fields as equals, so equal objects hash alike.
     */
    override fun hashCode(): Int = 31 * crop.hashCode() + isSelected.hashCode()
}
