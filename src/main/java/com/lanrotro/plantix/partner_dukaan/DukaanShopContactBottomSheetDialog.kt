/*
 * Shows a shop's contact details in a bottom sheet and lets the user open the shop details, call
 * the owner or start a WhatsApp chat. The view model's shop LiveData moves the sheet between its
 * loading, error and content states, and bindShop fills the views and wires the buttons. Every
 * contact attempt is reported to the view model, but only one that really launches is passed to
 * the feedback view model, which can then ask for a feedback sheet. The companion show functions
 * register a one-shot result listener for the open-details request, then add the dialog under a
 * fixed tag unless one is already there.
 */
package com.lanrotro.plantix.partner_dukaan

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import coil.load
import coil.transform.CircleCropTransformation
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanrotro.plantix.adaptive_image.AdaptiveSize
import com.lanrotro.plantix.adaptive_image.AdaptiveUrl
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.dukaan.DukaanShop
import com.lanrotro.plantix.domain.dukaan.DukaanShopAndDistance
import com.lanrotro.plantix.error_ui.ErrorDialog
import com.lanrotro.plantix.error_ui.ErrorDialog.Action
import com.lanrotro.plantix.partner_dukaan.databinding.FragmentShopContactBinding
import com.lanrotro.plantix.share.ShareIntentHelper
import com.lanrotro.plantix.ui.utils.showToast
import com.lanrotro.plantix.ui.utils.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class DukaanShopContactBottomSheetDialog : Hilt_DukaanShopContactBottomSheetDialog() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Open the sheet fully expanded and skip the collapsed state.
        dialog.setOnShowListener {
            // The listener runs once the dialog is on screen, when the Material container view can
            // be found in its hierarchy.
            val bottomSheet =
                dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            // If the container is not found, the sheet keeps the default behaviour.
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.skipCollapsed = true
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    val viewModel: DukaanShopContactViewModel by viewModels()
    val feedbackViewModel: DukaanShopContactFeedbackViewModel by viewModels()
    /**
     * Binds onto the view inflated in onCreateView, so it can only be used while that view exists.
     */
    val binding: FragmentShopContactBinding by viewBinding(FragmentShopContactBinding::bind)

    init {
        // setStyle takes effect only if it is called before the dialog is created, so calling it
        // at construction covers every instance, including ones the fragment manager recreates.
        setStyle(STYLE_NO_FRAME, com.lanrotro.plantix.ui.R.style.BottomSheetTheme_FixedCorners)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_shop_contact, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.close.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // The feedback view model observes the activity's lifecycle rather than this view's, so
        // onDestroyView removes it explicitly.
        requireActivity().lifecycle.addObserver(feedbackViewModel)

        // On Success the views are filled before the content is made visible, so the user never
        // sees an empty layout.
        viewModel.shopLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is Failure -> showError(it.failureType)
                is Loading -> showLoading()
                is Success -> {
                    bindShop(it.data)
                    showContent()
                }
            }
        }
        feedbackViewModel.showFeedback.observe(viewLifecycleOwner) {
            if (it) {
                // sendFeedback is passed as the callback, so the feedback sheet's answer goes
                // straight to the feedback view model.
                DukaanShopContactFeedback.showBottomSheet(this, feedbackViewModel::sendFeedback)
            }
        }
    }

    private fun showError(failureType: FailureType) {
        // A button click dismisses on FATAL and reloads through the view model on RETRY; a back
        // press always dismisses.
        ErrorDialog.show(this, failureType) { action ->
            when (action) {
                Action.BUTTON_CLICK -> when (failureType) {
                    FailureType.FATAL -> dismissAllowingStateLoss()
                    FailureType.RETRY -> viewModel.retry()
                }

                Action.BACK_PRESS -> dismissAllowingStateLoss()
            }
        }
    }

    private fun showLoading() {
        binding.content.isVisible = false
        binding.progress.isVisible = true
    }

    private fun showContent() {
        binding.content.isVisible = true
        binding.progress.isVisible = false
    }

    fun bindShop(shopAndDistance: DukaanShopAndDistance) {
        val shop = shopAndDistance.shop
        // Takes the first image of each type; if there is none, the URL given to AdaptiveUrl is
        // null.
        val shopFrontImage = shop.images.firstOrNull { it.imageType == DukaanShop.Image.Type.SHOP_FRONT }
        val shopImageUri = AdaptiveUrl(shopFrontImage?.url)
        val ownerImage = shop.images.firstOrNull { it.imageType == DukaanShop.Image.Type.SHOP_OWNER }
        binding.shopContent.apply {

            shopName.text = shop.name
            shopImage.load(shopImageUri.getUri(AdaptiveSize.THUMB)) {
                crossfade(true)
                // In Coil, fallback is used when the data is null and error when a load fails, so
                // the shop placeholder covers both cases.
                fallback(com.lanrotro.plantix.res.R.drawable.ic_agrishop_placeholder)
                error(com.lanrotro.plantix.res.R.drawable.ic_agrishop_placeholder)
            }
            val distanceText = getDistanceText(shopAndDistance)
            if (distanceText != null) {
                distanceToShop.setText(distanceText)
                distanceToShop.isVisible = true
            } else {
                distanceToShop.isVisible = false
            }
            // The partner badge is shown only for shops from a partner.
            badge.root.isVisible = shop.isFromPartner
        }
        val ownerName = shop.ownerName
        // The owner section and its divider are shown or hidden together, and only when there is a
        // non-blank owner name.
        if (!ownerName.isNullOrBlank()) {
            val ownerImageUri = AdaptiveUrl(ownerImage?.url)
            binding.ownerContent.root.isVisible = true
            binding.ownerContentDivider.isVisible = true
            binding.ownerContent.ownerName.text = shop.ownerName
            binding.ownerContent.ownerImage.load(ownerImageUri.getUri(AdaptiveSize.THUMB)) {
                crossfade(true)
                fallback(R.drawable.owner_image_placeholder)
                transformations(CircleCropTransformation())
            }
        } else {
            binding.ownerContent.root.isVisible = false
            binding.ownerContentDivider.isVisible = false
        }

        // Posts an empty result under the shared request key; the listener registered in show()
        // turns it into onOpenShopDetailsClicked with the shop id.
        binding.shopContent.root.setOnClickListener {
            parentFragmentManager.setFragmentResult(REQUEST_KEY_OPEN_SHOP_DETAILS, Bundle())
            dismissAllowingStateLoss()
        }
        binding.whatsAppContactButton.setOnClickListener {
            // Both buttons use the owner's phone number, which may be null.
            contactShop(shop.ownerPhoneNumber, isWhatsApp = true)
        }
        binding.callContactButton.setOnClickListener {
            contactShop(shop.ownerPhoneNumber, isWhatsApp = false)
        }
    }

    fun contactShop(phoneNumber: String?, isWhatsApp: Boolean) {
        // The attempt is reported before launching, whether or not it succeeds; only a successful
        // launch triggers feedback.
        viewModel.onContactShop(isWhatsApp)
        val contactSuccess: Boolean = if (isWhatsApp) {
            contactByWhatsApp(phoneNumber)
        } else {
            contactByCall(phoneNumber)
        }
        if (contactSuccess) {
            feedbackViewModel.onContactingShop()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireActivity().lifecycle.removeObserver(feedbackViewModel)
    }

    fun contactByCall(phoneNumber: String?): Boolean {
        return try {
            val intent = Intent()
            // ACTION_DIAL opens the dialer with the number filled in but places no call, so no
            // call permission is needed.
            intent.action = Intent.ACTION_DIAL
            intent.data = Uri.parse(("tel: $phoneNumber"))
            startActivity(intent)
            true
        } catch (exception: ActivityNotFoundException) {
            Timber.e(exception)
            showToast(com.lanrotro.plantix.res.R.string.error_generic_no_application)
            false
        }
    }

    fun contactByWhatsApp(phoneNumber: String?): Boolean {
        val productName = viewModel.getProductName()
        // The message names the product when the view model has one, otherwise a default text is
        // used.
        val messageText: String = if (productName != null) {
            getString(com.lanrotro.plantix.res.R.string.dukaan_retailer_contact_text, productName)
        } else {
            getString(com.lanrotro.plantix.res.R.string.dukaan_retailer_contact_default_text)
        }
        val result = ShareIntentHelper.openWhatsAppConversation(
            requireContext(),
            phoneNumber.orEmpty(),
            messageText
        )
        if (!result) {
            showToast(com.lanrotro.plantix.res.R.string.error_generic_no_application)
        }
        return result
    }

    /**
     * Builds the distance line from whatever is present. Distance 3.2 and a village name give the
     * village format filled with the formatted "3.2" plus the kilometre unit, and the village.
     * Distance alone gives just the formatted distance, and a village alone gives the village.
     * With neither it returns null, which bindShop uses to hide the view.
     */
    fun getDistanceText(shopAndDistance: DukaanShopAndDistance): CharSequence? {
        val distance = shopAndDistance.distanceInKm
        val village = shopAndDistance.shop.village
        return if (distance != null && !village.isNullOrBlank()) {
            getString(
                com.lanrotro.plantix.res.R.string.dukaan_distance_village,
                getString(
                    com.lanrotro.plantix.res.R.string.sade_retailer_distance,
                    distance,
                    getString(com.lanrotro.plantix.res.R.string.unit_short_kilometre)
                ),
                village
            )
        } else if (distance != null) {
            getString(
                com.lanrotro.plantix.res.R.string.sade_retailer_distance,
                distance,
                getString(com.lanrotro.plantix.res.R.string.unit_short_kilometre)
            )
        } else if (!village.isNullOrBlank()) {
            village
        } else {
            null
        }
    }

    companion object {
        /**
         * Used both to add the dialog and to check whether one is already shown.
         */
        private const val CONTACT_FRAGMENT_TAG = "contact_fragment"
        /**
         * Shared by the dialog, which sets the result, and the listener in show(), which receives
         * it.
         */
        const val REQUEST_KEY_OPEN_SHOP_DETAILS = "request_open_shop_details"
        /**
         * Uses the parent's child fragment manager and view lifecycle owner, so the listener is
         * not delivered to once the parent's view is destroyed.
         */
        fun show(
            parentFragment: Fragment,
            contactArguments: DukaanContactBottomSheetArguments,
            onOpenShopDetailsClicked: (shopId: Int) -> Unit,
        ): Unit = show(
            fragmentManager = parentFragment.childFragmentManager,
            lifecycleOwner = parentFragment.viewLifecycleOwner,
            contactArguments = contactArguments,
            onOpenShopDetailsClicked = onOpenShopDetailsClicked
        )

        fun show(
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            contactArguments: DukaanContactBottomSheetArguments,
            onOpenShopDetailsClicked: (shopId: Int) -> Unit,
        ) {
            // If a dialog already exists, nothing is registered or shown, so repeated taps do not
            // stack sheets.
            if (fragmentManager.findFragmentByTag(CONTACT_FRAGMENT_TAG) == null) {
                // Fragment results reach the listener only while the lifecycle owner is at least
                // STARTED, and a new listener for the same key replaces any earlier one.
                fragmentManager.setFragmentResultListener(
                    REQUEST_KEY_OPEN_SHOP_DETAILS,
                    lifecycleOwner
                ) { requestKey, _ ->
                    if (REQUEST_KEY_OPEN_SHOP_DETAILS == requestKey) {
                        onOpenShopDetailsClicked(contactArguments.shopId)
                        // The listener is cleared after its first delivery, so the callback runs
                        // at most once for each dialog shown.
                        fragmentManager.clearFragmentResultListener(
                            REQUEST_KEY_OPEN_SHOP_DETAILS
                        )
                    }
                }
                val contactDialog = DukaanShopContactBottomSheetDialog()
                // The arguments are stored in the fragment's Bundle, so they survive when the
                // fragment is recreated.
                contactDialog.arguments = Bundle().apply {
                    putParcelable("KEY_CONTACT_ARGUMENTS", contactArguments)
                }
                // showNow commits at once, so a second call right after this one already finds the
                // tag; a plain show() would commit later and could let two dialogs through.
                contactDialog.showNow(fragmentManager, CONTACT_FRAGMENT_TAG)
            }
        }
    }
}
