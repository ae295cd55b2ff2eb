/*
 * Renders the list row with type code 1 as a single text view holding the item's bulletPointsText.
 * The base class selects items by getType() == 1, onCreateViewHolder inflates the layout, and each
 * bind only replaces the text.
 */
package com.lanrotro.plantix.diagnosis.delegate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.diagnosis.R;
import com.lanrotro.plantix.diagnosis.model.PathogenDetectedHealthyBulletsPointsItem;

import java.util.List;

public class PathogenDetectedHealthyBulletPointsItemDelegate extends PathogenDetectedItemDelegate<PathogenDetectedHealthyBulletsPointsItem, PathogenDetectedHealthyBulletPointsItemDelegate.ViewHolder> {

    public PathogenDetectedHealthyBulletPointsItemDelegate() {
        // 1 is the value compared with item.getType() to route bullet-point items here.
        super(1);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflateView(R.layout.pathogen_detected_healthy_bullet_points_item, parent));
    }

    @Override
    public void onBindViewHolder(@NonNull PathogenDetectedHealthyBulletsPointsItem item, @NonNull ViewHolder holder, @NonNull List payloads) {
        // Every bind overwrites the text, so a recycled holder never shows the previous item's
        // bullets. There is no null check, and TextView shows a null value as empty text.
        holder.textView.setText(item.bulletPointsText);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.pathogen_detected_healthy_bullet_points_item_text)
        public TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
