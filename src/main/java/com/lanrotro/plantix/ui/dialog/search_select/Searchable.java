package com.lanrotro.plantix.ui.dialog.search_select;

import android.content.res.Resources;

import com.lanrotro.plantix.App;

import java.util.Comparator;

/**
 * An item of the older search-select dialogs: the text it is shown and searched by, whether it
 * starts selected, and its value.
 */
public interface Searchable<T> {

    SearchableComparator COMPARATOR = new SearchableComparator();

    String getText(Resources resources);

    boolean isSelected();

    T get();

    /**
     * Selected items first, then by text, ignoring case (texts in the app's language).
     */
    class SearchableComparator implements Comparator<Searchable> {
        @Override
        public int compare(Searchable lhs, Searchable rhs) {
            if (lhs.isSelected() != rhs.isSelected()) {
                return lhs.isSelected() ? -1 : 1;
            }
            Resources resources = App.getLocalizedResources();
            return lhs.getText(resources).compareToIgnoreCase(rhs.getText(resources));
        }
    }
}
