/*
 * Turns a post's raw text and its list of replacement ranges into a Spannable in which each range
 * is swapped for a styled, optionally clickable token. createStyledText builds the result once and
 * caches it in styled. createStyles maps each replacement to a pathogen or user link style, and
 * createStyledSpannable splices those styles into a builder in sorted order.
 * executeStyledTextCreation does the same work on the disk IO executor and posts the result or the
 * error back through the caller's Handler.
 */
package com.lanrotro.plantix.inapplink.view;

import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.App;
import com.lanrotro.plantix.domain.TextReplacement;
import com.lanrotro.plantix.inapplink.linkify.PathogenLinkStyle;
import com.lanrotro.plantix.inapplink.linkify.TextStyle;
import com.lanrotro.plantix.inapplink.linkify.UserLinkStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CommunityText {

    /**
     * Sort order for styles before splicing; the offset arithmetic in createStyledSpannable only
     * holds when styles are visited in ascending start order.
     */
    public static final Comparator<TextStyle> TEXT_STYLE_COMP = new TextStyle.StyleComparator();
    public final String text;
    public final List<TextReplacement> replacements;
    public final boolean linksEnabled;
    /**
     * Cache filled by the first createStyledText call; later calls return this same instance.
     */
    public Spannable styled;


    public CommunityText(String text, List<TextReplacement> replacements, boolean linksEnabled) {
        this.text = text;
        this.replacements = replacements;
        this.linksEnabled = linksEnabled;
    }

    /**
     * With no replacements the result is the plain text, so a null or empty list never reaches
     * createStyles.
     */
    public Spannable createStyledText() throws CommunityTextCreationException {
        if (styled == null) {
            if (replacements == null || replacements.isEmpty()) {
                styled = new SpannableString(text);
            } else {
                List<TextStyle> textStyles = createStyles();
                styled = createStyledSpannable(textStyles);
            }
        }
        return styled;
    }

    /**
     * Item type 0 becomes a pathogen link with a numeric id and type 1 a user link with the raw
     * id; any other type aborts the whole text with a checked exception.
     */
    private List<TextStyle> createStyles() throws CommunityTextCreationException {
        List<TextStyle> styles;
        if (replacements == null || replacements.isEmpty()) {
            styles = Collections.emptyList();
        } else {
            styles = new ArrayList<>(replacements.size());
            for (TextReplacement replacement : replacements) {
                switch (replacement.getItemType()) {
                    case 0:
                        try {
                            // A non-numeric id such as "abc" throws NumberFormatException here,
                            // which is rethrown as CommunityTextCreationException.
                            int id = Integer.valueOf(replacement.getItemId());
                            styles.add(new PathogenLinkStyle(
                                    id,
                                    replacement.getStart(),
                                    replacement.getEnd()
                            ));
                        } catch (NumberFormatException e) {
                            String message = "Could not create TextStyle for invalid pathogen item id: " + replacement.getItemId();
                            throw new CommunityTextCreationException(message);
                        }
                        break;
                    case 1:
                        styles.add(new UserLinkStyle(
                                replacement.getItemId(),
                                replacement.getStart(),
                                replacement.getEnd()
                        ));
                        break;
                    default:
                        String message = "Could not create TextStyle for invalid itemType: " + replacement.getItemType();
                        throw new CommunityTextCreationException(message);
                }
            }
        }
        // A fresh ArrayList is returned, so the caller can sort it even when the empty-list branch
        // was taken.
        return new ArrayList<>(styles);
    }


    private Spannable createStyledSpannable(List<TextStyle> styles) throws CommunityTextCreationException {
        Collections.sort(styles, TEXT_STYLE_COMP);
        Spannable styledText;
        Spannable stylesSpans;
        // Running difference between positions in the builder and in the original text, caused by
        // earlier splices that changed the length.
        int spanningOffset = 0;
        int start;
        int end;
        int length;
        CharSequence source;
        CharSequence styledChar;
        View.OnClickListener action;
        ClickableSpanImpl styleSpan;

        if (!styles.isEmpty()) {
            // The builder is edited in place and returned through styledText.
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            styledText = builder;

            for (TextStyle style : styles) {
                start = style.getStart();
                end = style.getEnd();
                // Ranges are checked against the original text, not the builder, because start and
                // end refer to the unedited string.
                length = text.length();

                if (start < 0 || end < 0 || start > end) {
                    throw new CommunityTextCreationException("Tried to set mismatching "
                            + TextStyle.class.getSimpleName() + "! Start and end must not be "
                            + "smaller then 0 and end must be bigger then start. "
                            + "[start=" + start + " | " + "end=" + end + "]");
                }
                // Example: start=4, end=7 covers characters 4 to 7, so end becomes 8 for
                // subSequence(4, 8).
                end += 1; // Inclusive end. Plain substring and SpannableString end exclusive.
                // With a text of length 10, an inclusive end of 9 becomes 10 and passes, while 10
                // becomes 11 and throws.
                if (start < length && end <= length) {
                    action = style.handleClick();
                    source = text.subSequence(start, end);
                    styledChar = style.applyLinkStyleTo(style.terminateToken(source));
                    stylesSpans = new SpannableString(styledChar);
                    // Without links enabled or without a click action, the token keeps its styling
                    // but gets no clickable span.
                    if (linksEnabled && action != null) {
                        styleSpan = new ClickableSpanImpl(action);
                        stylesSpans.setSpan(styleSpan, /* start */ 0,
                                stylesSpans.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    // Example: if an earlier 4-character range became a 6-character token,
                    // spanningOffset is 2, so a style at original start 10 is spliced at 12.
                    builder.replace(spanningOffset + style.getStart(), spanningOffset + end,
                            stylesSpans);
                    spanningOffset += stylesSpans.length() - source.length();
                } else {
                    throw new CommunityTextCreationException(start, end, length);
                }
            }

        } else {
            styledText = new SpannableString(text);
        }

        return styledText;
    }

    /**
     * Either path reports through the callback: without replacements it is called at once on the
     * caller's thread with the plain String, otherwise on the Handler's thread.
     */
    public void executeStyledTextCreation(final Handler handler, final CreateCallback callback) {
        if (replacements == null || replacements.isEmpty()) {
            callback.onStyledTextCreated(text);
        } else {
            // The work runs off the calling thread; because createStyledText caches, a later
            // synchronous call returns the same Spannable.
            App.get().getAppExecutors().diskIO().execute(() -> {
                try {
                    final CharSequence styledText = createStyledText();
                    handler.post(() -> callback.onStyledTextCreated(styledText));
                } catch (final CommunityTextCreationException e) {
                    handler.post(() -> callback.onStyledTextCreationError(e));
                }
            });
        }
    }

    /**
     * Builds a new unstyled copy on each call and ignores replacements and the cache.
     */
    public Spannable getNotStyledText() {
        return new SpannableString(text);
    }

    public interface CreateCallback {

        void onStyledTextCreated(CharSequence css);

        void onStyledTextCreationError(Throwable t);
    }

    /**
     * Inner class that forwards span clicks to the listener a TextStyle supplied.
     */
    public class ClickableSpanImpl extends ClickableSpan {

        public final View.OnClickListener action;

        public ClickableSpanImpl(View.OnClickListener action) {
            this.action = action;
        }

        @Override
        public void onClick(@NonNull View widget) {
            action.onClick(widget);
        }

        /**
         * super is not called, so ClickableSpan's default link colour is skipped as well as the
         * underline, and the look comes from applyLinkStyleTo.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Overwrite to disable underline text
            ds.setUnderlineText(false);
        }
    }
}
