/*
 * Binds the fertilizer calculator button row of the event details list. onCreateViewHolder
 * inflates the button layout into a ViewHolder that keeps only the button. onBindViewHolder wires
 * a click on that button to the listener given at construction and passes the bound item's crop.
 * The delegate is tied to the FertilizerCalcBtn item type through the base class constructor.
 */
package com.lanrotro.plantix.crop_advisory.delegate.event_details;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrotro.plantix.crop_advisory.databinding.EventDetailsFertilizerCalcBinding;
import com.lanrotro.plantix.crop_advisory.model.event_details.EventDetailsCalculationItem;
import com.lanrotro.plantix.crop_advisory.model.event_details.EventDetailsItemType;
import com.lanrotro.plantix.crop_advisory.ui.CropAdvisoryActionButton;

import java.util.List;

public class EventDetailsCalculatorItemDelegate extends AbsEventDetailsItemDelegate<EventDetailsCalculationItem, EventDetailsCalculatorItemDelegate.ViewHolder> {

    public final ActionListener actionListener;

    public EventDetailsCalculatorItemDelegate(@NonNull ActionListener actionListener) {
        super(EventDetailsItemType.FertilizerCalcBtn);
        this.actionListener = actionListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        EventDetailsFertilizerCalcBinding binding = EventDetailsFertilizerCalcBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull EventDetailsCalculationItem item, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        // Replaces the click listener on every bind, so a recycled holder opens the calculator for
        // the crop of the item now bound and not an earlier one; payloads are ignored, so partial
        // and full binds do the same work.
        holder.button.setOnClickListener(v -> actionListener.openFertilizerCalculator(item.getCrop()));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Only the button is kept, because nothing else in the layout is touched when binding.
         */
        public final CropAdvisoryActionButton button;

        public ViewHolder(@NonNull EventDetailsFertilizerCalcBinding calcBinding) {
            super(calcBinding.getRoot());
            this.button = calcBinding.eventDetailsFertilizerCalcButton;
        }
    }
}
