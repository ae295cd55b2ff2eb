/*
 * Full-screen sign-up dialog that collects a user name and phone number, asks the user to confirm
 * the number in an alert, starts phone sign-in through the view model, and then collects a
 * verification code. The view model's sign-up LiveData drives the screen. Each result state
 * switches between the number and code pages, locks or unlocks inputs and cancelability, and shows
 * errors in a snackbar. validatedPhoneNumber is written on each input change and read later by
 * confirmation, sign-in, the code-sent message and the success callback.
 */
package com.lanrotro.plantix.sade;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.peat.GartenBank.sade.R;
import com.lanrotro.plantix.sign_in.legacy.ui.PhoneNumberLayout;
import com.lanrotro.plantix.auth.PhoneAuth;
import com.lanrotro.plantix.auth.UserNameValidator;
import com.lanrotro.plantix.sade.ui.SadeSignUpLayoutSwitcher;
import com.lanrotro.plantix.core.util.PhoneNumberUtils;
import com.lanrotro.plantix.ui.util.KeyboardUtil;
import com.lanrotro.plantix.util.BuildFlavor;
import com.lanrotro.plantix.util.BuildType;
import com.lanrotro.plantix.util.LinkTransformationMethod;
import com.lanrotro.plantix.util.Toaster;

public class SignUpWithUserPhoneNumberDialog extends AppCompatDialog {

	/**
	 * Receives the dialog with the name and number that were signed up; called on result state 3,
	 * or straight after confirmation in alpha builds.
	 */
	public interface OnSignUpListener {
		void onSignUpDone(@NonNull SignUpWithUserPhoneNumberDialog dialog, @NonNull String sadeUserName, @NonNull String phoneNumber);
	}

	@BindView(R.id.sade_user_sign_up_viewSwitcher) public SadeSignUpLayoutSwitcher layoutSwitcher;
	@BindView(R.id.dialog_enter_user_phone_number_legal) public TextView legalText;
	@BindView(R.id.dialog_enter_user_phone_number_closeBtn) public View closeBtn;
	@BindView(R.id.root) public View root;

	@NonNull
	public final SignUpWithUserPhoneNumberViewModel viewModel;
	@NonNull
	public final LiveData<SignUpResult> signUpResultLiveData;
	@NonNull
	public final OnSignUpListener callback;

	/**
	 * Starts true; lets showPhoneNumberInput return early when the number page is already the one
	 * showing.
	 */
	public boolean isNumberInputShown = true;
	public String userName;
	/**
	 * Holds the last typed number, replaced by its sanitized form on the India validation path.
	 */
	public String validatedPhoneNumber;
	@Nullable
	public Snackbar snackbar;
	/**
	 * Bound to the thread that creates the dialog; runs the delayed switch to the code page that
	 * state 2 posts.
	 */
	public Handler handler = new Handler();
	/**
	 * Pending delayed switch; set to null once it has run.
	 */
	public Runnable signUpRunnable;

