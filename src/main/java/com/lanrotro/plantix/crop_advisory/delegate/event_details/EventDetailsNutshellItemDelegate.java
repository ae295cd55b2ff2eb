/*
 * Binds the nutshell row by putting its text into one view and collapsing the whole row when the
 * text is missing, so an event without a nutshell leaves no gap in the list.
 */
package com.lanrotro.plantix.crop_advisory.delegate.event_details;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrotro.plantix.crop_advisory.databinding.EventDetailsNutshellItemBinding;
import com.lanrotro.plantix.crop_advisory.model.event_details.EventDetailsNutshellItem;
import com.lanrotro.plantix.crop_advisory.model.event_details.EventDetailsItemType;
import android.view.View;

import java.util.List;

/**
 * Delegate for the nutshell row of a procedure.
 */
public class EventDetailsNutshellItemDelegate extends AbsEventDetailsItemDelegate<EventDetailsNutshellItem, EventDetailsNutshellItemDelegate.ViewHolder> {
    public final ActionListener actionListener;

    public EventDetailsNutshellItemDelegate(@NonNull ActionListener actionListener) {
        super(EventDetailsItemType.Nutshell);
        this.actionListener = actionListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(EventDetailsNutshellItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EventDetailsNutshellItem item, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        holder.binding.eventDetailsNutshellBulletPoints.setText(item.nutshell);
        // The root view is hidden, not just the text, so both null and an empty string give a row
        // of zero height. A holder reused for a row with text is made visible again here. For
        // example, "" makes the row GONE, while " " stays VISIBLE because isEmpty does not trim.
        holder.binding.getRoot().setVisibility(item.nutshell == null || item.nutshell.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final EventDetailsNutshellItemBinding binding;

        public ViewHolder(@NonNull EventDetailsNutshellItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
