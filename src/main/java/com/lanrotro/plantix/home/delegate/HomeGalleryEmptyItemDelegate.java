/*
 * Shows the home row used when the gallery is empty. Tapping the row or its health-check button
 * opens the camera through the shared action listener. The open-gallery button and its barrier are
 * shown only when the model reports images, and then the button opens the gallery. All listeners
 * are set again on every bind, and no payloads are used.
 */
package com.lanrotro.plantix.home.delegate;

import androidx.annotation.NonNull;
import com.google.android.material.button.MaterialButton;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.home.model.HomeGalleryItemModel;
import com.lanrotro.plantix.home.model.HomeItemType;
import com.lanrotro.plantix.ui.recyclerview.LifeCycleViewHolder;

import java.util.Set;

public class HomeGalleryEmptyItemDelegate extends
        AbsHomeItemDelegate<HomeGalleryItemModel, HomeGalleryEmptyItemDelegate.ViewHolder> {

    public HomeGalleryEmptyItemDelegate(@NonNull HomeItemActionListener homeItemActionListener) {
        // Registers this delegate for rows of the GALLERY_EMPTY home item type.
        super(HomeItemType.GALLERY_EMPTY, homeItemActionListener);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflate(R.layout.home_item_gallery_empty, parent));
    }

    @Override
    protected void bindViewHolder(@NonNull HomeGalleryItemModel listModel,
                                  @NonNull ViewHolder viewHolder, @NonNull Set<Integer> changedPayloads) {
        // The listener uses the clicked view's context, so the row and the button both open the
        // camera with their own context.
        View.OnClickListener openCameraListener = v -> {
            homeItemActionListener.openCameraFor(v.getContext());
        };
        viewHolder.itemView.setOnClickListener(openCameraListener);
        viewHolder.healthCheckBtn.setOnClickListener(openCameraListener);
        // The tag is a fixed string on the health-check button, so the button can be found by tag.
        viewHolder.healthCheckBtn.setTag("HEALTH_CHECK_BUTTON");
        // With hasImages false, both views are GONE so the layout closes their space. The
        // open-gallery button keeps any earlier listener but cannot be tapped while hidden.
        if (listModel.hasImages) {
            viewHolder.openGalleryBtn.setVisibility(View.VISIBLE);
            viewHolder.barrier.setVisibility(View.VISIBLE);
            viewHolder.openGalleryBtn.setOnClickListener(v -> {
                homeItemActionListener.openGallery(v.getContext());
            });
        } else {
            viewHolder.openGalleryBtn.setVisibility(View.GONE);
            viewHolder.barrier.setVisibility(View.GONE);
        }
    }

    /**
     * The three fields are filled from the row's view by ButterKnife when the holder is created.
     */
    class ViewHolder extends LifeCycleViewHolder {
        @BindView(R.id.home_item_gallery_empty_healthCheckBtn) MaterialButton healthCheckBtn;
        @BindView(R.id.home_item_gallery_empty_openBtn) MaterialButton openGalleryBtn;
        @BindView(R.id.home_item_gallery_health_check_btm_barrier) View barrier;

        protected ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
