/*
 * Callbacks that the list rows raise for the screen hosting them: open a pathogen's details, open
 * more pathogens for a crop stage, retry after a network error, and acknowledge an unexpected
 * error.
 */
package com.lanrotro.plantix.library.delegate;

public interface PathogensActionListener {

    void openPathogenDetails(int pathogenId, String cropKey, String pathogenImageName);

    void openMorePathogensFor(String cropStageKey, String cropKey);

    void onRetryButtonClicked();

    void onErrorButtonClicked();
}
