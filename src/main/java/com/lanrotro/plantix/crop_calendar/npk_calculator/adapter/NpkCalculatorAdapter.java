/*
 * Builds the rows of the NPK fertilizer result list and pushes them to a RecyclerView. A row list
 * is either one loading row, no rows, or a header followed by the recipe models. Each new list is
 * diffed against the old one with DiffUtil. Plot size and weight unit changes instead edit the
 * recipe models in place and send payload 2 or 1 to the rows after the header, so
 * NpkRecipeDelegate animates the amounts rather than rebinding fully. The adapter also keeps the
 * last plot size and gives it to each new recipe.
 */
package com.lanrotro.plantix.crop_calendar.npk_calculator.adapter;

import androidx.recyclerview.widget.DiffUtil;

import com.hannesdorfmann.adapterdelegates4.AbsDelegationAdapter;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.npk_calculator.data.WeightUnit;
import com.lanrotro.plantix.crop_calendar.npk_calculator.delegate.AbsNpkItemDelegate;
import com.lanrotro.plantix.crop_calendar.npk_calculator.model.ActionListener;
import com.lanrotro.plantix.crop_calendar.npk_calculator.model.NpkCalculatorModel;
import com.lanrotro.plantix.crop_calendar.npk_calculator.model.NpkFertilizerRecipeModel;
import com.lanrotro.plantix.crop_calendar.npk_calculator.model.NpkItemType;

import java.util.ArrayList;
import java.util.List;

public class NpkCalculatorAdapter extends AbsDelegationAdapter<List<NpkCalculatorModel>> {
    /**
     * Last plot size in hectares; starts at 0.0 and is copied into every recipe passed to
     * updateRecipes.
     */
    private double plotSize;
    private List<NpkFertilizerRecipeModel> currentCombinations = new ArrayList<>();
    /**
     * The base class is handed this same list object, so clearing and refilling it here is what
     * the delegates read.
     */
    private final List<NpkCalculatorModel> items = new ArrayList<>();

    public NpkCalculatorAdapter(ActionListener actionListener) {
        setItems(items);
        // Registers one delegate per item type; a type whose createDelegate returns null gets no
        // delegate.
        for (NpkItemType itemType : NpkItemType.values()) {
            AbsNpkItemDelegate delegate = itemType.createDelegate(actionListener);
            if (delegate != null) {
                delegatesManager.addDelegate(delegate);
            }
        }
    }

    /**
     * Copies the recipes, stamps them with the stored plot size, then rebuilds the list as header
     * plus recipes.
     */
    public void updateRecipes(List<NpkFertilizerRecipeModel> combinations) {
        currentCombinations.clear();
        currentCombinations.addAll(combinations);
        for (NpkCalculatorModel model : currentCombinations) {
            if (model instanceof NpkFertilizerRecipeModel) {
                ((NpkFertilizerRecipeModel) model).setPlotSizeInHectare(plotSize);
            }
        }
        updateContent();
    }

    /**
     * Models are edited in place, so no diff is run; payload 1 tells NpkRecipeDelegate to animate
     * the amounts in the new unit.
     */
    public void changeWeightUnit(WeightUnit weightUnit) {
        for (NpkCalculatorModel model : items) {
            if (model instanceof NpkFertilizerRecipeModel) {
                ((NpkFertilizerRecipeModel) model).setWeightUnit(weightUnit);
            }
        }
        // Starts at position 1 to skip the header at 0; with a header and 3 recipes this notifies
        // positions 1 to 3.
        notifyItemRangeChanged(1, items.size() - 1, 1);
    }

    /**
     * Forgets the old recipes and shows a lone loading row.
     */
    public void onLoad() {
        currentCombinations.clear();
        List<NpkCalculatorModel> newItems = new ArrayList<>();
        newItems.add(new NpkCalculatorModel.Loading());
        dispatchChanges(newItems);
    }


    public void onNoItems() {
        currentCombinations.clear();
        dispatchChanges(new ArrayList<>());
    }

    /**
     * The diff must be calculated before items is cleared, because the Diff reads the old list
     * from this.items.
     */
    private void dispatchChanges(List<NpkCalculatorModel> newItems) {
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new NpkCalculatorModel.Diff(this.items, newItems));
        this.items.clear();
        this.items.addAll(newItems);
        diffResult.dispatchUpdatesTo(this);
    }

    private void updateContent() {
        List<NpkCalculatorModel> newItems = new ArrayList<>();
        newItems.add(new NpkCalculatorModel.Header(R.string.npk_calculator_combination_header));

        newItems.addAll(currentCombinations);

        dispatchChanges(newItems);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Double.compare skips an unchanged size, so the first call with 0.0 does nothing and no rows
     * are rebound.
     */
    public void updatePlotSizes(double plotSize) {
        if (Double.compare(this.plotSize, plotSize) != 0) {
            this.plotSize = plotSize;
            changePlotSize(plotSize);
        }
    }

    private void changePlotSize(double newSize) {
        for (NpkCalculatorModel model : items) {
            if (model instanceof NpkFertilizerRecipeModel) {
                ((NpkFertilizerRecipeModel) model).setPlotSizeInHectare(newSize);
            }
        }

        // Payload 2 marks a plot size change for the rows after the header.
        notifyItemRangeChanged(1, items.size() - 1, 2);
    }
}
