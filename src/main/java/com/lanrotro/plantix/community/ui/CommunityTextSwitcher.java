/*
 * Shows one of two stacked text views, a normal one and a translated one, inside a ViewAnimator
 * and switches between them, with or without in/out animations. Callers pass text with a display
 * mode (0 for normal, 1 for translated). setText writes the text into the matching child,
 * optionally turns web URLs into links, and then shows that child. Each child is a
 * CommunityTextView. Once links are active, it does not consume touches that miss a clickable
 * span, so they fall through to the parent. The mode field tracks the shown child, so repeated
 * switches to the same mode do nothing.
 */
package com.lanrotro.plantix.community.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;


/**
 * Switches smoothly between translated and normal text content.
 */
public class CommunityTextSwitcher extends ViewAnimator {
    public final CommunityTextView translatedText;
    public final CommunityTextView normalText;
    public final Animation outAnimation;
    public final Animation inAnimation;
    /**
     * Starts at -1 so that the constructor's showMode(0) passes the inequality check and really
     * calls setDisplayedChild.
     */
    public int mode = -1;
    /**
     * Remembered from the last setText call and read by setTextInternal; it is still false during
     * the constructor's edit-mode preview.
     */
    public boolean linkify;

    public CommunityTextSwitcher(Context context) {
        this(context, null);
    }

    public CommunityTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only children that are not GONE are measured, so the switcher takes the size of the
        // shown text rather than the larger of both.
        setMeasureAllChildren(false);
        // Both views default to the same Body2 appearance; the normalStyle and translatedStyle XML
        // attributes override each one independently.
        int normalStyle = com.lanrotro.plantix.ui.R.style.TextAppearance_Body2;
        int translatedStyle = com.lanrotro.plantix.ui.R.style.TextAppearance_Body2;
        if (attrs != null) {
            TypedArray styleAttributes = context.obtainStyledAttributes(
                    attrs,
                    com.lanrotro.plantix.community.R.styleable.CommunityTextSwitcher,
                    0,
                    0);
            normalStyle = styleAttributes.getResourceId(com.lanrotro.plantix.community.R.styleable.CommunityTextSwitcher_normalStyle, normalStyle);
            translatedStyle = styleAttributes.getResourceId(com.lanrotro.plantix.community.R.styleable.CommunityTextSwitcher_translatedStyle, translatedStyle);
            styleAttributes.recycle();
        }

        normalText = new CommunityTextView(context);
        normalText.setIncludeFontPadding(false);
        translatedText = new CommunityTextView(context);
        translatedText.setIncludeFontPadding(false);

        TextViewCompat.setTextAppearance(normalText, normalStyle);
        TextViewCompat.setTextAppearance(translatedText, translatedStyle);

        // Applied after the text appearance, so this colour replaces any colour the style sets.
        normalText.setTextColor(ContextCompat.getColor(context, com.lanrotro.plantix.ui.R.color.text_primary));
        translatedText.setTextColor(ContextCompat.getColor(context, com.lanrotro.plantix.ui.R.color.text_primary));

        // Returns an incoming Spannable as is instead of wrapping it, so getText() hands back the
        // very object that was passed in.
        final Spannable.Factory spannableFactory = new Spannable.Factory() {
            @Override
            public Spannable newSpannable(CharSequence source) {
                if (source instanceof Spannable) {
                    return (Spannable) source;
                } else {
                    return new SpannableString(source);
                }
            }
        };
        normalText.setSpannableFactory(spannableFactory);
        translatedText.setSpannableFactory(spannableFactory);

        // Loaded once here; they are attached to the animator only when setText is asked to
        // animate.
        inAnimation = AnimationUtils.loadAnimation(getContext(), com.lanrotro.plantix.community.R.anim.community_text_in_anim);
        outAnimation = AnimationUtils.loadAnimation(getContext(), com.lanrotro.plantix.community.R.anim.community_text_out_anim);

