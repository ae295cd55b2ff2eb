/*
 * Backs the gather grid: each cell shows an 80 by 80 thumbnail and the creation time, plus a
 * progress bar while the image is unsynced. updateItems diffs the held list against the new one
 * before replacing its contents. It then dispatches only the added, removed, moved or changed
 * positions, so unaffected cells are not rebound.
 */
package com.lanrotro.plantix.gather;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.database.repositories.gather.GatherImage;
import com.lanrotro.plantix.ui.recyclerview.SimpleDiffCallback;
import com.lanrotro.plantix.util.DateUtil;
import com.lanrotro.plantix.util.PicassoWrapper;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ViewHolder> {

    /**
     * Owned by the adapter; only updateItems replaces its contents, and getItemCount and
     * onBindViewHolder read it.
     */
    private List<GatherImage> images = new ArrayList<>();

    @Override
    public ImageGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_image_grid, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_view)
        ImageView imageView;

        @BindView(R.id.label)
        TextView label;

        @BindView(R.id.progress_bar)
        ProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(ImageGridAdapter.ViewHolder holder, int position) {
        GatherImage image = images.get(position);
        PicassoWrapper.get().load(image.getImageUri()).resize(80, 80).into(holder.imageView);
        // A spinner shows on each unsynced image and disappears once isSynced turns true.
        holder.progressBar.setVisibility(image.isSynced() ? View.GONE : View.VISIBLE);
        holder.label.setText(DateUtil.getFormattedAbsolute(image.getCreatedAt(), true));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    void updateItems(List<GatherImage> newItems) {
        // The callback holds this same list object, so the diff must be computed before clear().
        // Otherwise it would compare the new items with an empty list.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new GatherImageDiffCallback(images, newItems));
        images.clear();
        images.addAll(newItems);
        // Dispatching after the contents are swapped lets the rebinding cells read the new items.
        result.dispatchUpdatesTo(this);
    }

    static class GatherImageDiffCallback extends SimpleDiffCallback<GatherImage> {

        GatherImageDiffCallback(@NonNull List<GatherImage> oldItems, @NonNull List<GatherImage> newItems) {
            super(oldItems, newItems);
        }

        @Override
        protected boolean areItemsTheSame(GatherImage oldItem, GatherImage newItem) {
            // Identity is the file path of the image URI, so entries with equal paths are treated
            // as the same item even if other fields differ.
            return oldItem.getImageUri().getPath().equals(newItem.getImageUri().getPath());
        }

        @Override
        protected boolean areContentsTheSame(GatherImage oldItem, GatherImage newItem) {
            // Only the sync flag is compared, so a same-path item whose other fields change, such
            // as its creation time, is not rebound.
            return oldItem.isSynced() == newItem.isSynced();
        }
    }
}
