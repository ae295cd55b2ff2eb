package com.lanrotro.plantix.sign_in.legacy.ui;

/**
 * What the sign-in screen asks of each of its steps (buttons, email, phone number, code).
 */
public interface Layout {

    void enableButtons(boolean enabled);

    void enableUserInputs(boolean enabled);

    void onShow();
}
