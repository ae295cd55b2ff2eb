/*
 * Renders the see-all row of the event-details list for the ShowAllTasksItem type.
 * onCreateViewHolder inflates the item layout into a ViewHolder whose button ButterKnife fills
 * through the matching ViewBinding class. onBindViewHolder then makes a tap on that button ask the
 * listener to open the advisory for the item's crop key.
 */
package com.lanrotro.plantix.crop_calendar.delegate.event_details;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.model.event_details.CCEventDetailsType;
import com.lanrotro.plantix.crop_calendar.model.event_details.EventDetailsSeeAllItem;

import java.util.List;

public class EventDetailsShowAllItemDelegate extends AbsEventDetailsItemDelegate {

    public final ActionListener actionListener;

    public EventDetailsShowAllItemDelegate(ActionListener actionListener) {
        super(CCEventDetailsType.ShowAllTasksItem);
        this.actionListener = actionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflate(parent, R.layout.event_details_see_all_item);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Object item, RecyclerView.ViewHolder viewHolder, List list) {
        EventDetailsSeeAllItem seeAllItem = (EventDetailsSeeAllItem) item;
        ViewHolder holder = (ViewHolder) viewHolder;
        // The click listener is replaced on every bind, so a recycled holder always opens the crop
        // of the item last bound to it.
        holder.button.setOnClickListener(it -> actionListener.openAdvisory(seeAllItem.cropKey));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View button;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
