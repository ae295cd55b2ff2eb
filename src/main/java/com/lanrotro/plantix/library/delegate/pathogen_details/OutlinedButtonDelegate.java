/*
 * Shows an outlined Material button in the pathogen detail list for OutlinedButtonItem entries.
 * The delegate inflates pathogen_details_outlined_button, sets the item's button text, and wires
 * the click to actionListener according to the item's content type.
 */
package com.lanrotro.plantix.library.delegate.pathogen_details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.library.model.pathogen_details.PathogenDetailItem;

import java.util.List;
import java.util.Set;

public class OutlinedButtonDelegate extends AbsDelegate<PathogenDetailItem, AbsDelegate.ViewHolder> {

    public final ActionListener actionListener;

    public OutlinedButtonDelegate(ActionListener actionListener) {
        super();
        this.actionListener = actionListener;
    }

    @Override
    public String getItemIdentifier(PathogenDetailItem item) {
        // Every outlined button item gets the same identifier, its class's simple name. The cast
        // throws ClassCastException if another item type is passed in.
        final PathogenDetailItem.OutlinedButtonItem outlinedButtonItem = (PathogenDetailItem.OutlinedButtonItem) item;
        return PathogenDetailItem.OutlinedButtonItem.class.getSimpleName();
    }

    @Override
    public boolean isForViewType(PathogenDetailItem item, List<PathogenDetailItem> items, int position) {
        return item instanceof PathogenDetailItem.OutlinedButtonItem;
    }

    @Override
    public AbsDelegate.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pathogen_details_outlined_button, parent, false);

        return new OutlinedButtonDelegate.ViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(PathogenDetailItem item, AbsDelegate.ViewHolder holder, Set<Object> payloads) {
        final PathogenDetailItem.OutlinedButtonItem buttonItem = (PathogenDetailItem.OutlinedButtonItem) item;
        MaterialButton button = (MaterialButton) holder.itemView.findViewById(R.id.button);

        button.setText(buttonItem.buttonText);

        // Only ADDITIONAL_INFOS_BUTTON is handled, and it calls
        // actionListener.openAboutPathogen(). Any other content type throws IllegalStateException
        // while binding, so each new content type has to be handled here before such an item is
        // shown.
        if (PathogenDetailItem.ContentType.ADDITIONAL_INFOS_BUTTON.equals(buttonItem.contentType)) {
            holder.itemView.findViewById(R.id.button).setOnClickListener(view -> actionListener.openAboutPathogen());
        } else {
            throw new IllegalStateException("Unknown button type for " + buttonItem.contentType);
        }
    }

    /**
     * Adds nothing to AbsDelegate.ViewHolder; the button is looked up again on each bind.
     */
    public class ViewHolder extends AbsDelegate.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
