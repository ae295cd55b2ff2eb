/*
 * Defines a provider of autocomplete tags for one trigger character. startQuery begins a search,
 * and results arrive at the bound callback as Tags, either a loading state or a finished item
 * list. stopFiltering ends the current search.
 */
package com.lanrotro.plantix.post_ui.inapplink.autocomplete;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

public interface TagsSource {
    char getTagToken();

    void startQuery(@NonNull CharSequence query);

    void stopFiltering();

    void bindFilterCallback(@NonNull OnTagsFilterCallback callback);

    interface OnTagsFilterCallback {
        void onChange(@NonNull Tags tags);
    }

    class Tags {
        public final boolean isLoading;
        public final List<AutoCompleteItem> items;

        /**
         * Builds a result with an empty item list, used for a loading or empty state.
         */
        public Tags(boolean isLoading) {
            this(Collections.emptyList(), isLoading);
        }

        public Tags(List<AutoCompleteItem> items, boolean isLoading) {
            this.isLoading = isLoading;
            this.items = items;
        }

        public boolean isLoading() {
            return isLoading;
        }

        @NonNull
        public List<AutoCompleteItem> getItems() {
            return items;
        }
    }

}
