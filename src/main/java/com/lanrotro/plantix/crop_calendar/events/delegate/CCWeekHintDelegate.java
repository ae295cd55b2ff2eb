/*
 * Shows a hint card for the HINT item type. The parent delegate calls onCreateViewHolder to
 * inflate the card and onBindViewHolder to fill it. Binding sets the text and title, sends a tap
 * to the callback with the item's id, and loads the icon from the item's image name and category.
 * ButterKnife fills the holder's view fields when the holder is built.
 */
package com.lanrotro.plantix.crop_calendar.events.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.detail.data.EventCategory;
import com.lanrotro.plantix.crop_calendar.events.model.CCWeekHintItem;
import com.lanrotro.plantix.debug.dialog.DebugDialog;
import com.lanrotro.plantix.util.BuildFlavor;

import java.util.List;

public class CCWeekHintDelegate extends AbsCCEventDelegate<CCWeekHintItem, CCWeekHintDelegate.ViewHolder> {
    CCWeekHintDelegate() {
        super(EventItemType.HINT);
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater layoutInflater = getLayoutInflater(parent.getContext());
        // Passing false for attachToRoot leaves attaching the view to the RecyclerView, and the
        // parent only supplies layout parameters.
        View view = layoutInflater.inflate(R.layout.cc_week_hint_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(CCWeekHintItem item, ViewHolder holder, List<Object> payloads) {
        holder.textTv.setText(item.getText());
        holder.titleTv.setText(item.getTitle());
        holder.itemView.setOnClickListener((v) -> callback.open(item.id));

        EventCategory category = item.getCategory();
        loadImage(item.getImageName(), category, holder.icon);
        // Only in the ALPHA build flavor does a long press open a debug dialog showing the item's
        // readable text; returning true consumes the press.
        if (BuildFlavor.ALPHA.isCurrent()) {
            holder.itemView.setOnLongClickListener(v -> {
                new DebugDialog(holder.view.getContext(), item.toReadableString()).show();
                return true;
            });
        }

    }

    static class ViewHolder extends AbsCCEventViewHolder<View> {
        @BindView(R.id.cc_week_hint_item_image)
        ImageView icon;
        @BindView(R.id.cc_week_hint_item_text)
        TextView textTv;
        @BindView(R.id.cc_week_hint_item_title)
        TextView titleTv;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
