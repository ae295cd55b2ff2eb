/*
 * Public entry point for the autocomplete machinery. The constructor is private, so instances come
 * only from createMulti, and each interface call is forwarded unchanged to the wrapped adapter.
 */
package com.lanrotro.plantix.inapplink.autocomplete;

import java.util.List;

public final class AutoCompleteAdapter implements AutoCompleteArrayAdapter {

    private final AutoCompleteArrayAdapter delegate;

    private AutoCompleteAdapter(AutoCompleteArrayAdapter delegate) {
        this.delegate = delegate;
    }

    /**
     * At least one item adapter must be given, and each needs a distinct token, because the multi
     * adapter reads the first one's token and refuses duplicates.
     */
    public static AutoCompleteArrayAdapter createMulti(AutoCompleteItemAdapter... adapters) {
        return new AutoCompleteAdapter(new AutoCompleteMultiAdapter(adapters));
    }

    @Override
    public void notifyAdapterDataSetChanged(AutoCompleteItemAdapter itemListener) {
        delegate.notifyAdapterDataSetChanged(itemListener);
    }

    @Override
    public void bind(MultiAutoCompleteEditText editText) {
        delegate.bind(editText);
    }

    @Override
    public List<Replacement> getAutoCompleteReplacements() {
        return delegate.getAutoCompleteReplacements();
    }

    @Override
    public void initWith(String originalText, List<Replacement> originalReplacements) {
        delegate.initWith(originalText, originalReplacements);
    }

    @Override
    public void append(String value, String uniqueId, int itemType) {
        delegate.append(value, uniqueId, itemType);
    }
}
