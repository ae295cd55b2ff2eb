package com.lanrotro.plantix.library.delegate.pathogen_details;

import com.lanrotro.plantix.library.Hosts;

/**
 * What the rows of the pathogen details list ask their screen to do.
 */
public interface ActionListener {

    void openPesticide(String pesticideId);

    void openSade();

    void openAboutPathogen();

    void onShare();

    void onChangePathogen();

    void onDeselectCurrentCrop();

    void onCropSelected(Hosts hosts);

    void openPost(String postId);

    void onShowSymptoms(boolean showHealthySymptoms);

    void onTabSelection(int index);
}
