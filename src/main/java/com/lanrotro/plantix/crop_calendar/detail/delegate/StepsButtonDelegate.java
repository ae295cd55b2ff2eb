/*
 * Renders the button that marks an event's steps as done. Each bind chooses one of two looks:
 * enable puts back the colors the holder captured from the inflated layout, and disable swaps in
 * grey and white. A tap while enabled sets the model's canMarkAsDone flag to false, calls the
 * model's action listener once and disables the button. Because the flag lives on the model,
 * binding the same model again also shows the button disabled.
 */
package com.lanrotro.plantix.crop_calendar.detail.delegate;

import android.content.Context;
import android.content.res.ColorStateList;
import com.google.android.material.button.MaterialButton;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.detail.model.CCEventDetailsStepsButtonItem;
import com.lanrotro.plantix.crop_calendar.detail.model.CCEventDetailsType;
import com.lanrotro.plantix.ui.util.ColorHelper;

import java.util.List;

public class StepsButtonDelegate extends AbsEventDetailsItemDelegate<CCEventDetailsStepsButtonItem, StepsButtonDelegate.ViewHolder> {

    public StepsButtonDelegate() {
        super(CCEventDetailsType.StepButtonItem);
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(inflate(parent, R.layout.cc_event_details_complete_steps_button));
    }

    @Override
    protected void onBindViewHolder(CCEventDetailsStepsButtonItem item, ViewHolder holder, List<Object> payloads) {
        holder.button.setClickable(item.isCanMarkAsDone());
        holder.button.setText(item.buttonText);
        if (item.isCanMarkAsDone()) {
            enable(holder);
            holder.button.setOnClickListener(view -> {
                // The flag is cleared before the listener runs, so any rebind of this item already
                // takes the disabled branch.
                item.setCanMarkAsDone(false);
                item.getActionListener().onCompleteProcedure();
                disable(holder);
                holder.button.setOnClickListener(null);
                // Android's setOnClickListener marks a view clickable even when it is given null,
                // so clickability is switched off only after the listener is removed.
                holder.button.setClickable(false);
            });
        } else {
            disable(holder);
        }
    }

    /**
     * Restores the button's original look captured in the holder and enables it.
     */
    private void enable(ViewHolder holder) {
        holder.button.setStrokeColor(holder.strokeColor);
        holder.button.setStrokeWidth(holder.strokeWidth);
        holder.button.setBackgroundTintList(holder.backgroundTint);
        holder.button.setIconTint(holder.iconTint);
        holder.button.setTextColor(holder.textColors);
        holder.button.setEnabled(true);
    }

    /**
     * Restyles the button as a grey outline on white, drops its listener and disables it. The
     * enabled look is restored by {@link #enable(ViewHolder)}.
     */
    private void disable(ViewHolder holder) {
        Context context = holder.itemView.getContext();
        holder.button.setStrokeColor(ColorHelper.getColor(context, R.color.soft_grey));
        holder.button.setStrokeWidth(holder.itemView.getResources().getDimensionPixelSize(R.dimen.d_1dp));
        holder.button.setBackgroundTintList(ColorHelper.getColor(context, R.color.white));
        holder.button.setIconTint(ColorHelper.getColor(context, R.color.rock_grey));
        holder.button.setTextColor(ColorHelper.getColor(context, R.color.rock_grey));
        holder.button.setOnClickListener(null);
        holder.button.setEnabled(false);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cc_event_details_complete_steps_button)
        MaterialButton button;

        /**
         * The original stroke, tint and text colors, read from the inflated button in the
         * constructor before any bind restyles it. enable writes them back, which lets a recycled,
         * disabled holder return to its enabled look.
         */
        ColorStateList strokeColor;
        int strokeWidth;
        ColorStateList backgroundTint;
        ColorStateList iconTint;
        ColorStateList textColors;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // These reads must follow ButterKnife.bind, which assigns button.
            strokeColor = button.getStrokeColor();
            strokeWidth = button.getStrokeWidth();
            backgroundTint = button.getBackgroundTintList();
            iconTint = button.getIconTint();
            textColors = button.getTextColors();
        }
    }
}
