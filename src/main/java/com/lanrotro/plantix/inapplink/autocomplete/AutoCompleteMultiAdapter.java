/*
 * Combines several single adapters, one per trigger character, on one edit text with a shared
 * tokenizer and watcher. When the tokenizer reports a different trigger, the matching single
 * adapter is connected and any open dropdown is closed. Preset and appended items are styled by
 * the behaviour of the adapter whose item type matches, and are then registered with the watcher
 * as markers. bind must come before initWith, append and token switching, since these use
 * editText.
 */
package com.lanrotro.plantix.inapplink.autocomplete;

import android.text.Editable;
import android.widget.MultiAutoCompleteTextView;

import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.post_ui.inapplink.autocomplete.MultiTokenTokenizer;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class AutoCompleteMultiAdapter implements AutoCompleteArrayAdapter, AutoCompleteItemWatcher.AutoCompleteItemListener, MultiTokenTokenizer.OnTokenFoundListener {

    /**
     * Trigger character of the connected adapter. It starts as the first item adapter's token.
     */
    private char currentToken;
    private MultiAutoCompleteEditText editText;
    private Map<Character, AutoCompleteSingleAdapter> adapterMap = new HashMap<>();
    private AutoCompleteItemWatcher watcher = new AutoCompleteItemWatcher(this);
    /**
     * Shared by all registered tokens; each addItemAdapter call adds its token here.
     */
    private MultiTokenTokenizer tokenizer = new MultiTokenTokenizer();

    AutoCompleteMultiAdapter(AutoCompleteItemAdapter... itemAdapters) {
        // An empty adapter array fails here at index 0.
        currentToken = itemAdapters[0].getBehaviour().getToken();
        for (AutoCompleteItemAdapter itemAdapter : itemAdapters) {
            addItemAdapter(itemAdapter);
        }
        tokenizer.setTokenListener(this);
    }

    public void addItemAdapter(AutoCompleteItemAdapter itemAdapter) {
        final char token = itemAdapter.getBehaviour().getToken();
        AutoCompleteSingleAdapter adapter = new AutoCompleteSingleAdapter(itemAdapter);
        // A second adapter for an already registered token is refused with
        // IllegalArgumentException.
        if (adapterMap.containsKey(token)) {
            throw new IllegalArgumentException("Adapter with token " + token + " already registered!");
        }
        adapterMap.put(token, adapter);
        tokenizer.addToken(token);
        // An adapter is connected at once only while bound and when it is the sole adapter.
        // Otherwise it waits until onTokenFound selects its token.
        if (isBound() && adapterMap.size() == 1) {
            setNewAdapter(adapter);
        }
    }

    @Override
    public void notifyAdapterDataSetChanged(AutoCompleteItemAdapter itemAdapter) {
        Budgie.d("Adapter has new items, change..");
        // The item adapter must be registered; its token picks which single adapter is refreshed.
        AutoCompleteSingleAdapter adapter = adapterMap.get(itemAdapter.getBehaviour().getToken());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void bind(MultiAutoCompleteEditText editText) {
        // Binding happens once and needs at least one adapter.
        if (this.editText != null) {
            throw new IllegalStateException("bind() called multiple times on " + getClass().getSimpleName());
        } else if (adapterMap.isEmpty()) {
            throw new IllegalStateException("No adapters found for binding on " + MultiAutoCompleteTextView.class.getSimpleName());
        }
        this.editText = editText;
        this.editText.setTokenizer(tokenizer);
        // only attach watcher, adapters are connected to watcher
        watcher.watchOn(editText);

        if (!adapterMap.isEmpty()) {
            // Before binding, onTokenFound cannot have run, so this is still the first item
            // adapter's token.
            setNewAdapter(adapterMap.get(currentToken));
        }
    }

    public boolean isBound() {
        return null != editText;
    }

    @Override
    public List<Replacement> getAutoCompleteReplacements() {
        return watcher.getAvailableReplacements();
    }

    @Override
    public void initWith(String originalText, List<Replacement> originalReplacements) {
        // Needs a bound, empty edit text.
        if (null == editText) {
            throw new NullPointerException("Can't apply replacements without edit text!");
        } else if (editText.length() > 0) {
            throw new IllegalStateException("Can't apply replacements on edit text, that already contains text!");
        }
        // Sorts the caller's list in place.
        Collections.sort(originalReplacements);

        Editable editable = Editable.Factory.getInstance().newEditable(originalText);
        for (Replacement replacement : originalReplacements) {
            String items = replacement.getText();
            int start = replacement.getStart();
            // Replacements and edit text have a start-end range with an additional trailing whitespace
            // end+1 to include the trailing whitespace in replacement
            int end = replacement.getEnd() + 1;
            // Each range is replaced by the styled token from the behaviour that getStylableFor
            // finds for the item type.
            editable.replace(start, end, getStylableFor(replacement).styleToken(items));
        }
        editText.setText(editable);
        // The markers then go onto the original ranges of the replacements.
        watcher.initMarker(originalReplacements);
    }

    @Override
    public void append(String value, String uniqueId, int itemType) {
        Editable completeText = editText.getText();
        Replacement replacement = new Replacement(value, uniqueId, itemType);
        // For text "hi" and value "Tom": a space is added, start becomes 3, "Tom" fills positions
        // 3 to 5 so end is 5, then a trailing space gives "hi Tom ".
        if (completeText.length() > 0 && !Character.isWhitespace(completeText.charAt(completeText.length() - 1))) {
            completeText.append(" ");
        }
        replacement.setStart(completeText.length());
        completeText.append(value);
        replacement.setEnd(completeText.length() - 1);
        completeText.append(" ");
        {
            final int start = replacement.getStart();
            // Replacements and edit text have a start-end range with an additional trailing whitespace
            // end+1 to include the trailing whitespace in replacement
            final int end = replacement.getEnd() + 1;
            completeText.replace(start, end, getStylableFor(replacement).styleToken(value));
        }
        editText.setText(completeText);
        // Places the marker at the range just recorded, because checkForReinsert copies start and
        // end for new replacements.
        watcher.addMarker(replacement);
        // Move cursor to end after replacing
        editText.setSelection(completeText.length());
    }

    private TokenStylable getStylableFor(Replacement replacement) {
        // Linear search; the first adapter whose item type matches supplies the style.
        for (AutoCompleteSingleAdapter adapter : adapterMap.values()) {
            if (adapter.getItemAdapter().getItemType() == replacement.getItemType()) {
                return adapter.getItemAdapter().getBehaviour();
            }
        }
        throw new IllegalArgumentException("Can't find " + TokenStylable.class.getSimpleName() + " for replacement of type: " + replacement.getItemType() + ". Item: " + replacement);
    }

    @Override
    public void onTokenFound(char token) {
        // If the same token is reported again, the connected adapter stays and the dropdown stays
        // open.
        if (token != currentToken) {
            currentToken = token;
            final AutoCompleteSingleAdapter adapter = adapterMap.get(currentToken);
            setNewAdapter(adapter);
        }
    }

    private void setNewAdapter(AutoCompleteSingleAdapter newAdapter) {
        // Closes the previous adapter's dropdown before the edit text switches adapters.
        editText.dismissDropDown();
        newAdapter.connect(editText, tokenizer, watcher);
    }

    private AutoCompleteSingleAdapter getCurrentAdapter() {
        return adapterMap.get(currentToken);
    }

    @Override
    public AutoCompleteItem getSelectedItem() {
        // The watcher calls this when the edit text auto-replaces a token, so the adapter for the
        // current token answers.
        return getCurrentAdapter().getSelectedItem();
    }
}
