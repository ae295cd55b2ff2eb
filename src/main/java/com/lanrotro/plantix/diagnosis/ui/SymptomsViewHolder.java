/*
 * Holds the confirm text, symptoms text and library button of the symptoms template, which
 * ButterKnife fills from SymptomsBottomSheetView. Each overload puts a pathogen's symptoms into
 * one text and its bullet points, formatted by StringUtils, into the other.
 */
package com.lanrotro.plantix.diagnosis.ui;

import android.widget.TextView;

import butterknife.BindView;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.diagnosis.R;
import com.lanrotro.plantix.domain.Pathogen;
import com.lanrotro.plantix.util.StringUtils;

public final class SymptomsViewHolder {
    @BindView(R.id.diagnosis_symptoms_compare_info_confirmText)
    public TextView confirmText;

    @BindView(R.id.diagnosis_symptoms_compare_info_symptomsText)
    public TextView symptomsText;

    @BindView(R.id.diagnosis_symptoms_compare_info_openLibraryBtn)
    public MaterialButton button;

    /**
     * The pathogen must not be null, or the first getter call throws NullPointerException.
     */
    public void bindPathogen(Pathogen diseasePathogen) {
        symptomsText.setText(diseasePathogen.getSymptoms());
        confirmText.setText(StringUtils.formatBulletPoints(diseasePathogen.getBulletPoints()));
    }

    /**
     * The same for a pathogen of the current pathogen repository.
     */
    public void bindPathogen(com.lanrotro.plantix.domain.pathogens.Pathogen diseasePathogen) {
        symptomsText.setText(diseasePathogen.getSymptoms());
        confirmText.setText(StringUtils.formatBulletPoints(diseasePathogen.getBulletPoints()));
    }
}
