/*
 * Switches between four sign-in panels (provider buttons, email entry, phone entry and code
 * verification) inside one activity and hands every sign-in action to SignInViewModel. The view
 * model comes from a hand-built factory fed with the injected services, and its result stream
 * drives the UI: onResult sets the message, turns inputs and progress indicators on or off, and
 * moves to another panel or finishes. show is the only place that changes the visible panel and
 * records it in currentLayout, which back handling and onResult consult. Google and Facebook
 * replies arrive through onActivityResult and are forwarded to the view model.
 */
package com.lanrotro.plantix.sign_in.legacy

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.app.ActivityCompat
import com.lanrotro.plantix.core.BaseActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.auth.FirebaseAuth
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.core.LocalizedResourcesProvider
import com.lanrotro.plantix.domain.account.usecase.LinkUserPhoneNumberUseCase
import com.lanrotro.plantix.domain.community.UserRepository
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import com.lanrotro.plantix.domain.sign_in.SignInSettings
import com.lanrotro.plantix.location.LocationStorage
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.sign_in.legacy.SignInViewModel.Result
import com.lanrotro.plantix.sign_in.legacy.auth.AuthenticationMethodType
import com.lanrotro.plantix.sign_in.legacy.auth.EmailLinkAuth
import com.lanrotro.plantix.sign_in.legacy.auth.EmailSpellCheck
import com.lanrotro.plantix.sign_in.legacy.auth.FacebookAuth
import com.lanrotro.plantix.sign_in.legacy.auth.GoogleAuth
import com.lanrotro.plantix.sign_in.legacy.auth.PhoneAuth
import com.lanrotro.plantix.sign_in.legacy.ui.ButtonLayout
import com.lanrotro.plantix.sign_in.legacy.ui.EmailLayout
import com.lanrotro.plantix.sign_in.legacy.ui.Layout
import com.lanrotro.plantix.sign_in.legacy.ui.PhoneNumberLayout
import com.lanrotro.plantix.sign_in.legacy.ui.VerificationLayout
import com.lanrotro.plantix.tracking.AnalyticsService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Sign-in and sign-up of an anonymous user: provider buttons, then the email or phone step.
 * Finishes with RESULT_OK once the user is signed in and the community user is stored.
 */
@AndroidEntryPoint(BaseActivity::class)
class SignInActivity : Hilt_SignInActivity() {

    @Inject lateinit var firebaseAuth: FirebaseAuth
    @Inject lateinit var userRepository: UserRepository
    @Inject lateinit var userSettingsRepository: UserSettingsRepository
    @Inject lateinit var localizedResourcesProvider: LocalizedResourcesProvider
    @Inject lateinit var locationStorage: LocationStorage
    @Inject lateinit var analyticsService: AnalyticsService
    @Inject lateinit var signInSettings: SignInSettings
    @Inject lateinit var buildInformation: BuildInformation
    @Inject lateinit var linkUserPhoneNumber: LinkUserPhoneNumberUseCase

