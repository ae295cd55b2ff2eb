/*
 * Renders HEAD-type items as a single text row. onCreateViewHolder inflates the header layout and
 * lets ButterKnife fill the holder's text field, and onBindViewHolder copies the header's text
 * into it.
 */
package com.lanrotro.plantix.crop_calendar.stagelist.delegate;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.stagelist.model.CCStageListHead;
import com.lanrotro.plantix.crop_calendar.stagelist.model.CCStageListItem;

import java.util.List;

public class HeadItemDelegate extends AbsStageListItemDelegate<CCStageListHead, HeadItemDelegate.ViewHolder> {

    public HeadItemDelegate() {
        super(CCStageListItem.Type.HEAD);
    }

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Passing false for attachToRoot leaves attaching to the RecyclerView, while parent still
        // supplies the layout params.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_stage_list_head_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull CCStageListHead head, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        // Payloads are ignored, so a partial update redraws the whole text.
        holder.textTv.setText(head.getHeaderText());
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cc_stage_list_head_item_text)
        TextView textTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
