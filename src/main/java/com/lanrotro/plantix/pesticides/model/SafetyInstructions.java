/*
 * Detail-list entry pairing a toxicity value with an ordered list of instruction steps, each
 * giving the image and text resources that PesticideInstructionStepView.bind shows. It reports
 * content type 3.
 */
package com.lanrotro.plantix.pesticides.model;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.pesticides.data.Toxicity;
import com.lanrotro.plantix.pesticides.ui.PesticideInstructionStepView;

import java.util.Collection;
import java.util.List;

public class SafetyInstructions implements PesticideDetailItem {

    public final Toxicity toxicity;
    /**
     * The caller's list reference is kept as is, so later changes to that list show through here.
     */
    public final List<PesticideInstructionStepView.Step> steps;

    public SafetyInstructions(Toxicity toxicity, List<PesticideInstructionStepView.Step> steps) {
        this.toxicity = toxicity;
        this.steps = steps;
    }

    @Override
    public int getContentType() {
        return 3;
    }

    @Override
    public Collection<Integer> generatePayloadFor(PesticideDetailItem newItem) {
        return null;
    }

    @Override
    public boolean isSameItem(@NonNull PesticideDetailItem newItem) {
        // Both diff checks return false for any item.
        return false;
    }

    @Override
    public boolean isSameContent(@NonNull PesticideDetailItem newItem) {
        return false;
    }
}
