/*
 * Shows the retry row of the event details list: it inflates the retry layout and passes button
 * clicks to the ActionListener.
 */
package com.lanrotro.plantix.crop_calendar.delegate.event_details;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.model.event_details.CCEventDetailsType;

import java.util.List;

/**
 * Full-screen retry row. Its button asks the screen through the listener to load the event again.
 */
public class RetryDelegate extends AbsEventDetailsItemDelegate {

    public final ActionListener actionListener;

    public RetryDelegate(ActionListener actionListener) {
        super(CCEventDetailsType.Retry);
        this.actionListener = actionListener;
    }

    /**
     * The item and payloads are ignored, and each bind sets a new click listener in place of the
     * old one. The cast matches the holder that onCreateViewHolder made.
     */
    @Override
    public void onBindViewHolder(@NonNull Object item, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ((ViewHolder) holder).retryButton.setOnClickListener(v -> actionListener.onRetryLoading());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflate(parent, R.layout.fullscreen_list_retry_item));
    }

    /**
     * An inner class, so each holder keeps a reference to its delegate; the button is looked up
     * once, when the row is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public final View retryButton;

        public ViewHolder(View itemView) {
            super(itemView);
            retryButton = itemView.findViewById(R.id.fullscreen_list_retry_item_retryBtn);
        }
    }
}
