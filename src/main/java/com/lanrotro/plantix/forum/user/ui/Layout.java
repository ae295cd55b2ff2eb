/*
 * Common contract for enabling buttons and inputs and for being shown.
 */
package com.lanrotro.plantix.forum.user.ui;

interface Layout {

    void enableButtons(boolean enabled);

    void enableUserInputs(boolean enabled);

    void onShow();
}
