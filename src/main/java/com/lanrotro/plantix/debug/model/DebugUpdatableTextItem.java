/*
 * Text item whose text comes from the provider on every getText call instead of the empty string
 * passed to the super constructor, so binding again picks up the latest value.
 */
package com.lanrotro.plantix.debug.model;

import androidx.annotation.NonNull;

public class DebugUpdatableTextItem extends DebugTextItem {

    public DebugTextProvider textProvider;
    public DebugUpdatableTextItem(@NonNull String id, @NonNull DebugTextProvider textProvider, boolean isHidable) {
        super(id, "", isHidable);
        this.textProvider = textProvider;
    }

    @Override
    public CharSequence getText() {
        return textProvider.getText();
    }
}
