/*
 * Turns post text plus a list of tag replacements into a Spannable in which each tagged range is
 * swapped for a styled, optionally clickable link. getStyleFor maps each replacement to a user,
 * pathogen or product TextStyle. createStyledSpannable sorts these with TEXT_STYLE_COMP, and
 * createStyledText rewrites the ranges in that order while tracking how far later offsets have
 * shifted. Link clicks are passed to whichever LinkClickListener is set at click time. The result
 * is cached in styled, and executeStyledTextCreation can build it on a background executor.
 */
package com.lanrotro.plantix.post_ui.inapplink.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrotro.plantix.domain.community.CommunityTagType;
import com.lanrotro.plantix.domain.community.TextReplacement;
import com.lanrotro.plantix.post_ui.inapplink.linkify.PathogenLinkStyle;
import com.lanrotro.plantix.post_ui.inapplink.linkify.ProductLinkStyle;
import com.lanrotro.plantix.post_ui.inapplink.linkify.TextStyle;
import com.lanrotro.plantix.post_ui.inapplink.linkify.UserLinkStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executor;

public class CommunityText {

    public static final Comparator<TextStyle> TEXT_STYLE_COMP = new TextStyle.StyleComparator();

    public final String text;
    public final List<TextReplacement> replacements;
    /**
     * Filled by the first successful createStyledText(Context). A failed build leaves it null, so
     * a later call tries again.
     */
    public @Nullable Spannable styled;
    public @Nullable LinkClickListener linkClickListener;
    /**
     * When false, links are still styled but get no ClickableSpan.
     */
    public final boolean linksEnabled;

    public interface LinkClickListener {
        void onPathogenLinkClick(int pathogenId);

        void onUserLinkClick(@NonNull String userId);

        void onProductClick(@NonNull String productId);
    }

    public interface CreateCallback {
        void onStyledTextCreated(@NonNull CharSequence styledText);

        void onStyledTextCreationError(@NonNull Throwable error);
    }

    public CommunityText(@NonNull String text, List<TextReplacement> replacements, boolean linksEnabled) {
        this.text = text;
        this.replacements = replacements;
        this.linksEnabled = linksEnabled;
    }

    @NonNull
    public Spannable getNotStyledText() {
        return new SpannableString(text);
    }

    @NonNull
    public Spannable createStyledText(Context context) throws CommunityTextCreationException {
        if (styled == null) {
            styled = createStyledSpannable(context);
        }
        return styled;
    }

    /**
     * Creates the styled text on the background executor and delivers the result on the callback executor.
     */
    public void executeStyledTextCreation(@NonNull Context context, @NonNull Executor bgExecutor, @NonNull Executor resultCallbackExecutor, final @NonNull CreateCallback createCallback) {
        // With no replacements, the plain text is delivered synchronously on the caller's thread
        // and neither executor is used. Otherwise both success and failure reach the callback
        // through resultCallbackExecutor.
        if (replacements == null || replacements.isEmpty()) {
            createCallback.onStyledTextCreated(text);
        } else {
            bgExecutor.execute(() -> {
                try {
                    Spannable spannable = createStyledText(context);
                    resultCallbackExecutor.execute(() -> createCallback.onStyledTextCreated(spannable));
                } catch (CommunityTextCreationException e) {
                    resultCallbackExecutor.execute(() -> createCallback.onStyledTextCreationError(e));
                }
            });
        }
    }

    public void setLinkClickListener(@Nullable LinkClickListener linkClickListener) {
        this.linkClickListener = linkClickListener;
    }

    @NonNull
    public final Spannable createStyledSpannable(Context context) throws CommunityTextCreationException {
        Spannable styledText;
        if (replacements != null && !replacements.isEmpty()) {
            List<TextStyle> textStyles = new ArrayList<>(getTextStylesByReplacements());
            Collections.sort(textStyles, TEXT_STYLE_COMP);
            styledText = createStyledText(context, textStyles, text);
        } else {
            // Nothing to do
            styledText = new SpannableString(text);
        }
        return styledText;
    }

    public final List<TextStyle> getTextStylesByReplacements() throws CommunityTextCreationException {
        if (replacements == null || replacements.isEmpty()) {
            return Collections.emptyList();
        }
        List<TextStyle> textStyles = new ArrayList<>(replacements.size());
        for (TextReplacement replacement : replacements) {
            TextStyle style = getStyleFor(replacement);
            if (style != null) {
                textStyles.add(style);
            }
        }
        return textStyles;
    }

