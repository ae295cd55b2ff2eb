/*
 * A heading whose text is not fixed: the super constructor gets an empty string, and getText asks
 * the provider on every call, so each rebind shows the current value.
 */
package com.lanrotro.plantix.debug.model;

import androidx.annotation.NonNull;

public class DebugHeadUpdatableItem extends DebugHeadItem {
    public final DebugTextProvider textProvider;
    public DebugHeadUpdatableItem(int id, @NonNull DebugTextProvider textProvider, int headStyle) {
        super(id, "", headStyle, false);
        this.textProvider = textProvider;
    }

    @Override
    public CharSequence getText() {
        return textProvider.getText();
    }
}
