/*
 * Multi-token autocomplete field whose completion step can be customised by an optional
 * TokenTerminator and observed by an optional OnTextActionListener. replaceText finds the current
 * token with the stored tokenizer. With a terminator set, it may widen the range over the trigger
 * character, and it uses the terminator to rewrite, measure and style the inserted text. It then
 * reports the replaced range to the listener, which also receives every selection change.
 */
package com.lanrotro.plantix.inapplink.autocomplete;

import android.content.Context;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.QwertyKeyListener;
import android.util.AttributeSet;
import android.widget.MultiAutoCompleteTextView;

public class MultiAutoCompleteEditText extends AppCompatMultiAutoCompleteTextView {
    private MultiAutoCompleteTextView.Tokenizer tokenizer;
    private TokenTerminator tokenTerminator;
    private OnTextActionListener onTextActionListener;

    public MultiAutoCompleteEditText(Context context) {
        super(context);
    }

    public MultiAutoCompleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiAutoCompleteEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Hands this view to the adapter's bind; the view itself keeps no reference to the adapter.
     */
    public void setAutoCompleteAdapter(AutoCompleteAdapter autoCompleteAdapter) {
        autoCompleteAdapter.bind(this);
    }

    /**
     * Kept in a field because replaceText calls findTokenStart on it without a null check, so a
     * tokenizer must be set before any completion is chosen.
     */
    @Override
    public final void setTokenizer(MultiAutoCompleteTextView.Tokenizer tokenizer) {
        super.setTokenizer(tokenizer);
        this.tokenizer = tokenizer;
    }

    void setTokenTerminator(TokenTerminator tokenTerminator) {
        this.tokenTerminator = tokenTerminator;
    }

    void setOnTextActionListener(OnTextActionListener onTextActionListener) {
        this.onTextActionListener = onTextActionListener;
    }

    @Override
    public void setThreshold(int threshold) {
        super.setThreshold(threshold);
    }

    // Switches the listener mode so the autocompleter knows whether the text change comes from a completion
    @Override
    final protected void replaceText(CharSequence text) {
        if (onTextActionListener != null) {
            onTextActionListener.setMode(1);
        }
        clearComposingText();
        int selectionEnd = getSelectionEnd();
        int selectionStart = tokenizer.findTokenStart(getText(), selectionEnd);
        // Computed before the possible decrement below, so in both branches it is one less than
        // the tokenizer's token start.
        int start = selectionStart -1;

        int length;
        CharSequence replacement;

        if (tokenTerminator != null) {
            // Widens the range by one so the typed trigger is overwritten, since the terminator
            // puts the trigger back itself.
            if (tokenTerminator.removeToken()) {
                selectionStart--;
            }
            text = tokenTerminator.terminateToken(text);
            length = tokenTerminator.getTokenLength(text);
            replacement = tokenTerminator.styleToken(text);
        } else {
            replacement = tokenizer.terminateToken(text);
            length = replacement.length();
        }

        Editable editable = getText();
        // Records the original text of the range being replaced, so the key listener can treat the
        // insertion as an auto-replacement.
        QwertyKeyListener.markAsReplaced(editable, selectionStart, selectionEnd, TextUtils.substring(editable, selectionStart, selectionEnd));
        editable.replace(selectionStart, selectionEnd, replacement);

        if (onTextActionListener != null) {
            // Example: if the tokenizer returns 4 for "hi #to", start is 3; inserting "#Tomato "
            // with token length 7 reports 3..9, the inclusive span of "#Tomato" without its
            // trailing space.
            onTextActionListener.onTextAutoReplace(replacement, start, start + length - 1);
            onTextActionListener.setMode(0);
        }
    }

    @Override
    final protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (onTextActionListener != null) {
            onTextActionListener.onSelectionChanged(selStart, selEnd);
        }
    }

    interface OnTextActionListener {
        void setMode(int mode);
        void onSelectionChanged(int selStart, int selEnd);
        void onTextAutoReplace(CharSequence text, int startReplace, int endReplace);
    }
}
