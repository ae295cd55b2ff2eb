/*
 * Feeds the dropdown of an autocomplete edit text from one item adapter, filtering its items by
 * the typed prefix. It can bind on its own, creating its own tokenizer and watcher, or be
 * connected by the multi adapter with shared ones. Items are placed into the text as styled tokens
 * and handed to the watcher as markers. The last position passed to getItem is remembered, and
 * getSelectedItem returns the item there. initWith and append need editText and watcher, which
 * only bind or connect set.
 */
package com.lanrotro.plantix.inapplink.autocomplete;

import android.content.Context;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.post_ui.inapplink.autocomplete.MultiTokenTokenizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

class AutoCompleteSingleAdapter extends BaseAdapter implements Filterable, AutoCompleteArrayAdapter, AutoCompleteItemWatcher.AutoCompleteItemListener {
    /**
     * Guards the copy of the source list inside the filter, which does its filtering off the UI
     * thread.
     */
    private final Object mLock = new Object();
    /**
     * The list returned by getItems at construction. Filtering always reads this list and never
     * calls getItems again.
     */
    private final List<AutoCompleteItem> originalItemListRef;
    /**
     * What the dropdown shows. It starts with every item and is refilled in publishResults.
     */
    private final List<AutoCompleteItem> filteredItemList = new ArrayList<>();
    private Filter filterer = new ArrayFilter();
    private MultiAutoCompleteEditText editText;

    private AutoCompleteItemAdapter itemAdapter;
    private AutoCompleteItemWatcher watcher;
    private MultiTokenTokenizer tokenizer;

    /**
     * Last position passed to getItem, which getSelectedItem reads.
     */
    private int currentItemPos;

    AutoCompleteSingleAdapter(AutoCompleteItemAdapter itemAdapter) {
        originalItemListRef = itemAdapter.getItems();
        filteredItemList.addAll(originalItemListRef);
        this.itemAdapter = itemAdapter;
    }

    @Override
    public void notifyAdapterDataSetChanged(AutoCompleteItemAdapter itemListener) {
        // The argument is not used; this only refreshes the dropdown.
        notifyDataSetChanged();
    }

    @Override
    public void bind(MultiAutoCompleteEditText editText) {
        Budgie.t();
        // Standalone path: builds its own tokenizer and watcher, while connect alone is used with
        // shared ones.
        if (this.editText != null) {
            throw new IllegalStateException("bind() called multiple times on " + getClass().getSimpleName());
        }
        tokenizer = new MultiTokenTokenizer();
        tokenizer.addToken(itemAdapter.getBehaviour().getToken());
        editText.setTokenizer(tokenizer);

        AutoCompleteItemWatcher watcher = new AutoCompleteItemWatcher(this);
        watcher.watchOn(editText);
        connect(editText, tokenizer, watcher);
    }

    /**
     * Stores the collaborators and makes this object the edit text's adapter and token terminator.
     */
    void connect(MultiAutoCompleteEditText editText, MultiTokenTokenizer tokenizer, AutoCompleteItemWatcher watcher) {
        this.editText = editText;
        this.tokenizer = tokenizer;
        this.watcher = watcher;

        this.editText.setAdapter(this);
        this.editText.setTokenTerminator(itemAdapter.getBehaviour());
        int threshold = itemAdapter.getBehaviour().getThreshold();
        // A threshold of 0 or less becomes 1, so at least one typed character is needed before the
        // dropdown opens.
        if (threshold < 1) {
            Budgie.w("Threadshold of " + threshold + " is not applicable. Will automatically set to 1!");
            threshold = 1;
        }
        this.editText.setThreshold(threshold);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AutoCompleteItem item = getItem(position);
        // The item's layout is inflated only when no view is recycled; in both cases applyOnLayout
        // fills the view.
        if (null == convertView) {
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(item.getLayout(), parent, false);
        }
        item.applyOnLayout(convertView, position);
        return convertView;
    }

    @Override
    public int getCount() {
        return filteredItemList.size();
    }

    @Override
    public AutoCompleteItem getItem(int position) {
        // Recording the position here means the most recent getItem call decides what
        // getSelectedItem returns.
        currentItemPos = position;
        return filteredItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the item type, so items of the same type share an id.
        return filteredItemList.get(position).getItemType();
    }

    @Override
    public List<Replacement> getAutoCompleteReplacements() {
        // Before connect there is no watcher, and an empty list is returned.
        if (null != watcher) {
            return watcher.getAvailableReplacements();
        } else {
            return new ArrayList<>();
        }
    }

