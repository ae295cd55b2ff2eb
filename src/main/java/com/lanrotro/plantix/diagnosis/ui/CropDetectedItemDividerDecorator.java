/*
 * Gives each position of a CropDetectedAdapter list a divider color and height by reading view
 * types from the adapter's item list. The color depends on the next item. The height depends on
 * the current item's type and on whether it is the last item.
 */
package com.lanrotro.plantix.diagnosis.ui;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.lanrotro.plantix.diagnosis.adapter.CropDetectedAdapter;
import com.lanrotro.plantix.ui.recyclerview.decoration.DividerDecoration;
import com.lanrotro.plantix.ui.util.PhoneDisplayUtils;

public class CropDetectedItemDividerDecorator extends DividerDecoration {
    public final CropDetectedAdapter adapter;
    public final int dividerHeight;
    public final int dividerColor;

    public CropDetectedItemDividerDecorator(Context context, CropDetectedAdapter adapter) {
        super(context);
        this.adapter = adapter;
        this.dividerHeight = PhoneDisplayUtils.dpToPx(16, context);
        // Color comes from a color resource id, resolved once here.
        this.dividerColor = ContextCompat.getColor(context, 2131100151);
    }

    @Override
    public Integer getDividerColor(int position) {
        // Negative positions get no color.
        if (position < 0) {
            return null;
        }
        // no colored divider when the following item is of view type 2
        boolean isLastOfGroup = position + 1 < adapter.getItemCount() &&
                adapter.getItems().get(position + 1).getType() == 2;

        if (!isLastOfGroup) {
            return dividerColor;
        }
        return null;
    }

    @Override
    public int getDividerHeight(int position) {
        if (position < 0) {
            return 0;
        }
        // Example with types 1, 3, 3: position 0 gets 0 because it is type 1, position 1 gets 16
        // dp, and position 2 gets 0 because it is last.
        boolean isFirstItem = adapter.getItems().get(position).getType() == 1;
        boolean isLastInList = position == adapter.getItemCount() - 1;

        if (!isFirstItem && !isLastInList) {
            return dividerHeight;
        }
        return 0;
    }
}
