/*
 * Shows the second crop action row, which holds only the pests and diseases button. bind shows the
 * button and attaches a listener when the item's actions contain PATHOGENS, and hides it with no
 * listener otherwise; payloads are ignored.
 */
package com.lanrotro.plantix.home.delegate;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.home.model.HomeCropActionsSecondRowItemModel;
import com.lanrotro.plantix.home.model.HomeItemModel;
import com.lanrotro.plantix.home.model.HomeItemType;
import com.lanrotro.plantix.home.ui.HomeCropAction;
import com.lanrotro.plantix.home.ui.HomeCropActionButton;

import java.util.Set;

/**
 * Second row of crop actions, below the advisory: the pests &amp; diseases button, shown when the
 * item holds that action. A tap hands the action and the crop to the listener.
 */
public class HomeCropActionsSecondRowItemDelegate extends AbsHomeItemDelegate {

    public HomeCropActionsSecondRowItemDelegate(HomeItemActionListener homeItemActionListener) {
        super(HomeItemType.CROP_ACTIONS_SECOND_ROW, homeItemActionListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Each call inflates a new row, unattached to parent.
        return new ViewHolder(inflate(R.layout.home_item_crop_actions_second_row, parent));
    }

    /**
     * The item must be a HomeCropActionsSecondRowItemModel, or the cast throws.
     */
    @Override
    public void bindViewHolder(HomeItemModel homeItemModel, RecyclerView.ViewHolder holder, Set payloads) {
        ((ViewHolder) holder).bind((HomeCropActionsSecondRowItemModel) homeItemModel);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        // Filled by ButterKnife.
        public HomeCropActionButton pestAndDiseases;

        /**
         * ButterKnife.bind fills pestAndDiseases from the row's view, so it must run before any
         * bind call reaches the field.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(HomeCropActionsSecondRowItemModel item) {
            if (item.homeCropActions.contains(HomeCropAction.PATHOGENS)) {
                pestAndDiseases.setVisibility(View.VISIBLE);
                pestAndDiseases.setOnClickListener(v -> homeItemActionListener.onCropActionClicked(v.getContext(), HomeCropAction.PATHOGENS, item.focusCrop));
            } else {
                pestAndDiseases.setVisibility(View.GONE);
                // Clearing matters because a recycled holder would otherwise keep the listener and
                // crop of an earlier item.
                pestAndDiseases.setOnClickListener(null);
            }
        }
    }
}
