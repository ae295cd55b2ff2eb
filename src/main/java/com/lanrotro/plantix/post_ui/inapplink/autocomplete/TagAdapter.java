/*
 * Feeds the autocomplete dropdown with items from one of several tag sources, each keyed by its
 * trigger character. switchTagSource makes the source for a character current, clears the list and
 * binds a callback. filterTags then sends queries to that source. Results come back through
 * bindTags on the main thread and either show a single progress row or replace the list. lastQuery
 * is passed to each row as it is drawn, and stopFiltering detaches the current source.
 */
package com.lanrotro.plantix.post_ui.inapplink.autocomplete;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lanrotro.plantix.post_ui.databinding.ViewAutoCompleteItemBinding;
import com.lanrotro.plantix.post_ui.inapplink.impl.ProgressItem;
import com.lanrotro.plantix.post_ui.inapplink.view.AutoCompleteItemView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TagAdapter extends ArrayAdapter<AutoCompleteItem> {
    public final Map<Character, TagsSource> tagsSources = new HashMap<>();
    public final List<AutoCompleteItem> progressItem = Collections.singletonList(ProgressItem.INSTANCE);
    public final List<AutoCompleteItem> autoCompleteItems = new ArrayList<>();
    public final Context context;
    @Nullable
    public TagsSource currentTagsSource;
    public boolean isLoading;
    @Nullable
    public CharSequence lastQuery;
    public int currentItemPos;

    public TagAdapter(@NonNull Context context) {
        super(context, 0);
        this.context = context;
    }

    public void addTagsSource(@NonNull TagsSource source) {
        // A second source with the same token replaces the first one.
        tagsSources.put(source.getTagToken(), source);
    }

    @Override
    public boolean isEnabled(int position) {
        // While loading, every row, the progress row included, is reported disabled so it cannot
        // be picked.
        return !isLoading && autoCompleteItems.get(position).isEnabled();
    }

    @Override
    public int getCount() {
        return autoCompleteItems.size();
    }

    @Override
    public AutoCompleteItem getItem(int position) {
        // Records the last position requested so getSelectedItem can return it; any call to
        // getItem moves it, not only a user's selection.
        currentItemPos = position;
        return autoCompleteItems.get(position);
    }

    public AutoCompleteItem getSelectedItem() {
        return getItem(currentItemPos);
    }

    @Override
    public long getItemId(int position) {
        // The item's type ID is used, so items of the same type share an ID.
        return autoCompleteItems.get(position).getItemTypeId();
    }

    @NonNull
    @Override
    public View getView(int position, View layout, @NonNull ViewGroup parent) {
        AutoCompleteItem autoCompleteItem = autoCompleteItems.get(position);
        AutoCompleteItemView itemView;
        // Reuses the recycled view only when it is an AutoCompleteItemView; a null or different
        // view is replaced by a freshly inflated one.
        if (!(layout instanceof AutoCompleteItemView)) {
            itemView = ViewAutoCompleteItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot();
        } else {
            itemView = (AutoCompleteItemView) layout;
        }
        autoCompleteItem.applyOnLayout(itemView, lastQuery);
        itemView.bindBackground(position);
        return itemView;

    }

    public void switchTagSource(char tagToken) {
        if (currentTagsSource != null) {
            currentTagsSource.stopFiltering();
        }
        // A token with no registered source leaves no current source and an empty list, and later
        // filterTags calls then send no query.
        this.currentTagsSource = tagsSources.get(tagToken);
        updateList(Collections.emptyList());
        if (currentTagsSource != null) {
            currentTagsSource.bindFilterCallback((tags) -> {
                // Results are posted to the main executor, so list changes and adapter
                // notifications run on the UI thread whatever thread the source calls back on.
                ContextCompat.getMainExecutor(context).execute(() -> bindTags(tags));
            });
        }
    }

    public final void bindTags(@NonNull TagsSource.Tags tags) {
        if (tags.isLoading()) {
            showLoading();
        } else {
            isLoading = false;
            updateList(tags.getItems());
        }
    }

    public final void updateList(@NonNull List<AutoCompleteItem> items) {
        autoCompleteItems.clear();
        autoCompleteItems.addAll(items);
        notifyDataSetChanged();
    }

    public final void showLoading() {
        // The guard keeps repeated loading callbacks from invalidating and reloading the progress
        // row again; bindTags with finished results clears the flag.
        if (!isLoading) {
            isLoading = true;
            notifyDataSetInvalidated();
            updateList(progressItem);
        }
    }

    public void filterTags(@NonNull CharSequence query) {
        if (currentTagsSource != null) {
            lastQuery = query;
            currentTagsSource.startQuery(query);
        } else {
            // With no source, the query is dropped and rows are drawn without one.
            lastQuery = null;
        }
    }

    public void stopFiltering() {
        if (currentTagsSource != null) {
            currentTagsSource.stopFiltering();
        }
        currentTagsSource = null;
        lastQuery = null;
    }
}
