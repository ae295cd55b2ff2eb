/*
 * Delegate for the survey row: a tap passes the item's survey URL to the listener. The title and
 * message come from the item, with string resources used whenever a text is missing.
 */
package com.lanrotro.plantix.sade.delegate;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.sade.R;
import com.lanrotro.plantix.sade.model.RetailerSurveyItem;

import java.util.List;

public class RetailerSurveyItemDelegate extends AbsRetailerItemDelegate<RetailerSurveyItem, RetailerSurveyItemDelegate.ViewHolder> {

    @NonNull
    public final ActionListener actionListener;

    public RetailerSurveyItemDelegate(@NonNull ActionListener actionListener) {
        // Type code 3 routes survey items here.
        super(3);
        this.actionListener = actionListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflate(R.layout.retailer_list_survey_item, parent));
    }

    @Override
    public void onBindViewHolder(@NonNull RetailerSurveyItem item, @NonNull ViewHolder holder, @NonNull List payloads) {
        // The URL is passed to the listener as it is; what opens it is left to the listener.
        holder.itemView.setOnClickListener(v -> actionListener.onSurveyClicked(item.getSurveyUrl()));
        String title = item.getTitle();
        String text = item.getMessage();

        // Fall back to the default texts when the survey brings none.
        if (!TextUtils.isEmpty(title)) {
            // TextUtils.isEmpty treats null and "" alike, so either one falls through to the
            // default title.
            holder.titleTv.setText(title);
        } else {
            holder.titleTv.setText(2131887077);
        }

        // The message gets the same fallback as the title, and the two are checked independently.
        if (!TextUtils.isEmpty(text)) {
            holder.messageTv.setText(text);
        } else {
            holder.messageTv.setText(2131887076);
        }

    }

    /**
     * The two TextViews are filled by ButterKnife when the holder is constructed.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.retailer_list_survey_item_title)
        public TextView titleTv;

        @BindView(R.id.retailer_list_survey_item_text)
        public TextView messageTv;

        public ViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
