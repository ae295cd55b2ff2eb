/*
 * Renders the head of the biological section in the pathogen vector list, registered for item type
 * 5. Binding chooses between two forms of the same row. When biological pesticides exist, it shows
 * the pesticides heading, plus the title only if chemical pesticides are also present. Otherwise
 * it hides the heading and shows the item's biological text instead.
 */
package com.lanrotro.plantix.diagnosis.delegate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.diagnosis.R;
import com.lanrotro.plantix.diagnosis.model.PathogenVectorBiologicalHeadItem;

import java.util.List;

public class PathogenVectorBiologicalHeadItemDelegate
extends PathogenVectorItemDelegate<PathogenVectorBiologicalHeadItem, PathogenVectorBiologicalHeadItemDelegate.ViewHolder> {
    public PathogenVectorBiologicalHeadItemDelegate() {
        super(5);
    }

    public void onBindViewHolder(PathogenVectorBiologicalHeadItem pathogenVectorBiologicalHeadItem, ViewHolder viewHolder, List list) {
        // Example: a count of 2 with no chemical pesticides shows the pesticides heading and hides
        // both the title and the text. A count of 0 hides the heading and shows biologicalText.
        if (pathogenVectorBiologicalHeadItem.biologicalPesticidesCount > 0) {
            if (!pathogenVectorBiologicalHeadItem.hasChemicalPesticides) {
                viewHolder.title.setVisibility(View.GONE);
            } else {
                viewHolder.title.setVisibility(View.VISIBLE);
            }
            viewHolder.pesticidesTitle.setVisibility(View.VISIBLE);
            viewHolder.biologicalText.setVisibility(View.GONE);
        } else {
            viewHolder.pesticidesTitle.setVisibility(View.GONE);
            viewHolder.biologicalText.setVisibility(View.VISIBLE);
            viewHolder.biologicalText.setText((CharSequence)pathogenVectorBiologicalHeadItem.biologicalText);
        }
    }

    public ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new ViewHolder(this.inflateView(R.layout.pathogen_vector_biological_item, viewGroup));
    }

    public static class ViewHolder
    extends RecyclerView.ViewHolder {
        @BindView(R.id.pathogen_vector_biological_item_text)
        public TextView biologicalText;
        @BindView(R.id.pathogen_vector_biological_item_pesticidesTitle)
        public TextView pesticidesTitle;
        @BindView(R.id.pathogen_vector_biological_item_title)
        public TextView title;

        public ViewHolder(View view) {
            super(view);
            // Fills the three fields through
            // PathogenVectorBiologicalHeadItemDelegate$ViewHolder_ViewBinding, so a view missing
            // from the layout fails when the holder is created, not at bind.
            ButterKnife.bind((Object)this, view);
        }
    }

}
