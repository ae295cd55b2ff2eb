/*
 * Stacks a phone-number layout and a verification layout in a ViewAnimator, inflating both in the
 * constructor with in and out animations set. Enable calls reach every entry in layouts, while
 * show swaps the displayed child and records it in currentLayout.
 */
package com.lanrotro.plantix.sade.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewAnimator;

import com.lanrotro.plantix.sign_in.legacy.ui.Layout;
import com.lanrotro.plantix.sign_in.legacy.ui.PhoneNumberLayout;
import com.lanrotro.plantix.sign_in.legacy.ui.VerificationLayout;

import java.util.ArrayList;
import java.util.List;

public class SadeSignUpLayoutSwitcher extends ViewAnimator {
    public final VerificationLayout verification;
    public final PhoneNumberLayout phoneNumber;
    public Layout currentLayout;
    public final List<Layout> layouts = new ArrayList<>();

    public SadeSignUpLayoutSwitcher(Context context) {
        this(context, null);
    }

    public SadeSignUpLayoutSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInAnimation(getContext(), 2130772012);
        setOutAnimation(getContext(), 2130772017);
        inflate(context, 2131558484, this);
        inflate(context, 2131558485, this);

        // These lookups depend on both inflate calls above having added the layouts as children.
        phoneNumber = findViewById(2131362854);
        verification = findViewById(2131362863);
        layouts.add(verification);
        layouts.add(phoneNumber);
    }

    public void enableButtons(boolean enabled) {
        for (Layout layout : layouts) {
            layout.enableButtons(enabled);
        }
    }

    public void enableUserInputs(boolean enabled) {
        for (Layout layout : layouts) {
            layout.enableUserInputs(enabled);
        }
    }

    public <T extends View & Layout> void show(T newLayout) {
        setMinimumHeight(0);
        // Only a different layout triggers the animated switch, so showing the current one again
        // skips the transition but still makes it visible and calls onShow.
        if (!newLayout.equals(currentLayout)) {
            currentLayout = newLayout;
            setDisplayedChild(indexOfChild((View) currentLayout));
        }

        newLayout.setVisibility(View.VISIBLE);
        newLayout.onShow();
    }
}
