/*
 * Delegate for HeadedTextItem entries in the pathogen details list. It claims items by a type
 * check, inflates the headed text layout for each holder, and binds the item's head string
 * resource, its text and an optional background color. ButterKnife fills the ViewHolder fields
 * through HeadedTextDelegate$ViewHolder_ViewBinding.
 */
package com.lanrotro.plantix.library.delegate.pathogen_details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.library.model.pathogen_details.HeadedTextItem;
import com.lanrotro.plantix.library.model.pathogen_details.PathogenDetailItem;

import java.util.List;
import java.util.Set;

public class HeadedTextDelegate extends AbsDelegate<HeadedTextItem, HeadedTextDelegate.ViewHolder> {

    @Override
    protected boolean isForViewType(PathogenDetailItem item, List<PathogenDetailItem> items, int position) {
        return item instanceof HeadedTextItem;
    }

    @Override
    protected String getItemIdentifier(HeadedTextItem headedTextItem) {
        // The identifier joins the class name with the item's type, for example
        // "HeadedTextItem[3]". A null item yields "[-1]", and two items with equal type get equal
        // identifiers.
        return HeadedTextItem.class.getSimpleName() + "[" + (headedTextItem != null ? headedTextItem.type : -1) + "]";
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.pathogen_details_headed_text_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(HeadedTextItem item, ViewHolder holder, Set<Object> payloads) {
        holder.headTv.setText(item.headRes);
        holder.textTv.setText(item.text);
        // backgroundRes is treated as a color resource. A value of zero or less clears the
        // background, so a holder that is bound again does not keep an earlier item's color.
        if(item.backgroundRes > 0) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.headTv.getContext(), item.backgroundRes));
        } else {
            holder.itemView.setBackground(null);
        }
    }

    public class ViewHolder extends AbsDelegate.ViewHolder {
        @BindView(R.id.head) TextView headTv;
        @BindView(R.id.text) TextView textTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
