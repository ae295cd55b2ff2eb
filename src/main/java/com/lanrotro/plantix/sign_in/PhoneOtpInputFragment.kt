/*
 * Runs the one-time-code step of phone sign-in. It shows the number held by the activity-scoped
 * view model, lets the user type a six-digit code, and either submits it or asks for a new one.
 * Results come back through the callbacks passed to resendOtp and through the onSignInResult
 * LiveData, which is observed from onViewCreated. showProgress and hideProgress set isUiEnabled,
 * and together with isResendOTPEnable from resendOtpDelay this decides whether the resend button
 * is clickable. Success finishes the activity with RESULT_OK, and unrecoverable errors pop back
 * one screen with a toast.
 */
package com.lanrotro.plantix.sign_in

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.core.debug.PhoneInternalValues
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.sign_in.PhoneSignInErrorType.INVALID_OTP
import com.lanrotro.plantix.sign_in.PhoneSignInErrorType.STORE_USER_FAILED
import com.lanrotro.plantix.sign_in.PhoneSignInErrorType.UNKNOWN
import com.lanrotro.plantix.sign_in.databinding.FragmentPhoneOtpInputBinding
import com.lanrotro.plantix.sign_in.ui.OtpInputView
import com.lanrotro.plantix.tracking.AnalyticsService
import com.lanrotro.plantix.ui.utils.doExitActivityTransition
import com.lanrotro.plantix.ui.utils.showToast
import com.lanrotro.plantix.ui.utils.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class PhoneOtpInputFragment : Hilt_PhoneOtpInputFragment(com.lanrotro.plantix.sign_in.R.layout.fragment_phone_otp_input) {
    /**
     * Scoped to the activity, so the phone number, isNewUser and sign-in results are shared with
     * the screen that collected the number.
     */
    private val viewModel: PhoneSignInViewModel by activityViewModels()
    val binding: FragmentPhoneOtpInputBinding by viewBinding(FragmentPhoneOtpInputBinding::bind)

    private var snackBar: Snackbar? = null
    /**
     * Starts true until the first resendOtpDelay value arrives; hideProgress reads it to restore
     * the resend button.
     */
    private var isResendOTPEnable = true
    private var isUiEnabled = true

    @Inject
    lateinit var analyticsService: AnalyticsService

    @Inject
    lateinit var buildInformation: BuildInformation

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Next stays disabled until onCodeChanged sees exactly six characters.
        binding.nextButton.isEnabled = false
        binding.phoneNumber.text = viewModel.phoneNumber
        binding.otpInput.setOnCodeChangedListener(object : OtpInputView.OnCodeChangedListener {
            override fun onCodeChanged(code: String) {
                binding.otpInput.setError(null)
                binding.nextButton.isEnabled = code.length == 6
            }
        })
        // The old code and error are cleared and inputs locked before the request; only a callback
        // below unlocks them again or leaves the screen.
        binding.otpInput.setOnResendButtonClickListener { view ->
            binding.otpInput.setError(null)
            binding.otpInput.clearOTP()
            showProgress()
            viewModel.resendOtp(
                requireActivity(),
                onOtpReSent = {
                    lifecycleScope.launch {
                        // withResumed postpones the UI work until the fragment is resumed, so a
                        // callback that arrives while paused does not touch views or navigation
                        // then.
                        lifecycle.withResumed {
                            hideProgress()
                            showResendSnackBar()
                        }
                    }
                },
                onAutoSignIn = {
                    /* The auto sign-in reports through onSignInResult. */
                },
                onVerificationError = {
                    lifecycleScope.launch {
                        lifecycle.withResumed {
                            // A failed resend is reported as a failed auth attempt, for sign-up or
                            // login depending on isNewUser.
                            trackAuth(viewModel.isNewUser, false)
                            popBackOnError()
                        }
                    }
                }
            )
        }
        // A value of 30000 disables resend and shows the countdown text; a value of 0 or less
        // shows the button, but it is enabled only while no request is in progress.
        viewModel.resendOtpDelay.observe(viewLifecycleOwner) { remainingRestTimeMilliseconds ->
            isResendOTPEnable = remainingRestTimeMilliseconds <= 0
            lifecycleScope.launch {
                lifecycle.withResumed {
                    binding.otpInput.setButtonEnabled(isResendOTPEnable && isUiEnabled)
                    if (isResendOTPEnable) {
                        binding.otpInput.showResendButton()
                    } else {
                        binding.otpInput.showAndUpdateResendDelayText(remainingRestTimeMilliseconds)
                    }
                }
            }
        }
        binding.nextButton.setOnClickListener {
            // The length is checked again at click time, and a shorter code shows the invalid-code
            // error instead of calling the view model.
            if (binding.otpInput.otpCode.length == 6) {
                binding.otpInput.setError(null)
                showProgress()
                // No callback is passed here; the outcome arrives through the onSignInResult
                // observer.
                viewModel.startSignInWithOtp(binding.otpInput.otpCode)
            } else {
                binding.otpInput.setError(getString(R.string.sign_in_error_otp_invalid))
                binding.otpInput.enableInput(true)
            }
        }
        observeSignIn()

        // Only ALPHA builds show the hint; the !! requires the view model to already hold the
        // phone number.
        if (buildInformation.flavor == BuildInformation.Flavor.ALPHA) {
            PhoneInternalValues.getInternalNumberOtpHint(viewModel.phoneNumber!!)?.let { otpHint ->
                snackBar = Snackbar.make(
                    binding.root,
                    HtmlCompat.fromHtml("OTP is:<br><b>$otpHint</b>", HtmlCompat.FROM_HTML_MODE_LEGACY),
                    Snackbar.LENGTH_INDEFINITE
                ).apply {
                    setAction(R.string.action_ok) {
                        // Dismisses whatever snackBar points to when tapped, which is this one
                        // unless another has replaced it.
                        snackBar?.dismiss()
                    }
                    show()
                }
            }
        }
    }

    fun showResendSnackBar() {
        snackBar = Snackbar.make(
            binding.root, R.string.sign_in_new_otp_requested_toast, Snackbar.LENGTH_SHORT
        ).apply {
            setAction(R.string.action_ok) {
                snackBar?.dismiss()
            }
            show()
        }
    }

    /**
     * Null values are ignored. INVALID_OTP keeps the user here to retry, while UNKNOWN and
     * STORE_USER_FAILED leave the screen.
     */
    private fun observeSignIn() = viewModel.onSignInResult.observe(viewLifecycleOwner) { signInState ->
        if (signInState != null) {
            when (signInState) {
                is PhoneSignInProgress -> {
                    showProgress()
                }
                is PhoneSignInSuccess -> {
                    trackAuth(viewModel.isNewUser, true)
                    // The result is set before finish so the caller receives RESULT_OK, and then
                    // the exit transition runs.
                    requireActivity().run {
                        setResult(AppCompatActivity.RESULT_OK)
                        finish()
                        doExitActivityTransition()
                    }
                }
                is PhoneSignInError -> when (signInState.error) {
                    INVALID_OTP -> {
                        trackAuth(viewModel.isNewUser, false)
                        hideProgress()
                        binding.otpInput.setError(getString(R.string.sign_in_error_otp_invalid))
                        binding.otpInput.enableInput(true)
                    }
                    UNKNOWN, STORE_USER_FAILED -> {
                        trackAuth(viewModel.isNewUser, false)
                        popBackOnError()
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides the last snackbar shown, including the indefinite hint, when the fragment pauses.
        snackBar?.dismiss()
    }

    /**
     * Re-enables the UI before popping the back stack, then shows the toast.
     */
    fun popBackOnError() {
        hideProgress()
        findNavController().popBackStack()
        showToast(R.string.error_unexpected_try_again)
    }

    private fun showProgress() {
        isUiEnabled = false
        binding.nextButton.isEnabled = false
        binding.nextButton.visibility = View.INVISIBLE
        binding.buttonProgress.visibility = View.VISIBLE
        binding.otpInput.setButtonEnabled(false)
        binding.otpInput.enableInput(false)
    }

    private fun hideProgress() {
        isUiEnabled = true
        // Uses six or more here, where the other checks require exactly six.
        binding.nextButton.isEnabled = binding.otpInput.otpCode.length >= 6
        binding.nextButton.visibility = View.VISIBLE
        binding.buttonProgress.visibility = View.GONE
        // Resend stays disabled while the countdown from resendOtpDelay is still running.
        binding.otpInput.setButtonEnabled(isResendOTPEnable)
        binding.otpInput.enableInput(true)
    }

    /**
     * Both events are tagged with the method "phone"; new users count as sign-up, existing users
     * as login.
     */
    private fun trackAuth(isNewUser: Boolean, isSuccess: Boolean) {
        if (isNewUser) {
            analyticsService.onSignUp("phone", isSuccess)
        } else {
            analyticsService.onLogin("phone", isSuccess)
        }
    }
}
