/*
 * Binds the description row: the category title from a string resource, the description text, and
 * the week and date labels, each of which is hidden when the item holds null for it.
 */
package com.lanrotro.plantix.crop_advisory.delegate.event_details;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrotro.plantix.crop_advisory.databinding.EventDetailsDescriptionItemBinding;
import com.lanrotro.plantix.crop_advisory.model.event_details.EventDetailsDescriptionItem;
import com.lanrotro.plantix.crop_advisory.model.event_details.EventDetailsItemType;
import android.view.View;

import java.util.List;

/**
 * Delegate for the description row.
 */
public class EventDetailsDescriptionItemDelegate extends AbsEventDetailsItemDelegate<EventDetailsDescriptionItem, EventDetailsDescriptionItemDelegate.ViewHolder> {
    public final ActionListener actionListener;

    public EventDetailsDescriptionItemDelegate(@NonNull ActionListener actionListener) {
        super(EventDetailsItemType.Description);
        this.actionListener = actionListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // The view is inflated with attachToParent false because RecyclerView adds the row view to
        // the list itself.
        return new ViewHolder(EventDetailsDescriptionItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EventDetailsDescriptionItem item, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        // categoryTitleRes is a string resource id that setText resolves, so an id that names no
        // string throws at bind time.
        holder.binding.eventDetailsDescriptionTitle.setText(item.categoryTitleRes);
        holder.binding.eventDetailsDescriptionText.setText(item.description);
        holder.binding.eventDetailsDescriptionWeek.setText(item.week);
        // Visibility is set on every bind, not only when hiding, because a recycled holder may
        // still be GONE from an earlier row that had no week. The same holds for the date below.
        holder.binding.eventDetailsDescriptionWeek.setVisibility(item.week == null ? View.GONE : View.VISIBLE);
        holder.binding.eventDetailsDescriptionDate.setText(item.date);
        holder.binding.eventDetailsDescriptionDate.setVisibility(item.date == null ? View.GONE : View.VISIBLE);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final EventDetailsDescriptionItemBinding binding;

        public ViewHolder(@NonNull EventDetailsDescriptionItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