    @Override
    public void initWith(String originalText, List<Replacement> originalReplacements) {
        // Needs a connected edit text that is still empty.
        if (editText.length() > 0) {
            throw new IllegalArgumentException("Can't apply replacements on edit text, that already contains text!");
        }
        Collections.sort(originalReplacements);
        editText.setText(originalText);

        TokenStylable tokenStylable = itemAdapter.getBehaviour();
        Editable completeText = editText.getText();
        for (Replacement replacement : originalReplacements) {
            // Takes the text from start to end inclusive and replaces it in the Editable in place
            // with its styled form.
            final String token = completeText.toString().substring(replacement.getStart(), replacement.getEnd() + 1);
            Budgie.d("Style token", token);
            completeText.replace(replacement.getStart(), replacement.getEnd() + 1, tokenStylable.styleToken(token));
        }
        watcher.initMarker(originalReplacements);
    }

    @Override
    public void append(String value, String uniqueId, int itemType) {
        // Only this adapter's own item type can be appended.
        if (itemAdapter.getItemType() != itemType) {
            throw new IllegalArgumentException("Item-Type mismatch!");
        }
        Editable completeText = editText.getText();
        Replacement replacement = new Replacement(value, uniqueId, itemType);
        if (completeText.length() > 0 && !Character.isWhitespace(completeText.charAt(completeText.length() - 1))) {
            completeText.append(" ");
        }
        // Same layout as in the multi adapter: "hi" plus "Tom" gives start 3 and end 5 in "hi Tom
        // ".
        replacement.setStart(completeText.length());
        completeText.append(value);
        replacement.setEnd(completeText.length() - 1);
        completeText.append(" ");
        {
            final int start = replacement.getStart();
            // Replacements and edit text have a start-end range with an additional trailing whitespace
            // end+1 to include the trailing whitespace in repl
            final int end = replacement.getEnd() + 1;
            completeText.replace(start, end, itemAdapter.getBehaviour().styleToken(value));
        }
        editText.setText(completeText);
        watcher.addMarker(replacement);
        // Move cursor to end
        editText.setSelection(completeText.length());
    }

    @Override
    public AutoCompleteItem getSelectedItem() {
        Budgie.t();
        // Returns the item at the last position passed to getItem.
        return getItem(currentItemPos);
    }

    AutoCompleteItemAdapter getItemAdapter() {
        return itemAdapter;
    }

    @Override
    public Filter getFilter() {
        return filterer;
    }

    /**
     * Keeps items whose text, or any word of it, starts with the given prefix, ignoring case.
     */
    private final class ArrayFilter extends Filter {

        @Override
        protected FilterResults performFiltering(final CharSequence prefix) {
            FilterResults results = new FilterResults();

            if (null != prefix && prefix.length() != 0) {
                final String prefixString = prefix.toString().toLowerCase(Locale.getDefault());

                final ArrayList<AutoCompleteItem> values;
                synchronized (mLock) {
                    // Copies the source under the lock, so matching works on a snapshot.
                    values = new ArrayList<>(originalItemListRef);
                }

                final int count = values.size();
                final ArrayList<AutoCompleteItem> newValues = new ArrayList<>();

                for (int i = 0; i < count; i++) {
                    final AutoCompleteItem value = values.get(i);
                    // Matches against the item's toString, lower-cased in the default locale.
                    final String valueText = value.toString().toLowerCase(Locale.getDefault());

                    // First match against the whole, non-splitted value
                    if (valueText.startsWith(prefixString)) {
                        newValues.add(value);
                    } else {
                        // With prefix "to", the item "Big Tomato" fails as a whole but matches
                        // through the word "tomato", and is added once because of the break.
                        final String[] words = valueText.split(" ");

                        for (String word : words) {
                            if (word.startsWith(prefixString)) {
                                newValues.add(value);
                                break;
                            }
                        }
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            } else {
                // A null or empty prefix keeps every item.
                final ArrayList<AutoCompleteItem> values;
                synchronized (mLock) {
                    values = new ArrayList<>(originalItemListRef);
                }
                results.values = values;
                results.count = values.size();
            }

            return results;
        }

        @Override
        protected void publishResults(final CharSequence prefix, final FilterResults results) {
            // Runs on the UI thread and hands the prefix to the item adapter, passing "" for null.
            getItemAdapter().setCurrentPrefix(null == prefix ? "" : prefix);
            filteredItemList.clear();
            //noinspection unchecked
            filteredItemList.addAll((List<AutoCompleteItem>) results.values);
            // An empty result invalidates the data set; any other result reports it as changed.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
