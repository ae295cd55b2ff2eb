/*
 * Splits the text of a MultiAutoCompleteTextView into completion tokens that start right after a
 * registered trigger character and end at the next space. findTokenStart walks back to the nearest
 * trigger and reports it to an optional listener. findTokenEnd walks forward to a space, and
 * terminateToken appends a space to the chosen completion. Triggers must be added with addToken
 * before typing, because with none registered no token is ever found.
 */
package com.lanrotro.plantix.post_ui.inapplink.autocomplete;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.MultiAutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

public class MultiTokenTokenizer implements MultiAutoCompleteTextView.Tokenizer {
    public final List<Character> tokens = new ArrayList<>();
    public OnTokenFoundListener listener;

    public void addToken(char token) {
        tokens.add(token);
    }

    public void setTokenListener(OnTokenFoundListener listener) {
        this.listener = listener;
    }

    @Override
    public int findTokenStart(CharSequence text, int cursor) {
        final int lastCursorPosition = cursor;
        while (cursor > 0 && !isAToken(text.charAt(cursor - 1))) {
            cursor--;
        }
        if (cursor < 1) {
            return lastCursorPosition;
        }
        char token = text.charAt(cursor - 1);
        if (!isAToken(token)) {
            return lastCursorPosition;
        }
        if (listener != null) {
            listener.onTokenFound(token);
        }
        return cursor;
    }

    public boolean isAToken(char token) {
        return tokens.contains(token);
    }

    @Override
    public int findTokenEnd(CharSequence text, int cursor) {
        // Returns the index of the first space at or after cursor, or the text length when there
        // is none; for "@jo bar" starting from 1, that is 3.
        final int length = text.length();
        while (cursor < length) {
            if (text.charAt(cursor) == ' ') {
                return cursor;
            } else {
                cursor++;
            }
        }
        return length;
    }

    @Override
    public CharSequence terminateToken(CharSequence text) {
        int i = text.length();
        while (i > 0 && text.charAt(i - 1) == ' ') {
            i--;
        }
        if (i > 0 && text.charAt(i - 1) == ' ') {
            return text;
        } else {
            // Copies every span type of the completion into the new string, so its styling and any
            // attached span objects survive the added space.
            if (text instanceof Spanned) {
                SpannableString sp = new SpannableString(text + " ");
                TextUtils.copySpansFrom((Spanned) text, 0, text.length(),
                        Object.class, sp, 0);
                return sp;
            } else {
                return text + " ";
            }
        }
    }

    public interface OnTokenFoundListener {
        void onTokenFound(char token);
    }
}
