/*
 * Supplies the items of one item type together with its tokenize behaviour and token. Listeners
 * are notified when the items change, and the typed prefix is pushed in through setCurrentPrefix.
 */
package com.lanrotro.plantix.inapplink.autocomplete;

import java.util.List;

public interface AutoCompleteItemAdapter {
    void setCurrentPrefix(CharSequence prefix);

    int getItemType();

    AutoCompleteTokenizeBehaviour getBehaviour();

    List<AutoCompleteItem> getItems();

    void addDataSetChangeListener(DataSetChangeListener dataSetChangeListener);
    void removeDataSetChangeListener(DataSetChangeListener dataSetChangeListener);

    interface DataSetChangeListener {
        void onDataSetChanged(AutoCompleteItemAdapter itemAdapter);
    }
}
