/*
 * Collects a name and phone number for a product request and enables submit only when both are
 * filled in and the number passes validation. Both text fields use watchers that call
 * updateButtonState after every edit. The view model's contactDetails prefills the fields, with
 * "+91" stripped from the stored number. Submit builds contact details from the trimmed name and
 * the prefixed number, while skip passes null. Both paths go through submitRequest, which saves
 * the remember switch, starts the request in the view model and then navigates to the submit
 * screen.
 */
package com.lanrotro.plantix.partner_dukaan

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.lanrotro.plantix.core.util.PhoneNumberUtils
import com.lanrotro.plantix.domain.dukaan.ProductRequestUserContactDetails
import com.lanrotro.plantix.navigation.DukaanNavigation
import com.lanrotro.plantix.navigation.findMainNavController
import com.lanrotro.plantix.partner_dukaan.databinding.FragmentDukaanProductRequestContactDetailsBinding
import com.lanrotro.plantix.res.R.string
import com.lanrotro.plantix.tracking.AnalyticsService
import com.lanrotro.plantix.ui.utils.onApplyWindowTopInsets
import com.lanrotro.plantix.ui.utils.updateStatusBarIcons
import com.lanrotro.plantix.ui.utils.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class DukaanProductRequestContactDetailsFragment :
    Hilt_DukaanProductRequestContactDetailsFragment(
        R.layout.fragment_dukaan_product_request_contact_details,
    ) {

    val viewModel: DukaanProductRequestContactDetailsViewModel by viewModels()
    val binding by viewBinding(FragmentDukaanProductRequestContactDetailsBinding::bind)

    @Inject
    lateinit var navigation: DukaanNavigation

    @Inject
    lateinit var analyticsService: AnalyticsService

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pads the root by the reported top inset so the content is not drawn under the status bar
        // area.
        binding.root.onApplyWindowTopInsets { topInset ->
            binding.root.setPadding(0, topInset, 0, 0)
        }
        // The cast throws if the host activity is not an AppCompatActivity, and
        // setSupportActionBar below needs that type.
        val activity = requireActivity() as AppCompatActivity
        activity.updateStatusBarIcons(false)

        activity.apply {
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)
        }
        binding.inputLayout.nameInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                updateButtonState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        binding.inputLayout.phoneNumberInput.addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                updateButtonState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // The switch starts from the stored preference, so submitRequest saves that same value
        // unless the user toggles the switch.
        binding.inputLayout.rememberDetailsSwitch.isChecked = viewModel.isRememberContactDetails()
        binding.submitButton.setOnClickListener {
            val userContactDetails = ProductRequestUserContactDetails(
                userName = userName,
                userPhoneNumber = phoneNumberWithPrefix
            )
            submitRequest(userContactDetails, isSkip = false)
        }
        binding.skipButton.setOnClickListener {
            submitRequest(userContactDetails = null, isSkip = true)
        }

        // setText triggers the watchers above, so prefilled values also refresh the submit button
        // state and the phone error.
        viewModel.contactDetails.observe(viewLifecycleOwner) { contactDetails ->
            binding.inputLayout.nameInput.setText(contactDetails.userName)
            binding.inputLayout.phoneNumberInput.setText(
                contactDetails.userPhoneNumber.removePrefix("+91")
            )
        }
    }

    fun submitRequest(
        userContactDetails: ProductRequestUserContactDetails?,
        isSkip: Boolean,
    ) {
        val rememberContactDetails = binding.inputLayout.rememberDetailsSwitch.isChecked
        viewModel.setRememberDetails(rememberContactDetails)

        // storeDetails is true only when the switch is on and the user did not skip. For example,
        // skip with the switch on gives false, though setRememberDetails above still saves true.
        viewModel.startRequestProduct(
            contactDetails = userContactDetails,
            storeDetails = rememberContactDetails && !isSkip
        )
        // The flag is false only on the skip path, because that path is the only one that passes
        // null contact details.
        navigation.navigateToProductRequestSubmit(
            findMainNavController(),
            userContactDetails != null,
        )
    }

    fun updateButtonState() {
        val phoneNumber = phoneNumber
        binding.submitButton.isEnabled = userName.isNotBlank()
                && phoneNumber.isNotBlank()
                && isValidPhoneNumber

        // The error shows only once the trimmed raw input has at least 10 characters. A partial
        // entry such as "98765" leaves the button disabled but shows no error.
        binding.inputLayout.phoneNumberInputLayout.error = if (phoneNumber.length >= 10
            && !isValidPhoneNumber
        ) {
            getString(string.sign_in_error_phone_number)
        } else {
            null
        }
    }

    val userName: String
        get() {
            // Trimming makes a whitespace-only name count as blank, which keeps submit disabled.
            return binding.inputLayout.nameInput.text?.toString()?.trim() ?: ""
        }

    private val phoneNumber: String
        get() {
            return binding.inputLayout.phoneNumberInput.text?.toString()?.trim() ?: ""
        }

    // Indian country code
    val phoneNumberWithPrefix: String
        get() = PhoneNumberUtils.India.sanitizingPhoneNumber(phoneNumber)

    /**
     * Checks the sanitized form, which is the same value phoneNumberWithPrefix submits, so
     * validation and submission see the same number.
     */
    val isValidPhoneNumber: Boolean
        get() {
            val phoneNumber = phoneNumber
            return PhoneNumberUtils.India.isValidPhoneNumber(
                PhoneNumberUtils.India.sanitizingPhoneNumber(
                    phoneNumber
                )
            )
        }
}
