/*
 * A ViewAnimator that holds the four sign-in layouts (buttons, email, phone number, verification)
 * as children and switches which one is displayed. The layouts list lets enableButtons and
 * enableUserInputs reach every layout, and currentLayout remembers the last layout passed to show
 * so that repeated calls do not switch the displayed child again.
 */
package com.lanrotro.plantix.account.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewAnimator;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.sign_in.legacy.ui.ButtonLayout;
import com.lanrotro.plantix.sign_in.legacy.ui.EmailLayout;
import com.lanrotro.plantix.sign_in.legacy.ui.Layout;
import com.lanrotro.plantix.sign_in.legacy.ui.PhoneNumberLayout;
import com.lanrotro.plantix.sign_in.legacy.ui.VerificationLayout;

import java.util.ArrayList;
import java.util.List;

public class AuthenticationLayoutSwitcher extends ViewAnimator {

    public final List<Layout> layouts = new ArrayList<>();
    public Layout currentLayout;
    public final ButtonLayout buttons;
    public final EmailLayout email;
    public final PhoneNumberLayout phoneNumber;
    public final VerificationLayout verification;

    public AuthenticationLayoutSwitcher(Context context) {
        this(context, null);
    }

    public AuthenticationLayoutSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This minimum height reserves space until show is first called, which resets it to zero.
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.d_128dp));
        // With measureAllChildren off, the animator measures only the displayed child, so its size
        // follows the current layout.
        setMeasureAllChildren(false);

        View.inflate(context, R.layout.authentication_button_layout, this);
        View.inflate(context, R.layout.authentication_email_layout, this);
        View.inflate(context, R.layout.authentication_phone_number_layout, this);
        View.inflate(context, R.layout.authentication_verification_code_layout, this);

        // These lookups work only after the four inflate calls above have attached the layouts.
        buttons = findViewById(R.id.sign_up_button_layout);
        email = findViewById(R.id.sign_up_email_layout);
        phoneNumber = findViewById(R.id.sign_up_phone_number_layout);
        verification = findViewById(R.id.sign_up_verification_code_layout);

        // The list order places verification before phoneNumber; it only affects the order in
        // which enable calls reach the layouts.
        layouts.add(buttons);
        layouts.add(email);
        layouts.add(verification);
        layouts.add(phoneNumber);

        // The button layout stays hidden until show is called with it, which sets it to VISIBLE.
        buttons.setVisibility(GONE);
    }

    public void enableButtons(boolean enable) {
        for (Layout layout : layouts) {
            layout.enableButtons(enable);
        }
    }

    public void enableUserInputs(boolean enable) {
        for (Layout layout : layouts) {
            layout.enableUserInputs(enable);
        }
    }

    /**
     * Compares by reference against the currently displayed child.
     */
    public boolean isLayoutShown(View view) {
        return getCurrentView() == view;
    }

    public <T extends View & Layout> void show(T toShow) {
        // The first show drops the reserved minimum height so the switcher wraps the displayed
        // layout.
        setMinimumHeight(0);
        // Showing the same layout again skips setDisplayedChild, so no switch animation runs, but
        // visibility and onShow still run on every call.
        if (!toShow.equals(currentLayout)) {
            currentLayout = toShow;
            setDisplayedChild(indexOfChild(toShow));
        }
        toShow.setVisibility(VISIBLE);
        toShow.onShow();
    }
}
