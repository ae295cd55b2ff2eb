/*
 * Adapter delegate for the create-post entry in the compare list. It claims CreatePostCompareItem
 * entries and inflates their row layout. Taps on both the button and the whole row go to the
 * shared OnActionClick callback's onCreatePost. The ViewHolder gets its button through Butter
 * Knife binding when it is constructed.
 */
package com.lanrotro.plantix.diagnosis.ui.compare_b;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.diagnosis.ui.CompareItem;
import com.lanrotro.plantix.diagnosis.ui.OnActionClick;

import java.util.List;

public class CreatePostCompareItemDelegate extends AbsListItemAdapterDelegate<CompareItem.CreatePostCompareItem, CompareItem, CreatePostCompareItemDelegate.ViewHolder> {
    private final OnActionClick onActionClick;

    CreatePostCompareItemDelegate(OnActionClick onActionClick) {
        this.onActionClick = onActionClick;
    }

    @Override
    protected boolean isForViewType(@NonNull CompareItem item, @NonNull List<CompareItem> items, int position) {
        // The row is chosen by type alone, and position and neighbouring items are ignored, so it
        // renders wherever the view model inserts it.
        return item instanceof CompareItem.CreatePostCompareItem;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.disease_compare_create_post_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull CompareItem.CreatePostCompareItem item, @NonNull ViewHolder viewHolder, @NonNull List<Object> payloads) {
        // One listener instance serves both targets, and it takes the Context from the tapped view
        // because the delegate holds none.
        View.OnClickListener createPostClicked = v -> onActionClick.onCreatePost(v.getContext());

        viewHolder.createBtn.setOnClickListener(createPostClicked);

        // The row carries no item data, so payloads are ignored and a rebind only resets the same
        // listeners.
        viewHolder.itemView.setOnClickListener(createPostClicked);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.disease_compare_item_createBtn) TextView createBtn;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
