package com.lanrotro.plantix.ui.fragment;

/**
 * A screen part that may handle the back press itself.
 */
public interface OnBackPressListener {
    /**
     * @return true when the back press was handled here and must go no further
     */
    boolean backPressConsumed();
}
