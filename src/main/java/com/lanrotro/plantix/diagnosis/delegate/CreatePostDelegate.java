/*
 * Displays the CreatePostItem entry as an inflated row with a create button. Tapping the button or
 * the whole row calls the shared listener's onCreatePost with the tapped view's context. The
 * button reference comes from the generated binding when the holder is created.
 */
package com.lanrotro.plantix.diagnosis.delegate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lanrotro.plantix.util.FcmExecutors;
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.diagnosis.model.ComparePathogenItem;

import java.util.List;

public class CreatePostDelegate extends AbsListItemAdapterDelegate<ComparePathogenItem.CreatePostItem, ComparePathogenItem, CreatePostDelegate.ViewHolder> {
    public final CropDetectedActionListener onActionClick;

    public CreatePostDelegate(CropDetectedActionListener onActionClick) {
        this.onActionClick = onActionClick;
    }

    @Override
    public boolean isForViewType(@NonNull ComparePathogenItem item, @NonNull List<ComparePathogenItem> items, int position) {
        return item instanceof ComparePathogenItem.CreatePostItem;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(FcmExecutors.inflate(parent, R.layout.disease_compare_create_post_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ComparePathogenItem.CreatePostItem item, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        // The context is taken from the clicked view at tap time, so the listener receives the
        // context the row is attached to.
        View.OnClickListener onClick = view -> onActionClick.onCreatePost(view.getContext());
        holder.createBtn.setOnClickListener(onClick);
        holder.itemView.setOnClickListener(onClick);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView createBtn;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // This fills createBtn through the generated binding before onBindViewHolder uses it.
            // The Unbinder is not kept.
            ButterKnife.bind(this, itemView);
        }
    }
}
