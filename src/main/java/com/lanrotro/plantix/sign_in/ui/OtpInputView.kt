package com.lanrotro.plantix.sign_in.ui

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.lanrotro.plantix.sign_in.R
import java.util.Date

/**
 * Input of the six-digit code sent by SMS, with the resend button that shows the seconds left
 * until a new code may be requested.
 */
class OtpInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    fun interface OnCodeChangedListener {
        fun onCodeChanged(code: String)
    }

    private val codeInput = EditText(context).apply {
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(OTP_LENGTH))
    }
    private val resendDelayText = TextView(context).apply { visibility = View.GONE }
    private val resendButton = Button(context).apply { setText(R.string.sign_in_otp_resend) }
    private var onCodeChangedListener: OnCodeChangedListener? = null

    /** The code entered so far. */
    val otpCode: String get() = OtpCodeTextFormatter(codeInput).toString()

    init {
        orientation = VERTICAL
        addView(codeInput, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(resendDelayText)
        addView(resendButton)
        codeInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                onCodeChangedListener?.onCodeChanged(otpCode)
            }
        })
    }

    fun setOnCodeChangedListener(listener: OnCodeChangedListener?) {
        onCodeChangedListener = listener
    }

    fun setOnResendButtonClickListener(listener: View.OnClickListener?) {
        resendButton.setOnClickListener(listener)
    }

    fun setError(error: CharSequence?) {
        codeInput.error = error
    }

    fun clearOTP() {
        codeInput.text = null
    }

    fun enableInput(enabled: Boolean) {
        codeInput.isEnabled = enabled
    }

    fun setButtonEnabled(enabled: Boolean) {
        resendButton.isEnabled = enabled
    }

    fun showResendButton() {
        resendDelayText.visibility = View.GONE
        resendButton.visibility = View.VISIBLE
    }

    /** Hides the resend button and shows the seconds left of [remainingMillis]. */
    fun showAndUpdateResendDelayText(remainingMillis: Long) {
        resendButton.visibility = View.GONE
        resendDelayText.visibility = View.VISIBLE
        resendDelayText.text = context.getString(
            R.string.sign_in_otp_resend_in, OtpTimeFormatter().format(Date(remainingMillis))
        )
    }

    private companion object {
        const val OTP_LENGTH = 6
    }
}
