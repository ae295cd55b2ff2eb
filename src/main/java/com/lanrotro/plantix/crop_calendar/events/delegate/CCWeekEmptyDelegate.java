/*
 * Binds the single text view of an empty-week row holder by id. The lookup throws if the id is
 * absent or the view is not a TextView.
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
import com.lanrotro.plantix.crop_calendar.events.model.CCEmptyWeekItem;

import java.util.List;

/**
 * Renders EMPTY items as a fixed text row. The layout is inflated and its TextView bound, but
 * binding sets nothing, so every empty row shows only what the layout itself holds.
 */
public class CCWeekEmptyDelegate extends AbsCCEventDelegate<CCEmptyWeekItem, CCWeekEmptyDelegate.ViewHolder> {

    /**
     * Public, unlike the other week delegates' package-private constructors, so it can be built
     * from outside this package.
     */
    public CCWeekEmptyDelegate() {
        super(EventItemType.EMPTY);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        LayoutInflater inflater = getLayoutInflater(parent.getContext());
        View view = inflater.inflate(R.layout.cc_week_events_empty_text_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull CCEmptyWeekItem item, @NonNull ViewHolder viewHolder, @NonNull List<Object> payloads) { }


    static class ViewHolder extends AbsCCEventViewHolder<View> {

        @BindView(R.id.cc_week_events_empty_text_item_textView) TextView headerTv;

        ViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
