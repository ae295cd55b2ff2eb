/*
 * Adapter delegate that shows a PesticideCalculator item in the pesticide details list by wrapping
 * a PesticideCalculatorView created in code. Binding hands the item's pesticide and the user's
 * weight and area units to that view, which does all the rendering.
 */
package com.lanrotro.plantix.pesticides.delegate;

import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import com.lanrotro.plantix.pesticides.model.PesticideCalculator;
import com.lanrotro.plantix.pesticides.model.PesticideDetailItem;
import com.lanrotro.plantix.pesticides.ui.PesticideCalculatorView;

import java.util.List;
import java.util.Set;

public class PesticideCalculatorDelegate extends AbsAdapterDelegate<PesticideCalculator, PesticideCalculatorDelegate.ViewHolder> {
    @Override
    protected boolean isForViewType(PesticideDetailItem item, List<PesticideDetailItem> items, int position) {
        return item instanceof PesticideCalculator;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        PesticideCalculatorView calculatorView = new PesticideCalculatorView(parent.getContext());
        // Set explicitly because the view isn't inflated from a layout with a parent: full width,
        // height taken from content.
        calculatorView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(calculatorView);
    }

    @Override
    public void bindViewHolder(PesticideCalculator item, ViewHolder viewHolder, Set<Integer> amountColors) {
        viewHolder.calculatorView.bind(item.pesticide, item.userWeightUnit, item.userAreaUnit);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Exposed so bindViewHolder can reach the view without any lookup.
         */
        public final PesticideCalculatorView calculatorView;

        public ViewHolder(PesticideCalculatorView calculatorView) {
            super(calculatorView);
            this.calculatorView = calculatorView;
        }
    }
}
