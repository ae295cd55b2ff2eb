/*
 * Shows the user's own crops as one row of a crop selection list, with each crop as a tappable
 * chip in a horizontal strip. The delegate makes one ViewHolder per row, and each ViewHolder owns
 * a nested RecyclerView with its own Adapter. On bind, createItems turns every crop in
 * userFocusCrops into a CropModel holding its localized name, its icon and its current selected
 * flag, and the Adapter replaces its list with these. Tapping a chip flips that CropModel's flag,
 * restyles the chip in place and reports the crop with its new state to the OnSelectListener given
 * to the constructor.
 */
package com.lanrotro.plantix.community.delegate;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrotro.plantix.community.databinding.CommunityFilterCropSelectionUserSelectedViewBinding;
import com.lanrotro.plantix.community.model.CropModel;
import com.lanrotro.plantix.community.model.CropSelectionModelType;
import com.lanrotro.plantix.community.model.UserSelectedCrops;
import com.lanrotro.plantix.crop_ui.CropPresentation;
import com.lanrotro.plantix.crop_ui.CropPresenter;
import com.lanrotro.plantix.crop_ui.databinding.CropSelectionSmallItemBinding;
import com.lanrotro.plantix.domain.crop.Crop;
import com.lanrotro.plantix.ui.R;
import com.lanrotro.plantix.ui.recycler_view.GridDistanceItemDecoration;
import com.lanrotro.plantix.ui.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class UserCropDelegate extends AbsCropSelectionAdapterDelegate<UserSelectedCrops, UserCropDelegate.ViewHolder> {
    /**
     * Shared by every chip in every row this delegate binds, so each tap in any row reaches this
     * one listener.
     */
    public final OnSelectListener onSelectListener;

    public UserCropDelegate(OnSelectListener onSelectListener) {
        super(CropSelectionModelType.OWN_CROPS);
        this.onSelectListener = onSelectListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(CommunityFilterCropSelectionUserSelectedViewBinding.inflate(layoutInflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull UserSelectedCrops cropsModel, @NonNull ViewHolder viewHolder, @NonNull List<Object> list) {
        viewHolder.bind(cropsModel);
    }

    public static class CropViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatImageView icon;
        public final TextView nameTv;

        public CropViewHolder(@NonNull CropSelectionSmallItemBinding binding) {
            super(binding.getRoot());
            this.icon = binding.cropSelectionItemIcon;
            this.nameTv = binding.cropSelectionItemText;
        }
    }

    /**
     * Inner rather than static so the chip click handler can reach the enclosing delegate's
     * onSelectListener.
     */
    public class Adapter extends RecyclerView.Adapter<CropViewHolder> {

        /**
         * The field is never reassigned; setItems clears it and refills it, so this list always
         * backs the adapter.
         */
        public final List<CropModel> items = new ArrayList<>();

        @NonNull
        @Override
        public CropViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CropViewHolder(CropSelectionSmallItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CropViewHolder holder, int position) {
            CropModel model = items.get(position);
            holder.icon.setImageResource(model.iconRes);
            holder.icon.setSelected(model.isSelected());
            holder.nameTv.setText(model.name);
            // Both branches are applied on every bind because recycled holders may still carry the
            // style of the item they showed before.
            TextViewCompat.setTextAppearance(holder.nameTv, model.isSelected() ? R.style.TextAppearance_Body2_Medium : R.style.TextAppearance_Body2);
            holder.itemView.setOnClickListener(v -> {
                // The toggle writes straight into the CropModel in items, so the selection lives
                // in the list object and survives until the next setItems; the views are restyled
                // here rather than through a notify call.
                model.setSelected(!model.isSelected());
                holder.icon.setSelected(model.isSelected());
                TextViewCompat.setTextAppearance(holder.nameTv, model.isSelected() ? R.style.TextAppearance_Body2_Medium : R.style.TextAppearance_Body2);
                // Receives the state after the toggle, e.g. tapping an unselected crop calls
                // select(crop, true) and tapping it again calls select(crop, false).
                onSelectListener.select(model.crop, model.isSelected());
            });
        }

        /**
         * Copies the given list into the adapter's own list and redraws every chip, since no
         * per-item diff is done.
         */
        public void setItems(List<CropModel> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final RecyclerView recyclerView;
        /**
         * Created once per row holder and reused across binds, so a rebind only swaps its items.
         */
        public final Adapter adapter = new Adapter();

        public ViewHolder(@NonNull CommunityFilterCropSelectionUserSelectedViewBinding binding) {
            super(binding.getRoot());
            recyclerView = binding.cropSelectionUserSelectedViewList;
            // The chips scroll sideways in a single line instead of wrapping.
            recyclerView.setLayoutManager(new LinearLayoutManager(binding.getRoot().getContext(), RecyclerView.HORIZONTAL, false));
            final int spacingPx = (int) UiUtils.dpToPx(8);
            // The decoration takes the RTL flag from resources, and one of its spacing callbacks
            // returns 8dp converted to pixels while the others return 0.
            recyclerView.addItemDecoration(
                    new GridDistanceItemDecoration(
                            binding.getRoot().getResources().getBoolean(R.bool.is_rtl),
                            0,
                            (positon) -> 0,
                            (spanCount) -> 0,
                            (spanCount) -> spacingPx,
                            (spanCount) -> 0
                    )
            );
        }

        public final void bind(UserSelectedCrops model) {
            adapter.setItems(createItems(model));
            // Attaches the adapter on the first bind only; later binds just refresh its items
            // instead of setting the same adapter again.
            if(recyclerView.getAdapter() != adapter) {
                recyclerView.setAdapter(adapter);
            }
        }

        public final List<CropModel> createItems(UserSelectedCrops model) {
            List<CropModel> items = new ArrayList<>();
            for (Crop crop : model.userFocusCrops) {
                CropPresenter cropPresenter = CropPresentation.get(crop);
                String name = itemView.getContext().getString(cropPresenter.getNameRes());
                // The selected flag comes from the model at bind time, so selections made before
                // this bind show up as preselected chips.
                items.add(new CropModel(crop, name, cropPresenter.getDrawableRes(), model.isSelected(crop)));
            }
            return items;
        }
    }
}