	public SignUpWithUserPhoneNumberDialog(AppCompatActivity context, String currentUserPhoneNumber, @NonNull OnSignUpListener callback) {
		super(context, 2131951637);
		setOwnerActivity(context);
		this.callback = callback;

		Window window = getWindow();
		//noinspection ConstantConditions
		if (window != null) {
			window.setWindowAnimations(2131951854);
		}

		// The view model is scoped to the activity, so its sign-up state outlives this dialog.
		viewModel = new ViewModelProvider(context, new SignUpWithUserPhoneNumberViewModel.Factory()).get(SignUpWithUserPhoneNumberViewModel.class);
		setContentView(R.layout.dialog_sign_up_with_user_phone_number);
		// Binding must follow setContentView because the views are looked up in the inflated
		// layout, and every view access below depends on it.
		ButterKnife.bind(this);

		legalText.setTransformationMethod(new LinkTransformationMethod());
		legalText.setMovementMethod(LinkMovementMethod.getInstance());
		closeBtn.setOnClickListener(this::onCloseClick);

		// Prefill name and phone number inputs if possible
		PhoneAuth.UserCredentials credentials = viewModel.getPhoneAuth().credentials;
		layoutSwitcher.phoneNumber.setName(credentials.getName());
		layoutSwitcher.phoneNumber.setPhoneNumber(credentials.number);

		// Setup callbacks
		layoutSwitcher.phoneNumber.setInputChangeListener(this::onPhoneNumberChanged);
		// The account's current number is captured here so onSignUpClicked can reject signing up
		// again with the same number.
		layoutSwitcher.phoneNumber.setOnSubmitCallback((newUserName, newPhoneNumber) -> onSignUpClicked(currentUserPhoneNumber, newUserName, newPhoneNumber));
		layoutSwitcher.verification.setOnSubmitCallback(this::onVerificationCodeSubmitted);
		layoutSwitcher.verification.setOnRequestCodeCallback(this::resetToPhoneNumberInput);
		// Accepts codes of three or more characters: "12" fails and "123" passes.
		layoutSwitcher.verification.setOnInputCodeCallback(code -> code.length() >= 3);

		// Buttons start disabled; onPhoneNumberChanged enables them once the typed number
		// validates.
		layoutSwitcher.enableButtons(false);
		viewModel.autoVerification(context);
		signUpResultLiveData = viewModel.getSignUpLiveData();
		// The activity is the lifecycle owner, so updates keep arriving after the dialog is
		// dismissed; dismiss removes these observers for that reason.
		signUpResultLiveData.observe(context, this::onSignUpResultChanged);

		LiveData<String> nameLiveData;
		// Without a profile, a LiveData holding an empty string is observed. onNameLoaded then
		// runs once, removes the observer and keeps the name prefilled from the credentials.
		if(viewModel.hasUserProfile()) {
			nameLiveData = viewModel.getUserName();
		} else {
			nameLiveData = new MutableLiveData<>("");
		}
		nameLiveData.observe(context, (name) -> onNameLoaded(nameLiveData, context, name));
	}

	/**
	 * A null value is ignored and observation continues. The first non-null value removes all of
	 * the activity's observers on this LiveData and overrides the name only if it is non-empty.
	 */
	private void onNameLoaded(LiveData<String> nameLiveData, AppCompatActivity context, String name) {
		if(name != null) {
			// We only wanna observe once
			nameLiveData.removeObservers(context);
			if(!TextUtils.isEmpty(name)) {
				layoutSwitcher.phoneNumber.setName(name);
			}
		}
	}

