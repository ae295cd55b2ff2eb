/*
 * Provides the header row of the available-crops list by passing HEADER_ITEM to the base delegate.
 * Each holder inflates the header layout and gets its one TextView through ButterKnife, and
 * binding puts the model's text resource into it.
 */
package com.lanrotro.plantix.crop_calendar.delegate;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.model.CCAvailableHeaderModel;
import com.lanrotro.plantix.crop_calendar.model.CCAvailableItemType;

import java.util.List;

/**
 * Renders a simple header text for {@link CCAvailableHeaderModel} items.
 */
public class CCAvailableHeaderModelDelegate extends AbsCCAvailableModelDelegate<CCAvailableHeaderModel,
        CCAvailableHeaderModelDelegate.ViewHolder> {

    public CCAvailableHeaderModelDelegate() {
        super(CCAvailableItemType.HEADER_ITEM);
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing false for attachToRoot lets RecyclerView attach the row itself while the parent
        // still supplies the layout params.
        return new ViewHolder(inflater.inflate(R.layout.cc_available_header_view, parent, false));
    }

    @Override
    protected void onBindViewHolder(CCAvailableHeaderModel headerModel, ViewHolder viewHolder, List<Object> payloads) {
        // Payloads are ignored, so even a partial update rewrites the whole text from the model.
        viewHolder.textView.setText(headerModel.getTextRes());
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cc_fragment_available_header_view_text)
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills textView from its @BindView id; if the layout lacks that id, holder creation
            // fails instead of a later bind.
            ButterKnife.bind(this, itemView);
        }
    }
}
