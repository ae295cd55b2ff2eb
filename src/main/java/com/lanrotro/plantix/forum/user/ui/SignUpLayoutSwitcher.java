/*
 * Holds the four sign-up steps as children of a ViewAnimator and displays one at a time. The
 * constructor inflates each step into itself and looks the steps up by id, so those ids must exist
 * in the inflated layouts. show switches the displayed child and calls that step's onShow.
 * enableButtons and enableUserInputs pass to every step, including hidden ones.
 */
package com.lanrotro.plantix.forum.user.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewAnimator;

import com.peat.GartenBank.R;

import java.util.ArrayList;
import java.util.List;

public class SignUpLayoutSwitcher extends ViewAnimator {

    public final ButtonLayout buttons;
    public final EmailLayout email;
    public final PhoneNumberLayout phoneNumber;
    public final VerificationLayout verification;

    private final List<Layout> layouts = new ArrayList<>();

    private Layout currentLayout;


    public SignUpLayoutSwitcher(Context context) {
        this(context, null);
    }

    public SignUpLayoutSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Keeps a minimum height until the first call to show sets it to zero.
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.d_128dp));

        // Only measure children that are not gone
        setMeasureAllChildren(false);
        inflate(context, R.layout.sign_up_button_layout, this);
        inflate(context, R.layout.sign_up_email_layout, this);
        inflate(context, R.layout.sign_up_phone_number_layout, this);
        inflate(context, R.layout.sign_up_verification_code_layout, this);

        buttons = findViewById(R.id.sign_up_button_layout);
        email = findViewById(R.id.sign_up_email_layout);
        phoneNumber = findViewById(R.id.sign_up_phone_number_layout);
        verification = findViewById(R.id.sign_up_verification_code_layout);
        layouts.add(buttons);
        layouts.add(email);
        layouts.add(phoneNumber);
        layouts.add(verification);

        // The button step starts hidden; show makes it visible again.
        buttons.setVisibility(GONE);
    }

    public boolean isInitialViewShown() {
        return getCurrentView() == buttons;
    }

    public <T extends View & Layout> void show(T layout) {
        setMinimumHeight(0);

        // Showing the same step again does not switch children, but onShow still runs each time
        // and repeats that step's reset.
        if (!layout.equals(currentLayout)) {
            currentLayout = layout;
            setDisplayedChild(indexOfChild(layout));
        }

        layout.setVisibility(VISIBLE);
        layout.onShow();
    }

    public void enableButtons(boolean enabled) {
        // Iterates in the order the steps were added: buttons, email, phone number, verification.
        for (Layout layout : layouts) {
            layout.enableButtons(enabled);
        }
    }

    public void enableUserInputs(boolean enabled) {
        for (Layout layout : layouts) {
            layout.enableUserInputs(enabled);
        }
    }
}
