/*
 * Draws the retry row. It reuses the error layout but sets a network error message and a try-again
 * button label in code. A tap on the button is forwarded to `onRetryButtonClicked` on the action
 * listener.
 */
package com.lanrotro.plantix.library.delegate;

import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.library.model.PathogensItem;
import com.lanrotro.plantix.library.model.PathogensItemType;

import java.util.List;

public class RetryItemDelegate extends PathogensItemAdapterDelegate.StaticDelegate {
    public final PathogensActionListener actionListener;

    public RetryItemDelegate(PathogensActionListener actionListener) {
        super(R.layout.pathogen_list_error_item, PathogensItemType.RETRY);
        this.actionListener = actionListener;
    }

    @Override
    public void onBindViewHolder(PathogensItem item, PathogensItemAdapterDelegate.ViewHolder viewHolder, List payload) {
        // The item and payload are ignored, because every retry row shows the same content.
        onBindViewHolder(viewHolder);
    }

    public void onBindViewHolder(PathogensItemAdapterDelegate.ViewHolder viewHolder) {
        TextView matchedTextView = viewHolder.itemView.findViewById(R.id.pathogen_list_error_item_errorText);
        // The cast throws if the layout's button view is not a MaterialButton.
        Button errorButton = (MaterialButton) viewHolder.itemView.findViewById(R.id.pathogen_list_error_item_button);
        // The texts are set in code because the error row shares this layout and fills it with its
        // own message and button label.
        matchedTextView.setText(R.string.error_generic_network);
        errorButton.setText(R.string.action_try_again);
        // Setting the listener on each bind replaces the earlier one, so each tap reaches the
        // listener only once.
        errorButton.setOnClickListener(viewButton -> {
            actionListener.onRetryButtonClicked();
        });
    }
}
