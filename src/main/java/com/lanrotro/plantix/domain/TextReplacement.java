/*
 * A span of text from start to end, linked to an item id and item type, with its own key. Factory
 * converts between these and the autocomplete Replacement class. to copies each field into a new
 * Replacement, and from wraps each Replacement in an anonymous TextReplacement that reads through
 * to it.
 */
package com.lanrotro.plantix.domain;

import com.lanrotro.plantix.database.util.EntityDistinctUtil;
import com.lanrotro.plantix.inapplink.autocomplete.Replacement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public interface TextReplacement {

    String getKey();

    String getText();

    String getItemId();

    int getItemType();

    int getStart();

    int getEnd();

    /**
     * All six fields must match. Key, text and item id are compared by equals called on the old
     * item, so they must not be null there.
     */
    EntityDistinctUtil.Callback<TextReplacement> DISTINCT_CALLBACK = new EntityDistinctUtil.Callback<TextReplacement>() {
        @Override
        protected boolean areContentsTheSame(TextReplacement oldItem, TextReplacement newItem) {
            return oldItem.getKey().equals(newItem.getKey())
                    && oldItem.getText().equals(newItem.getText())
                    && oldItem.getItemId().equals(newItem.getItemId())
                    && oldItem.getItemType() == newItem.getItemType()
                    && oldItem.getStart() == newItem.getStart()
                    && oldItem.getEnd() == newItem.getEnd();
        }
    };

    class Factory {

        /**
         * Builds a list sized to the input and keeps its iteration order; an empty collection
         * gives an empty list.
         */
        public static List<Replacement> to(Collection<TextReplacement> replacements) {
            List<Replacement> replacementsList = new ArrayList<>(replacements.size());
            for (TextReplacement textReplacement : replacements) {
                // The constructor's argument order is key, start, end, text, item id, item type,
                // which differs from the interface's getter order. Keep it aligned when editing.
                replacementsList.add(new Replacement(
                        textReplacement.getKey(),
                        textReplacement.getStart(),
                        textReplacement.getEnd(),
                        textReplacement.getText(),
                        textReplacement.getItemId(),
                        textReplacement.getItemType()
                ));
            }
            return replacementsList;
        }

        /**
         * The results are views rather than copies: each getter calls the wrapped Replacement, so
         * if a Replacement's values change, its view returns the new values. Converting with to
         * and then from gives back objects whose getters return the same six values.
         */
        public static List<TextReplacement> from(List<Replacement> replacements) {
            final List<TextReplacement> textReplacements = new ArrayList<>(replacements.size());
            for (final Replacement replacement : replacements) {
                textReplacements.add(new TextReplacement() {
                    @Override
                    public String getKey() {
                        return replacement.getKey();
                    }

                    @Override
                    public String getText() {
                        return replacement.getText();
                    }

                    @Override
                    public String getItemId() {
                        return replacement.getItemId();
                    }

                    @Override
                    public int getItemType() {
                        return replacement.getItemType();
                    }

                    @Override
                    public int getStart() {
                        return replacement.getStart();
                    }

                    @Override
                    public int getEnd() {
                        return replacement.getEnd();
                    }
                });
            }
            return textReplacements;
        }
    }
}
