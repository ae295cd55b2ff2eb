package com.lanrotro.plantix.sade.delegate;

/**
 * What the retailer list's rows ask of their screen.
 */
public interface ActionListener {

    void onRetry();

    void onSurveyClicked(String url);

    /**
     * The message, "show more" and number input rows call these; the retailer list registers none
     * of these rows, so by default they do nothing.
     */
    default void onCloseMessage() {
    }

    default void onShowMore() {
    }

    default void onSubmitRetailerPhoneNumber(String phoneNumber) {
    }
}
