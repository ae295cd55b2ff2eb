/*
 * Fills a PlantixSwitchGroup with five fixed sample switches inflated from a template, two of them
 * switched on; preview only installs the adapter.
 */
package com.lanrotro.plantix.ui.util.preview_helper;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.view.PlantixSwitchGroup;

import java.util.ArrayList;
import java.util.List;

public class PlantixSwitchGroupPreview {

    public static void preview(PlantixSwitchGroup plantixSwitchGroup) {
        plantixSwitchGroup.setAdapter(new PreviewAdapter());
    }

    private static class PreviewAdapter extends PlantixSwitchGroup.Adapter {

        /**
         * Labels by position, shared by getCount, bindSwitch and getUniqueReference.
         */
        List<String> switchs;

        PreviewAdapter() {
            switchs = new ArrayList<>();

            switchs.add("switch_1");
            switchs.add("switch_2");
            switchs.add("switch_3");
            switchs.add("switch_with_long_text");
            switchs.add("switch_full");
        }

        @Override
        public int getCount() {
            return switchs.size();
        }

        @Override
        protected void bindSwitch(int position, SwitchCompat chip) {
            chip.setText(switchs.get(position));
            // Positions 1 and 3, "switch_2" and "switch_with_long_text", start checked, so the
            // preview mixes on and off states.
            chip.setChecked(position == 3 || position == 1);
        }

        @Override
        protected Object getUniqueReference(int position) {
            // The label hash is the switch's identity; it stays unique only while the labels
            // differ.
            return switchs.get(position).hashCode();
        }

        @Override
        protected SwitchCompat onCreateSwitch(ViewGroup parent, int viewType) {
            // attachToRoot is false, leaving the group to add the switch.
            return (SwitchCompat) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.filter_switch_template, parent, false);
        }
    }
}
