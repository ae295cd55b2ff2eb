/*
 * Renders scheme rows of the fertilizer calculator list as a RecyclerView delegate. It claims
 * items with content type 2, inflates the scheme layout and binds through the inner ViewHolder. A
 * full bind fills schedules, totals, header text, selection and top margin. Partial binds refresh
 * only the parts named by the update codes. The holder measures the schedule container after each
 * fertilizer bind and uses that height to slide the container up out of sight when a scheme is
 * deselected, and back to zero offset when it is selected.
 */
package com.lanrotro.plantix.fertilizer.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.domain.Fertilizer;
import com.lanrotro.plantix.fertilizer.model.NpkCalculatorItem;
import com.lanrotro.plantix.fertilizer.model.SchemeItem;
import com.lanrotro.plantix.fertilizer.ui.FertilizerIngredientsOverview;
import com.lanrotro.plantix.fertilizer.ui.FertilizerSchedulesInputsContainer;

import java.util.List;
import java.util.Set;

public class SchemeItemDelegate extends AbsDelegate<SchemeItem, SchemeItemDelegate.ViewHolder> {

    /**
     * Receives row taps. The radio button is made non-clickable, so this listener is the only way
     * a tap changes the selection.
     */
    private final ActionListener onActionListener;

    public SchemeItemDelegate(ActionListener onActionListener) {
        super();
        this.onActionListener = onActionListener;
    }

    @Override
    protected boolean isForViewType(NpkCalculatorItem  currentData, List< NpkCalculatorItem  > listItems, int indexInList) {
        return 2 == currentData.getContentType();
    }

    @Override
    protected void bindViewHolder(SchemeItem  item, ViewHolder holder, Set<Integer> updates) {
        // An empty update set means a full bind; otherwise only the parts named by the codes are
        // refreshed.
        if(updates.isEmpty()) {
            holder.bind(item);
        } else {
            // 0: selection, 1: fertilizers, 2: ingredients
            if(updates.contains(1)) {
                // Fertilizers are rebound before showItems so itemsTranslateValue already holds
                // the new container height when it is used.
                holder.bindFertilizers(item);
            }
            if(updates.contains(0)) {
                holder.radio.setChecked(item.isSelected());
                // A selection change animates the container. A fertilizer-only change (code 1
                // without 0) jumps straight to the final state.
                holder.showItems(item, true);
            } else if(updates.contains(1)) {
                holder.showItems(item, false);
            }
            if(updates.contains(2)) {
                // Amount changes push the area and unit to both views without rebinding the
                // schedule items.
                holder.totalIngredients.set(item.areaSizeInHa, item.userWeightUnit);
                holder.itemsContainer.set(item.areaSizeInHa, item.userWeightUnit);
            }
        }
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fertilizer_scheme_item, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fertilizer_item_total_ingredients) FertilizerIngredientsOverview totalIngredients;
        @BindView(R.id.fertilizer_item_front) View front;
        @BindView(R.id.fertilizer_item_seasonal_items) FertilizerSchedulesInputsContainer itemsContainer;
        @BindView(R.id.fertilizer_item_radio) RadioButton  radio;
        /**
         * The top margin in pixels, read once from the 4dp dimension; rows flagged hasNoTopPadding
         * use 0 instead.
         */
        private final int topPadding;
        /**
         * The container height measured by the last bindFertilizers; the hidden container is
         * shifted up by this many pixels.
         */
        private int itemsTranslateValue;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            radio.setClickable(false);
            topPadding = itemView.getResources().getDimensionPixelSize(R.dimen.d_4dp);
        }

        private void bind( SchemeItem  item) {
            bindFertilizers(item);
            showItems(item, false);
            totalIngredients.bind(item.totalFertilizers, item.userWeightUnit, item.areaSizeInHa);
            radio.setText(createHeaderText(item.fertilizationScheme.getSeasonalInput()));
            radio.setChecked(item.isSelected());

            // The position is read at click time, so it reflects later moves; it can be
            // RecyclerView.NO_POSITION once the row is removed.
            front.setOnClickListener(view -> onActionListener.onSchemeSelectionChange(getAdapterPosition()));

            adjustTopPadding(item.hasNoTopPadding);
        }

        private void adjustTopPadding(boolean hasNoTopPadding) {
            final int newTopMarginValue = hasNoTopPadding ? 0 : topPadding;
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) front.getLayoutParams();
            // Layout params are reassigned only when the margin differs, which avoids a new layout
            // request on every rebind.
            final boolean marginChanged = newTopMarginValue != params.topMargin;
            if(marginChanged) {
                params.topMargin = newTopMarginValue;
                front.setLayoutParams(params);
            }
        }

        private void bindFertilizers(SchemeItem  item) {
            itemsContainer.bindItems(item.weekScheduleMap, item.userWeightUnit, item.areaSizeInHa);
            itemsTranslateValue = itemsContainer.measureHeight();
        }

        private void showItems(SchemeItem item, boolean animate) {
            // A scheme with no scheduled inputs always hides the container, whatever its
            // selection.
            if(item.fertilizationScheme.getScheduledInput().isEmpty()) {
                itemsContainer.setVisibility(View.GONE);
            } else if(item.isSelected()) {
                if(!animate) {
                    itemsContainer.clearAnimation();
                    itemsContainer.setVisibility(View.VISIBLE);
                    itemsContainer.setTranslationY(0);
                } else {
                    // The container becomes visible before sliding, so the move down from its
                    // hidden offset can be seen.
                    itemsContainer.setVisibility(View.VISIBLE);
                    ViewCompat.animate(itemsContainer)
                            .setDuration(200)
                            .translationY(0)
                            .start();
                }
            } else {
                if(!animate) {
                    itemsContainer.clearAnimation();
                    itemsContainer.setVisibility(View.GONE);
                    itemsContainer.setTranslationY(-itemsTranslateValue);
                } else {
                    // Hiding slides the container up by its measured height and sets it GONE only
                    // after the 200 ms animation ends.
                    ViewCompat.animate(itemsContainer)
                            .setDuration(200)
                            .translationY(-itemsTranslateValue)
                            .withEndAction(() -> itemsContainer.setVisibility(View.GONE))
                            .start();
                }
            }
        }

        private CharSequence createHeaderText(List<Fertilizer> fertilizers) {
            final StringBuilder builder = new StringBuilder();
            final int lastIndex = fertilizers.size() - 1;
            // Joins the names with slashes, so A, B, C becomes "A/B/C". An empty list gives
            // lastIndex -1 and an empty header.
            for(int i = 0; i <= lastIndex; i++) {
                builder.append(fertilizers.get(i).getFertilizerName());
                if(i != lastIndex) {
                    builder.append("/");
                }
            }
            return builder.toString();
        }
    }
}
