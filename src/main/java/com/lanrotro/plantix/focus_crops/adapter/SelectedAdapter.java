/*
 * Shows the chosen crops as icons that wobble with a looping rotate-and-shrink animation, and each
 * tap on an icon passes its item to Callback.onRemove. set diffs the held list against a new one
 * before replacing it. Icon size comes from the display width and a fixed list padding, which the
 * first holder measures and caches on the adapter. The animation restarts when a view is attached
 * to the window and stops when it is detached, and ScaleListener events can stop or resume it for
 * each holder.
 */
package com.lanrotro.plantix.focus_crops.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrotro.plantix.crop_ui.databinding.CropSelectionSelectedItemBinding;
import com.lanrotro.plantix.focus_crops.model.SelectedCropItem;
import com.lanrotro.plantix.focus_crops.ui.ScaleAnimator;
import com.lanrotro.plantix.ui.recycler_view.SimpleDiffCallback;
import com.lanrotro.plantix.ui.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectedAdapter extends RecyclerView.Adapter<SelectedAdapter.ViewHolder> {

    public final List<SelectedCropItem> cropItems = new ArrayList<>();
    public final Callback callback;
    /**
     * -1 marks a value as not yet measured; the first ViewHolder constructor fills both fields,
     * and later holders reuse them.
     */
    public int screenWidth = -1;
    public int listPadding = -1;

    public SelectedAdapter(@NonNull Callback callback) {
        this.callback = callback;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(CropSelectionSelectedItemBinding.inflate(layoutInflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SelectedCropItem item = cropItems.get(position);
        holder.bind(item);
    }

    @Override
    public int getItemCount() {
        return cropItems.size();
    }

    /**
     * Returns the live backing list itself, so callers that change it bypass set and its diff.
     */
    public List<SelectedCropItem> getItems() {
        return cropItems;
    }

    /**
     * Update the current selected crops.
     *
     * @param newItems List of currently selected crops.
     */
    public void set(List<SelectedCropItem> newItems) {
        SimpleDiffCallback<SelectedCropItem> diffCallback = new SimpleDiffCallback.Default<>(cropItems, newItems);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);
        cropItems.clear();
        cropItems.addAll(newItems);
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.cancelAnimation();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Reattached holders resume wobbling only while isAnimated is true; a holder stopped by
        // onMinimumScale stays still until it is bound again.
        if (holder.isAnimated) {
            holder.animate();
        }
    }


    public interface Callback {
        void onRemove(SelectedCropItem item);
    }

    /**
     * This is an inner class, so its constructor and listeners can read the adapter's screenWidth,
     * listPadding and callback.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements ScaleAnimator.ScaleListener {
        public final ImageView icon;
        public final ImageView deleteIcon;
        public AnimatorSet animator;
        public boolean isAnimated;

        public ViewHolder(CropSelectionSelectedItemBinding binding) {
            super(binding.getRoot());

            icon = binding.cropSelectionSelectedItemIcon;
            deleteIcon = binding.cropSelectionSelectedItemDeleteIcon;
            // If either field is still -1, both are measured; 16 dp is the list padding used on
            // each side.
            if (screenWidth == -1 || listPadding == -1) {
                screenWidth = itemView.getResources().getDisplayMetrics().widthPixels;
                listPadding = (int) UiUtils.dpToPx(16);
            }
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) icon.getLayoutParams();
            int iconSize = getIconSize(layoutParams);
            layoutParams.width = iconSize;
            layoutParams.height = iconSize;
            icon.setLayoutParams(layoutParams);
        }

        /**
         * Splits the width left after padding on both sides and both icon margins into 4.5 slots,
         * capped at 86 dp. Example: a 1080 px screen, 48 px padding and a 24 px left margin give
         * 1080-96-48 = 936, and 936/4.5 = 208 px; if 86 dp is 258 px, the size is 208. Only
         * leftMargin is read, and it is doubled to cover both sides.
         */
        public final int getIconSize(@NonNull ConstraintLayout.LayoutParams layoutParams) {
            int horizontalPadding = listPadding * 2;
            int horizontalMargin = layoutParams.leftMargin * 2;
            int horizontalSpace = screenWidth - horizontalPadding - horizontalMargin;
            int maxWidth = (int) (horizontalSpace / 4.5f);
            int maxHeight = (int) UiUtils.dpToPx(86);
            return Math.min(maxWidth, maxHeight);
        }


        /**
         * Cancels any running set first, so two animations never stack on itemView. Rotation
         * sweeps -5 to 5 degrees with no duration set, while both scales pulse from 1.0 to 0.95
         * over 600 ms; all three reverse each cycle and repeat until cancelAnimation.
         */
        public final void animate() {
            cancelAnimation();
            ValueAnimator rotateAnimator = ObjectAnimator.ofFloat(itemView, "rotation", -5, 0, 5);
            rotateAnimator.setRepeatMode(ValueAnimator.REVERSE);
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);

            ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(itemView, "scaleX", 1.0f, 0.95f);
            scaleAnimatorX.setRepeatMode(ValueAnimator.REVERSE);
            scaleAnimatorX.setDuration(600);
            scaleAnimatorX.setRepeatCount(ValueAnimator.INFINITE);

            ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(itemView, "scaleY", 1.0f, 0.95f);
            scaleAnimatorY.setDuration(600);
            scaleAnimatorY.setRepeatMode(ValueAnimator.REVERSE);
            scaleAnimatorY.setRepeatCount(ValueAnimator.INFINITE);

            animator = new AnimatorSet();
            animator.playTogether(rotateAnimator, scaleAnimatorX, scaleAnimatorY);
            animator.start();
        }

        /**
         * Rotation is reset even when nothing was running, because a cancelled animator leaves the
         * view at its last angle; scale is not reset here.
         */
        public final void cancelAnimation() {
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
            itemView.setRotation(0f);
        }

        /**
         * Each bind marks the holder as animated again and starts the wobble, so a holder stopped
         * by onMinimumScale resumes after rebinding.
         */
        public final void bind(@NonNull SelectedCropItem item) {
            isAnimated = true;
            icon.setImageResource(item.getCropPresenter().getDrawableRes());
            icon.setClickable(true);
            icon.setOnClickListener(view -> callback.onRemove(item));
            deleteIcon.setVisibility(View.VISIBLE);
            animate();
        }

        /*
         * ScaleListener
         */
        @Override
        public void onFullScale() {
            if (isAnimated) {
                animate();
            }
        }

        @Override
        public void onMinimumScale() {
            // Clearing isAnimated stops onViewAttachedToWindow and onFullScale from restarting the
            // wobble.
            isAnimated = false;
            itemView.setRotation(0f);
            cancelAnimation();
        }
    }
}
