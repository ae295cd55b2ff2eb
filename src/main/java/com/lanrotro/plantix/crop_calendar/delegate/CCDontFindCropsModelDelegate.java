/*
 * Draws a fixed action row in the available-crops list, registered under DONT_FIND_CROPS_ITEM,
 * using the crop selection item layout. Its text and icon come from resources; binding never reads
 * the model. A tap asks the listener to open crop selection.
 */
package com.lanrotro.plantix.crop_calendar.delegate;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.adapter.CCAvailableAdapter;
import com.lanrotro.plantix.crop_calendar.model.CCAvailableItemType;
import com.lanrotro.plantix.crop_calendar.model.CCDontFindCropsModel;

import java.util.List;

public class CCDontFindCropsModelDelegate
        extends AbsCCAvailableModelDelegate<CCDontFindCropsModel, CCDontFindCropsModelDelegate.ViewHolder> {
    /**
     * Used by every row this delegate binds; it is called only when a row is tapped, not during
     * binding.
     */
    private final CCAvailableAdapter.OnDontFindCropsListener listener;

    public CCDontFindCropsModelDelegate(CCAvailableAdapter.OnDontFindCropsListener listener) {
        super(CCAvailableItemType.DONT_FIND_CROPS_ITEM);
        this.listener = listener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The same layout as the other-guide rows, so both holders bind the same two view ids.
        View v = inflater.inflate(R.layout.crop_selection_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    protected void onBindViewHolder(CCDontFindCropsModel viewModel, ViewHolder holder, List<Object> payloads) {
        // Fixed text on every bind, so recycled holders need no extra reset.
        holder.nameTv.setText(R.string.cc_landing_action_guide_not_available);
        // This icon comes from the com.lanrotro.plantix R class, not from the R class that supplies the
        // layout and strings.
        holder.icon.setImageResource(com.lanrotro.plantix.R.drawable.ic_add_primary);
        // The lambda captures nothing from the model, so every row of this type does the same
        // thing on tap.
        holder.itemView.setOnClickListener(v -> {
            listener.openCropSelection();
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.crop_selection_item_text)
        TextView nameTv;

        @BindView(R.id.crop_selection_item_icon)
        AppCompatImageView icon;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
