/*
 * A dotted-line item decoration for the crop advisory list that decides, per row and from the
 * adapter's items, whether to draw a dot divider on the row's top side. Only week headers and
 * preventive headers can get one, and never in the first two positions. Whether they do depends on
 * the item just before them. The companion predicates hold those previous-item rules so the lambda
 * passed to the superclass constructor can call them.
 */
package com.lanrotro.plantix.crop_advisory.ui

import android.content.Context
import androidx.core.content.ContextCompat
import com.lanrotro.plantix.crop_advisory.adapter.CropAdvisoryAdapter
import com.lanrotro.plantix.crop_advisory.model.CategoryAdvertisementItem
import com.lanrotro.plantix.crop_advisory.model.CropAdvisoryItem
import com.lanrotro.plantix.crop_advisory.model.EventItem
import com.lanrotro.plantix.crop_advisory.model.PreventiveHeadItem
import com.lanrotro.plantix.crop_advisory.model.SpaceHolderItem
import com.lanrotro.plantix.crop_advisory.model.StageHeadItem
import com.lanrotro.plantix.crop_advisory.model.WeekHeadItem
import com.lanrotro.plantix.ui.R
import com.lanrotro.plantix.ui.recycler_view.DotDividerItemDecoration
import com.lanrotro.plantix.ui.utils.dpToPx

class ItemDotDividers(
    context: Context, private val adapter: CropAdvisoryAdapter
) : DotDividerItemDecoration(
    ContextCompat.getColor(context, R.color.neutrals_grey_300),
    4.dpToPx,
    16.dpToPx,
    16.dpToPx, DotDividerItemDecoration.Side.TOP,
    { viewHolder, _ ->
        val absoluteAdapterPosition = viewHolder.absoluteAdapterPosition
        val shouldDrawOverItem: Boolean
        /**
         * absoluteAdapterPosition is NO_POSITION (-1) for an unbound holder, which also falls
         * under the <= 1 test, so such a holder gets no divider.
         */
        shouldDrawOverItem = if (absoluteAdapterPosition <= 1 || absoluteAdapterPosition >= adapter.itemCount) {
            false
        } else {
            // getOrNull returns null instead of throwing for a missing entry. A null items list or
            // missing item goes to the else branch and draws nothing.
            val item = adapter.items?.getOrNull(absoluteAdapterPosition)
            val previousItem = adapter.items?.getOrNull(absoluteAdapterPosition - 1)
            when (item) {
                is WeekHeadItem -> {
                    // A header for the current week never gets a divider, whatever comes before
                    // it.
                    !item.isCurrentWeek && shouldDrawOverWeekHead(previousItem)
                }

                is PreventiveHeadItem -> {
                    shouldDrawOverPreventiveHead(previousItem)
                }

                else -> {
                    false
                }
            }
        }
        shouldDrawOverItem
    }) {

    companion object {

        fun shouldDrawOverWeekHead(previousItem: CropAdvisoryItem?): Boolean {
            // Examples: a previous WeekHeadItem that is not the current week gives true, and a
            // previous EventItem in the current week gives false. A null previous item passes both
            // type checks and reaches the else branch, giving true.
            return previousItem !is StageHeadItem && previousItem !is CategoryAdvertisementItem && when (previousItem) {
                is WeekHeadItem -> {
                    !previousItem.isCurrentWeek
                }

                is EventItem -> {
                    !previousItem.isInCurrentWeek
                }

                is SpaceHolderItem -> {
                    previousItem.cropLightColorRes == null
                }

                else -> {
                    true
                }
            }
        }

        /**
         * Unlike week headers, a preventive header after a stage header or category advertisement
         * still gets a divider, since those types reach the else branch. A previous WeekHeadItem
         * also gives true whatever its isCurrentWeek value.
         */
        fun shouldDrawOverPreventiveHead(previousItem: CropAdvisoryItem?): Boolean {
            return when (previousItem) {
                is EventItem -> {
                    !previousItem.isInCurrentWeek
                }

                is SpaceHolderItem -> {
                    previousItem.cropLightColorRes == null
                }

                else -> {
                    true
                }
            }
        }
    }
}
