/*
 * Fills a SingleLineChipGroup with five fixed sample chips; unlike the other previews, this
 * adapter hands out chips through getChip and reuses a chip when one is passed in.
 */
package com.lanrotro.plantix.ui.util.preview_helper;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.android.material.chip.Chip;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.view.SingleLineChipGroup;

import java.util.ArrayList;
import java.util.List;

public class SingleLineChipGroupPreview {

    public static void preview(SingleLineChipGroup plantixChipGroup) {
        plantixChipGroup.setAdapter(new PreviewAdapter());
    }

    private static class PreviewAdapter extends SingleLineChipGroup.Adapter {

        List<String> data;

        PreviewAdapter() {
            data = new ArrayList<>();

            data.add("Chip_1");
            data.add("Chip_2");
            data.add("Chip_3");
            data.add("Chip_with_long_text");
            data.add("Chip_full");
        }

        @Override
        public Chip getChip(int position, Chip chip, ViewGroup parent) {
            // A null chip means none is available to reuse, so one is inflated from the template;
            // a passed chip is only relabelled.
            if(chip == null) {
                chip = createChip(parent);
            }
            chip.setText(data.get(position));
            return chip;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        protected Chip createChip(ViewGroup parent) {
            // attachToRoot is false, so inflating does not add the chip to parent.
            return (Chip) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.filter_chip_template, parent, false);
        }
    }
}
