/*
 * Shows a list of PathogenDetectedItem rows in a RecyclerView by handing each row to one of ten
 * adapter delegates. The delegation library's manager asks the delegates, in the order they were
 * added, whether they handle an item, uses the index of the first match as the view type, and lets
 * that delegate create and bind the row. Four of the delegates receive the caller's
 * PathogenDetectedActionListener to pass actions back, and the other six are built without it.
 */
package com.lanrotro.plantix.diagnosis.adapter;

import androidx.annotation.NonNull;

import com.hannesdorfmann.adapterdelegates4.AbsDelegationAdapter;
import com.lanrotro.plantix.diagnosis.delegate.PathogenDetectedActionListener;
import com.lanrotro.plantix.diagnosis.delegate.PathogenDetectedBiologicalHeadItemDelegate;
import com.lanrotro.plantix.diagnosis.delegate.PathogenDetectedChemicalHeadItemDelegate;
import com.lanrotro.plantix.diagnosis.delegate.PathogenDetectedHealthyBulletPointsItemDelegate;
import com.lanrotro.plantix.diagnosis.delegate.PathogenDetectedHealthySymptomsItemDelegate;
import com.lanrotro.plantix.diagnosis.delegate.PathogenDetectedLastSadeOrderItemDelegate;
import com.lanrotro.plantix.diagnosis.delegate.PathogenDetectedPesticideItemDelegate;
import com.lanrotro.plantix.diagnosis.delegate.PathogenDetectedPesticideSeparatorItemDelegate;
import com.lanrotro.plantix.diagnosis.delegate.PathogenDetectedSadeItemDelegate;
import com.lanrotro.plantix.diagnosis.delegate.PathogenDetectedSymptomsItemDelegate;
import com.lanrotro.plantix.diagnosis.delegate.PathogenDetectedTreatmentItemDelegate;
import com.lanrotro.plantix.diagnosis.model.PathogenDetectedItem;

import java.util.ArrayList;
import java.util.List;

public class PathogenDetectedAdapter extends AbsDelegationAdapter<List<PathogenDetectedItem>> {

    public PathogenDetectedAdapter(@NonNull PathogenDetectedActionListener actionListener) {
        // The order of registration fixes each delegate's view type number, and it decides which
        // delegate wins when two accept the same item. An item that no delegate accepts makes the
        // manager throw.
        delegatesManager.addDelegate(new PathogenDetectedLastSadeOrderItemDelegate(actionListener));
        delegatesManager.addDelegate(new PathogenDetectedSadeItemDelegate(actionListener));
        delegatesManager.addDelegate(new PathogenDetectedPesticideItemDelegate(actionListener));
        delegatesManager.addDelegate(new PathogenDetectedSymptomsItemDelegate(actionListener));

        delegatesManager.addDelegate(new PathogenDetectedBiologicalHeadItemDelegate());
        delegatesManager.addDelegate(new PathogenDetectedChemicalHeadItemDelegate());

        delegatesManager.addDelegate(new PathogenDetectedPesticideSeparatorItemDelegate());
        delegatesManager.addDelegate(new PathogenDetectedTreatmentItemDelegate());

        delegatesManager.addDelegate(new PathogenDetectedHealthyBulletPointsItemDelegate());
        delegatesManager.addDelegate(new PathogenDetectedHealthySymptomsItemDelegate());

        // This is set after the delegates but before any count request. getItemCount reads this
        // list, so it must not be null.
        setItems(new ArrayList<>());
    }

    
    @Override
    public int getItemCount() {
        return getItems().size();
    }
}
