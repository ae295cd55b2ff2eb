/*
 * Shows the user's own crops as one horizontal strip inside the crop selection list, for items of
 * the OWN_CROPS type. Each outer ViewHolder owns a nested RecyclerView and its own Adapter.
 * onBindViewHolder turns the UserSelectedCrops item into fresh CropModel rows and hands them to
 * that adapter. The inner Adapter binds each row. On click, it flips the row's selection and
 * reports it to the onSelectListener the delegate was built with.
 */
package com.lanrotro.plantix.forum.post.filter.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.forum.post.filter.model.CropModel;
import com.lanrotro.plantix.forum.post.filter.model.CropSelectionModelType;
import com.lanrotro.plantix.forum.post.filter.model.UserSelectedCrops;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.ui.recyclerview.NpaLinearLayoutManager;
import com.lanrotro.plantix.ui.recyclerview.decoration.PaddingDecoration;

import java.util.ArrayList;
import java.util.List;

public class UserCropDelegate extends AbsCropSelectionAdapterDelegate {

    public final OnSelectListener onSelectListener;

    public UserCropDelegate(@NonNull OnSelectListener onSelectListener) {
        super(CropSelectionModelType.OWN_CROPS);
        this.onSelectListener = onSelectListener;
    }

    @Override
    public void onBindViewHolder(Object viewModel, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        UserSelectedCrops model = ((UserSelectedCrops) viewModel);
        ViewHolder viewHolder = (ViewHolder) holder;
        Adapter adapter = viewHolder.adapter;
        // Rows are rebuilt on every bind, and a row is selected when its crop is in
        // selectCropsCrops. Example: userCrops A, B, C with only B selected gives rows A off, B
        // on, C off. A toggle made in the strip lasts only until the next bind recomputes it.
        List<CropModel> newItems = new ArrayList<>();
        for (Hosts userCrop : model.userCrops) {
            CropModel cropModel = new CropModel(userCrop, model.selectCropsCrops.contains(userCrop));
            newItems.add(cropModel);
        }
        adapter.items.clear();
        adapter.items.addAll(newItems);
        // The whole strip is redrawn, with no diffing between the old and new rows.
        adapter.notifyDataSetChanged();

        // Attaching only when needed avoids setting the same adapter again and rebuilding all its
        // rows on each rebind.
        if (viewHolder.recyclerView.getAdapter() != adapter) {
            viewHolder.recyclerView.setAdapter(adapter);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.crop_selection_user_selected_view, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;

        public final Adapter adapter;

        public ViewHolder(View itemView) {
            super(itemView);
            // Each outer holder gets its own Adapter, so strips in different rows never share item
            // lists.
            adapter = new Adapter();
            // Must run before recyclerView is used below, because the field is null until binding.
            ButterKnife.bind(this, itemView);
            recyclerView.setLayoutManager(new NpaLinearLayoutManager(
                    itemView.getContext(),
                    LinearLayoutManager.HORIZONTAL,
                    false
            ));
            int itemSpace = itemView.getResources().getDimensionPixelSize(R.dimen.d_8dp);
            recyclerView.addItemDecoration(new PaddingDecoration(itemSpace, 4));
        }
    }

    public class Adapter extends RecyclerView.Adapter {

        /**
         * Replaced in full by the outer onBindViewHolder. This adapter never changes the list
         * itself.
         */
        public final List<CropModel> items = new ArrayList<>();

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
            CropViewHolder viewHolder = (CropViewHolder) holder;
            CropModel cropModel = items.get(pos);
            Hosts crop = cropModel.crop;
            viewHolder.icon.setImageResource(crop.iconRes);
            viewHolder.icon.setSelected(cropModel.isSelected);
            viewHolder.nameTv.setText(crop.translatedRes);
            viewHolder.nameTv.setTextAppearance(viewHolder.itemView.getContext(), cropModel.isSelected ? R.style.Plantix_Body2_Selected : R.style.Plantix_Body2);
            // The click toggles the CropModel and restyles the row in place without notifying the
            // adapter. It then reports the crop and its new state.
            viewHolder.itemView.setOnClickListener(view -> {
                cropModel.isSelected = !cropModel.isSelected;
                viewHolder.icon.setSelected(cropModel.isSelected);
                viewHolder.nameTv.setTextAppearance(viewHolder.itemView.getContext(), cropModel.isSelected ? R.style.Plantix_Body2_Selected : R.style.Plantix_Body2);
                onSelectListener.select(crop, cropModel.isSelected);
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.crop_selection_small_item, parent, false);
            return new CropViewHolder(view);
        }
    }

    public class CropViewHolder extends RecyclerView.ViewHolder {

        public AppCompatImageView icon;

        public TextView nameTv;

        public CropViewHolder(View itemView) {
            super(itemView);
            // Fills icon and nameTv from the small crop row layout.
            ButterKnife.bind(this, itemView);
        }
    }
}
