/*
 * Tracks autocompleted items in an edit text as marker spans, each carrying a Replacement and the
 * span length it had when placed. Markers come from onTextAutoReplace when the edit text completes
 * a token, and from initMarker and addMarker for preset items. After every text change, a span
 * whose length has changed marks its item deleted. Selection changes snap the cursor to span
 * edges. getAvailableReplacements reads positions back from the spans and merges in the remembered
 * originals. watchOn must run first, since the marker and selection code read editText.
 */
package com.lanrotro.plantix.inapplink.autocomplete;

import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;

import com.lanrotro.plantix.forum.log.Budgie;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class AutoCompleteItemWatcher implements TextWatcher, MultiAutoCompleteEditText.OnTextActionListener {
    private final AutoCompleteItemListener itemListener;
    private MultiAutoCompleteEditText editText;
    /**
     * Replacements given through initMarker or addMarker. getAvailableReplacements reports each of
     * them and marks those without a live span as deleted.
     */
    private Set<Replacement> originalList = new HashSet<>();
    // 0 removes the text of a changed item, any other mode only drops its marker
    private int mode = 0;

    AutoCompleteItemWatcher(AutoCompleteItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Removing the listener before adding it keeps a repeated call from registering this watcher
     * twice.
     */
    void watchOn(MultiAutoCompleteEditText editText) {
        this.editText = editText;
        this.editText.setOnTextActionListener(this);
        this.editText.removeTextChangedListener(this);
        this.editText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        checkForItemDeletion(s);
    }

    /**
     * A span set over positions 4 to 10 has recorded length 6. If a character inside it is
     * deleted, the span length becomes 5, so isChanged is true and the item is marked deleted.
     */
    private void checkForItemDeletion(Editable text) {
        final int length = text.length();
        MarkerSpan[] spans = text.getSpans(0, length, MarkerSpan.class);
        for (MarkerSpan markerSpan : spans) {
            final int start = text.getSpanStart(markerSpan);
            final int end = text.getSpanEnd(markerSpan);
            if (markerSpan.isChanged(start, end)) {
                markerSpan.getReplacement().setDeleted();
                if (mode == 0) {
                    // Clears whatever is left of the item, so a partly edited item disappears
                    // entirely.
                    text.replace(start, end, "");
                } else {
                    text.removeSpan(markerSpan);
                }
            }
        }
    }

    @Override
    public void onSelectionChanged(int start, int end) {
        // A negative start means there is no selection, so nothing is adjusted.
        if (start < 0) {
            Budgie.v("ignore.");
            return;
        }
        Editable text = editText.getText();
        // span start and end are inclusive
        int spanAwareStart = start;
        int spanAwareEnd = end;
        // Queries spans over the range shifted one position left, clamped at 0 so a cursor at the
        // very start still queries position 0.
        MarkerSpan[] spans = text.getSpans(Math.max(0, spanAwareStart - 1), Math.max(0, spanAwareEnd - 1), MarkerSpan.class);

        // adapt selection to spans
        for (MarkerSpan span : spans) {
            final int spanStart = text.getSpanStart(span);
            final int spanEnd = text.getSpanEnd(span);
            // For span 4 to 10, meanPos is 10 - 3 = 7. A boundary at 8 snaps to 10, while a
            // boundary at 6 or 7 snaps to 4.
            final int meanPos = spanEnd - ((spanEnd - spanStart) / 2);

            // Only a boundary strictly inside the span moves. A boundary exactly on spanEnd is
            // left as it is.
            if (spanAwareStart >= spanStart && spanAwareStart < spanEnd) {
                if (spanAwareStart > meanPos) {
                    spanAwareStart = spanEnd;
                } else {
                    spanAwareStart = spanStart;
                }
            }
            if (spanAwareEnd >= spanStart && spanAwareEnd < spanEnd) {
                if (spanAwareEnd > meanPos) {
                    spanAwareEnd = spanEnd;
                } else {
                    spanAwareEnd = spanStart;
                }
            }
            // Applies the first span that moved a boundary and stops; later spans are checked only
            // while nothing has moved.
            if (spanAwareStart != start || spanAwareEnd != end) {
                editText.setSelection(spanAwareStart, spanAwareEnd);
                return;
            }
            Budgie.d("Selection not in range of span.");
        }
    }

    @Override
    public void onTextAutoReplace(CharSequence text, int start, int end) {
        Budgie.t("text", text, "start", start, "end", end, "text-length", editText.getText().length());
        Budgie.d("Current text in edit: " + editText.getText());

        // An empty edit text has nothing to mark.
        if (editText.length() == 0) {
            return;
        }
        final String item = "" + text;

        AutoCompleteItem selectedItem = itemListener.getSelectedItem();
        // The selected item comes from the listener, which is the adapter's last requested
        // position. The stored text is trimmed.
        Replacement replacement = new Replacement(item.trim(), selectedItem.getUniqueId(), selectedItem.getItemType());

        // setText inside setMarkerSpan moves the cursor, so the selection end is saved here and
        // restored afterwards.
        final int currentSelEnd = editText.getSelectionEnd();
        setMarkerSpan(start, end, replacement);
        editText.setSelection(currentSelEnd);
    }

    private void setMarkerSpan(int start, int end, Replacement replacement) {
        Budgie.t(start, end);

        // Copies the text with its spans, adds the marker, and writes the text back. The recorded
        // length end - start + 1 equals the span length, so checkForItemDeletion sees the new span
        // as unchanged.
        SpannableString ss = new SpannableString(editText.getText());
        // end+1 because replacement appends an additional whitespace after text
        ss.setSpan(new MarkerSpan(end - start + 1, replacement), start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setText(ss);
    }

    List<Replacement> getAvailableReplacements() {
        Budgie.t();
        Set<Replacement> availableReplacements = new HashSet<>();
        if (null != editText) {
            final Editable text = editText.getText();
            final int length = editText.length();
            MarkerSpan[] spans = text.getSpans(0, length, MarkerSpan.class);

            if (spans != null && spans.length > 0) {
                for (MarkerSpan span : spans) {
                    final int start = text.getSpanStart(span);
                    // spans end is always one off, because span end is exclusive
                    final int end = text.getSpanEnd(span) - 1;
                    Replacement replacement = span.getReplacement();
                    // Writes the span's current place back into the replacement, so earlier edits
                    // that shift it are reflected.
                    replacement.setStart(start);
                    replacement.setEnd(end);

                    availableReplacements.add(replacement);
                }
            } else {
                Budgie.d("No marker spans found!");
            }
        }
        // add all deleted spans
        for (Replacement replacement : originalList) {
            // Any original without a live span is marked deleted; when no spans exist, every
            // original is marked. Originals that are still present keep their state.
            if (availableReplacements.isEmpty() || !availableReplacements.contains(replacement)) {
                replacement.setDeleted();
            }
        }
        // Because this is a set, originals equal to span replacements collapse into one entry, per
        // Replacement's equals and hashCode.
        availableReplacements.addAll(originalList);

        List<Replacement> replacements = new ArrayList<>(availableReplacements);
        // Ordered by Replacement's natural ordering.
        Collections.sort(replacements);
        return replacements;
    }

    void initMarker(List<Replacement> replacements) {
        Budgie.t();
        // Replaces, rather than extends, the remembered originals.
        originalList.clear();
        originalList.addAll(replacements);
        for (Replacement replacement : replacements) {
            Budgie.d("set marker for: " + replacement);
            checkForReinsert(replacement);
            // Markers are placed at the original range, which checkForReinsert first fills in for
            // new replacements.
            setMarkerSpan(replacement.getStartOriginal(), replacement.getEndOriginal(), replacement);
        }
    }

    void addMarker(Replacement replacement) {
        originalList.add(replacement);
        checkForReinsert(replacement);
        setMarkerSpan(replacement.getStartOriginal(), replacement.getEndOriginal(), replacement);
    }

    private void checkForReinsert(Replacement replacement) {
        Budgie.t();
        // For a replacement reporting isNew, the original range is copied from its current start
        // and end, so setMarkerSpan can always read the original fields.
        if (replacement.isNew()) {
            replacement.setStartOriginal(replacement.getStart());
            replacement.setEndOriginal(replacement.getEnd());
        }
    }

    @Override
    public void setMode(int autoReplace) {
        // Stored for checkForItemDeletion to read on the next text change.
        this.mode = autoReplace;
    }

    interface AutoCompleteItemListener {
        AutoCompleteItem getSelectedItem();
    }

    private class MarkerSpan {
        private final int oLength;
        private final Replacement replacement;

        private MarkerSpan(int oLength, Replacement replacement) {
            this.oLength = oLength;
            this.replacement = replacement;
        }

        private boolean isChanged(int newStart, int newEnd) {
            final int nLength = newEnd - newStart;
            // Compares the span's current length with the length recorded when the span was
            // placed.
            return Budgie.r(oLength != nLength, "old: " + oLength + ", new: " + nLength);
        }

        private Replacement getReplacement() {
            return replacement;
        }
    }
}
