/*
 * Shows the crop action row of the home list and wires its buttons to the listener given at
 * construction. onCreateViewHolder inflates the row, and the holder finds its buttons once; each
 * bind reads the item's action list, picks which buttons to show and attaches click handlers that
 * pass the item's crop. Payloads are ignored, so every change rebinds the whole row.
 */
package com.lanrotro.plantix.home.delegate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.home.model.HomeCropActionsItemModel;
import com.lanrotro.plantix.home.model.HomeItemModel;
import com.lanrotro.plantix.home.model.HomeItemType;
import com.lanrotro.plantix.home.ui.HomeCropAction;
import com.lanrotro.plantix.home.ui.HomeCropActionButton;

import java.util.List;
import java.util.Set;

/**
 * Home list row with the actions for the selected crop: health check, fertilizer calculator and
 * pests &amp; diseases. Only the actions of the item are shown; a tap hands the action and the
 * crop to the listener.
 */
public class HomeCropActionsItemDelegate extends AbsHomeItemDelegate {

    public HomeCropActionsItemDelegate(HomeItemActionListener homeItemActionListener) {
        super(HomeItemType.CROP_ACTIONS, homeItemActionListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(inflate(R.layout.home_item_crop_actions, parent));
    }

    /**
     * Casts both arguments; the holder must come from onCreateViewHolder and the item must be a
     * HomeCropActionsItemModel.
     */
    @Override
    public void bindViewHolder(HomeItemModel homeItemModel, RecyclerView.ViewHolder holder, Set payloads) {
        ((ViewHolder) holder).bind((HomeCropActionsItemModel) homeItemModel);
    }

    /**
     * Not static: the click handlers reach the outer delegate's listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final HomeCropActionButton healthCheck;
        public final ImageView healthCheckIcon;
        public final HomeCropActionButton fertilizerCalculator;
        public final HomeCropActionButton pestAndDiseases;

        public ViewHolder(View itemView) {
            super(itemView);
            healthCheck = itemView.findViewById(R.id.home_item_crop_actions_healthCheck);
            healthCheckIcon = itemView.findViewById(R.id.home_item_crop_actions_healthCheckIcon);
            fertilizerCalculator = itemView.findViewById(R.id.home_item_crop_actions_fertilizer);
            pestAndDiseases = itemView.findViewById(R.id.home_item_crop_actions_pests);
        }

        public void bind(HomeCropActionsItemModel item) {
            List<HomeCropAction> actions = item.homeCropActions;
            // One health check button serves both looks; the camera look wins if both are given.
            HomeCropAction healthCheckAction = actions.contains(HomeCropAction.HEALTH_CHECK_WITH_CAMERA_ICON)
                    ? HomeCropAction.HEALTH_CHECK_WITH_CAMERA_ICON
                    : actions.contains(HomeCropAction.HEALTH_CHECK_WITH_LEAF_ICON) ? HomeCropAction.HEALTH_CHECK_WITH_LEAF_ICON : null;
            // The icon is only changed when a health check action is present; otherwise the button
            // is hidden by bindAction below.
            if (healthCheckAction != null) {
                healthCheckIcon.setImageResource(healthCheckAction == HomeCropAction.HEALTH_CHECK_WITH_CAMERA_ICON
                        ? R.drawable.ic_camera : R.drawable.vec_boarding_health_check);
            }
            bindAction(healthCheck, healthCheckAction, item);
            // For actions [PATHOGENS, HEALTH_CHECK_WITH_LEAF_ICON]: the leaf icon is set, health
            // check and pests are shown, and the fertilizer button is hidden.
            bindAction(fertilizerCalculator, actions.contains(HomeCropAction.FERTILIZER_CALCULATOR) ? HomeCropAction.FERTILIZER_CALCULATOR : null, item);
            bindAction(pestAndDiseases, actions.contains(HomeCropAction.PATHOGENS) ? HomeCropAction.PATHOGENS : null, item);
        }

        /**
         * A null action hides the button.
         */
        private void bindAction(HomeCropActionButton button, HomeCropAction action, HomeCropActionsItemModel item) {
            if (action == null) {
                button.setVisibility(View.GONE);
                // Holders are reused across items, so the previous listener is cleared rather than
                // left on a hidden button.
                button.setOnClickListener(null);
            } else {
                button.setVisibility(View.VISIBLE);
                // The lambda captures this bind's item, so a tap reports the crop of the latest
                // bind together with the tapped view's context.
                button.setOnClickListener(v -> homeItemActionListener.onCropActionClicked(v.getContext(), action, item.focusCrop));
            }
        }
    }
}