    /**
     * An unmapped type id yields null, and the range stays as plain text. A pathogen id that is
     * not an int makes the whole build fail. The click lambdas capture the item id, not the
     * listener.
     */
    public final TextStyle getStyleFor(TextReplacement replacement) throws CommunityTextCreationException {
        CommunityTagType type = CommunityTagType.fromTypeId(replacement.getItemType());
        if (type == null) {
            return null;
        }
        String itemId = replacement.getItemId();
        switch (type) {
            case USER: {
                return new UserLinkStyle(replacement.getStart(), replacement.getEnd(), () -> onUserClicked(itemId));
            }
            case PATHOGEN: {
                try {
                    int id = Integer.parseInt(itemId);
                    return new PathogenLinkStyle(replacement.getStart(), replacement.getEnd(), () -> onPathogenClicked(id));
                } catch (NumberFormatException e) {
                    throw new CommunityTextCreationException("Could not create TextStyle for invalid pathogen item id: " + itemId);
                }
            }
            case PRODUCT: {
                return new ProductLinkStyle(replacement.getStart(), replacement.getEnd(), () -> onProductClick(itemId));
            }
            default:
                throw new CommunityTextCreationException("Could not create TextStyle for unknown itemType: " + type);
        }
    }

    /**
     * Because the listener is read at click time, one set after the text was built still receives
     * clicks; with none set, the click is ignored.
     */
    public final void onPathogenClicked(int id) {
        if (linkClickListener != null) {
            linkClickListener.onPathogenLinkClick(id);
        }
    }

    public final void onUserClicked(@NonNull String id) {
        if (linkClickListener != null) {
            linkClickListener.onUserLinkClick(id);
        }
    }

    public final void onProductClick(@NonNull String id) {
        if (linkClickListener != null) {
            linkClickListener.onProductClick(id);
        }
    }

    @NonNull
    public final Spannable createStyledText(Context context, @NonNull List<TextStyle> sortedList, CharSequence originalText) throws CommunityTextCreationException {
        int scanArea = 0;
        SpannableStringBuilder builder = new SpannableStringBuilder(originalText);
        for (TextStyle textStyle : sortedList) {
            int start = textStyle.getStart();
            int inclusiveEnd = textStyle.getEnd();
            // Our indexes are inclusive so exclusive end = end + 1
            int end = inclusiveEnd + 1;
            int originalLength = originalText.length();
            // For a text of length 10, [8, 9] passes with exclusive end 10, while [8, 10] fails
            // because 11 > 10.
            if (start < 0 || inclusiveEnd < 0 || start > inclusiveEnd) {
                throw new CommunityTextCreationException("Tried to set mismatching " + TextStyle.class.getSimpleName() + "! Start and end must not be smaller then 0 and end must be bigger then start. [start=" + start + " | end=" + inclusiveEnd + "]");
            } else if (start >= originalLength || end > originalLength) {
                throw new CommunityTextCreationException(start, end, originalLength);
            }
            TextStyle.OnLinkClickListener clickListener = textStyle.getClickListener();

            final CharSequence oldPart = originalText.subSequence(start, end);
            CharSequence textToStyle = textStyle.terminateToken(oldPart);

            Spannable textLink = new SpannableString(textStyle.applyLinkStyleTo(context, textToStyle));
            // The ClickableSpan covers the whole link and is added only when links are enabled and
            // the style has a click listener.
            if (linksEnabled && clickListener != null) {
                textLink.setSpan(new ClickableSpanImpl(clickListener), 0, textLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Shift by the length difference of all previous replacements
            builder.replace(textStyle.getStart() + scanArea, end + scanArea, textLink);
            // Adds this link's length change, so the next range lands correctly in the builder.
            // For styles [0, 4] and [10, 14], a 7-character first link replacing 5 characters
            // makes scanArea 2, and the second replacement then covers [12, 17). This holds only
            // when the list is in ascending text order without overlaps.
            scanArea += textLink.length() - oldPart.length();
        }
        return builder;
    }

    /**
     * Runs the style's click action when the link is tapped.
     */
    public static class ClickableSpanImpl extends ClickableSpan {
        public final TextStyle.OnLinkClickListener action;

        private ClickableSpanImpl(TextStyle.OnLinkClickListener action) {
            this.action = action;
        }

        @Override
        public void onClick(@NonNull View widget) {
            action.onLinkClicked();
        }

        /**
         * Not calling super keeps ClickableSpan's default link colour and underline from being
         * applied, so the look comes only from the link style.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setUnderlineText(false); // Remove underline
        }
    }
}
