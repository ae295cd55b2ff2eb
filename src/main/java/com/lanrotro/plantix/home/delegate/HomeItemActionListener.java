package com.lanrotro.plantix.home.delegate;

import android.content.Context;

import com.lanrotro.plantix.database.repositories.diagnosis.DiagnosisState;
import com.lanrotro.plantix.domain.CropAdvisoryEventMinimal;
import com.lanrotro.plantix.domain.FocusCrop;
import com.lanrotro.plantix.home.ui.HomeCropAction;
import com.lanrotro.plantix.library.Hosts;

/**
 * Receives the actions of the home list rows: the actions for a crop, gallery and camera,
 * location, and the crop advisory of a crop.
 */
public interface HomeItemActionListener {

    void onCropActionClicked(Context context, HomeCropAction cropAction, FocusCrop focusCrop);

    void openGallery(Context context);

    void openResult(Context context, DiagnosisState state, int resultId);

    void openCamera();

    void onRequestLocation();

    void openAdvisoryEvent(CropAdvisoryEventMinimal advisoryEventMinimal, String cropKey);

    void openTeaserEvent(CropAdvisoryEventMinimal advisoryEventMinimal, String cropKey);

    void openAdvisory(Hosts cropAdvisory);

    void startNewAdvisory(Hosts cropAdvisory);

    void onRequestCropAdvisory(Hosts cropAdvisory);

    void onAdvisoryWeekClicked(Hosts cropAdvisory, int week, boolean isAllowed);
}