        // Child order defines the mode values: index 0 is the normal view and index 1 the
        // translated view, as showMode and setTextInternal assume.
        addView(normalText);
        addView(translatedText);
        showMode(0);

        if (isInEditMode()) {
            SpannableString text = new SpannableString(getResources().getString(com.lanrotro.plantix.res.R.string.dev_lorem_ipsum_medium_3));
            setTextInternal(text, 0);
        }
    }

    /**
     * The mode is used directly as the child index, so only 0 and 1 are meaningful.
     */
    public final void showMode(int mode) {
        if (this.mode != mode) {
            this.mode = mode;
            setDisplayedChild(mode);
        }
    }

    public void setText(@NonNull CharSequence text, int displayMode, boolean animate, boolean linkify) {
        setText(new SpannableString(text), displayMode, animate, linkify);
    }

    /**
     * The animations are toggled and the text is set before switching, so the incoming child
     * already holds its text. For example, setText(t, 1, true, false) while mode is 0 fills
     * translatedText and then animates from the normal view to the translated view.
     */
    public void setText(@NonNull Spannable text, int displayMode, boolean animate, boolean linkify) {
        this.linkify = linkify;
        if (animate) {
            activateAnimations();
        } else {
            deactivateAnimations();
        }
        setTextInternal(text, displayMode);
        showMode(displayMode);
    }

    /**
     * Any displayMode other than 0 or 1 matches no case, and the text is dropped. Linkify runs
     * after setText because it adds URL spans to the text just set. Clearing the movement method
     * when links are off restores ordinary touch handling in CommunityTextView.
     */
    public final void setTextInternal(@NonNull Spannable text, int displayMode) {
        switch (displayMode) {
            case 0: {
                normalText.setText(text, TextView.BufferType.SPANNABLE);
                if (linkify) {
                    Linkify.addLinks(normalText, Linkify.WEB_URLS);
                    normalText.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    normalText.setMovementMethod(null);
                }
                break;
            }
            case 1: {
                translatedText.setText(text, TextView.BufferType.SPANNABLE);
                if (linkify) {
                    Linkify.addLinks(translatedText, Linkify.WEB_URLS);
                    translatedText.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    translatedText.setMovementMethod(null);
                }
                break;
            }
        }
    }

    /**
     * With no animations attached, the next setDisplayedChild switch happens instantly.
     */
    public final void deactivateAnimations() {
        setInAnimation(null);
        setOutAnimation(null);
    }

    public final void activateAnimations() {
        setInAnimation(inAnimation);
        setOutAnimation(outAnimation);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The enabled state is forwarded to both text children so they match the switcher.
        super.setEnabled(enabled);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }

    public TextView getNormalText() {
        return normalText;
    }

    public TextView getTranslatedText() {
        return translatedText;
    }

    public static class CommunityTextView extends AppCompatTextView {

        public final MovementMethodTouchInterceptor touchInterceptor = new MovementMethodTouchInterceptor();

        public CommunityTextView(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // This applies only while links are active. A touch that misses a clickable span
            // returns false, so the event is not consumed and can reach the parent. The cast
            // relies on the text having been set with BufferType.SPANNABLE.
            if (hasSetMovementMethod() && !touchInterceptor.shouldTouchLink(this, (Spannable) getText(), event)) {
                return false;
            }
            return super.onTouchEvent(event);
        }

        public final boolean hasSetMovementMethod() {
            return getMovementMethod() != null;
        }

        public static class MovementMethodTouchInterceptor {

            private MovementMethodTouchInterceptor() {
            }

            /**
             * Only DOWN and UP events can report a link; MOVE, CANCEL and other events return
             * false.
             */
            public boolean shouldTouchLink(TextView widget, Spannable buffer, MotionEvent event) {
                int action = event.getAction();
                if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
                    return false;
                }

                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts view coordinates into layout coordinates. For example, a touch at x=50
                // with 16 px of total left padding and no scroll becomes x=34.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // A zero-length range returns the clickable spans that cover the character offset
                // under the touch.
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                return link.length != 0;
            }
        }
    }
}
