/*
 * Binds crop-selection header entries: each row inflates the head item layout and shows the header
 * model's text in a single TextView. The delegate passes the HEADER crop-selection type to its
 * base class and ignores update payloads, so every bind resets the text.
 */
package com.lanrotro.plantix.community.delegate;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrotro.plantix.community.databinding.CommunityFilterCropSelectionHeadItemBinding;
import com.lanrotro.plantix.community.model.CropSelectionHeader;
import com.lanrotro.plantix.community.model.CropSelectionModelType;

import java.util.List;

public class HeaderModelDelegate extends AbsCropSelectionAdapterDelegate<CropSelectionHeader, HeaderModelDelegate.ViewHolder> {

    public HeaderModelDelegate() {
        super(CropSelectionModelType.HEADER);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(CommunityFilterCropSelectionHeadItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CropSelectionHeader model, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        holder.headerTv.setText(model.text);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView headerTv;

        public ViewHolder(CommunityFilterCropSelectionHeadItemBinding binding) {
            super(binding.getRoot());
            // Only this view is kept, since binding touches nothing else in the layout.
            headerTv = binding.cropSelectionHeadItemTextView;
        }
    }
}
