/*
 * Supplies list rows for HeadItem entries. It inflates a layout whose root view is used directly
 * as a TextView, matches items by their class, and shows the item's title string resource.
 */
package com.lanrotro.plantix.library.delegate.pathogen_details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.library.model.pathogen_details.HeadItem;
import com.lanrotro.plantix.library.model.pathogen_details.PathogenDetailItem;

import java.util.List;
import java.util.Set;

public class HeadDelegate extends AbsDelegate<HeadItem, HeadDelegate.ViewHolder> {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pathogen_details_head, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public boolean isForViewType(PathogenDetailItem item, @NonNull List<PathogenDetailItem> items, int position) {
        return item instanceof HeadItem;
    }

    @Override
    public String getItemIdentifier(HeadItem item) {
        // The identifier embeds the item's type, so HeadItems with different types get different
        // identifiers. For example, type 3 gives "HeadItem[3]" and a null item gives
        // "HeadItem[-1]".
        return HeadItem.class.getSimpleName() + "[" + (item != null ? item.type : -1) +"]";
    }

    @Override
    public void bindViewHolder(HeadItem item, ViewHolder viewHolder, Set<Object> payloads) {
        TextView textView = (TextView) viewHolder.itemView;
        textView.setText(item.titleRes);
    }

    public class ViewHolder extends AbsDelegate.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
