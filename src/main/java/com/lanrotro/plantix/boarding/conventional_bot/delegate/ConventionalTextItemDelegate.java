/*
 * Draws a text row for items of type TEXT: a title, always shown, and an optional body. The row is
 * display-only, so no click handling or listener use is needed.
 */
package com.lanrotro.plantix.boarding.conventional_bot.delegate;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.boarding.conventional_bot.model.ConventionalItemType;
import com.lanrotro.plantix.boarding.conventional_bot.model.ConventionalTextModel;

import java.util.List;

public class ConventionalTextItemDelegate extends AbsConventionalItemModelDelegate<ConventionalTextModel, ConventionalTextItemDelegate.ViewHolder> {

    public ConventionalTextItemDelegate(Listener listener) {
        super(ConventionalItemType.TEXT, listener);
    }

    @Override
    protected ConventionalTextItemDelegate.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.boarding_conventional_text_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ConventionalTextModel item, ViewHolder viewHolder, List<Object> payloads) {
        viewHolder.titleTv.setText(item.title);
        // The body is set only when the item has text.
        if (item.hasText()) {
            viewHolder.textTv.setText(item.text);
        }
        // Runs on every bind, so a recycled holder that showed text before is hidden when the new
        // item has none.
        viewHolder.textTv.setVisibility(item.hasText() ? View.VISIBLE : View.GONE);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.boarding_conventional_text_item_title)
        TextView titleTv;
        @BindView(R.id.boarding_conventional_text_item_text)
        TextView textTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
