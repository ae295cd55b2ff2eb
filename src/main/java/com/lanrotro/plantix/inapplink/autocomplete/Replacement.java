package com.lanrotro.plantix.inapplink.autocomplete;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.domain.TextReplacement;

import java.util.List;

/**
 * A tag in the edited text: the item (itemId, itemType) shown as text between start and end
 * (inclusive). A new one has no key yet; a deleted one has start and end -1. The original
 * positions are where the tag stood when the text was loaded.
 */
public class Replacement implements Comparable<Replacement> {
    private String key;
    private String text;
    private String itemId;
    private int itemType;
    public int start = -1;
    public int end = -1;
    private int startOriginal = -1;
    private int endOriginal = -1;

    public Replacement(String key, int start, int end, String text, String itemId, int itemType) {
        this(text, itemId, itemType);
        this.key = key;
        this.start = start;
        this.end = end;
        this.startOriginal = start;
        this.endOriginal = end;
    }

    public Replacement(String text, String itemId, int itemType) {
        this.text = text;
        this.itemId = itemId;
        this.itemType = itemType;
    }

    public String getKey() {
        return key;
    }

    public String getText() {
        return text;
    }

    public String getItemId() {
        return itemId;
    }

    public int getItemType() {
        return itemType;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public int getStartOriginal() {
        return startOriginal;
    }

    public void setStartOriginal(int startOriginal) {
        this.startOriginal = startOriginal;
    }

    public int getEndOriginal() {
        return endOriginal;
    }

    public void setEndOriginal(int endOriginal) {
        this.endOriginal = endOriginal;
    }

    /**
     * The tag is no longer in the text: it keeps no position.
     */
    public void setDeleted() {
        start = -1;
        end = -1;
    }

    /**
     * True while the tag has not been stored, so it has no key.
     */
    public boolean isNew() {
        return key == null;
    }

    /**
     * Ascending by start.
     */
    @Override
    public int compareTo(@NonNull Replacement other) {
        return Integer.compare(start, other.start);
    }

    @NonNull
    @Override
    public String toString() {
        return "Replacement{key=" + key + ", text=" + text + ", itemId=" + itemId + ", itemType=" + itemType
                + ", start=" + start + ", end=" + end + ", startOriginal=" + startOriginal + ", endOriginal=" + endOriginal + "}";
    }

    public static class Factory {

        /**
         * Views of the replacements as {@link TextReplacement}s, in input order.
         */
        public static List<TextReplacement> toTextReplacements(List<Replacement> replacements) {
            return TextReplacement.Factory.from(replacements);
        }

        public static List<TextReplacement> from(List<Replacement> replacements) {
            return toTextReplacements(replacements);
        }
    }
}
