/*
 * Shows the empty-gallery card for items of type 5. The delegate inflates home_item_empty_gallery
 * and, on each bind, makes the whole card forward taps to the action listener's
 * onEmptyGalleryClicked. The card reads no data from the item.
 */
package com.lanrotro.plantix.home.home_items.delegates;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.home.home_items.HomeItemAdapter;
import com.lanrotro.plantix.home.home_items.items.HomeGalleryCardItem;

import java.util.List;

/**
 * Creates the empty gallery card.
 */
public class HomeEmptyGalleryCardDelegate extends AbsHomeItemDelegate<HomeGalleryCardItem.EmptyGalleryItem, HomeEmptyGalleryCardDelegate.ViewHolder> {

    public HomeEmptyGalleryCardDelegate(HomeItemAdapter.ActionListener actionListener) {
        super(5, actionListener);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = getInflater(parent.getContext()).inflate(R.layout.home_item_empty_gallery, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull HomeGalleryCardItem.EmptyGalleryItem item,
                                    @NonNull ViewHolder holder,
                                    @NonNull List<Object> payloads) {

        // Set again on every bind, replacing any earlier listener on a recycled view; the item
        // itself is not read.
        holder.itemView.setOnClickListener(view -> actionListener.onEmptyGalleryClicked());

    }

    /**
     * The holder keeps no views of its own; only itemView is used.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        protected ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
