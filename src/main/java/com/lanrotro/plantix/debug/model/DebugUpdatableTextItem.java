package com.lanrotro.plantix.debug.model;

import androidx.annotation.NonNull;

/**
 * Text row whose content comes from the provider at each getText call, so every rebind shows the
 * current value.
 */
public class DebugUpdatableTextItem extends DebugTextItem {

    public DebugTextProvider textProvider;
    public DebugUpdatableTextItem(int id, @NonNull DebugTextProvider textProvider, boolean monoSpace) {
        super(id, "", monoSpace);
        this.textProvider = textProvider;
    }

    @Override
    public CharSequence getText() {
        return textProvider.getText();
    }
}