    private lateinit var viewModel: SignInViewModel
    private lateinit var buttons: ButtonLayout
    private lateinit var email: EmailLayout
    private lateinit var phoneNumber: PhoneNumberLayout
    private lateinit var verification: VerificationLayout
    private lateinit var message: TextView
    private lateinit var emailSpellCheck: EmailSpellCheck
    private var currentLayout: Layout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_in)
        // ViewModelProvider calls the custom factory only when no instance is retained for this
        // activity, so a configuration change keeps the running sign-in.
        viewModel = ViewModelProvider(this, viewModelFactory())[SignInViewModel::class.java]
        emailSpellCheck = EmailSpellCheck(this)

        // requireViewById throws when an id is missing, so a layout lacking a panel fails here
        // rather than later.
        buttons = ActivityCompat.requireViewById<ButtonLayout>(this, R.id.sign_up_button_layout)
        email = ActivityCompat.requireViewById<EmailLayout>(this, R.id.sign_up_email_layout)
        phoneNumber = ActivityCompat.requireViewById<PhoneNumberLayout>(this, R.id.sign_up_phone_number_layout)
        verification = ActivityCompat.requireViewById<VerificationLayout>(this, R.id.sign_up_verification_code_layout)
        message = ActivityCompat.requireViewById<TextView>(this, R.id.activity_sign_up_message)

        // Button ids 0 to 3 map to phone, email, Google and Facebook; any other id is ignored.
        buttons.setCallback { buttonId ->
            when (buttonId) {
                0 -> show(phoneNumber)
                1 -> show(email)
                2 -> viewModel.signUpWithGoogle(this)
                3 -> viewModel.signUpWithFacebook(this)
            }
        }
        // Input counts as valid only when it matches the platform email pattern; null is checked
        // as empty text and so never passes.
        email.setOnInputCallback { Patterns.EMAIL_ADDRESS.matcher(it ?: "").matches() }
        // The spell check calls back with the address to use; a null result submits nothing.
        email.setOnSubmitCallback { input ->
            emailSpellCheck.check(input) { checked -> if (checked != null) viewModel.signInWithEmail(checked) }
        }
        // The name is checked before the number, so with both empty only the name error shows.
        phoneNumber.setOnSubmitCallback { userName, number ->
            when {
                userName.isEmpty() -> phoneNumber.onErrorUserName(getString(R.string.sign_in_error_enter_name))
                number.isEmpty() -> phoneNumber.onErrorPhoneNumber(getString(R.string.sign_in_error_phone_number))
                else -> viewModel.signInWithPhone(this, number, userName)
            }
        }
        // The code can be submitted once it holds any non-blank text; its length is not checked
        // here.
        verification.setOnInputCodeCallback { !it.isNullOrBlank() }
        verification.setOnSubmitCallback { code -> viewModel.submitPhoneCode(code) }
        // Asking for a new code returns to the phone panel, which show refills from the number and
        // name held by the view model.
        verification.setOnRequestCodeCallback { show(phoneNumber) }

        // Back from any panel other than the buttons returns to the buttons; from the buttons, or
        // before any panel is shown, it closes the activity.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (currentLayout != null && currentLayout !== buttons) {
                    show(buttons)
                } else {
                    finish()
                }
            }
        })

        // The button panel is shown before observing, so currentLayout is already set when the
        // first result arrives.
        show(buttons)
        viewModel.getResult(this).observe(this) { result -> if (result != null) onResult(result) }
        // The link is confirmed only on a fresh start; it is skipped when restoring from saved
        // state so a recreated activity does not confirm the same link again.
        intent.getStringExtra(EXTRA_EMAIL_LINK)?.let { link ->
            if (savedInstanceState == null) viewModel.tryConfirmEmailLink(link)
        }
    }

    @Deprecated("Google and Facebook answer through activity results.")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every request and result code is forwarded unfiltered to the view model.
        viewModel.onRequestResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model is told to clean up only when the activity is really closing, not when it
        // is recreated for a configuration change.
        if (isFinishing) viewModel.onDestroy()
    }

    private fun onResult(result: Result) {
        message.text = result.message
        // Both processing states count as busy, e.g. PROCESSING_AUTHENTICATION disables the
        // current panel's inputs and buttons.
        val inProgress = result.result == Result.PROCESSING_INPUT || result.result == Result.PROCESSING_AUTHENTICATION
        currentLayout?.enableUserInputs(!inProgress)
        when {
            inProgress -> currentLayout?.enableButtons(false)
            // On the email panel, the buttons are re-enabled through checkCurrentEmailInput with
            // the current text rather than switched on outright.
            currentLayout === email -> email.checkCurrentEmailInput(email.email)
            else -> currentLayout?.enableButtons(true)
        }
        when (result.authenticationMethodType) {
            AuthenticationMethodType.GOOGLE -> buttons.showGoogleProgress(inProgress)
            AuthenticationMethodType.FACEBOOK -> buttons.showFacebookProgress(inProgress)
            AuthenticationMethodType.MAIL_LINK -> email.setInProgress(inProgress)
            // A phone result drives the progress of the verification panel if it is showing,
            // otherwise that of the phone number panel.
            AuthenticationMethodType.PHONE ->
                if (currentLayout === verification) verification.setInProgress(inProgress) else phoneNumber.setInProgress(inProgress)
            null -> Unit
        }
        when (result.result) {
            // RESULT_OK is set before finish so the caller receives it.
            Result.SIGN_UP_SUCCESS -> {
                setResult(RESULT_OK)
                finish()
            }
            // For phone, a verification wait moves to the code panel; for other methods it opens
            // the email panel with the last address sent to, unless that panel is already showing.
            // The message is set again after show because show clears it.
            Result.WAIT_FOR_VERIFY, Result.OUTSTANDING_VERIFICATION ->
                if (result.authenticationMethodType == AuthenticationMethodType.PHONE) {
                    show(verification)
                    message.text = result.message
                } else if (currentLayout !== email) {
                    show(email)
                    email.setEmail(viewModel.lastSentUserEmail)
                    message.text = result.message
                }
            // The error goes to whichever of the email, verification or phone panels is current;
            // on the buttons panel only the message text shows it.
            Result.FAILED -> when (currentLayout) {
                email -> email.onError(result.message)
                verification -> verification.onError(result.message)
                phoneNumber -> phoneNumber.onErrorPhoneNumber(result.message)
                else -> Unit
            }
            // A cancelled sign-in returns to the provider buttons.
            Result.CANCEL -> show(buttons)
        }
    }

    private fun show(layout: Layout) {
        // Afterwards exactly one of the four panels is visible.
        listOf(buttons, email, phoneNumber, verification).forEach { view ->
            view.visibility = if (view === layout) View.VISIBLE else View.GONE
        }
        currentLayout = layout
        // Because the message is cleared here, a caller that wants one shown must set it after
        // calling show.
        message.text = ""
        // Buttons are re-enabled on every switch, undoing any disabling left from an earlier busy
        // state.
        layout.enableButtons(true)
        layout.onShow()
        // Resend is enabled each time the code panel is shown.
        if (layout === verification) verification.enableResend(true)
        if (layout === phoneNumber) {
            // The phone panel is prefilled from the last phone attempt held by the view model, and
            // offers the existing-code button only when canEnterSmsCode allows it.
            viewModel.phoneSignInNumber?.let { phoneNumber.setPhoneNumber(it) }
            viewModel.phoneSignInUserName?.let { phoneNumber.setName(it) }
            phoneNumber.enableExistingCodeButton(viewModel.canEnterSmsCode()) { show(verification) }
        }
    }

    private fun viewModelFactory() = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Each create call builds a new set of auth helpers; PhoneAuth is the only one that
            // also takes analytics, build info and settings.
            val phoneAuth = PhoneAuth(analyticsService, localizedResourcesProvider, buildInformation, signInSettings)
            // Returns a SignInViewModel whatever modelClass is requested; this activity only ever
            // requests that class.
            return SignInViewModel(
                firebaseAuth, userRepository, userSettingsRepository, localizedResourcesProvider, locationStorage,
                EmailLinkAuth(firebaseAuth, signInSettings, localizedResourcesProvider), phoneAuth,
                GoogleAuth(localizedResourcesProvider), FacebookAuth(localizedResourcesProvider),
                analyticsService, signInSettings, linkUserPhoneNumber
            ) as T
        }
    }

    companion object {
        /**
         * Key under which getEmailLinkIntent stores the link and onCreate reads it back.
         */
        private const val EXTRA_EMAIL_LINK = "extra_email_link"

        /**
         * A plain start carries no link extra and opens on the provider buttons.
         */
        @JvmStatic
        fun getStartIntent(context: Context): Intent = Intent(context, SignInActivity::class.java)

        /** Opens the sign-in and confirms the email sign-in link the user followed. */
        @JvmStatic
        fun getEmailLinkIntent(context: Context, emailLink: String): Intent =
            getStartIntent(context).putExtra(EXTRA_EMAIL_LINK, emailLink)
    }
}
