/*
 * Renders the head row of the pathogen vector list: symptom text followed by bullet points,
 * collapsed to four lines with a button to expand it. Binding resets the reused row, builds the
 * combined text, applies the item's isExpanded flag and posts a check that reveals the button only
 * when the laid-out text exceeds four lines. The click handler flips the flag on the item and in
 * the activity's view model, then animates the row.
 */
package com.lanrotro.plantix.diagnosis.delegate;

import android.text.SpannableStringBuilder;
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
import com.lanrotro.plantix.diagnosis.PathogenVectorActivity;
import com.lanrotro.plantix.diagnosis.model.PathogenVectorHeadItem;

import java.util.List;

public class PathogenVectorHeadItemDelegate
extends PathogenVectorItemDelegate<PathogenVectorHeadItem, PathogenVectorHeadItemDelegate.ViewHolder> {
    public final PathogenVectorActionListener actionListener;

    public PathogenVectorHeadItemDelegate(PathogenVectorActionListener pathogenVectorActionListener) {
        super(0);
        this.actionListener = pathogenVectorActionListener;
    }

    public void onBindViewHolder(PathogenVectorHeadItem pathogenVectorHeadItem, ViewHolder viewHolder, List list) {
        // Undoes what onTextLaidOut may have set for an earlier item, since the holder is reused.
        // For example, six collapsed lines end with an ellipsis and the button; four or fewer keep
        // the button hidden.
        viewHolder.moreButton.setEnabled(false);
        viewHolder.moreButton.setVisibility(View.INVISIBLE);
        viewHolder.symptomsText.setEllipsize(null);
        CharSequence bulletPoints = pathogenVectorHeadItem.bulletPoints;
        // bulletPoints must not be null, because its length is read below. The builder keeps any
        // spans from both parts.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(pathogenVectorHeadItem.symptomsText);
        // A blank line separates the parts only when bullets exist. For example, "Yellow leaves"
        // and "• spots" become the symptoms, two line separators, then the bullets; empty bullets
        // leave the symptoms text alone.
        if (bulletPoints.length() > 0) {
            spannableStringBuilder.append(System.lineSeparator()).append(System.lineSeparator()).append(bulletPoints);
        }
        viewHolder.symptomsText.setText((CharSequence)spannableStringBuilder);
        if (pathogenVectorHeadItem.isExpanded) {
            viewHolder.symptomsText.setMaxLines(Integer.MAX_VALUE);
            viewHolder.moreButton.setText(2131886182);
        } else {
            viewHolder.symptomsText.setMaxLines(4);
            viewHolder.moreButton.setText(2131886183);
        }
        // Posted so getLineCount runs after layout; during binding it could still be zero.
        viewHolder.symptomsText.post(viewHolder::onTextLaidOut);
        viewHolder.moreButton.setOnClickListener(view -> onMoreButtonClicked(pathogenVectorHeadItem, viewHolder, view));
    }

    public void onMoreButtonClicked(PathogenVectorHeadItem pathogenVectorHeadItem, ViewHolder viewHolder, View button) {
        pathogenVectorHeadItem.isExpanded = !pathogenVectorHeadItem.isExpanded;
        ((PathogenVectorActivity)this.actionListener).viewModel.isSymptomsExpanded = pathogenVectorHeadItem.isExpanded;
        // Started before the max-lines change so the parent animates the height change.
        // onTextLaidOut is not re-run, so the button stays shown in both states.
        TransitionManager.beginDelayedTransition((ViewGroup)viewHolder.itemView.getParent());
        if (pathogenVectorHeadItem.isExpanded) {
            viewHolder.symptomsText.setMaxLines(Integer.MAX_VALUE);
            viewHolder.moreButton.setText(2131886182);
        } else {
            viewHolder.symptomsText.setMaxLines(4);
            viewHolder.moreButton.setText(2131886183);
        }
    }

    public ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new ViewHolder(this.inflateView(R.layout.pathogen_vector_head_item, viewGroup));
    }

    public static class ViewHolder
    extends RecyclerView.ViewHolder {
        @BindView(R.id.pathogen_vector_head_item_moreBtn)
        public MaterialButton moreButton;
        @BindView(R.id.pathogen_vector_head_item_text)
        public TextView symptomsText;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind((Object)this, view);
        }

        // Runs once the text is laid out; the button is only offered when the text exceeds four lines.
        public void onTextLaidOut() {
            if (this.symptomsText.getLineCount() > 4) {
                this.moreButton.setEnabled(true);
                this.moreButton.setVisibility(View.VISIBLE);
                this.symptomsText.setEllipsize(TextUtils.TruncateAt.END);
            }
        }
    }

}
