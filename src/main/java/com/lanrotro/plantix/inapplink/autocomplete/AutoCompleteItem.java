package com.lanrotro.plantix.inapplink.autocomplete;

import android.view.View;

import androidx.annotation.LayoutRes;

/**
 * One row of a completion list: the tagged item's id and type, its text, and the row layout it
 * fills. The single adapter filters rows by toString, which is the row's text.
 */
public abstract class AutoCompleteItem {

    public abstract String getUniqueId();

    public abstract String getText();

    public abstract int getItemType();

    @LayoutRes
    public abstract int getLayout();

    public abstract void applyOnLayout(View view, int position);

    @Override
    public String toString() {
        return getText();
    }
}
