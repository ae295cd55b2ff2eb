/*
 * Shows one piece of text in two stacked TextViews, one for the original and one for the
 * translation, and switches between them with a ViewAnimator slide-fade animation. The constructor
 * builds and themes both children and shows the original one. setText fills the child for the
 * given mode, optionally turns web URLs into links, and changes the displayed child only when the
 * mode changes. Once a child has a movement method, its touch handler lets only touches that land
 * on a link through and passes the rest on.
 */
package com.lanrotro.plantix.forum.post.details.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.peat.GartenBank.R;

public class CommunityTextSwitcher extends ViewAnimator {

    public final Animation inAnimation;
    public final Animation outAnimation;
    public final CommunityTextView normalText;
    public final CommunityTextView translatedText;
    /**
     * Index of the displayed child: 0 for the original text, 1 for the translation. Starting at -1
     * means the constructor's check never matches, so it always selects child 0 on creation.
     */
    public int mode = -1;
    public boolean linkify;

    public CommunityTextSwitcher(Context context) {
        this(context, null);
    }

    public CommunityTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With this off, children that the animator has made GONE are not measured. The switcher's
        // height then follows the displayed text rather than the taller of the two.
        setMeasureAllChildren(false);
        int normalTextAppearance = R.style.Plantix_Body2;
        int translatedTextAppearance = R.style.Plantix_Body2;
        if (attrs != null) {
            TypedArray typedArrayAttrs = context.obtainStyledAttributes(attrs, com.lanrotro.plantix.R.styleable.CommunityTextSwitcher, 0, 0);
            // Entries at indices 1 and 2 of the CommunityTextSwitcher styleable override the
            // default appearance for the original and the translated child. If an entry is absent,
            // the default resource stays.
            normalTextAppearance = typedArrayAttrs.getResourceId(1, normalTextAppearance);
            translatedTextAppearance = typedArrayAttrs.getResourceId(2, translatedTextAppearance);
            typedArrayAttrs.recycle();
        }
        // Each child gets a context themed with its own appearance and also has that appearance
        // applied directly, so both themed attributes and the text appearance take effect.
        normalText = new CommunityTextView(new ContextThemeWrapper(context, normalTextAppearance));
        translatedText = new CommunityTextView(new ContextThemeWrapper(context, translatedTextAppearance));
        normalText.setTextAppearance(context, normalTextAppearance);
        translatedText.setTextAppearance(context, translatedTextAppearance);
        // A Spannable is returned as is rather than copied, so the view keeps the very object
        // passed to setText and spans added later by Linkify land on it. Any other text is wrapped
        // in a new SpannableString.
        Spannable.Factory factory = new Spannable.Factory() {
            @Override
            public Spannable newSpannable(CharSequence charSequence) {
                if (charSequence instanceof Spannable) {
                    return (Spannable) charSequence;
                } else {
                    return new SpannableString(charSequence);
                }
            }
        };
        normalText.setSpannableFactory(factory);
        translatedText.setSpannableFactory(factory);
        inAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_faded);
        outAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_faded);
        addView(normalText);
        addView(translatedText);
        if (mode != 0) {
            mode = 0;
            setDisplayedChild(0);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // View.setEnabled does not pass down to children, so this loop keeps both text children in
        // step with the container.
        super.setEnabled(enabled);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }

    public int getMode() {
        return this.mode;
    }

    @SuppressLint("SwitchIntDef")
    public CharSequence getText(int mode) {
        switch (mode) {
            case 1:
                return translatedText.getText();
            default:
                return normalText.getText();
        }
    }

    public TextView getNormalText() {
        return normalText;
    }

    public TextView getTranslatedText() {
        return translatedText;
    }

    /**
     * The text is wrapped in a new SpannableString, so the caller's CharSequence is not the buffer
     * that Linkify later adds spans to.
     */
    public void setText(CharSequence text, int mode, boolean inAnimated, boolean linkify) {
        setText(new SpannableString(text), mode, inAnimated, linkify);
    }

    /**
     * Only modes 0 and 1 update a child's text. The animations are installed before
     * setDisplayedChild because ViewAnimator plays whichever ones are set when the child changes.
     * Example: setText(t, 1, true, false) while mode is 0 fills the translated child, clears its
     * movement method and slides from child 0 to child 1. Repeating the same call only replaces
     * the text.
     */
    public void setText(Spannable text, int mode, boolean inAnimated, boolean linkify) {
        this.linkify = linkify;
        if (inAnimated) {
            setInAnimation(inAnimation);
            setOutAnimation(outAnimation);
        } else {
            setInAnimation(null);
            setOutAnimation(null);
        }
        switch (mode) {
            case 0:
                normalText.setText(text, TextView.BufferType.SPANNABLE);
                if (this.linkify) {
                    // Adds URL spans to the child's current text, then installs LinkMovementMethod
                    // so those spans react to taps. Clearing the movement method in the other
                    // branch also turns off the link check in onTouchEvent.
                    Linkify.addLinks(normalText, Linkify.WEB_URLS);
                    normalText.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    normalText.setMovementMethod(null);
                }
                break;
            case 1:
                translatedText.setText(text, TextView.BufferType.SPANNABLE);
                if (this.linkify) {
                    Linkify.addLinks(translatedText, Linkify.WEB_URLS);
                    translatedText.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    translatedText.setMovementMethod(null);
                }
                break;
        }

        if (this.mode != mode) {
            this.mode = mode;
            setDisplayedChild(mode);
        }
    }

    public class CommunityTextView extends AppCompatTextView {

        public MovementMethodTouchInterceptor touchInterceptor = new MovementMethodTouchInterceptor();

        public CommunityTextView(Context context) {
            super(context);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(@NonNull MotionEvent event) {
            if (getMovementMethod() != null) {
                // With links set, only touches on a link are handled here; others are left to the parent.
                if (!touchInterceptor.onTouchEvent(this, (Spannable) getText(), event)) {
                    // Returning false without calling super means the view neither consumes the
                    // event nor runs its own click handling. Move and cancel events always take
                    // this path while a movement method is set.
                    return false;
                }
            }
            return super.onTouchEvent(event);
        }

        public class MovementMethodTouchInterceptor {

            /**
             * Reports whether a down or up event lands on a ClickableSpan; every other action
             * yields false.
             */
            boolean onTouchEvent(@NonNull TextView textView, @NonNull Spannable buffer, @NonNull MotionEvent event) {
                int action = event.getAction();
                boolean handled = false;
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    // Turns view coordinates into layout coordinates by subtracting padding and
                    // adding scroll. Example: a touch at x 50 with 16 px total left padding and no
                    // scroll maps to layout x 34. getOffsetForHorizontal then turns that into a
                    // character offset on the line found for y.
                    x -= textView.getTotalPaddingLeft();
                    y -= textView.getTotalPaddingTop();
                    x += textView.getScrollX();
                    y += textView.getScrollY();
                    Layout layout = textView.getLayout();

                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);

                    ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
                    handled = links.length != 0;
                }

                return handled;
            }
        }
    }
}
