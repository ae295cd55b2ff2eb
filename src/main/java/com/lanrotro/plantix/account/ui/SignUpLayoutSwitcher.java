/*
 * Stacks four inflated sign-up layouts in a ViewAnimator and shows one of them at a time. The
 * constructor inflates them in a fixed order, keeps typed references, and lists them so that
 * button and input enabling reaches every layout. The button layout starts hidden behind a 128dp
 * minimum height. The first show call drops that minimum and makes the chosen layout visible.
 */
package com.lanrotro.plantix.account.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewAnimator;

import com.peat.GartenBank.R;

import java.util.ArrayList;
import java.util.List;

public class SignUpLayoutSwitcher extends ViewAnimator {

	private final List<Layout> layouts;
	private Layout currentLayout;
	public final ButtonLayout buttons;
	public final EmailLayout email;
	public final PhoneNumberLayout phoneNumber;
	public final VerificationLayout verification;

	public SignUpLayoutSwitcher(Context context) {
		this(context, null);
	}

	public SignUpLayoutSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		layouts = new ArrayList<>();

		// This height reserves space until show is first called and resets it to 0.
		final int initialHeight = getResources().getDimensionPixelSize(R.dimen.d_128dp);
		setMinimumHeight(initialHeight);
		// Only the displayed child is measured, so the height follows the layout on screen.
		setMeasureAllChildren(false);

		// inflate views
		inflate(context, R.layout.sign_up_button_layout, this);
		// Inflating into this view appends children, so this order sets the child indexes that
		// show relies on.
		inflate(context, R.layout.sign_up_email_layout, this);
		inflate(context, R.layout.sign_up_phone_number_layout, this);
		inflate(context, R.layout.sign_up_verification_code_layout, this);

		// initialize views
		buttons = findViewById(R.id.sign_up_button_layout);
		email = findViewById(R.id.sign_up_email_layout);
		phoneNumber = findViewById(R.id.sign_up_phone_number_layout);
		verification = findViewById(R.id.sign_up_verification_code_layout);

		// cache layouts
		layouts.add(buttons);
		layouts.add(email);
		layouts.add(phoneNumber);
		layouts.add(verification);

		// hide the button layout initially
		buttons.setVisibility(View.GONE);
	}

	public boolean isInitialViewShown() {
		// Compares the displayed child index only, so this is true even while the buttons layout
		// is still GONE.
		return (getCurrentView() == this.buttons);
	}

	public <T extends View & Layout> void show(final T layout) {
		setMinimumHeight(0);
		// Changing the child only on a different layout avoids re-running the switch animation;
		// onShow still runs on every call.
		if (!layout.equals(currentLayout)) {
			currentLayout = layout;
			setDisplayedChild(indexOfChild(layout));
		}
		layout.setVisibility(View.VISIBLE);
		layout.onShow();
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

}
