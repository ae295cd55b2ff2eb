/*
 * Renders the community entry of the crop-detected list and forwards taps on it. Passing type code
 * 2 to the base class makes isForViewType claim items whose getType() returns 2.
 * onCreateViewHolder inflates the community row, and onBindViewHolder sets a click listener that
 * calls the activity.
 */
package com.lanrotro.plantix.diagnosis.delegate;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peat.GartenBank.diagnosis.R;
import com.lanrotro.plantix.diagnosis.CropDetectedActivity;
import com.lanrotro.plantix.diagnosis.model.CropDetectedCommunityItem;

import java.util.List;

public class CropDetectedCommunityItemDelegate extends CropDetectedItemDelegate<CropDetectedCommunityItem, CropDetectedCommunityItemDelegate.ViewHolder> {

    public final CropDetectedActionListener cropDetectedActionListener;

    public CropDetectedCommunityItemDelegate(CropDetectedActionListener cropDetectedActionListener) {
        super(2);
        this.cropDetectedActionListener = cropDetectedActionListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflateView(R.layout.crop_detected_community_item, parent));
    }

    @Override
    public void onBindViewHolder(@NonNull CropDetectedCommunityItem item, @NonNull ViewHolder viewHolder, @NonNull List<Object> payloads) {
        // The listener is cast to CropDetectedActivity only when the row is tapped, so a listener
        // of any other class throws ClassCastException on the first tap, not at construction. The
        // item and payloads are not read; each rebind just replaces the listener.
        viewHolder.itemView.setOnClickListener((view) -> ((CropDetectedActivity) cropDetectedActionListener).onCommunityItemClicked());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
