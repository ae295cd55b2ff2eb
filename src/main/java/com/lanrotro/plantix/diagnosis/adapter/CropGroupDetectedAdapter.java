/*
 * Shows crops as icon-and-name rows, followed by one "add crop" row, and reports taps through two
 * listeners the caller supplies. The caller fills the public cropItems list. onCreateViewHolder
 * builds a row whose ViewHolder binds its views through ButterKnife, and onBindViewHolder decides
 * by position whether that row is a crop or the add row. CropItem carries a crop's display name,
 * icon resource and Crop, and orders by name ignoring case.
 */
package com.lanrotro.plantix.diagnosis.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.R;
import com.lanrotro.plantix.domain.crop.Crop;

import java.util.ArrayList;
import java.util.List;

public class CropGroupDetectedAdapter extends RecyclerView.Adapter<CropGroupDetectedAdapter.ViewHolder> {
    /**
     * Callers fill this list directly, and the adapter sends no change notifications itself, so
     * whoever edits the list has to notify the adapter.
     */
    public final List<CropItem> cropItems = new ArrayList<>();
    
    public final OnSelectCropListener listener;
    
    public final OnAddCropListener onAddCropListener;

    public CropGroupDetectedAdapter(OnSelectCropListener listener, OnAddCropListener onAddCropListener) {
        this.listener = listener;
        this.onAddCropListener = onAddCropListener;
    }

    // One extra trailing item for "add crop", shown only when there are crops.
    @Override
    public int getItemCount() {
        if(cropItems.size() == 0) {
            return 0;
        } else {
            // With three crops the count is 4: positions 0 to 2 are crops and position 3 is the
            // add row.
            return cropItems.size() + 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        String title;
        int iconRes;
        View.OnClickListener onClickListener;

        // Both branches set the title, the icon and the click listener, because a recycled holder
        // keeps whatever the previous row set.
        if(position < cropItems.size()) {
            final CropItem cropItem = cropItems.get(position);
            title = cropItem.cropName;
            iconRes = cropItem.icon;
            // The lambda captures this position's CropItem, so a tap reports the crop that was
            // bound at that time.
            onClickListener = view -> listener.onCropSelected(cropItem.crop);
        } else {
            title = viewHolder.itemView.getResources().getString(R.string.add_crop);
            iconRes = R.drawable.ic_add_black_24dp;
            onClickListener = view -> onAddCropListener.onAddCropClicked();
        }
        viewHolder.textView.setText(title);
        viewHolder.icon.setImageResource(iconRes);
        viewHolder.itemView.setOnClickListener(onClickListener);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(FcmExecutors.inflate(parent, R.layout.crop_group_detected_adapter_view_holder, parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.icon)
        public ImageView icon;

        @BindView(R.id.text_view)
        public TextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // Fills icon and textView through the matching view binding, which has to happen
            // before onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnSelectCropListener {
        void onCropSelected(Crop crop);
    }

    public interface OnAddCropListener {
        void onAddCropClicked();
    }

    public static class CropItem implements Comparable<CropItem>  {
        public final String cropName;
        public final int icon;
        public final Crop crop;

        public CropItem(String cropName, int icon, Crop crop) {
            this.cropName = cropName;
            this.icon = icon;
            this.crop = crop;
        }

        @Override
        public int compareTo(@NonNull CropItem cropItem) {
            // The comparison ignores case, so "apple" sorts before "Banana", and "Rice" and "rice"
            // compare as equal.
            return cropName.compareToIgnoreCase(cropItem.cropName);
        }
    }
}
