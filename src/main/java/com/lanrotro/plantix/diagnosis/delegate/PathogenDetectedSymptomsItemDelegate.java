/*
 * Renders a symptom text row that starts collapsed to four lines and can be expanded. Binding
 * resets the reused row, applies the item's isExpanded flag, then posts a check that reveals the
 * more button only once the laid-out text proves longer than four lines. Clicking the button flips
 * the flag on the item and in the hosting activity's view model, then animates the new height.
 */
package com.lanrotro.plantix.diagnosis.delegate;

import android.text.TextUtils;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.diagnosis.R;
import com.lanrotro.plantix.diagnosis.PathogenDetectedActivity;
import com.lanrotro.plantix.diagnosis.model.PathogenDetectedSymptomsItem;

import java.util.List;

public class PathogenDetectedSymptomsItemDelegate
extends PathogenDetectedItemDelegate<PathogenDetectedSymptomsItem, PathogenDetectedSymptomsItemDelegate.ViewHolder> {
    public final PathogenDetectedActionListener actionListener;

    public PathogenDetectedSymptomsItemDelegate(PathogenDetectedActionListener pathogenDetectedActionListener) {
        super(0);
        this.actionListener = pathogenDetectedActionListener;
    }

    public void onBindViewHolder(PathogenDetectedSymptomsItem item, ViewHolder viewHolder, List list) {
        // Holders are reused across items, so these three calls undo whatever onTextLaidOut set
        // for an earlier item. For example, six collapsed lines show four lines, an ellipsis and
        // the button; three or exactly four lines leave the button hidden and disabled.
        viewHolder.moreButton.setEnabled(false);
        viewHolder.moreButton.setVisibility(View.INVISIBLE);
        viewHolder.textView.setEllipsize(null);
        viewHolder.textView.setText(item.text);
        if (item.isExpanded) {
            viewHolder.textView.setMaxLines(Integer.MAX_VALUE);
            viewHolder.moreButton.setText(2131886182);
        } else {
            viewHolder.textView.setMaxLines(4);
            viewHolder.moreButton.setText(2131886183);
        }
        // Posted so the line count is read after layout; read during binding it could still be
        // zero, and the button would never appear.
        viewHolder.textView.post(viewHolder::onTextLaidOut);
        // Replaced on every bind, so the click always acts on the item now shown.
        viewHolder.moreButton.setOnClickListener(view -> onMoreButtonClicked(item, viewHolder, view));
    }

    public void onMoreButtonClicked(PathogenDetectedSymptomsItem pathogenDetectedSymptomsItem, ViewHolder viewHolder, View button) {
        pathogenDetectedSymptomsItem.isExpanded = !pathogenDetectedSymptomsItem.isExpanded;
        ((PathogenDetectedActivity)this.actionListener).viewModel.isSymptomsExpanded = pathogenDetectedSymptomsItem.isExpanded;
        // Started before the max-lines change so the parent animates the row growing or shrinking.
        // onTextLaidOut is not re-run here, so the button stays shown in both states.
        TransitionManager.beginDelayedTransition((ViewGroup)viewHolder.itemView.getParent());
        if (pathogenDetectedSymptomsItem.isExpanded) {
            viewHolder.textView.setMaxLines(Integer.MAX_VALUE);
            viewHolder.moreButton.setText(2131886182);
        } else {
            viewHolder.textView.setMaxLines(4);
            viewHolder.moreButton.setText(2131886183);
        }
    }

    public ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new ViewHolder(this.inflateView(R.layout.pathogen_detected_symptoms_item, viewGroup));
    }

    public static class ViewHolder
    extends RecyclerView.ViewHolder {
        @BindView(R.id.pathogen_detected_symptoms_item_moreBtn)
        public MaterialButton moreButton;
        @BindView(R.id.pathogen_detected_symptoms_item_text)
        public TextView textView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind((Object)this, view);
        }

        // Runs once the text is laid out; the button is only offered when the text exceeds four lines.
        public void onTextLaidOut() {
            if (this.textView.getLineCount() > 4) {
                this.moreButton.setEnabled(true);
                this.moreButton.setVisibility(View.VISIBLE);
                this.textView.setEllipsize(TextUtils.TruncateAt.END);
            }
        }
    }

}
