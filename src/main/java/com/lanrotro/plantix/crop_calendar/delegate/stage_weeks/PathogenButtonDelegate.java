/*
 * Renders the single button row in the stage-week list that opens the pest-and-diseases screen.
 * isForViewType claims items whose content type is 6. onCreateViewHolder inflates the row, and the
 * holder's constructor binds the button. onBindViewHolder gives the button a tinted end chevron
 * and sends clicks to the listener's openPestAndDiseases. No field of the bound item is read, so
 * every such row looks and acts the same.
 */
package com.lanrotro.plantix.crop_calendar.delegate.stage_weeks;

import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import com.google.android.material.button.MaterialButton;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.model.stage_weeks.StageWeekItem;
import com.lanrotro.plantix.ui.util.PeatDrawableHelper;
import com.lanrotro.plantix.util.ResourceHelper;

import java.util.List;

public class PathogenButtonDelegate extends AbsListItemAdapterDelegate<StageWeekItem.PathogenButtonItem, StageWeekItem, PathogenButtonDelegate.ViewHolder> {
    /**
     * Stored once at construction and shared by every row this delegate binds.
     */
    private final ActionListener onActionListener;

    public PathogenButtonDelegate(ActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    @Override
    protected boolean isForViewType(@NonNull StageWeekItem item, @NonNull List<StageWeekItem> items, int position) {
        return item.getContentType() == 6;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.crop_advisory_pathogen_button_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull StageWeekItem.PathogenButtonItem item, @NonNull ViewHolder viewHolder,
                                    @NonNull List<Object> list) {
        // Each bind fetches the chevron at 24dp, wraps it for DrawableCompat tinting, and then
        // tints it with the secondary color from the row's context.
        Drawable arrowRight = PeatDrawableHelper.getDimenSizedDrawable(viewHolder.itemView.getContext(), com.lanrotro.plantix.R.drawable.ic_chevron_end, R.dimen.d_24dp);
        arrowRight = DrawableCompat.wrap(arrowRight);
        DrawableCompat.setTint(arrowRight, ResourceHelper.getSecondaryColor(viewHolder.itemView.getContext()));
        // Relative placement puts the chevron at the end side, so it moves to the left in
        // right-to-left layouts.
        TextViewCompat.setCompoundDrawablesRelative(viewHolder.button, null, null, arrowRight, null);
        // The listener is set again on every bind, so a recycled holder always calls this
        // delegate's listener.
        viewHolder.button.setOnClickListener((View view) -> onActionListener.openPestAndDiseases());
    }


    /**
     * Holds the button; ButterKnife.bind fills it through the matching view-binding class.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.crop_advisory_pathogen_button_item_btn)
        MaterialButton button;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
