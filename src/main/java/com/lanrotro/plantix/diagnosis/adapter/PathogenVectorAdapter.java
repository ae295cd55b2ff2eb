/*
 * Shows a list of PathogenVectorItem rows in a RecyclerView by handing each row to one of eight
 * adapter delegates registered with the delegation library's manager. For each item, the manager
 * picks the first delegate that accepts it. The head, pesticide, sade and last-sade-order
 * delegates get the caller's PathogenVectorActionListener to report actions, and the other four
 * take no arguments.
 */
package com.lanrotro.plantix.diagnosis.adapter;

import androidx.annotation.NonNull;

import com.hannesdorfmann.adapterdelegates4.AbsDelegationAdapter;
import com.lanrotro.plantix.diagnosis.delegate.PathogenVectorActionListener;
import com.lanrotro.plantix.diagnosis.delegate.PathogenVectorBiologicalHeadItemDelegate;
import com.lanrotro.plantix.diagnosis.delegate.PathogenVectorHeadItemDelegate;
import com.lanrotro.plantix.diagnosis.delegate.PathogenVectorLastSadeOrderItemDelegate;
import com.lanrotro.plantix.diagnosis.delegate.PathogenVectorPesticideItemDelegate;
import com.lanrotro.plantix.diagnosis.delegate.PathogenVectorPesticideSeparatorItemDelegate;
import com.lanrotro.plantix.diagnosis.delegate.PathogenVectorPesticidesHeadItemDelegate;
import com.lanrotro.plantix.diagnosis.delegate.PathogenVectorSadeItemDelegate;
import com.lanrotro.plantix.diagnosis.delegate.PathogenVectorTreatmentItemDelegate;
import com.lanrotro.plantix.diagnosis.model.PathogenVectorItem;

import java.util.ArrayList;
import java.util.List;

public class PathogenVectorAdapter extends AbsDelegationAdapter<List<PathogenVectorItem>> {

    public PathogenVectorAdapter(
            @NonNull PathogenVectorActionListener actionListener) {
        // Each delegate's view type number follows this order, so reordering changes which
        // delegate wins for an item that more than one of them accepts.
        delegatesManager.addDelegate(new PathogenVectorHeadItemDelegate(actionListener));
        delegatesManager.addDelegate(new PathogenVectorTreatmentItemDelegate());
        delegatesManager.addDelegate(new PathogenVectorPesticidesHeadItemDelegate());
        delegatesManager.addDelegate(new PathogenVectorPesticideItemDelegate(actionListener));
        delegatesManager.addDelegate(new PathogenVectorPesticideSeparatorItemDelegate());
        delegatesManager.addDelegate(new PathogenVectorBiologicalHeadItemDelegate());
        delegatesManager.addDelegate(new PathogenVectorSadeItemDelegate(actionListener));
        delegatesManager.addDelegate(new PathogenVectorLastSadeOrderItemDelegate(actionListener));


        // Starts empty so getItemCount returns 0 instead of failing before the first setItems call
        // with data.
        setItems(new ArrayList<>());
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }
}
