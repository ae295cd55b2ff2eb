/*
 * Base class for settings rows built on ConstraintLayout. Every constructor ends in the
 * three-argument one, which first lets the subclass inflate and bind its layout. It then applies
 * the title, text and hint attributes through the subclass setters. Subclasses provide both
 * string-resource and CharSequence setters for each of the three texts.
 */
package com.lanrotro.plantix.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanrotro.plantix.R;

public abstract class SettingsBaseView extends ConstraintLayout {

    public SettingsBaseView(Context context) {
        this(context, null);
    }

    public SettingsBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingsBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This must run before the attributes are applied, because the setters use the views it
        // creates. It runs inside the base constructor, before subclass field initializers, so a
        // field bound here must have no initializer or it would be overwritten afterwards.
        inflateView(context, attrs);
        if (attrs != null) {
            // styleable indices: 0 = hint, 1 = text, 2 = title
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SettingsBaseView);

            // getString returns a String, so these calls pick the CharSequence setters rather than
            // the @StringRes ones.
            if (a.hasValue(2)) {
                String title = a.getString(2);
                setSettingsTitle(title);
            }

            if (a.hasValue(1)) {
                String text = a.getString(1);
                setSettingsText(text);
            }

            if (a.hasValue(0)) {
                String text = a.getString(0);
                setSettingsHint(text);
            }


            a.recycle();
        }
    }

    public abstract void inflateView(Context context, AttributeSet attrs);

    public abstract void setSettingsTitle(@StringRes int title);

    public abstract void setSettingsText(@StringRes int text);

    public abstract void setSettingsHint(@StringRes int text);

    public abstract void setSettingsTitle(@Nullable CharSequence title);

    public abstract void setSettingsText(@Nullable CharSequence text);

    public abstract void setSettingsHint(@Nullable CharSequence text);
}
