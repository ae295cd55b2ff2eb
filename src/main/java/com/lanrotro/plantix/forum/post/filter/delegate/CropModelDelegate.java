/*
 * Binds CROP entries of the crop selection list to a row with an icon and a label, both styled by
 * whether the crop is selected. A click flips the selection on the CropModel itself and restyles
 * the row directly, without notifying the adapter. It then reports the crop and its new state to
 * onSelectListener.
 */
package com.lanrotro.plantix.forum.post.filter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.forum.post.filter.model.CropModel;
import com.lanrotro.plantix.forum.post.filter.model.CropSelectionModelType;

import java.util.List;

public class CropModelDelegate extends AbsCropSelectionAdapterDelegate {

    public final OnSelectListener onSelectListener;

    public CropModelDelegate(@NonNull OnSelectListener onSelectListener) {
        // Passes the CROP type to the base delegate. onBindViewHolder casts every item to
        // CropModel on that basis.
        super(CropSelectionModelType.CROP);
        this.onSelectListener = onSelectListener;
    }

    @Override
    public void onBindViewHolder(@NonNull Object viewModel, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        CropModel model = ((CropModel) viewModel);
        final ViewHolder viewHolder = ((ViewHolder) holder);
        final Context context = holder.itemView.getContext();
        viewHolder.imageView.setImageResource(model.crop.iconRes);
        viewHolder.imageView.setSelected(model.isSelected);
        viewHolder.textView.setText(model.crop.translatedRes);
        viewHolder.textView.setTextAppearance(context, model.isSelected ? R.style.Plantix_Body2_Selected : R.style.Plantix_Body2);
        // The listener is replaced on every bind, so a recycled row always toggles the model it
        // currently shows.
        viewHolder.itemView.setOnClickListener(view -> {
            // The change lives on the CropModel, so a later rebind of this item shows the toggled
            // state.
            model.isSelected = !model.isSelected;
            viewHolder.imageView.setSelected(model.isSelected);
            viewHolder.textView.setTextAppearance(viewHolder.itemView.getContext(), model.isSelected ? R.style.Plantix_Body2_Selected : R.style.Plantix_Body2);
            onSelectListener.select(model.crop, model.isSelected);
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.crop_selection_item, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills imageView and textView from the row layout. Both are null until this call.
            ButterKnife.bind(this, itemView);
        }
    }
}
