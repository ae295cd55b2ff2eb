/*
 * Adapter delegate for the create-post entry of the compare list. It reuses the same
 * disease_compare_item layout as the pathogen rows but fills it with fixed strings and a
 * write-post icon. It hides the probability label. Tapping the button or the whole row calls
 * onCreatePost with the tapped view's context. isForViewType claims items only by their type, so
 * any CreatePostCompareItem in the list is drawn here.
 */
package com.lanrotro.plantix.diagnosis.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.peat.GartenBank.R;

import java.util.List;

public class CreatePostCompareItemDelegate extends AbsListItemAdapterDelegate<CompareItem.CreatePostCompareItem, CompareItem, CreatePostCompareItemDelegate.ViewHolder> {
    private final OnActionClick onActionClick;

    CreatePostCompareItemDelegate(@NonNull OnActionClick onActionClick) {
        this.onActionClick = onActionClick;
    }

    @Override
    protected boolean isForViewType(@NonNull CompareItem item, @NonNull List<CompareItem> items, int position) {
        return item instanceof CompareItem.CreatePostCompareItem;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent is passed
        // only so the layout params resolve.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.disease_compare_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull CompareItem.CreatePostCompareItem item, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        // This drawable comes from the com.lanrotro.plantix R class, while the other resources
        // here use the imported R.
        holder.image.setImageResource(com.lanrotro.plantix.R.drawable.vec_write_post);
        // The icon is centered and inset by a 16dp padding on every side, set on each bind
        // together with the texts.
        holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int padding = holder.image.getResources().getDimensionPixelSize(R.dimen.d_16dp);
        holder.image.setPadding(padding, padding, padding, padding);
        // The create-post row has no probability, so the label the pathogen rows may show is
        // hidden.
        holder.label.setVisibility(View.GONE);
        holder.title.setText(R.string.diagnosis_result_compare_post_title);
        holder.titleScientific.setText(R.string.diagnosis_result_compare_post_text);
        holder.matchBtn.setText(R.string.action_write_post_diagnosis);
        // A single listener serves both the button and the row. It takes the context from the
        // clicked view, so no context is held by the delegate.
        View.OnClickListener openCompareOnClickListener = (view) -> onActionClick.onCreatePost(view.getContext());
        holder.matchBtn.setOnClickListener(openCompareOnClickListener);
        holder.itemView.setOnClickListener(openCompareOnClickListener);
    }

    /**
     * The annotated fields are filled by ButterKnife.bind through the generated binder, so they
     * are set from construction onward.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.disease_compare_item_image)
        ImageView image;
        @BindView(R.id.disease_compare_item_title)
        TextView title;
        @BindView(R.id.disease_compare_item_class)
        TextView titleScientific;
        @BindView(R.id.disease_compare_item_compareBtn)
        TextView matchBtn;
        @BindView(R.id.disease_compare_item_label)
        View label;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
