/*
 * Shows one row per guide in the available-crops list under OTHER_GUIDE_ITEM, reusing the crop
 * selection item layout. Binding reads the guide's host: its translated name and icon fill the
 * row, and a tap hands that host to the listener so a crop calendar can be created for it.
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
import com.lanrotro.plantix.crop_calendar.model.CCOtherGuideModel;
import com.lanrotro.plantix.library.Hosts;

import java.util.List;

public class CCOtherGuideModelDelegate extends AbsCCAvailableModelDelegate<CCOtherGuideModel,
        CCOtherGuideModelDelegate.ViewHolder> {

    /**
     * Receives the host of the tapped row; invoked only from the click listener set in binding.
     */
    private final CCAvailableAdapter.CreateCropCalenderListener createCropCalenderListener;

    public CCOtherGuideModelDelegate(CCAvailableAdapter.CreateCropCalenderListener createCropCalenderListener) {
        super(CCAvailableItemType.OTHER_GUIDE_ITEM);
        this.createCropCalenderListener = createCropCalenderListener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.crop_selection_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    protected void onBindViewHolder(CCOtherGuideModel viewModel, ViewHolder holder, List<Object> payloads) {
        // getGuide() is dereferenced with no check, so the model must hold a guide; only the host
        // may be null.
        Hosts host = viewModel.getGuide().getHost();
        // When a guide has no host, this bind clears the text, icon and click listener.
        if (host != null) {
            holder.nameTv.setText(host.translatedRes);
            holder.icon.setImageResource(host.iconRes);
            // The lambda captures the host bound here, and each bind replaces it, so a tap acts on
            // the host the holder shows now.
            holder.itemView.setOnClickListener(v -> {
                createCropCalenderListener.createCropCalenderFor(host);
            });
        } else {
            // Holders are recycled, so without this reset a host-less row would keep the previous
            // host's text, icon and tap action.
            holder.nameTv.setText("");
            holder.icon.setImageDrawable(null);
            holder.itemView.setOnClickListener(null);
        }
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
