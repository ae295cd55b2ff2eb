/*
 * Renders WEEK_BIG_HEAD items: it inflates a one-text header row and, on each bind, writes the
 * item's header text into it. The holder binds its TextView through ButterKnife in its
 * constructor.
 */
package com.lanrotro.plantix.crop_calendar.events.delegate;

import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.events.model.CCWeekBigHeadItem;

import java.util.List;

public class CCWeekBigHeadDelegate extends AbsCCEventDelegate<CCWeekBigHeadItem, CCWeekBigHeadDelegate.ViewHolder> {

    CCWeekBigHeadDelegate() {
        super(EventItemType.WEEK_BIG_HEAD);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Uses the inflater cached by the base class. Inflating with attachToRoot false applies
        // the parent's layout params but leaves attaching the row to RecyclerView.
        LayoutInflater inflater = getLayoutInflater(parent.getContext());
        View view = inflater.inflate(R.layout.cc_week_events_big_head_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull CCWeekBigHeadItem item, @NonNull ViewHolder viewHolder, @NonNull List<Object> payloads) {
        // Payloads are ignored; every bind rewrites the whole text.
        viewHolder.headerTv.setText(item.headerText);
    }


    static class ViewHolder extends AbsCCEventViewHolder<View> {

        @BindView(R.id.cc_week_events_big_head_item_textView) TextView headerTv;

        ViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
