/*
 * Supplies one switch per FeedFilterVariant constant to a PlantixSwitchGroup, labelled with the
 * variant's name and checked when the variant is in selectedFilters. The list of variants is fixed
 * at construction. The selection starts empty, and this adapter only reads it when binding.
 */
package com.lanrotro.plantix.forum.post.adapter;

import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;

import com.lanrotro.plantix.util.FcmExecutors;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.repositories.FeedFilterVariant;
import com.lanrotro.plantix.ui.view.PlantixSwitchGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommunityFiltersAdapter extends PlantixSwitchGroup.Adapter {
    public final List<FeedFilterVariant> existingFilters;
    public final List<FeedFilterVariant> selectedFilters;

    public CommunityFiltersAdapter() {
        List<FeedFilterVariant> existingFilters = new ArrayList<>();
        this.existingFilters = existingFilters;
        List<FeedFilterVariant> selectedFilters = new ArrayList<>();
        this.selectedFilters = selectedFilters;
        // Filled in the enum's declaration order, so the switches appear in that order.
        Collections.addAll(existingFilters, FeedFilterVariant.values());
    }

    @Override
    public int getCount() {
        return existingFilters.size();
    }

    @Override
    public SwitchCompat onCreateSwitch(ViewGroup parent, int pos) {
        return (SwitchCompat) FcmExecutors.inflate(parent, R.layout.filter_switch_template, parent, false);
    }

    @Override
    public Object getUniqueReference(int pos) {
        return existingFilters.get(pos);
    }

    @Override
    public void bindSwitch(int pos, SwitchCompat sw) {
        FeedFilterVariant filter = existingFilters.get(pos);
        sw.setText(filter.name);
        sw.setChecked(selectedFilters.contains(filter));
    }
}
