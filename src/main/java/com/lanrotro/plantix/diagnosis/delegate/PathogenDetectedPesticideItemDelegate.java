/*
 * Renders the list row with type code 7 by reusing PesticideItemView as the row itself. After
 * inflation it removes the layout's vertical margins. Each bind fills the view from item.pesticide
 * and routes clicks to the listener's onPesticideClicked.
 */
package com.lanrotro.plantix.diagnosis.delegate;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrotro.plantix.diagnosis.model.PathogenDetectedPesticideItem;
import com.lanrotro.plantix.pesticides.ui.PesticideItemView;

import java.util.List;

public class PathogenDetectedPesticideItemDelegate extends PathogenDetectedItemDelegate<PathogenDetectedPesticideItem, PathogenDetectedPesticideItemDelegate.ViewHolder> {

    /**
     * Gets onPesticideClicked with the bound item's pesticide.
     */
    public final PathogenDetectedActionListener actionListener;

    public PathogenDetectedPesticideItemDelegate(PathogenDetectedActionListener actionListener) {
        super(7);
        this.actionListener = actionListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Pesticide item layout from the pesticides module
        View view = inflateView(2131558664, parent);
        // Because inflateView passes parent, the root gets LayoutParams from it; the cast to
        // RecyclerView.LayoutParams relies on parent being the RecyclerView.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Zeroing the top and bottom margins overrides whatever the inflated layout set, so
        // consecutive pesticide rows sit with no vertical gap. The left and right margins are left
        // as inflated.
        layoutParams.topMargin = 0;
        layoutParams.bottomMargin = 0;
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PathogenDetectedPesticideItem item, @NonNull ViewHolder holder, @NonNull List payloads) {
        ((PesticideItemView) holder.itemView).bind(item.pesticide);
        // Reset on every bind so a recycled row reports the pesticide of the item it now shows.
        holder.itemView.setOnClickListener(v -> actionListener.onPesticideClicked(item.pesticide));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
