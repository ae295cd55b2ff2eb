/*
 * Draws a 16dp grey divider on the top side of every stage header row in the crop advisory list,
 * except at position 0.
 */
package com.lanrotro.plantix.crop_advisory.ui

import android.content.Context
import androidx.core.content.ContextCompat
import com.lanrotro.plantix.crop_advisory.adapter.CropAdvisoryAdapter
import com.lanrotro.plantix.crop_advisory.model.StageHeadItem
import com.lanrotro.plantix.ui.R
import com.lanrotro.plantix.ui.recycler_view.DividerItemDecoration
import com.lanrotro.plantix.ui.utils.dpToPx

/**
 * A null items list makes the check false. Position 0 and NO_POSITION (-1) are excluded by the > 0
 * test.
 */
class ItemPaddingDividers(
    context: Context, adapter: CropAdvisoryAdapter
) : DividerItemDecoration(
    ContextCompat.getColor(context, R.color.neutrals_grey_100),
    16.dpToPx,
    side = DividerItemDecoration.Side.TOP,
    { viewHolder, _ ->
    adapter.itemCount != 0 && viewHolder.absoluteAdapterPosition > 0 && adapter.items?.get(
        viewHolder.absoluteAdapterPosition
    ) is StageHeadItem
})