	public final void showPhoneNumberInput() {
		if (isNumberInputShown) return;
		isNumberInputShown = true;
		layoutSwitcher.setInAnimation(layoutSwitcher.getContext(), 2130772013);
		layoutSwitcher.setOutAnimation(layoutSwitcher.getContext(), 2130772018);
		layoutSwitcher.show(layoutSwitcher.phoneNumber);
		legalText.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the legal text, which only accompanies the number page.
	 */
	public final void showVerificationInput() {
		isNumberInputShown = false;
		layoutSwitcher.setInAnimation(layoutSwitcher.getContext(), 2130772012);
		layoutSwitcher.setOutAnimation(layoutSwitcher.getContext(), 2130772017);
		layoutSwitcher.show(layoutSwitcher.verification);
		legalText.setVisibility(View.GONE);
	}

	private void onPhoneNumberChanged(@NonNull PhoneNumberLayout numberLayout, CharSequence name, CharSequence number) {
		validatedPhoneNumber = (number != null) ? number.toString() : "";

		boolean validNumber;
		// Debug builds, and alpha builds whose number passes the operator check, validate with the
		// operator rules and keep the number as typed. Every other case sanitizes with the India
		// rules, stores the sanitized form and validates that.
		if (BuildType.DEBUG.isCurrent() || (BuildFlavor.ALPHA.isCurrent() && com.lanrotro.plantix.operator.util.PhoneNumberUtils.isValidPhoneNumber(validatedPhoneNumber))) {
			validNumber = com.lanrotro.plantix.operator.util.PhoneNumberUtils.isValidPhoneNumber(validatedPhoneNumber);
		} else {
			String sanitizedNumber = PhoneNumberUtils.India.sanitizingPhoneNumber(validatedPhoneNumber);
			validatedPhoneNumber = sanitizedNumber;
			validNumber = PhoneNumberUtils.India.isValidPhoneNumber(sanitizedNumber);
		}

		numberLayout.enableButtons(validNumber);
	}

	private void onSignUpClicked(String oldPhoneNumber, String newUserName, String newPhoneNumber) {
		// Each name validation code maps to an error string; only VALID continues, and an unmapped
		// code throws.
		int validation = UserNameValidator.validate(newUserName);
		switch (validation) {
			case UserNameValidator.VALID:
				if (TextUtils.equals(newPhoneNumber, oldPhoneNumber)) {
					layoutSwitcher.phoneNumber.onErrorPhoneNumber(getContext().getString(2131887100));
				} else {
					KeyboardUtil.closeKeyboard(getCurrentFocus());
					layoutSwitcher.phoneNumber.resetErrors();
					String checkNumberString = getString(2131887180);
					// The message shows the checked number rather than the raw input, so the user
					// confirms the value that will actually be submitted.
					String message = validatedPhoneNumber + "\n\n" +  checkNumberString;
					new AlertDialog.Builder(getContext())
						.setTitle(2131887181)
						.setMessage(message)
						.setPositiveButton(getString(2131886199), (dialog, which) -> onNumberCheckConfirmed(newUserName, dialog, which))
						.setNegativeButton(getString(2131886136), this::onNumberCheckCancelled)
						.show();
				}
				break;
			case UserNameValidator.ERROR_EMPTY:
				layoutSwitcher.phoneNumber.onErrorUserName(getString(2131887164));
				break;
			case UserNameValidator.ERROR_NO_LETTERS:
				layoutSwitcher.phoneNumber.onErrorUserName(getString(2131887172));
				break;
			case UserNameValidator.ERROR_ILLEGAL_WORD:
				layoutSwitcher.phoneNumber.onErrorUserName(getString(2131887171));
				break;
			default:
				// Should never get here
				throw new IllegalArgumentException("Can't map user name validation error-int to string resource. Code: " + validation);
		}
	}

	private void onNumberCheckCancelled(DialogInterface dialog, int which) {
		dialog.dismiss();
		layoutSwitcher.phoneNumber.requestFocusOnNumber();
	}

	/**
	 * userName is stored first because state 3 reports it. Alpha builds skip sign-up and call the
	 * listener directly; otherwise progress arrives through onSignUpResultChanged.
	 */
	private void onNumberCheckConfirmed(@NonNull String newUserName, DialogInterface dialog, int which) {
		userName = newUserName;
		if (BuildFlavor.ALPHA.isCurrent()) {
			Toaster.showShortText("Note: No sign up. Just finish sade transaction.");
			callback.onSignUpDone(SignUpWithUserPhoneNumberDialog.this, newUserName, validatedPhoneNumber);
		} else {
			viewModel.signInWithPhone(getActivity(), newUserName, validatedPhoneNumber);
		}
		dialog.dismiss();
	}

	@Override
	public void dismiss() {
		// Detaches the result observer registered with the same activity in the constructor. The
		// posted alpha reset runs after dismissal, so the next show() fades the close button in
		// from zero.
		signUpResultLiveData.removeObservers((AppCompatActivity) getOwnerActivity());
		closeBtn.post(this::hideCloseButton);
		super.dismiss();
	}

	private void hideCloseButton() {
		closeBtn.setAlpha(0);
	}

	void resetToPhoneNumberInput() {
		setSignUpInProgress(false);
		showPhoneNumberInput();
	}

	/**
	 * An empty code shows an error. Otherwise submit and resend are locked and the view model
	 * checks the code. In both cases any snackbar is dismissed.
	 */
	void onVerificationCodeSubmitted(String code) {
		if (code.isEmpty()) {
			layoutSwitcher.verification.onError(getString(2131887170));
		} else {
			KeyboardUtil.closeKeyboard(getCurrentFocus());
			layoutSwitcher.verification.enableSubmit(false);
			layoutSwitcher.verification.enableResend(false);
			layoutSwitcher.verification.setInProgress(true);
			viewModel.submitVerificationCode(code);
		}
		if (snackbar != null) {
			snackbar.dismiss();
		}
	}

	/**
	 * Runs from the handler 5000 ms after state 2. It unlocks the code page, switches to it and
	 * clears the pending runnable.
	 */
	void onVerificationCodeSent() {
		showSnackBar(getContext().getString(2131887183, validatedPhoneNumber));
		setVerificationInProgress(false);
		showVerificationInput();
		signUpRunnable = null;
	}

	public final void onSignUpResultChanged(@NonNull SignUpResult result) {
		// Every result cancels a pending switch to the code page, so a result arriving within the
		// delay keeps onVerificationCodeSent from running.
		handler.removeCallbacks(signUpRunnable);
		switch (result.state) {
			case 3:
				callback.onSignUpDone(SignUpWithUserPhoneNumberDialog.this, userName, validatedPhoneNumber);
				break;
			// On failure, shows the error text or a default one, re-enables both pages and flags
			// both number-page inputs without messages.
			case -1:
				String message;
				if (result.errorMessage == null) {
					message = getString(2131886522);
				} else {
					message = result.errorMessage;
				}
				showSnackBar(message);

				layoutSwitcher.enableButtons(true);
				layoutSwitcher.enableUserInputs(true);
				layoutSwitcher.verification.enableSubmit(true);
				layoutSwitcher.verification.enableResend(true);
				layoutSwitcher.phoneNumber.onErrorUserName();
				layoutSwitcher.phoneNumber.onErrorPhoneNumber();
				setSignUpInProgress(false);
				setVerificationInProgress(false);
				break;
			// Returns to the number page and locks it while sign-in proceeds.
			case 1:
				dismissSnackBar();
				showPhoneNumberInput();
				setSignUpInProgress(true);
				break;
			case 2:
				setSignUpInProgress(true);
				// Switch to the code input after a short delay
				signUpRunnable = this::onVerificationCodeSent;
				// Keeps the number page locked for the 5000 ms before the code page appears.
				handler.postDelayed(signUpRunnable, 5_000);
				break;
			// Clears any snackbar and unlocks both pages without changing which one is shown.
			case -2:
				dismissSnackBar();
				setSignUpInProgress(false);
				setVerificationInProgress(false);
				break;
			default:
				// Any state other than -2, -1, 1, 2 or 3 throws.
				throw new IllegalStateException("Can't handle state: " + result.state);
		}
	}

	public final void showSnackBar(CharSequence message){
		// An empty message is ignored. Otherwise the previous snackbar is replaced by one that
		// stays until OK is tapped and can show up to ten lines.
		if (message.length() > 0) {
			dismissSnackBar();
			snackbar = Snackbar.make(root, message, Snackbar.LENGTH_INDEFINITE);
			snackbar.setAction(android.R.string.ok, this::onSnackBarActionClicked);
			TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
			if(textView != null) {
				textView.setMaxLines(10);
			}
			snackbar.show();
		}
	}

	private void onSnackBarActionClicked(View view) {
		snackbar.dismiss();
	}

	public final void dismissSnackBar() {
		if (snackbar != null && snackbar.isShown()) {
			snackbar.dismiss();
		}
	}

	/**
	 * True locks the number page and its buttons, blocks cancelling and fades the close button
	 * out; false reverses each step.
	 */
	public final void setSignUpInProgress(boolean inProgress) {
		layoutSwitcher.phoneNumber.setInProgress(inProgress);
		layoutSwitcher.enableButtons(!inProgress);
		layoutSwitcher.enableUserInputs(!inProgress);
		setCancelable(!inProgress);
		if (inProgress) {
			ViewCompat.animate(closeBtn).alpha(0).setStartDelay(0L).start();
		} else {
			ViewCompat.animate(closeBtn).alpha(1).setStartDelay(0L).start();
		}
	}

	/**
	 * Applies the same locking to the code page and also disables resend while true.
	 */
	public final void setVerificationInProgress(boolean inProgress) {
		layoutSwitcher.verification.setInProgress(inProgress);
		layoutSwitcher.verification.enableResend(!inProgress);
		layoutSwitcher.enableButtons(!inProgress);
		layoutSwitcher.enableUserInputs(!inProgress);
		setCancelable(!inProgress);
		if (inProgress) {
			ViewCompat.animate(closeBtn).alpha(0).setStartDelay(0L).start();
		} else {
			ViewCompat.animate(closeBtn).alpha(1).setStartDelay(0L).start();
		}
	}

	@Override
	public final void show() {
		super.show();
		// Fades the close button in 200 ms after showing, starting from the alpha 0 that dismiss
		// leaves.
		ViewCompat.animate(closeBtn).alpha(1).setStartDelay(200L).start();
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		Window window = getWindow();
		//noinspection ConstantConditions
		if (window != null) {
			// Copies the current attributes so only width and height change, and the dialog fills
			// the screen.
			params.copyFrom(window.getAttributes());
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
			window.setAttributes(params);
		}
	}

	private void onCloseClick(View v) {
		dismiss();
	}

	/**
	 * Casts the owner set in the constructor, which is always an AppCompatActivity there.
	 */
	public final AppCompatActivity getActivity() {
		return (AppCompatActivity) getOwnerActivity();
	}

	public final String getString(@StringRes int resId) {
		return getContext().getString(resId);
	}
}
