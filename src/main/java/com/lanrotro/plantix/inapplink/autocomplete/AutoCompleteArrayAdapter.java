/*
 * Contract for an adapter that binds to an edit text, fills it with styled items, and reports
 * those items back as replacements.
 */
package com.lanrotro.plantix.inapplink.autocomplete;

import java.util.List;

public interface AutoCompleteArrayAdapter {
    void notifyAdapterDataSetChanged(AutoCompleteItemAdapter itemListener);
    void bind(MultiAutoCompleteEditText editText);
    List<Replacement> getAutoCompleteReplacements();
    void initWith(String originalText, List<Replacement> originalReplacements);
    void append(String value, String uniqueId, int itemType);
}
