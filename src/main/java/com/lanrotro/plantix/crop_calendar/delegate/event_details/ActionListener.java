package com.lanrotro.plantix.crop_calendar.delegate.event_details;

/**
 * What the rows of the event details list ask their screen to do.
 */
public interface ActionListener {
    void openFertilizerCalculator();

    void openPathogenDetails(int pathogenId);

    void openPathogenDetails(int pathogenId, String defaultImage, String cropKey);

    void openAdvisory(String cropKey);

    void onRetryLoading();
}
