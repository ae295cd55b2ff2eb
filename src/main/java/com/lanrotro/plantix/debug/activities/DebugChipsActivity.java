/*
 * Shows a SingleLineChipGroup fed by the inner Adapter, plus two buttons that change the adapter's
 * lists. Chip labels are decimal strings taken from the counter addChipNr, and clicking a chip
 * adds or removes its label in selectedChips. "Add" appends the next counter value, and "Remove
 * selections" drops every selected label. Both buttons then call notifyDataSetChanged so the group
 * redraws from the lists.
 */
package com.lanrotro.plantix.debug.activities;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.view.SingleLineChipGroup;

import java.util.ArrayList;
import java.util.List;

public class DebugChipsActivity extends AppCompatActivity {
    /**
     * Next number to use as a chip label. It only grows, so removing chips never frees a number
     * for reuse, and labels stay unique.
     */
    public int addChipNr=0;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ScrollView scrollView = new ScrollView(this);
        scrollView.setFillViewport(true);
        setContentView(scrollView);

        final Adapter adapter = new Adapter();
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(linearLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        // Seeds chip "0" before the adapter is bound, so the first render already shows one chip
        // and the next added chip is "1".
        adapter.chips.add(String.valueOf(addChipNr));
        addChipNr++;

        Button addChip = new MaterialButton(this);
        addChip.setText("Add");
        addChip.setOnClickListener(v-> {
            adapter.chips.add(String.valueOf(addChipNr));
            adapter.notifyDataSetChanged();
            addChipNr++;
        });

        linearLayout.addView(addChip, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
        ));

        Button removeSelection = new MaterialButton(this);
        removeSelection.setText("Remove selections");
        removeSelection.setOnClickListener(v-> {
            // removeAll drops every occurrence of each selected label. selectedChips is then
            // cleared so it keeps no labels of chips that are gone.
            adapter.chips.removeAll(adapter.selectedChips);
            adapter.selectedChips.clear();
            adapter.notifyDataSetChanged();
        });
        linearLayout.addView(removeSelection, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
        ));


        SingleLineChipGroup singleLineChip = new SingleLineChipGroup(this);
        linearLayout.addView(singleLineChip, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        // Later data changes reach the group only through notifyDataSetChanged on this adapter.
        singleLineChip.setAdapter(adapter);
    }


    /**
     * Adapter backed by two string lists: chips gives the order and text of the chips, and
     * selectedChips records which labels are toggled on.
     */
    public class Adapter extends SingleLineChipGroup.Adapter {
        public List<String> chips = new ArrayList<>();
        public List<String> selectedChips = new ArrayList<>();

        @Override
        public int getCount() {
            return chips.size();
        }

        @Override
        public int getChipId(int position) {
            // Labels are always decimal strings made from addChipNr, so the id equals the label's
            // value; for example, label "3" gives id 3.
            return Integer.parseInt(chips.get(position));
        }

        public Chip createChip(ViewGroup parent) {
            return (Chip) LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_chip_template, parent, false);
        }

        @Override
        public Chip getChip(int position, Chip chip, ViewGroup parent) {
            // A chip passed in is reused and only rebound; a new one is inflated from the template
            // only when chip is null.
            if (chip == null) chip = createChip(parent);
            String s = chips.get(position);
            chip.setText(s);
            // The copy is needed because chip may be reassigned above, so the lambda cannot
            // capture chip itself.
            Chip boundChip = chip;
            chip.setOnClickListener(view -> {
                view.setSelected(!view.isSelected());
                // Red marks a selected chip and blue an unselected one; this handler is the only
                // place the color is set.
                boundChip.setChipBackgroundColor(ColorStateList.valueOf(boundChip.isSelected() ? Color.RED : Color.BLUE));
                if (view.isSelected()) {
                    // s is the label captured when this chip was bound, so selection is tracked by
                    // label text, not by position.
                    selectedChips.add(s);
                } else {
                    selectedChips.remove(s);
                }
            });
            return chip;
        }
    }
}
