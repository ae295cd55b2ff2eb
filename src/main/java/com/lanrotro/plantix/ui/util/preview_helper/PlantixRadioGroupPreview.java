/*
 * Fills a PlantixRadioGroup with five fixed sample radio buttons inflated from a template layout;
 * preview only installs the adapter.
 */
package com.lanrotro.plantix.ui.util.preview_helper;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.view.PlantixRadioGroup;

import java.util.ArrayList;
import java.util.List;

public class PlantixRadioGroupPreview {

    public static void preview(PlantixRadioGroup plantixRadioGroup) {
        plantixRadioGroup.setAdapter(new PreviewAdapter());
    }

    private static class PreviewAdapter extends PlantixRadioGroup.Adapter {

        /**
         * Labels indexed by position; getCount, bindRadioButton and getUniqueReference all read
         * this list.
         */
        List<String> radios;

        PreviewAdapter() {
            radios = new ArrayList<>();

            radios.add("radio_1");
            radios.add("radio_2");
            radios.add("radio_3");
            radios.add("radio_4");
            radios.add("radio_full");
        }

        @Override
        public int getCount() {
            return radios.size();
        }

        @Override
        protected void bindRadioButton(int position, RadioButton radioButton) {
            radioButton.setText(radios.get(position));
            // Only position 3, "radio_4", is bound as checked, so the preview shows one selected
            // entry.
            radioButton.setChecked(position == 3);
        }

        @Override
        protected RadioButton onCreateRadioButton(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, so the group itself adds the button.
            return (RadioButton) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.filter_radio_button_template, parent, false);
        }

        @Override
        protected Object getUniqueReference(int position) {
            // Identity is the label's hash, distinct here because all five labels differ.
            return radios.get(position).hashCode();
        }
    }
}
