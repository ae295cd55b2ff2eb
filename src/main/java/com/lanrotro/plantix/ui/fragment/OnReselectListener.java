/*
 * Callback for when an item that is already selected is selected again.
 */
package com.lanrotro.plantix.ui.fragment;

public interface OnReselectListener {
    void onReselect();
}
