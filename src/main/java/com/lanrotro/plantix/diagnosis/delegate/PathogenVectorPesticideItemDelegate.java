/*
 * Renders each pesticide of the vector list as a PesticideItemView row, registered for item type
 * 3. A tap anywhere on the row is reported to the action listener with that item's pesticide.
 */
package com.lanrotro.plantix.diagnosis.delegate;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrotro.plantix.diagnosis.model.PathogenVectorPesticideItem;
import com.lanrotro.plantix.pesticides.ui.PesticideItemView;

import java.util.List;

public class PathogenVectorPesticideItemDelegate
extends PathogenVectorItemDelegate<PathogenVectorPesticideItem, PathogenVectorPesticideItemDelegate.ViewHolder> {
    public final PathogenVectorActionListener actionListener;

    public PathogenVectorPesticideItemDelegate(PathogenVectorActionListener pathogenVectorActionListener) {
        super(3);
        this.actionListener = pathogenVectorActionListener;
    }

    public void onPesticideItemClicked(PathogenVectorPesticideItem pathogenVectorPesticideItem, View view) {
        this.actionListener.onPesticideClicked(pathogenVectorPesticideItem.pesticide);
    }

    public void onBindViewHolder(PathogenVectorPesticideItem pathogenVectorPesticideItem, ViewHolder viewHolder, List list) {
        ((PesticideItemView)viewHolder.itemView).bind(pathogenVectorPesticideItem.pesticide);
        viewHolder.itemView.setOnClickListener(view -> onPesticideItemClicked(pathogenVectorPesticideItem, view));
    }

    public ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // inflateView passes the RecyclerView as parent, so the returned view already carries
        // RecyclerView.LayoutParams and the cast below holds.
        View view = this.inflateView(2131558664, viewGroup);
        // The item's own vertical margins are dropped inside this list.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)view.getLayoutParams();
        layoutParams.topMargin = 0;
        layoutParams.bottomMargin = 0;
        // The params are changed before the holder is created, so each row made here starts
        // without those margins.
        return new ViewHolder(view);
    }

    public static class ViewHolder
    extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }

}
