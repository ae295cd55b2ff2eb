package com.lanrotro.plantix.debug.model;

import androidx.annotation.NonNull;

/**
 * Text row whose content comes from the provider each time its text is read, so every rebind shows
 * the current value.
 */
public class DebugUpdatableTextItem extends DebugTextItem {

    public DebugTextProvider textProvider;
    public DebugUpdatableTextItem(@NonNull String id, @NonNull DebugTextProvider textProvider, boolean isHidable) {
        super(id, new ProvidedText(textProvider), isHidable);
        this.textProvider = textProvider;
    }

    /**
     * DebugTextItem's text is final, so the row is given this text, which reads the provider on
     * each use.
     */
    private static final class ProvidedText implements CharSequence {
        private final DebugTextProvider textProvider;

        ProvidedText(DebugTextProvider textProvider) {
            this.textProvider = textProvider;
        }

        @Override
        public int length() {
            return textProvider.getText().length();
        }

        @Override
        public char charAt(int index) {
            return textProvider.getText().charAt(index);
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return textProvider.getText().subSequence(start, end);
        }

        @NonNull
        @Override
        public String toString() {
            return textProvider.getText().toString();
        }
    }
}
