/*
 * Lets a user insert tags by typing a token character and picking a suggestion from a drop-down.
 * init connects a MultiTokenTokenizer, a TagAdapter and a TagSpanTextWatcher to the view, and each
 * TagsSource added later contributes both its suggestions and its token character. Tags live in
 * the text as TagSpan ranges over styled link text. They are created by replaceText, appendTag or
 * setText, and read back as TextReplacement objects whose end index is inclusive.
 * setCorrectCursorPosition keeps the cursor out of the inside of a tag, and the filtering
 * overrides open suggestions only while the current token holds no tag.
 */
package com.lanrotro.plantix.post_ui.inapplink.view;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.QwertyKeyListener;
import android.util.AttributeSet;
import android.widget.Filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

import com.lanrotro.plantix.domain.community.CommunityTagType;
import com.lanrotro.plantix.domain.community.TextReplacement;
import com.lanrotro.plantix.domain.community.UserProfile;
import com.lanrotro.plantix.post_ui.inapplink.autocomplete.AutoCompleteItem;
import com.lanrotro.plantix.post_ui.inapplink.autocomplete.MultiTokenTokenizer;
import com.lanrotro.plantix.post_ui.inapplink.autocomplete.TagAdapter;
import com.lanrotro.plantix.post_ui.inapplink.autocomplete.TagSpan;
import com.lanrotro.plantix.post_ui.inapplink.autocomplete.TagSpanTextWatcher;
import com.lanrotro.plantix.post_ui.inapplink.autocomplete.TagsSource;
import com.lanrotro.plantix.post_ui.inapplink.linkify.CommunityTagTypePresentation;
import com.lanrotro.plantix.inapplink.util.EditableUtil;
import com.lanrotro.plantix.ui.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class AutoCompleteTagEditText extends AppCompatMultiAutoCompleteTextView implements MultiTokenTokenizer.OnTokenFoundListener {

    @Nullable
    public TagAdapter tagAdapter;
    @Nullable
    public MultiTokenTokenizer tokenizer;
    @Nullable
    public TagSpanTextWatcher tagSpanWatcher;
    /**
     * Token character last reported by the tokenizer. While it is set, replaceText also overwrites
     * the token character itself and then clears it; dismissDropDown clears it too.
     */
    @Nullable
    public Character currentToken = null;

    public AutoCompleteTagEditText(Context context) {
        super(context);

        init();
    }

    public AutoCompleteTagEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public AutoCompleteTagEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * Threshold 1 works with enoughToFilter, which also allows filtering when only the token
     * character has been typed.
     */
    private void init() {
        tagAdapter = new TagAdapter(getContext());
        tokenizer = new MultiTokenTokenizer();
        tagSpanWatcher = new TagSpanTextWatcher();
        tokenizer.setTokenListener(this);
        addTextChangedListener(tagSpanWatcher);
        setTokenizer(tokenizer);
        setAdapter(tagAdapter);
        setThreshold(1);
    }

    /**
     * Adding the source registers its token with the tokenizer, which reports it through
     * onTokenFound; that call switches the adapter to the matching source.
     */
    public void addTagSource(@NonNull TagsSource tagsSource) {
        tagAdapter.addTagsSource(tagsSource);
        tokenizer.addToken(tagsSource.getTagToken());
    }

    /**
     * The tag text is the USER token followed by the capitalized name, and appendTag strips that
     * first character again for the span text.
     */
    public void appendUserTag(@NonNull UserProfile userProfile) {
        String text = StringUtils.capitalize(userProfile.getName());
        CommunityTagType tagType = CommunityTagType.USER;
        appendTag(
                tagType.getToken() + text,
                userProfile.getUid(),
                tagType.getId()
        );
    }

    /**
     * Replacement ends are inclusive, so each covered range is [start, end + 1). Sorting by start
     * applies the replacements from left to right. Any exception, such as a range beyond the text,
     * makes the view show the plain text without tags instead.
     */
    public void setText(@NonNull String text, @NonNull List<TextReplacement> replacements) {
        clearText();
        try {
            List<TextReplacement> sortedReplacements = new ArrayList<>(replacements);
            Collections.sort(sortedReplacements, (o1, o2) -> o1.getStart() - o2.getStart());

            Editable editable = Editable.Factory.getInstance().newEditable(text);
            for (TextReplacement replacement : sortedReplacements) {
                int start = replacement.getStart();
                int end = replacement.getEnd() + 1;
                CharSequence oldPart = editable.subSequence(start, end);
                CommunityTagType tagType = CommunityTagType.fromTypeId(replacement.getItemType());
                CharSequence newPart = getTextLinkStyle(
                        tagType,
                        oldPart
                );
                editable.replace(start, end, newPart);

                TagSpan span = new TagSpan(
                        replacement.getText(),
                        replacement.getItemId(),
                        replacement.getItemType(),
                        replacement.getKey()
                );
                editable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            super.setText(editable);
        } catch (Exception e) {
            Timber.e(e);
            super.setText(text);
        }
    }

    public final void appendTag(@NonNull String tagText, @NonNull String itemId, int typeId) {
        Editable text = getText();
        if (text.length() > 0 && !Character.isWhitespace(text.charAt(text.length() - 1))) {
            text.append(" ");
        }
        int start = text.length();
        CommunityTagType tagType = CommunityTagType.fromTypeId(typeId);
        text.append(getTextLinkStyle(tagType, tagText));
        TagSpan span = new TagSpan(
                tagText.substring(1), // Span text does not contain the token character
                itemId,
                typeId
        );
        text.setSpan(span, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append(" ");
        setSelection(text.length());
    }

    /**
     * Replaces the current token with the item the user picked from the drop down.
     */
    @Override
    public final void replaceText(@NonNull CharSequence text) {
        if (text.length() == 0) {
            return;
        }
        // The watcher stays in mode 1 through every edit below, including the full setText inside
        // insertTagSpan, and returns to 0 only after the cursor is restored.
        tagSpanWatcher.setTextInputMode(1);
        clearComposingText();
        int end = getSelectionEnd();
        int start = tokenizer.findTokenStart(getText(), end);
        // Tag span starts at the token character
        int spanStart = start - 1;

        AutoCompleteItem item = tagAdapter.getSelectedItem();
        TagSpan tagSpan = new TagSpan(
                (text + "").trim(),
                item.getUniqueId(),
                item.getItemTypeId()
        );

        CharSequence insertedText;
        int tokenEnd;
        // Suppose '@' and "jo" were typed at offsets 0 to 3 and the tokenizer puts the start after
        // '@'. The cursor is at 3, start is 1 and spanStart is 0, and start then drops to 0 so
        // that "@jo" is replaced. Picking "John" inserts "@John " (6 characters if styling keeps
        // the length), giving tokenEnd 0 + 6 - 1 = 5, then 4 after the later decrement, so the
        // span covers [0, 5).
        if (currentToken != null) {
            // Terminate token manually, replacing the token character too
            start--;
            String tokenText = currentToken + "" + text;
            CommunityTagType tagType = CommunityTagType.fromTypeId(tagSpan.getItemType());
            insertedText = getTextLinkStyle(tagType, tokenText);
            insertedText = new SpannableStringBuilder(insertedText).append(" ");
            tokenEnd = spanStart + insertedText.length() - 1; // subtract appended " "
            currentToken = null;
        } else {
            // Let the tokenizer terminate this token
            insertedText = tokenizer.terminateToken(text);
            tokenEnd = spanStart + insertedText.length();
        }
        // Insert token
        Editable content = getText();
        // Marking the range lets a following backspace restore the text the user had typed.
        QwertyKeyListener.markAsReplaced(content, start, end, TextUtils.substring(content, start, end));
        content.replace(start, end, insertedText);
        // Read right after the replacement, because insertTagSpan sets the whole text again and
        // the cursor is put back here afterwards.
        end = getSelectionEnd();
        // tokenEnd becomes the inclusive last index of the tag, and insertTagSpan adds 1 to get
        // the exclusive span end.
        tokenEnd--;
        insertTagSpan(tagSpan, spanStart, tokenEnd);
        setSelection(end);
        tagSpanWatcher.setTextInputMode(0);
    }

    /**
     * A null tag type leaves the text unstyled.
     */
    public final CharSequence getTextLinkStyle(CommunityTagType tagType, @NonNull CharSequence text) {
        if (tagType == null) {
            return text;
        } else {
            return CommunityTagTypePresentation.getStyledTextLink(tagType, text, getContext(), false);
        }
    }

    /**
     * Copies the current text with its spans, adds the new span over the inclusive range and sets
     * the copy as the whole text.
     */
    public final void insertTagSpan(@NonNull TagSpan tagSpan, int spanStart, int tokenEnd) {
        SpannableString spannable = new SpannableString(getText());
        spannable.setSpan(tagSpan, spanStart, tokenEnd + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannable);
    }

    @Override
    public final void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        setCorrectCursorPosition(selStart, selEnd);
    }

    /**
     * Snaps each selection end that lies strictly inside a tag to the nearer edge. For a span [4,
     * 10), mid is 10 - 3 = 7, so position 8 moves to 10 while positions 5 to 7 move to 4. The
     * start of the span counts as inside but maps to itself.
     */
    public final void setCorrectCursorPosition(int selStart, int selEnd) {
        if (selStart < 0) {
            return;
        }
        Spanned text = getText();
        // Search the span at the selection
        TagSpan[] spans = text.getSpans(Math.max(0, selStart - 1), Math.max(0, selEnd - 1), TagSpan.class);

        int newStart = selStart;
        int newEnd = selEnd;
        // Iterate spans
        for (TagSpan span : spans) {
            // Get the span start and end point
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            int mid = end - (end - start) / 2;
            // Check if the selection starts inside a span
            if (newStart >= start && newStart < end) {
                // If the selection is closer to the right then push it to
                // the end of the span, otherwise to the beginning
                newStart = newStart > mid ? end : start;
            }
            // Check if the selection ends inside a span
            if (newEnd >= start && newEnd < end) {
                // If the selection is closer to the right then push it to
                // the end of the span, otherwise to the beginning
                newEnd = newEnd > mid ? end : start;
            }

            // If the selection changed
            if (newStart != selStart || newEnd != selEnd) {
                // Apply the new selection and break
                setSelection(newStart, newEnd);
                // Only the first span that moves the selection is applied. setSelection re-enters
                // this method, and positions already on a span edge map to themselves, so the
                // recursion stops.
                break;
            }
        }
    }

    @NonNull
    private List<TextReplacement> getAvailableReplacements() {
        Editable editable = getText();
        if (TextUtils.isEmpty(editable)) {
            return Collections.emptyList();
        }

        List<TextReplacement> replacements = new ArrayList<>();
        TagSpan[] tagSpans = editable.getSpans(0, length(), TagSpan.class);
        if (tagSpans != null) {
            for (TagSpan tagSpan : tagSpans) {
                int start = editable.getSpanStart(tagSpan);
                int end = editable.getSpanEnd(tagSpan) - 1;
                TextReplacement replacement = createTextReplacement(tagSpan, start, end);
                replacements.add(replacement);
            }
        }
        return replacements;
    }

    @NonNull
    public final TextReplacement createTextReplacement(@NonNull TagSpan tagSpan, int start, int end) {
        // Start and end are fixed when the replacement is created, while text, ids, type and key
        // are read from the span on each call.
        return new TextReplacement() {
            @NonNull
            @Override
            public String getKey() {
                return tagSpan.getKey();
            }

            @NonNull
            @Override
            public String getText() {
                return tagSpan.getText();
            }

            @NonNull
            @Override
            public String getItemId() {
                return tagSpan.getItemId();
            }

            @Override
            public int getItemType() {
                return tagSpan.getItemType();
            }

            @Override
            public int getStart() {
                return start;
            }

            @Override
            public int getEnd() {
                return end;
            }
        };
    }

    @NonNull
    public List<TextReplacement> trimAndGetReplacements() {
        Editable editable = getText();
        EditableUtil.trim(editable);
        return getAvailableReplacements();
    }

    public void clearText() {
        getText().clear();
    }

    @NonNull
    public String trimText() {
        Editable editable = getText();
        return EditableUtil.trim(editable).toString();
    }

    // Tokenizer listener

    @Override
    public void onTokenFound(char token) {
        // The adapter is switched only when the token changes, so repeated reports of the same
        // token do nothing.
        if (currentToken == null || token != currentToken) {
            currentToken = token;
            tagAdapter.switchTagSource(token);
        }
    }

    /**
     * Filters only if enough was typed and no tag span lies in the current token.
     */
    @Override
    public void performFiltering(CharSequence text, int keyCode) {
        // Filtering stops when a tag span is found in the token range, so placing the cursor in or
        // after a picked tag does not reopen suggestions.
        if (enoughToFilter()) {
            int end = getSelectionEnd();
            int start = tokenizer.findTokenStart(text, end);
            if (getText().getSpans(start, end, TagSpan.class).length == 0) {
                performFiltering(text, start, end, keyCode);
            } else {
                stopFiltering();
            }
        } else {
            stopFiltering();
        }
    }

    @Override
    public boolean enoughToFilter() {
        // Returns false while there is no cursor or no tokenizer yet. With threshold 1, typing
        // "@a" gives end 2 and, if the token starts at 1, 2 - 1 = 1 is not more than 1. Filtering
        // still runs because the '@' at index 0 is a registered token. Without a token character,
        // two characters are needed.
        Editable currentText = getText();
        int end = getSelectionEnd();
        if (end < 0 || tokenizer == null) {
            return false;
        }

        int tokenStart = tokenizer.findTokenStart(currentText, end);
        // More characters typed than the threshold
        if (end - tokenStart > getThreshold()) {
            return true;
        } // otherwise a token char must precede the token start
        else {
            int startIndex = tokenStart - 1;
            return startIndex >= 0 && tokenizer.isAToken(currentText.charAt(startIndex));
        }
    }

    @Override
    public void performFiltering(CharSequence text, int start, int end, int keyCode) {
        // The token range, without the token character, goes to the adapter, which does the
        // filtering.
        CharSequence filterText = text.subSequence(start, end);
        tagAdapter.filterTags(filterText);
    }

    @Override
    public void dismissDropDown() {
        super.dismissDropDown();
        if (tagAdapter != null) {
            tagAdapter.stopFiltering();
        }
        // Clearing the token sends the next replaceText down the tokenizer path.
        currentToken = null;
    }

    private void stopFiltering() {
        dismissDropDown();
        Filter filter = getFilter();
        if (filter != null) {
            // Passing null queues an empty constraint that supersedes any pending filtering
            // request.
            filter.filter(null);
        }
    }
}
