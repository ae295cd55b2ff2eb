/*
 * Adapter delegate that renders the CommonPathogensItem entries of a CropDetectedItem list as a
 * header row with one compare button. It inflates the header layout, binds the button through
 * ButterKnife, and forwards each tap to the listener's onOpenCompare.
 */
package com.lanrotro.plantix.diagnosis.delegate;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.diagnosis.model.CropDetectedItem;

import java.util.List;

public class CompareHeaderDelegate extends AbsListItemAdapterDelegate<CropDetectedItem.CommonPathogensItem, CropDetectedItem, CompareHeaderDelegate.ViewHolder> {

    private final CropDetectedActionListener onActionClick;

    public CompareHeaderDelegate(CropDetectedActionListener onActionClick) {
        this.onActionClick = onActionClick;
    }

    @Override
    protected boolean isForViewType(@NonNull CropDetectedItem item, @NonNull List<CropDetectedItem> items, int position) {
        // Chosen purely by item type; the list and position play no part.
        return item instanceof CropDetectedItem.CommonPathogensItem;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.disease_compare_header_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull CropDetectedItem.CommonPathogensItem item, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        // The listener is set again on every bind because holders are recycled between rows.
        // Payloads are ignored, so partial updates rebind fully.
        View.OnClickListener listener = v -> onActionClick.onOpenCompare();
        holder.compareBtn.setOnClickListener(listener);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.disease_compare_create_compare_list_btn)
        View compareBtn;

        ViewHolder(View itemView) {
            super(itemView);
            // Populates compareBtn through the generated ViewBinding class; the holder is unusable
            // until this runs.
            ButterKnife.bind(this, itemView);
        }
    }
}
