/*
 * Renders the NPK calculator card for the NPK_CALC item type. Binding chooses between an empty
 * state and the results. With a recipe and a nonzero plot size, it fills the recipe container
 * through the holder and builds a title from the results label and the plot size in the preferred
 * unit. Payloads decide whether the ingredient rows are re-rendered or updated with animation.
 * Unit preferences are read on each bind, so a changed setting shows on the next bind.
 */
package com.lanrotro.plantix.crop_calendar.events.delegate;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.base.repos.FertilizerRecipe;
import com.lanrotro.plantix.crop_calendar.creation.data.PlotSizeUnit;
import com.lanrotro.plantix.crop_calendar.events.model.CCWeekNpkCalculatorItem;
import com.lanrotro.plantix.crop_calendar.npk_calculator.data.WeightUnit;
import com.lanrotro.plantix.crop_calendar.npk_calculator.ui.FertilizerRecipeContainer;
import com.lanrotro.plantix.crop_calendar.npk_calculator.util.NpkCalculatorHelper;

import java.util.List;

public class CCWeekNpkCalculatorItemDelegate extends AbsCCEventDelegate<CCWeekNpkCalculatorItem, CCWeekNpkCalculatorItemDelegate.ViewHolder> {

    public CCWeekNpkCalculatorItemDelegate() {
        super(EventItemType.NPK_CALC);
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater layoutInflater = getLayoutInflater(parent.getContext());
        View view = layoutInflater.inflate(R.layout.cc_week_events_npk_calc_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(CCWeekNpkCalculatorItem item, ViewHolder holder, List<Object> payloads) {
        holder.itemView.setOnClickListener((v) -> callback.openCalculator());
        // A missing recipe or a plot size of exactly 0 hectares counts as empty, and then only the
        // empty-state view stays visible.
        if (item.getRecipe() == null || item.getPlotSizeInHectare() == 0) {
            holder.emptyContent.setVisibility(View.VISIBLE);
            holder.content.setVisibility(View.GONE);
        } else {
            holder.emptyContent.setVisibility(View.GONE);
            holder.content.setVisibility(View.VISIBLE);
            // A non-empty payload list means a partial rebind of the same card, so the existing
            // rows are updated with animation; a full bind renders them from scratch.
            if (!payloads.isEmpty()) {
                holder.fillInIngredientsAnimated(item, item.getRecipe());
            } else {
                holder.fillInIngredients(item, item.getRecipe());
            }

            // The plot size is held in hectares and converted to the preferred unit, which
            // defaults to acres when no preference is saved.
            PlotSizeUnit plotSizeUnit = PlotSizeUnit.byId(PeatPreferences.PLOT_SIZE_UNIT.get(PlotSizeUnit.Acre.id));
            double plotSizeInDefinedUnit = plotSizeUnit.convertFrom(item.getPlotSizeInHectare(), PlotSizeUnit.Hectare);
            String plotSizeText = NpkCalculatorHelper.roundedString(plotSizeInDefinedUnit) + " " + holder.itemView.getContext().getString(plotSizeUnit.unitName);
            SpannableStringBuilder resultBuilder = new SpannableStringBuilder(holder.itemView.getContext().getString(R.string.npk_calculator_results_label));
            // The separator is two spaces, a bullet and two spaces, so the title reads as the
            // label, the bullet, then the plot text.
            resultBuilder.append(" ").append(" \u2022 ").append(" ");
            // Only the appended plot text gets the subtitle style, and the exclusive-exclusive
            // flag keeps text inserted at either edge of that range unstyled.
            resultBuilder.append(plotSizeText, new TextAppearanceSpan(holder.itemView.getContext(), com.lanrotro.plantix.R.style.Plantix_Subtitle2_MediumEmphasis), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.title.setText(resultBuilder);
        }
    }

    static class ViewHolder extends AbsCCEventViewHolder<View> {
        @BindView(R.id.cc_week_events_npk_calc_item_emptyContent)
        View emptyContent;
        @BindView(R.id.cc_week_events_npk_calc_item_content)
        View content;
        @BindView(R.id.cc_week_events_npk_calc_item_label)
        TextView title;
        @BindView(R.id.cc_week_events_npk_calc_item_recipeContainer)
        FertilizerRecipeContainer recipeContainer;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void fillInIngredients(CCWeekNpkCalculatorItem item, FertilizerRecipe recipe) {
            WeightUnit weightUnit = WeightUnit.byId(PeatPreferences.WEIGHT_UNIT.get(WeightUnit.Kilogram.id));
            // Posting defers the rendering to the content view's message queue, so it runs after
            // this bind returns. The weight unit, which defaults to kilograms, is read now and
            // captured by the task.
            content.post(() -> {
                recipeContainer.renderItems(recipe.getIngredients(), weightUnit, item.getPlotSizeInHectare());
            });
        }

        private void fillInIngredientsAnimated(CCWeekNpkCalculatorItem item, FertilizerRecipe recipe) {
            WeightUnit weightUnit = WeightUnit.byId(PeatPreferences.WEIGHT_UNIT.get(WeightUnit.Kilogram.id));
            content.post(() -> {
                recipeContainer.updateItems(recipe.getIngredients(), weightUnit, item.getPlotSizeInHectare());
            });
        }

    }
}
