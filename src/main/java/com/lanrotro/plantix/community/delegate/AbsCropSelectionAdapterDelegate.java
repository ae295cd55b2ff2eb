/*
 * Base for crop selection list delegates, each handling one CropSelectionModelType. The adapter
 * asks each delegate whether it serves an item, and this class answers by comparing the item's
 * type with the one fixed at construction.
 */
package com.lanrotro.plantix.community.delegate;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.lanrotro.plantix.community.model.CropSelectionModel;
import com.lanrotro.plantix.community.model.CropSelectionModelType;
import com.lanrotro.plantix.domain.crop.Crop;

import java.util.List;

public abstract class AbsCropSelectionAdapterDelegate<M extends CropSelectionModel, VH extends RecyclerView.ViewHolder>  extends AbsListItemAdapterDelegate<M, CropSelectionModel, VH> {

    public final CropSelectionModelType type;

    public AbsCropSelectionAdapterDelegate(CropSelectionModelType type) {
        this.type = type;
    }

    /**
     * This check is final, so every subclass matches purely by type. Two delegates built with the
     * same type would both claim the same items.
     */
    @Override
    public final boolean isForViewType(@NonNull CropSelectionModel item, @NonNull List<CropSelectionModel> items, int position) {
        return item.getType() == type;
    }

    public interface OnSelectListener {
        void select(Crop pinCrop, boolean select);
    }
}
