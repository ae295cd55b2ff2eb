/*
 * Adapter delegate for pesticide detail lists that renders HeadedTextItem entries as a heading
 * plus body text. The adapter asks isForViewType which delegate owns an item, creates holders
 * through onCreateViewHolder and fills them in bindViewHolder.
 */
package com.lanrotro.plantix.pesticides.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.pesticides.model.HeadedTextItem;
import com.lanrotro.plantix.pesticides.model.PesticideDetailItem;

import java.util.List;
import java.util.Set;

public class HeadedTextDelegate extends AbsAdapterDelegate<HeadedTextItem, HeadedTextDelegate.ViewHolder> {

    public HeadedTextDelegate() {
    }

    @Override
    protected boolean isForViewType(PesticideDetailItem item, List<PesticideDetailItem> items, int position) {
        return item instanceof HeadedTextItem;
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false so the parent's layout params apply while RecyclerView adds the
        // view itself.
        View view = inflater.inflate(R.layout.pesticide_details_headed_text_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(HeadedTextItem item, ViewHolder holder, Set<Integer> payloads) {
        // Both fields are overwritten on every bind and payloads are ignored, so a recycled holder
        // never shows the previous item's text.
        holder.headTv.setText(item.head);
        holder.textTv.setText(item.text);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.head)
        TextView headTv;
        @BindView(R.id.text)
        TextView textTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
