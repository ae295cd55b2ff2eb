/*
 * Shows a list of crops, each with an icon and a name, and sends taps to a Callback: a selectable
 * crop passes itself to onSelectableCropClicked, and any other crop calls onDisabledCropClicked.
 * updateList diffs the held list against a new one, replaces the contents, then dispatches the
 * changes so only the rows that differ are rebound.
 */
package com.lanrotro.plantix.focus_crops.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrotro.plantix.crop_ui.databinding.CropSelectionItemBinding;
import com.lanrotro.plantix.focus_crops.model.AvailableCropItem;
import com.lanrotro.plantix.ui.recycler_view.SimpleDiffCallback;

import java.util.ArrayList;
import java.util.List;

public class AvailableAdapter extends RecyclerView.Adapter<AvailableAdapter.ViewHolder> {
    /**
     * Backing list read by getItemCount and onBindViewHolder; because it is public, changes made
     * outside updateList skip the diff and are never announced to the view.
     */
    public final List<AvailableCropItem> cropItems = new ArrayList<>();
    public final Callback callback;

    public AvailableAdapter(@NonNull Callback callback) {
        this.callback = callback;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(CropSelectionItemBinding.inflate(layoutInflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AvailableCropItem cropItem = cropItems.get(position);
        holder.icon.setImageResource(cropItem.getCropIconRes());
        holder.text.setText(cropItem.getCropName());
        // Disabling the icon only changes how it looks; the row stays clickable, so taps on
        // unselectable crops still reach onDisabledCropClicked.
        holder.icon.setEnabled(cropItem.isSelectable());

        // The listener captures the item for this position, so a recycled holder gets a fresh
        // listener for its new item on every bind.
        holder.itemView.setOnClickListener(view -> {
            if (cropItem.isSelectable()) {
                callback.onSelectableCropClicked(cropItem);
            } else {
                callback.onDisabledCropClicked();
            }
        });
    }

    @Override
    public int getItemCount() {
        return cropItems.size();
    }

    /**
     * Updates the crops that can be selected.
     *
     * @param newCropItems Crop items with information if they can be selected or not.
     */
    public void updateList(List<AvailableCropItem> newCropItems) {
        // calculateDiff runs while cropItems still holds the old rows; the list is then replaced
        // and the result dispatched, so the notifications match the new contents.
        SimpleDiffCallback<AvailableCropItem> diffCallback = new SimpleDiffCallback.Default<>(cropItems, newCropItems);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);
        cropItems.clear();
        cropItems.addAll(newCropItems);
        diffResult.dispatchUpdatesTo(this);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView text;

        public ViewHolder(CropSelectionItemBinding binding) {
            super(binding.getRoot());
            icon = binding.cropSelectionItemIcon;
            text = binding.cropSelectionItemText;
        }
    }

    public interface Callback {
        /**
         * Called when an available crop item was clicked.
         *
         * @param cropItem Clicked crop item
         */
        void onSelectableCropClicked(AvailableCropItem cropItem);

        /**
         * Called when a crop item was clicked that can not be selected.
         */
        void onDisabledCropClicked();

    }
}
