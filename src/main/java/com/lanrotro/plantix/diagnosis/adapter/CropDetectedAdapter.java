/*
 * Shows a list of CropDetectedItem rows in a RecyclerView by handing each item to one of four
 * delegates registered with the delegation library's manager. The manager picks the row type for
 * each item, and that delegate creates and binds the view. Taps in the pathogen and community rows
 * go to the caller's CropDetectedActionListener.
 */
package com.lanrotro.plantix.diagnosis.adapter;

import androidx.annotation.NonNull;

import com.hannesdorfmann.adapterdelegates4.AbsDelegationAdapter;
import com.lanrotro.plantix.diagnosis.delegate.CropDetectedActionListener;
import com.lanrotro.plantix.diagnosis.delegate.CropDetectedCommunityItemDelegate;
import com.lanrotro.plantix.diagnosis.delegate.CropDetectedNoResultsItemDelegate;
import com.lanrotro.plantix.diagnosis.delegate.CropDetectedPathogenItemDelegate;
import com.lanrotro.plantix.diagnosis.delegate.CropDetectedResultCountItemDelegate;
import com.lanrotro.plantix.diagnosis.model.CropDetectedItem;

import java.util.ArrayList;
import java.util.List;

public class CropDetectedAdapter extends AbsDelegationAdapter<List<CropDetectedItem>> {

    public CropDetectedAdapter(@NonNull CropDetectedActionListener actionListener) {
        // Starts with an empty list so getItemCount can read getItems() before any data arrives,
        // returning 0 instead of failing.
        setItems(new ArrayList<>());

        delegatesManager.addDelegate(new CropDetectedNoResultsItemDelegate());
        delegatesManager.addDelegate(new CropDetectedResultCountItemDelegate());
        delegatesManager.addDelegate(new CropDetectedPathogenItemDelegate(actionListener));
        delegatesManager.addDelegate(new CropDetectedCommunityItemDelegate(actionListener));
    }

    
    @Override
    public int getItemCount() {
        return getItems().size();
    }
}
