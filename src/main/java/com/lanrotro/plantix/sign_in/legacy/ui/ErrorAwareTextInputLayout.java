package com.lanrotro.plantix.sign_in.legacy.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The text input layout of the sign-in steps; the steps set its error text and border colour.
 */
public class ErrorAwareTextInputLayout extends TextInputLayout {

    public ErrorAwareTextInputLayout(Context context) {
        super(context);
    }

    public ErrorAwareTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ErrorAwareTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
