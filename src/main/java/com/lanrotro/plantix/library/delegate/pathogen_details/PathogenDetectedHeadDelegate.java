/*
 * Builds the header row of a diagnosis result, showing either a healthy verdict for the crop or
 * the matched pathogen with its class. bindViewHolder hands the item's crop key and pathogen to
 * the holder, then routes taps on the change and about buttons to the ActionListener given at
 * construction.
 */
package com.lanrotro.plantix.library.delegate.pathogen_details;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.database.tables.pathogen.PathogenData;
import com.lanrotro.plantix.domain.Pathogen;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.pathogen_ui.PathogenClassPresentation;
import com.lanrotro.plantix.library.model.pathogen_details.PathogenDetailItem;
import com.lanrotro.plantix.library.model.pathogen_details.PathogenDetectedHeadItem;

import java.util.List;
import java.util.Set;

public class PathogenDetectedHeadDelegate extends AbsDelegate<PathogenDetectedHeadItem, PathogenDetectedHeadDelegate.ViewHolder> {

    public final ActionListener actionListener;

    public PathogenDetectedHeadDelegate(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pathogen_details_detected_header, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public boolean isForViewType(PathogenDetailItem item, @NonNull List<PathogenDetailItem> items, int position) {
        // Chosen purely by the item's class; the list and position are not consulted.
        return item instanceof PathogenDetectedHeadItem;
    }

    @Override
    public String getItemIdentifier(PathogenDetectedHeadItem item) {
        // All detected head items share this one identifier.
        return PathogenDetectedHeadItem.class.getSimpleName();
    }

    @Override
    public void bindViewHolder(PathogenDetectedHeadItem item, ViewHolder viewHolder, Set<Object> payloads) {
        viewHolder.bindPathogen(item.cropKey, item.pathogen);
        // Both listeners are set again on every bind. Neither uses the item, so taps act the same
        // for any detected head.
        viewHolder.changePathogenBtn.setOnClickListener(v -> {
            actionListener.onChangePathogen();
        });
        viewHolder.aboutPathogenBtn.setOnClickListener(v -> {
            actionListener.openAboutPathogen();
        });
    }

    public class ViewHolder extends AbsDelegate.ViewHolder {

        public MaterialButton changePathogenBtn;
        public MaterialButton aboutPathogenBtn;
        public TextView pathogenClassTv;
        public TextView pathogenName;
        public TextView pathogenOverline;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Casts pathogen to PathogenData in both branches, so any other Pathogen type throws
         * ClassCastException.
         */
        public final void bindPathogen(String cropKey, Pathogen pathogen) {
            // 999999 marks a healthy result without a detected pathogen
            if (999999 == ((PathogenData) pathogen).pathogen.pathogenId) {
                Resources resources = this.itemView.getResources();
                Hosts crop = Hosts.getByKey(cropKey, Hosts.ADDITIONAL);
                pathogenOverline.setText(R.string.diagnosis_result_healthy_overline);
                // The crop's translated name is inserted into the healthy title format string.
                pathogenName.setText(resources.getString(R.string.diagnosis_result_healthy_title, crop.getTranslation(resources)));
                // A healthy result has no pathogen class, so the class line is hidden.
                pathogenClassTv.setVisibility(View.GONE);
            } else {
                PathogenData pathogenData = (PathogenData) pathogen;
                String pathogenClassKey = pathogenData.pathogen.pathogenClass;
                pathogenOverline.setText(R.string.diagnosis_result_matched_pathogen);
                pathogenName.setText(pathogenData.pathogen.name);
                // PathogenClassPresentation turns the class key into a title, which is set as a
                // string resource id.
                pathogenClassTv.setText(PathogenClassPresentation.INSTANCE.get(pathogenClassKey).getTitle());
                // Visibility is restored here because a recycled holder may have been bound to a
                // healthy result, which hid this view.
                pathogenClassTv.setVisibility(View.VISIBLE);
            }
        }
    }
}
