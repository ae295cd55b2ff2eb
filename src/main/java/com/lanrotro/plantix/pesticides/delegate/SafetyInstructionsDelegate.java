/*
 * Adapter delegate that shows SafetyInstructions in the pesticide details list. Binding first
 * renders the toxicity line, then gives the steps grid a StepsAdapter over the item's steps, or
 * hides the grid when there are none. The toxicity line is one formatted string whose substituted
 * level name is styled in one of two ways. For BIOLOGICAL, a single badge span draws a colored
 * background, rounded corners and the symbol inside the text. For other levels, separate spans set
 * appearance, font and color while the symbol goes in a separate image view.
 */
package com.lanrotro.plantix.pesticides.delegate;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.pesticides.data.Toxicity;
import com.lanrotro.plantix.pesticides.model.PesticideDetailItem;
import com.lanrotro.plantix.pesticides.model.SafetyInstructions;
import com.lanrotro.plantix.pesticides.ui.PesticideInstructionStepView;
import com.lanrotro.plantix.ui.util.PeatDrawableHelper;
import com.lanrotro.plantix.ui.view.DynamicGridLayout;
import com.lanrotro.plantix.ui.view.PlantixFont;
import com.lanrotro.plantix.ui.view.SmartTextStyleSpan;

import java.util.List;
import java.util.Locale;
import java.util.Set;

public class SafetyInstructionsDelegate extends AbsAdapterDelegate<SafetyInstructions, SafetyInstructionsDelegate.ViewHolder> {
    @Override
    protected boolean isForViewType(PesticideDetailItem item, List<PesticideDetailItem> items, int position) {
        return item instanceof SafetyInstructions;
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pesticide_details_safety_instruction, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    protected void bindViewHolder(SafetyInstructions item, ViewHolder viewHolder,
                                  Set<Integer> payloads) {
        viewHolder.bindToxicity(item.toxicity);
        final boolean hasSteps = !item.steps.isEmpty();
        // The adapter is only replaced when there are steps; with none, the grid is hidden and
        // keeps whatever adapter it had before.
        if (hasSteps) {
            viewHolder.stepsContainer.setAdapter(new StepsAdapter(item.steps));
        }
        viewHolder.stepsContainer.setVisibility( hasSteps ? View.VISIBLE : View.GONE);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.pesticide_details_safety_instruction_stepsContainer)
        DynamicGridLayout stepsContainer;
        @BindView(R.id.pesticide_details_safety_instruction_toxicLevel)
        TextView toxicLevelTextView;
        @BindView(R.id.pesticide_details_safety_instruction_symbol)
        ImageView symbolImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindToxicity(Toxicity toxicity) {
            final Resources resources = toxicLevelTextView.getResources();
            final Context context = toxicLevelTextView.getContext();
            final String textFormat = resources.getString(R.string.pesticide_details_product_toxic_level);
            // The line separator is part of the substituted text, so the level name starts on its
            // own line and the styled range includes that break.
            final String toxicityText = System.lineSeparator() +
                    resources.getString(toxicity.toxicityName);
            // The substituted text takes the place of %s at the same offset. So the styled range
            // runs from where %s stood for the length of toxicityText, as long as nothing before
            // %s changes length when formatted.
            final int formatArgIndex = textFormat.indexOf("%s");
            final int formatArgEndIndex = formatArgIndex + toxicityText.length();
            final SpannableStringBuilder formatter = new SpannableStringBuilder(
                    String.format(Locale.getDefault(), textFormat, toxicityText));

            if (Toxicity.BIOLOGICAL.equals(toxicity)) {
                // All four paddings use the 4dp dimension, and the 2dp value serves both as corner
                // radius and as the gap after the drawable.
                int topPadding = resources.getDimensionPixelSize(R.dimen.d_4dp);
                int sidePadding = topPadding;
                int bottomPadding = topPadding;
                int endPadding = topPadding;
                int corner = resources.getDimensionPixelSize(R.dimen.d_2dp);
                int drawableStartInsetPadding = corner;
                // The symbol is sized to 28dp so it fits inside the badge.
                Drawable symbol = PeatDrawableHelper.getDimenSizedDrawable(context, toxicity.symbolRes, R.dimen.d_28dp);
                SmartTextStyleSpan span = new SmartTextStyleSpan()
                        .setBackgroundColor(ContextCompat.getColor(context, toxicity.colorRes))
                        .setCornerRadius(corner)
                        .setDrawableStart(symbol)
                        .setPaddingStart(bottomPadding)
                        .setPaddingTop(sidePadding)
                        .setPaddingEnd(endPadding)
                        .setPaddingBottom(sidePadding)
                        .setTextColor(ContextCompat.getColor(context, R.color.white))
                        .setDrawablePaddingEnd(drawableStartInsetPadding);
                formatter.setSpan(span, formatArgIndex, formatArgEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Hidden because the badge already draws the symbol inside the text.
                symbolImageView.setVisibility(View.GONE);
            } else {
                // Three spans over the same range set the text appearance, the medium font and the
                // toxicity color.
                formatter.setSpan( new TextAppearanceSpan(itemView.getContext(), com.lanrotro.plantix.R.style.Plantix_H6),
                        formatArgIndex, formatArgEndIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                formatter.setSpan(PlantixFont.robotoMedium(), formatArgIndex, formatArgEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                formatter.setSpan( new ForegroundColorSpan(ContextCompat.getColor(context, toxicity.colorRes)),
                        formatArgIndex, formatArgEndIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                symbolImageView.setVisibility(View.VISIBLE);
                // Same symbol resource as in the badge path, shown here outside the text.
                symbolImageView.setImageResource(toxicity.symbolRes);
            }
            toxicLevelTextView.setText(formatter);
        }

    }

    /**
     * Feeds the step list to DynamicGridLayout, one view per step; get and getCount read the list
     * passed to the constructor, stored by reference.
     */
    private class StepsAdapter extends DynamicGridLayout.Adapter<PesticideInstructionStepView.Step> {
        private final List<PesticideInstructionStepView.Step> steps;

        StepsAdapter(List<PesticideInstructionStepView.Step> steps) {
            super(1);
            this.steps = steps;
        }

        @Override
        public View getView(PesticideInstructionStepView.Step item, ViewGroup parent) {
            // The layout's root must be a PesticideInstructionStepView, otherwise this cast
            // throws.
            PesticideInstructionStepView itemView = (PesticideInstructionStepView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.pesticide_details_instructions_step, parent, false);
            itemView.bind(item);
            return itemView;
        }

        @Override
        public PesticideInstructionStepView.Step get(int position) {
            return steps.get(position);
        }

        @Override
        public int getCount() {
            return steps.size();
        }
    }
}
