/*
 * Shows one crop in a crop-selection list as an icon and a name whose selected state is shown by
 * the icon's selected flag and a medium-weight text style. A tap toggles the model's selected flag
 * in place, updates the icon and text style directly without asking the adapter to rebind, then
 * reports the crop and its new flag to onSelectListener.
 */
package com.lanrotro.plantix.community.delegate;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrotro.plantix.community.model.CropModel;
import com.lanrotro.plantix.community.model.CropSelectionModelType;
import com.lanrotro.plantix.crop_ui.databinding.CropSelectionItemBinding;
import com.lanrotro.plantix.ui.R;

import java.util.List;

public class CropModelDelegate extends AbsCropSelectionAdapterDelegate<CropModel, CropModelDelegate.ViewHolder> {

    @NonNull
    public final OnSelectListener onSelectListener;

    public CropModelDelegate(@NonNull OnSelectListener onSelectListener) {
        super(CropSelectionModelType.CROP);
        this.onSelectListener = onSelectListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        return new ViewHolder(CropSelectionItemBinding.inflate(inflater, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CropModel item, @NonNull ViewHolder holder, @NonNull List<Object> list) {
        holder.imageView.setImageResource(item.iconRes);
        holder.imageView.setSelected(item.isSelected());
        holder.textView.setText(item.name);
        // Selected crops use the medium text style and unselected ones the regular style. The same
        // rule is reapplied in the click handler so both paths match.
        TextViewCompat.setTextAppearance(holder.textView, item.isSelected() ?
                R.style.TextAppearance_Body2_Medium :
                R.style.TextAppearance_Body2
        );

        // The model is changed in place, so a later rebind of this row shows the toggled state.
        // For example, tapping an unselected crop sets it to true and calls select(crop, true).
        holder.itemView.setOnClickListener(v -> {
            item.setSelected(!item.isSelected());
            holder.imageView.setSelected(item.isSelected());
            TextViewCompat.setTextAppearance(holder.textView, item.isSelected() ?
                    R.style.TextAppearance_Body2_Medium :
                    R.style.TextAppearance_Body2
            );
            onSelectListener.select(item.crop, item.isSelected());
        });

    }

    /**
     * Caches the icon and label views so each bind avoids looking them up through the binding.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final ImageView imageView;
        public final TextView textView;

        public ViewHolder(@NonNull CropSelectionItemBinding binding) {
            super(binding.getRoot());
            imageView = binding.cropSelectionItemIcon;
            textView = binding.cropSelectionItemText;
        }
    }
}
