/*
 * Draws the error row. It uses the same error layout as the retry row, but sets an
 * unexpected-error message and an OK button label in code. A tap on the button is forwarded to
 * `onErrorButtonClicked` on the action listener.
 */
package com.lanrotro.plantix.library.delegate;

import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.library.model.PathogensItem;
import com.lanrotro.plantix.library.model.PathogensItemType;

import java.util.List;

public class ErrorItemDelegate extends PathogensItemAdapterDelegate.StaticDelegate {
    public final PathogensActionListener actionListener;

    public ErrorItemDelegate(PathogensActionListener actionListener) {
        super(R.layout.pathogen_list_error_item, PathogensItemType.ERROR);
        this.actionListener = actionListener;
    }

    @Override
    public void onBindViewHolder(PathogensItem item, PathogensItemAdapterDelegate.ViewHolder viewHolder, List payload) {
        // The item and payload are ignored, because the row shows the same content for every error
        // item.
        onBindViewHolder(viewHolder);
    }

    public void onBindViewHolder(PathogensItemAdapterDelegate.ViewHolder viewHolder) {
        TextView matchedTextView = viewHolder.itemView.findViewById(R.id.pathogen_list_error_item_errorText);
        // The cast throws if the layout's button view is not a MaterialButton.
        Button errorButton = (MaterialButton) viewHolder.itemView.findViewById(R.id.pathogen_list_error_item_button);
        // The texts are set in code, not taken from the layout, because the retry row shares this
        // layout and sets different texts on it.
        matchedTextView.setText(R.string.error_unexpected);
        errorButton.setText(R.string.action_ok);
        // The click listener is set again on every bind, which replaces the one from an earlier
        // bind.
        errorButton.setOnClickListener(viewButton -> {
            actionListener.onErrorButtonClicked();
        });
    }
}
