/*
 * Fills a PlantixChipGroup with sample data of five fixed labelled chips, one of them with a long
 * label; preview only installs the adapter.
 */
package com.lanrotro.plantix.ui.util.preview_helper;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.android.material.chip.Chip;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.view.PlantixChipGroup;

import java.util.ArrayList;
import java.util.List;

public class PlantixChipGroupPreview {

    public static void preview(PlantixChipGroup plantixChipGroup) {
        plantixChipGroup.setAdapter(new PreviewAdapter());
    }

    private static class PreviewAdapter extends PlantixChipGroup.Adapter {

        /**
         * Backs getCount, bindChip and getUniqueReference; the five labels are all distinct.
         */
        List<String> chips;

        PreviewAdapter() {
            chips = new ArrayList<>();

            chips.add("Chip_1");
            chips.add("Chip_2");
            chips.add("Chip_3");
            chips.add("Chip_with_long_text");
            chips.add("Chip_full");
        }

        @Override
        protected void bindChip(int position, Chip chip) {
            chip.setText(chips.get(position));
        }

        @Override
        public int getCount() {
            return chips.size();
        }

        @Override
        protected Chip onCreateChip(ViewGroup parent, int viewType) {
            // Inflated without attaching to parent, leaving the group to add the chip itself.
            return (Chip) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.filter_chip_template, parent, false);
        }

        @Override
        protected Object getUniqueReference(int position) {
            // The label's hash serves as the chip's identity, which stays distinct only while the
            // labels differ.
            return chips.get(position).hashCode();
        }
    }
}
