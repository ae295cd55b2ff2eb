/*
 * Binds the treatment row, which only sets its step title to step 1. ButterKnife fills that
 * TextView field when the holder is created. Everything else in the row comes from the inflated
 * layout and is the same for every item.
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
import com.lanrotro.plantix.diagnosis.model.PathogenVectorTreatmentItem;

import java.util.List;
import java.util.Locale;

public class PathogenVectorTreatmentItemDelegate extends PathogenVectorItemDelegate<PathogenVectorTreatmentItem, PathogenVectorTreatmentItemDelegate.ViewHolder> {

    public PathogenVectorTreatmentItemDelegate() {
        super(1);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflateView(R.layout.pathogen_vector_treatment_item, parent));
    }

    @Override
    public void onBindViewHolder(@NonNull PathogenVectorTreatmentItem item, @NonNull ViewHolder holder, @NonNull List payloads) {
        Resources resources = holder.itemView.getResources();
        // Formatting 1 with the default locale gives that locale's digit. The result fills the
        // placeholder of the step-title string that the pesticide head row also uses with 2.
        String stepText = resources.getString(R.string.pathogen_vectors_step_title, String.format(Locale.getDefault(),"%d", 1));
        holder.stepTitle.setText(stepText);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.pathogen_vector_treatment_item_stepTitle)
        public TextView stepTitle;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
