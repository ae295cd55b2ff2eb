/*
 * Shows village names as toggleable chips and reports each toggle to a listener. Each ChipItem
 * holds its own selection: bind applies it to a recycled Chip, and the chip's change listener
 * writes it back, so the state survives recycling. On a toggle the holder animates the background
 * from its current color to the selected or deselected color and sets the stroke. Detaching a view
 * cancels any running animation.
 */
package com.lanrotro.plantix.sade.adapter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.ButterKnife;

import com.google.android.material.chip.Chip;
import com.peat.GartenBank.sade.R;
import com.lanrotro.plantix.sade.RetailerListActivity;
import com.lanrotro.plantix.ui.util.PhoneDisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class RetailerListVillagesAdapter extends RecyclerView.Adapter<RetailerListVillagesAdapter.ChipViewHolder> {
    public final List<ChipItem> chipItems = new ArrayList<>();
    public final VillageSelectionListener villageSelectionListener;

    public RetailerListVillagesAdapter(VillageSelectionListener villageSelectionListener) {
        this.villageSelectionListener = villageSelectionListener;
    }

    @Override
    public int getItemCount() {
        return chipItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ChipViewHolder holder, int position) {
        ChipItem chipItem = chipItems.get(position);
        holder.bind(chipItem, villageSelectionListener);
    }

    @NonNull
    @Override
    public ChipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        Chip chipView = (Chip) LayoutInflater.from(parent.getContext()).inflate(R.layout.retailer_list_village_chip_item, parent, false);
        return new ChipViewHolder(chipView);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ChipViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops background updates to a chip that has left the window.
        holder.stopAnimator();
    }

    public static class ChipViewHolder extends RecyclerView.ViewHolder {
        public final Chip chipView;
        public Animator backgroundAnimator;
        public final int deselectedStrokeWidth;
        @BindColor(2131100191)
        public int selectColor;
        @BindColor(2131100217)
        public int deselectColor;
        public int currentColor;

        public ChipViewHolder(@NonNull Chip itemView) {
            super(itemView);
            this.chipView = itemView;
            this.deselectedStrokeWidth = PhoneDisplayUtils.dpToPx(1, chipView.getContext());
            // Fills selectColor and deselectColor. bind and animateBackground read these colors,
            // so this must run in the constructor before any binding.
            ButterKnife.bind(this, itemView);
        }

        public void bind(ChipItem chipItem, VillageSelectionListener villageSelectionListener) {
            // A recycled holder may still be animating for its previous item; stopping it keeps
            // that animation from overwriting the new color.
            stopAnimator();
            currentColor = chipItem.isSelected ? selectColor : deselectColor;
            chipView.setChipBackgroundColor(ColorStateList.valueOf(currentColor));
            // Selected chips get no stroke, and deselected ones get the 1dp outline.
            chipView.setChipStrokeWidth(chipItem.isSelected ? 0 : deselectedStrokeWidth);
            chipView.setText(chipItem.text);
            // Clearing the old listener first keeps setChecked from firing it and toggling the
            // item this holder showed before.
            chipView.setOnCheckedChangeListener(null);
            chipView.setChecked(chipItem.isSelected);
            chipView.setOnCheckedChangeListener((buttonView, isChecked) -> {
                chipItem.isSelected = isChecked;
                ((RetailerListActivity) villageSelectionListener).onVillageSelectionChange(chipItem.text, isChecked);
                animateBackground(chipItem.isSelected);
                chipView.setChipStrokeWidth(chipItem.isSelected ? 0 : deselectedStrokeWidth);
            });
        }


        public final void animateBackground(boolean selected) {
            stopAnimator();
            // Starts from currentColor, which the update listener keeps in step with the shown
            // color. A toggle halfway through an animation therefore fades back from the blended
            // color instead of jumping to an end color.
            ValueAnimator animator = ValueAnimator.ofArgb(currentColor, selected ? selectColor : deselectColor);
            animator.addUpdateListener(valueAnimator -> {
                currentColor = (int) valueAnimator.getAnimatedValue();
                chipView.setChipBackgroundColor(ColorStateList.valueOf(currentColor));
            });
            backgroundAnimator = animator;
            animator.start();
        }

        public void stopAnimator() {
            // Only a running animator is cancelled; a finished or absent one is left alone.
            if (backgroundAnimator != null && backgroundAnimator.isRunning()) {
                backgroundAnimator.cancel();
            }
        }
    }

    public static class ChipItem {
        /**
         * Starts false; the chip's listener writes it and bind reads it.
         */
        public boolean isSelected;
        public final String text;

        public ChipItem(String text) {
            this.text = text;
        }
    }


    public interface VillageSelectionListener {
        void onVillageSelectionChange(String village, boolean isSelected);
    }
}
