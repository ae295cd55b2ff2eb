/*
 * Shows a pesticide's brands as a bulleted list under a header naming the active ingredient, for
 * items of type PesticidesBrandsItem. A list of more than three brands shows either the first
 * three or all of them, following the item's showAllBrands flag. A button or a tap on the row
 * flips that flag and redraws the text. Because the flag lives on the item, a rebind keeps the
 * chosen state.
 */
package com.lanrotro.plantix.pesticides.delegate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.pesticides.model.PesticideDetailItem;
import com.lanrotro.plantix.pesticides.model.PesticidesBrandsItem;
import com.lanrotro.plantix.util.StringUtils;

import java.util.List;
import java.util.Set;

public class BrandsTextDelegate extends AbsAdapterDelegate<PesticidesBrandsItem, RecyclerView.ViewHolder> {

    @Override
    public boolean isForViewType(@NonNull PesticideDetailItem item, @NonNull List<PesticideDetailItem> items, int position) {
        return item instanceof PesticidesBrandsItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(android.view.LayoutInflater.from(parent.getContext()).inflate(
                R.layout.pesticide_details_brands_container, parent, false));
    }

    @Override
    public void bindViewHolder(@NonNull PesticidesBrandsItem item, @NonNull RecyclerView.ViewHolder vh, @NonNull Set payloads) {
        ViewHolder holder = (ViewHolder) vh;
        // The header is a string resource formatted with the item's active ingredient as its
        // argument.
        holder.headTv.setText(holder.headTv.getResources().getString(R.string.pesticide_available_brands_header, item.activeIngredient));
        holder.bind(item);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView headTv;

        public TextView brandsTextView;

        public MaterialButton showMoreBrandsBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public final void bind(PesticidesBrandsItem item) {
            final List<String> brands = item.brands;
            // Example: five brands shows the button and the first three names until toggled; three
            // brands shows all three with no button.
            if (brands.size() > 3) {
                showMoreBrandsBtn.setVisibility(View.VISIBLE);
                // The same listener is set on the button and the whole row; it changes the item
                // rather than the holder, so a recycled holder that rebinds this item shows the
                // same state.
                View.OnClickListener listener = v -> {
                    item.showAllBrands = !item.showAllBrands;
                    setBrandNames(item.showAllBrands, brands);
                };
                showMoreBrandsBtn.setOnClickListener(listener);
                itemView.setOnClickListener(listener);

                setBrandNames(item.showAllBrands, brands);
            } else {
                // Short lists clear the listeners and row clickability that a longer item bound
                // earlier may have left on this recycled holder.
                showMoreBrandsBtn.setVisibility(View.GONE);
                showMoreBrandsBtn.setOnClickListener(null);
                itemView.setOnClickListener(null);
                itemView.setClickable(false);
                brandsTextView.setText(StringUtils.formatBulletPoints(brands));
            }
        }

        public final void setBrandNames(boolean showAll, List<String> brands) {
            showMoreBrandsBtn.setText(showAll ? R.string.action_show_less : R.string.action_show_more);
            // subList(0, 3) needs at least three brands; bind calls this only when there are more
            // than three.
            brandsTextView.setText(StringUtils.formatBulletPoints(showAll ? brands : brands.subList(0, 3)));
        }
    }
}
