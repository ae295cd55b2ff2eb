/*
 * Binds one fertilizer recipe row: a radio button labelled with the recipe number and a container
 * listing the ingredient amounts. A full bind sets selection, amounts, label and click handling. A
 * bind with payloads only redoes what changed: 0 for selection, 1 or 2 for amounts. Checking the
 * radio reports through ActionListener.onSelectedRecipeChanged, and the list's selection state
 * comes back in through the model.
 */
package com.lanrotro.plantix.crop_calendar.npk_calculator.delegate;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.base.repos.FertilizerRecipe;
import com.lanrotro.plantix.crop_calendar.npk_calculator.model.ActionListener;
import com.lanrotro.plantix.crop_calendar.npk_calculator.model.NpkFertilizerRecipeModel;
import com.lanrotro.plantix.crop_calendar.npk_calculator.model.NpkItemType;
import com.lanrotro.plantix.crop_calendar.npk_calculator.ui.FertilizerRecipeContainer;

import java.util.List;

public class NpkRecipeDelegate extends AbsNpkItemDelegate<NpkFertilizerRecipeModel, NpkRecipeDelegate.ViewHolder> {
	public NpkRecipeDelegate(ActionListener actionListener) {
		super(NpkItemType.Recipe, actionListener);
	}

	@Override
	protected ViewHolder onCreateViewHolder(ViewGroup parent) {
		return new ViewHolder(getLayoutInflater(parent.getContext()).inflate(R.layout.npk_result_item, parent,false));
	}

	@Override
	protected void onBindViewHolder(@NonNull NpkFertilizerRecipeModel item, @NonNull ViewHolder viewHolder, @NonNull List<Object> payloads) {
		// A non-empty payload list means a partial update, so the label and click listener from
		// the last full bind are kept.
		if (!payloads.isEmpty() ) {
            dispatchPayload(item, viewHolder, payloads);
        } else {
		    viewHolder.checkSelection(item);
		    viewHolder.fillInIngredients(item);
            viewHolder.radioButton.setText(
                viewHolder.radioButton.getResources().getString(R.string.npk_calculator_combination_listing, item.number));
            // A click on the row toggles the radio, which fires the listener that checkSelection
            // attached.
            viewHolder.itemView.setOnClickListener(v -> viewHolder.radioButton.setChecked(!item.isSelected()));
        }
	}

    private void dispatchPayload(NpkFertilizerRecipeModel item, ViewHolder viewHolder, List<Object> payloads) {
        // The payload list can hold several values at once, so each kind is checked separately.
        if (payloads.contains(0)) {
            viewHolder.checkSelection(item);
        }
        // 1: weight unit changed, 2: plot size changed
        if (payloads.contains(1) || payloads.contains(2)) {
            // Amounts animate to new values instead of being redrawn.
            viewHolder.fillInIngredientsAnimated(item);
        }
    }

	class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.npk_result_item_recipeContainer)
        FertilizerRecipeContainer fertilizerRecipeContainer;
		@BindView(R.id.npk_result_item_radio)
		RadioButton radioButton;

		public ViewHolder(View itemView) {
			super(itemView);
			// Fills the @BindView fields; they are null until this runs.
			ButterKnife.bind(this, itemView);
		}

	    private void fillInIngredients(@NonNull NpkFertilizerRecipeModel recipeModel) {
            FertilizerRecipe fertilizerRecipe = recipeModel.fertilizerRecipe;
            // Draws the amounts for the model's current weight unit and plot size.
            fertilizerRecipeContainer.renderItems(fertilizerRecipe.getIngredients(), recipeModel.getWeightUnit(), recipeModel.getPlotSizeInHectare());
	    }

	    private void fillInIngredientsAnimated(@NonNull NpkFertilizerRecipeModel recipeModel) {
            FertilizerRecipe fertilizerRecipe = recipeModel.fertilizerRecipe;
            fertilizerRecipeContainer.updateItems(fertilizerRecipe.getIngredients(), recipeModel.getWeightUnit(), recipeModel.getPlotSizeInHectare());
        }

        private void checkSelection(@NonNull NpkFertilizerRecipeModel recipeModel) {
            // The listener is detached first so setting the stored state does not report a user
            // change; it is attached again afterwards.
            radioButton.setOnCheckedChangeListener(null);
            radioButton.setChecked(recipeModel.isSelected());
            // Selected rows use the plain subtitle style, the others the medium-emphasis one.
            radioButton.setTextAppearance(radioButton.getContext(), recipeModel.isSelected() ? com.lanrotro.plantix.R.style.Plantix_Subtitle2 : com.lanrotro.plantix.R.style.Plantix_Subtitle2_MediumEmphasis);
            radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> actionListener.onSelectedRecipeChanged(recipeModel, isChecked));
        }
    }
}
