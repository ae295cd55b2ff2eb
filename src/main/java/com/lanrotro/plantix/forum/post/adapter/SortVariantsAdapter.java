/*
 * Feeds a radio group with one button per community feed sort variant, in enum declaration order.
 * The group inflates each button through onCreateRadioButton. bindRadioButton then labels the
 * button from the variant's presentation and checks only the button whose variant equals
 * activeSortVariant. That field is public state read at bind time, so a change shows only after
 * the buttons are bound again.
 */
package com.lanrotro.plantix.forum.post.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.domain.community.CommunityFeedSortVariant;
import com.lanrotro.plantix.community.ui.CommunityFeedSortVariantPresentation;
import com.lanrotro.plantix.community.ui.CommunityFeedSortVariantPresenter;
import com.lanrotro.plantix.ui.view.PlantixRadioGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SortVariantsAdapter extends PlantixRadioGroup.Adapter {

    public final List<CommunityFeedSortVariant> existingVariants = new ArrayList<>();
    /**
     * Null leaves every button unchecked.
     */
    @Nullable
    public CommunityFeedSortVariant activeSortVariant = null;

    public SortVariantsAdapter() {
        existingVariants.addAll(Arrays.asList(CommunityFeedSortVariant.values()));
    }

    @NonNull
    @Override
    public RadioButton onCreateRadioButton(@NonNull ViewGroup container, int viewType) {
        return (RadioButton) LayoutInflater
                .from(container.getContext())
                .inflate(R.layout.filter_radio_button_template, container, false);
    }

    @Override
    public int getCount() {
        return existingVariants.size();
    }

    @Nullable
    @Override
    public Object getUniqueReference(int position) {
        return existingVariants.get(position);
    }

    @Override
    public void bindRadioButton(int index, @NonNull RadioButton radioButton) {
        final CommunityFeedSortVariant variant = existingVariants.get(index);

        CommunityFeedSortVariantPresenter variantPresentation =
                CommunityFeedSortVariantPresentation.get(variant);
        radioButton.setText(variantPresentation.getTextRes());
        radioButton.setChecked(variant == activeSortVariant);
        // The style follows the checked state set just above, so only the active variant's button
        // gets the Selected text appearance.
        radioButton.setTextAppearance(radioButton.getContext(),
                radioButton.isChecked() ? R.style.Plantix_Body2_Selected : R.style.Plantix_Body2);
        radioButton.setClickable(true);
    }

    /**
     * Returns the live list, not a copy, so changes made by callers alter what the group shows.
     */
    public List<CommunityFeedSortVariant> getItems() {
        return existingVariants;
    }

}
