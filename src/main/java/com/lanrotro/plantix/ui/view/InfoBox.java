/*
 * Builds its icon and text children in code and colours the box from a BoxType. The background is
 * a rounded GradientDrawable in the type's background colour, and the text colour and icon tint
 * use its content colour. The constructor reads the type from the infoBoxType attribute and falls
 * back to HIGH_PRIORITY. The icon starts hidden until setIconRes is given a non-zero resource.
 */
package com.lanrotro.plantix.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lanrotro.plantix.ui.R;

/**
 * A rounded box with a leading icon and a text, coloured by its box type.
 */
public class InfoBox extends LinearLayout {
    /**
     * setBoxType overwrites the text colour and icon tint of these views, so colours set on them
     * directly last only until the next type change.
     */
    public final ImageView iconView;
    public final TextView textView;
    @DrawableRes
    private int iconRes;
    private BoxType boxType = BoxType.HIGH_PRIORITY;

    public InfoBox(Context context) {
        this(context, null);
    }

    public InfoBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.d_12dp);
        setPadding(padding, padding, padding, padding);
        int iconSize = getResources().getDimensionPixelSize(R.dimen.d_24dp);
        iconView = new ImageView(context);
        // The icon is a fixed square with the same gap before the text as the box padding; the
        // text takes the rest of the width through weight 1.
        LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
        iconParams.setMarginEnd(padding);
        addView(iconView, iconParams);
        textView = new TextView(context);
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        BoxType type = BoxType.HIGH_PRIORITY;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InfoBox);
            // The attribute value indexes values(), so the attribute's values must match the
            // enum's declaration order; without the attribute, the default 0 gives HIGH_PRIORITY.
            type = BoxType.values()[typedArray.getInt(R.styleable.InfoBox_infoBoxType, 0)];
            typedArray.recycle();
        }
        setBoxType(type);
        setIconVisible(false);
    }

    public BoxType getBoxType() {
        return boxType;
    }

    public void setBoxType(BoxType boxType) {
        this.boxType = boxType;
        // A new drawable is built on each call, so instances do not share a background.
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(getResources().getDimension(R.dimen.d_8dp));
        background.setColor(ContextCompat.getColor(getContext(), boxType.backgroundColor));
        setBackground(background);
        int contentColor = ContextCompat.getColor(getContext(), boxType.contentColor);
        textView.setTextColor(contentColor);
        iconView.setImageTintList(ColorStateList.valueOf(contentColor));
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    @DrawableRes
    public int getIconRes() {
        return iconRes;
    }

    /**
     * 0 hides the icon.
     */
    public void setIconRes(@DrawableRes int iconRes) {
        this.iconRes = iconRes;
        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
        } else {
            iconView.setImageDrawable(null);
        }
        setIconVisible(iconRes != 0);
    }

    private void setIconVisible(boolean visible) {
        iconView.setVisibility(visible ? VISIBLE : GONE);
    }

    public enum BoxType {
        HIGH_PRIORITY(R.color.colorSecondaryVeryLight, R.color.dark_grey),
        /**
         * Each constant pairs a background colour resource with a content colour resource used for
         * both text and icon.
         */
        M3_HIGH_PRIORITY(R.color.m3_tertiary_container, R.color.m3_on_tertiary_container);

        @ColorRes
        final int backgroundColor;
        @ColorRes
        final int contentColor;

        BoxType(@ColorRes int backgroundColor, @ColorRes int contentColor) {
            this.backgroundColor = backgroundColor;
            this.contentColor = contentColor;
        }
    }
}
