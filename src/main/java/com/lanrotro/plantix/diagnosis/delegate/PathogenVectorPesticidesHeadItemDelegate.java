/*
 * Binds the pesticide head row, which is labelled as step 2 and switches among three displays.
 * While pesticides are loading, only the progress view shows. Once loading ends, the heading shows
 * along with a line of text that depends on whether any pesticides, and any chemical ones, exist.
 * ButterKnife fills the holder's four annotated view fields when the holder is created.
 */
package com.lanrotro.plantix.diagnosis.delegate;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.diagnosis.R;
import com.lanrotro.plantix.diagnosis.model.PathogenVectorPesticidesHeadItem;

import java.util.List;
import java.util.Locale;

public class PathogenVectorPesticidesHeadItemDelegate extends PathogenVectorItemDelegate<PathogenVectorPesticidesHeadItem, PathogenVectorPesticidesHeadItemDelegate.ViewHolder> {

    public PathogenVectorPesticidesHeadItemDelegate() {
        super(2);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflateView(R.layout.pathogen_vector_pesticides_head_item, parent));
    }

    @Override
    public void onBindViewHolder(@NonNull PathogenVectorPesticidesHeadItem item, @NonNull ViewHolder holder, @NonNull List payloads) {
        Resources resources = holder.itemView.getResources();
        // The step number is formatted with the default locale, so it uses that locale's digits,
        // and the result fills the shared step-title string.
        String stepText = resources.getString(R.string.pathogen_vectors_step_title, String.format(Locale.getDefault(),"%d", 2));
        holder.stepTitle.setText(stepText);

        // Each branch sets the visibility of the views it relies on, because holders are recycled
        // and would otherwise keep the state of an earlier item.
        if (!item.isLoadingPesticides) {
            holder.progress.setVisibility(View.GONE);
            holder.headTextView.setVisibility(View.VISIBLE);
            if (item.hasPesticides) {
                if (item.hasChemicalPesticides) {
                    holder.textTextView.setVisibility(View.VISIBLE);
                    holder.textTextView.setText(R.string.pathogen_pesticides_head__chemical_recommendations);
                } else {
                    // Pesticides exist but none are chemical, so the text is hidden and its old
                    // content is left in place.
                    holder.textTextView.setVisibility(View.GONE);
                }
            } else {
                holder.textTextView.setVisibility(View.VISIBLE);
                // No pesticides at all: the message names the crop, read as a string resource from
                // the item's crop presenter.
                String cropString = resources.getString(item.getCropPresenter().getNameRes());
                String pathogenPestsText = resources.getString(R.string.pathogen_vectors_pesticide_no_pest_recommendation, cropString);
                holder.textTextView.setText(pathogenPestsText);
            }
        } else {
            holder.progress.setVisibility(View.VISIBLE);
            holder.textTextView.setVisibility(View.GONE);
            holder.headTextView.setVisibility(View.GONE);
        }
    }




    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.pathogen_vector_pesticides_head_item_stepTitle)
        public TextView stepTitle;
        @BindView(R.id.pathogen_vector_pesticides_head_item_head)
        public TextView headTextView;
        @BindView(R.id.pathogen_vector_pesticides_head_item_text)
        public TextView textTextView;
        @BindView(R.id.pathogen_vector_pesticides_head_item_progress)
        public View progress;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
