/*
 * Shows one Dukaan product together with the shop that offers it, and lets the user like it, share
 * it, view the shop on a map and call or WhatsApp the shop. The fragment observes the view model's
 * shopDetails. Loading, Failure and Success switch between a progress view, an error dialog and
 * the bound content. Success binds the shop first and the product second, then reveals content and
 * the share action by flipping showShareButton and invalidating the menu. The embedded MapView
 * gets its lifecycle calls forwarded from the fragment callbacks, and shopLocation hands the
 * coordinates from bindShop to onMapReady.
 */
package com.lanrotro.plantix.partner_dukaan

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import coil.load
import coil.transform.CircleCropTransformation
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.lanrotro.plantix.adaptive_image.AdaptiveSize
import com.lanrotro.plantix.adaptive_image.AdaptiveUrl
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.domain.dukaan.DukaanProductLike
import com.lanrotro.plantix.domain.dukaan.DukaanShop
import com.lanrotro.plantix.domain.dukaan.DukaanShopAndDistance
import com.lanrotro.plantix.dukaan_ui.DukaanProductCategoryPresentation
import com.lanrotro.plantix.error_ui.ErrorDialog
import com.lanrotro.plantix.image_ui.FullScreenImage
import com.lanrotro.plantix.image_ui.FullscreenImageFragment
import com.lanrotro.plantix.partner_dukaan.databinding.FragmentDukaanShopProductDetailsBinding
import com.lanrotro.plantix.partner_dukaan.share.ProductShareTask
import com.lanrotro.plantix.partner_dukaan.ui.DukaanProductDescriptionPresentation
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.partner_dukaan.R as FeatureR
import com.lanrotro.plantix.share.ShareIntentHelper
import com.lanrotro.plantix.share.ShareListener
import com.lanrotro.plantix.share.ShareTask
import com.lanrotro.plantix.tracking.AnalyticsService
import com.lanrotro.plantix.ui.utils.applyPadding
import com.lanrotro.plantix.ui.utils.getDpToPx
import com.lanrotro.plantix.ui.utils.loadHd
import com.lanrotro.plantix.ui.utils.onApplyWindowTopInsets
import com.lanrotro.plantix.ui.utils.showToast
import com.lanrotro.plantix.ui.utils.updateStatusBarIcons
import com.lanrotro.plantix.ui.utils.viewBinding
import com.lanrotro.plantix.ui.view.ActionbarShareIcon
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint(Fragment::class)
class DukaanShopProductDetailsFragment : Hilt_DukaanShopProductDetailsFragment(FeatureR.layout.fragment_dukaan_shop_product_details), OnMapReadyCallback, MenuProvider {

    /**
     * Used to log contact attempts, the map link opening and completed shares.
     */
    @Inject
    lateinit var analyticsService: AnalyticsService

    /**
     * Needed only by ProductShareTask when building the share.
     */
    @Inject
    lateinit var buildInformation: BuildInformation
    /**
     * The block passed to viewBinding calls the map view's onDestroy. The other MapView lifecycle
     * calls are forwarded from onViewCreated, onStart, onResume, onPause and onStop below.
     */
    private val binding by viewBinding(FragmentDukaanShopProductDetailsBinding::bind) {
        shopLocationContent.mapView.onDestroy()
    }
    private val viewModel: DukaanShopProductDetailsViewModel by viewModels()
    /**
     * Besides being observed for showFeedback, this view model is added as an observer of the
     * activity lifecycle in onViewCreated and removed again in onDestroyView.
     */
    private val feedbackViewModel: DukaanShopContactFeedbackViewModel by viewModels()
    /**
     * Read by onPrepareMenu to decide whether the share item is visible. showLoading and
     * showContent set it and then call invalidateMenu, so the menu picks up the change.
     */
    private var showShareButton = false
    /**
     * Stops a second tap from starting another share while one is running. onShareInProgress sets
     * it, and each of the other three listener callbacks clears it.
     */
    private var isSharing = false
    /**
     * Set in bindShop before getMapAsync, so onMapReady can read it. It stays null when the shop
     * lacks a coordinate, and then onMapReady does nothing.
     */
    private var shopLocation: LatLng? = null

    /**
     * Fills the toolbar title, the header, the description and the header image from one product.
     * If localizedName is null or blank, the title is just the name and the localized line is
     * hidden. Otherwise both names go through the combined string resource and the localized name
     * gets its own line.
     */
    private fun bindProduct(product: DukaanProduct) {
        val productNameWithoutLocalization = product.name
        (requireActivity() as AppCompatActivity).supportActionBar?.title = if (product.localizedName.isNullOrBlank()) {
            productNameWithoutLocalization
        } else {
            getString(R.string.dukaan_product_name_with_localization, productNameWithoutLocalization, product.localizedName)
        }
        // The formatted brand string is parsed as HTML so markup in the resource is rendered. Its
        // toString() is reused below as plain text for the fullscreen caption.
        val companyName = HtmlCompat.fromHtml(
            getString(R.string.dukaan_by_brand, product.companyName),
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )
        binding.productHead.productName.text = productNameWithoutLocalization
        binding.productHead.productCompany.text = companyName
        if (product.localizedName.isNullOrBlank()) {
            binding.productHead.productNameLocalized.isVisible = false
        } else {
            binding.productHead.productNameLocalized.isVisible = true
            binding.productHead.productNameLocalized.text = product.localizedName
        }
        //Bind properties
        if (product.properties.isNotEmpty()) {
            binding.productDescription.root.isVisible = true
            binding.productDescription.productDescriptionText.text = DukaanProductDescriptionPresentation.getDescription(requireContext(), product.properties)
        } else {
            binding.productDescription.root.isVisible = false
        }

        // The category is looked up in DukaanProductCategoryPresentation to get a string resource,
        // which is wrapped in another HTML-formatted resource.
        val categoryNameRes = DukaanProductCategoryPresentation[product.category].nameRes
        val category = getString(R.string.dukaan_product_category, getString(categoryNameRes))
        binding.productHead.productCategory.text = HtmlCompat.fromHtml(category, HtmlCompat.FROM_HTML_MODE_COMPACT)

        // A missing URL gives a null Uri, which loadHd and the fullscreen viewer receive as is.
        val imageThumbnail = product.imageThumbnailUrl?.let { Uri.parse(it) }
        val imageFull = product.imageUrl?.let { Uri.parse(it) }

        // The header image is only tappable when there is a full-size image to open, and only then
        // is the fullscreen listener attached.
        binding.appbarIllustrationClickView.isEnabled = imageFull != null

        if (imageFull != null) {
            binding.appbarIllustrationClickView.setOnClickListener {
                FullscreenImageFragment.show(
                    hostFragment = this,
                    images = listOf(
                        FullScreenImage(
                            imageFull,
                            imageThumbnail,
                            productNameWithoutLocalization,
                            companyName.toString()
                        )
                    ),
                    animationArguments = FullscreenImageFragment.createAnimationArgsByView(binding.appbarIllustration),
                )
            }
        }
        // The same drawable is used while loading, when the data is null and when loading fails.
        val placeHolder = FeatureR.drawable.dukaan_product_image_placeholder_large
        // Shows the thumbnail first and swaps in the full size image once loaded.
        binding.appbarIllustration.loadHd(imageThumbnail, imageFull, this) {
            crossfade(true)
            fallback(placeHolder)
            error(placeHolder)
            placeholder(placeHolder)
        }
    }

    /**
     * Binds the shop card, owner section, contact buttons and map. product is passed in only so
     * the contact buttons can put its non-localized name in the WhatsApp text.
     */
    private fun bindShop(shopAndDistance: DukaanShopAndDistance, product: DukaanProduct) {
        val shop = shopAndDistance.shop
        // The first image of type SHOP_FRONT is used. With none, the URL is null and the
        // placeholder below is shown.
        val shopImage = shop.images.find { it.imageType == DukaanShop.Image.Type.SHOP_FRONT }
        val addressText = getAddressText(shop)
        if (addressText != null) {
            binding.shopLocationContent.address.isVisible = true
            binding.shopLocationContent.address.text = addressText
        } else {
            binding.shopLocationContent.address.isVisible = false
        }

        // If there is neither a distance nor a village, the distance line is hidden.
        val distanceText = getDistanceText(shopAndDistance)
        if (distanceText != null) {
            binding.shopContent.distanceToShop.text = distanceText
        } else {
            binding.shopContent.distanceToShop.isVisible = false
        }
        binding.shopContent.shopName.text = shop.name
        val imageUrl = AdaptiveUrl(shopImage?.url)
        binding.shopContent.shopImage.load(imageUrl.getUri(AdaptiveSize.THUMB)) {
            crossfade(true)
            fallback(R.drawable.ic_agrishop_placeholder)
            error(R.drawable.ic_agrishop_placeholder)
        }
        // The badge is shown only for shops marked as partner shops.
        binding.shopContent.badge.root.isVisible = shop.isFromPartner

        // The owner card needs a non-blank owner name. Without one, the card and its divider are
        // both removed from the layout.
        if (!shop.ownerName.isNullOrBlank()) {
            val ownerImage = shop.images.find { it.imageType == DukaanShop.Image.Type.SHOP_OWNER }
            val ownerUrl = AdaptiveUrl(ownerImage?.url)
            binding.ownerDetailsContent.root.isVisible = true
            binding.ownerDetailsContent.ownerName.text = shop.ownerName
            binding.ownerDetailsContent.ownerImage.load(ownerUrl.getUri(AdaptiveSize.THUMB)) {
                crossfade(true)
                fallback(FeatureR.drawable.owner_image_placeholder)
                transformations(CircleCropTransformation())
            }
        } else {
            binding.ownerDetailsContent.root.isGone = true
            binding.ownerDetailsContentDivider.isGone = true
        }
        // Both buttons go through contactShop, which logs the attempt and picks the channel from
        // the method.
        binding.contact.whatsAppContactButton.setOnClickListener {
            contactShop(shop.id, product.name, shop.ownerPhoneNumber, AnalyticsService.DukaanContactMethod.WHATS_APP_FOR_PRODUCT)
        }
        binding.contact.callContactButton.setOnClickListener {
            contactShop(shop.id, product.name, shop.ownerPhoneNumber, AnalyticsService.DukaanContactMethod.CALL_FOR_PRODUCT)
        }
        val latitude = shop.latitude
        val longitude = shop.longitude
        // The map is shown only when both coordinates exist. mapLayout starts gone in
        // onViewCreated, so the fade-in from alpha 0 to 1 runs only the first time; later Success
        // emissions skip it.
        if (latitude != null && longitude != null) {
            shopLocation = LatLng(latitude, longitude)
            binding.shopLocationContent.mapView.getMapAsync(this)
            if (!binding.shopLocationContent.mapLayout.isVisible) {
                binding.shopLocationContent.mapLayout.isVisible = true
                binding.shopLocationContent.mapLayout.alpha = 0f
                ViewCompat.animate(binding.shopLocationContent.mapLayout).alpha(1f).start()
            }
        }
    }

    /**
     * mapView.onCreate runs before the observers are registered, so it comes before any
     * getMapAsync call that bindShop makes.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The matching removeObserver is in onDestroyView.
        requireActivity().lifecycle.addObserver(feedbackViewModel)
        with(binding) {
            contact.contactTitle.isGone = true
            // The top window inset becomes top padding on the root, so the toolbar sits below the
            // status bar.
            root.onApplyWindowTopInsets { topInset ->
                root.setPadding(0, topInset, 0, 0)
            }
            requireActivity().updateStatusBarIcons(false)
            (requireActivity() as AppCompatActivity).setSupportActionBar(toolbar)
            // Tying the provider to viewLifecycleOwner removes the menu entries together with the
            // view.
            requireActivity().addMenuProvider(this@DukaanShopProductDetailsFragment, viewLifecycleOwner)
            shopContent.chevron.isGone = true
            shopLocationContent.mapLayout.isGone = true
            shopLocationContent.mapView.onCreate(savedInstanceState)
            // A Success carries the shop-with-distance and the product as a pair. The shop is
            // bound before the product, and the content is only revealed after both.
            viewModel.shopDetails.observe(viewLifecycleOwner) {
                when (it) {
                    is Failure -> showError(it.failureType)
                    is Loading -> showLoading()
                    is Success -> {
                        val (shopAndDistance, product) = it.data
                        bindShop(shopAndDistance, product)
                        bindProduct(product)
                        showContent()
                    }
                }
            }
            // Each like emission rewrites the button's voted state and count. A tap asks the view
            // model to toggle the like.
            viewModel.productLike.observe(viewLifecycleOwner, ::bindLikeState)
            // A true value opens the feedback bottom sheet, and the user's answer goes to the view
            // model's sendFeedback.
            feedbackViewModel.showFeedback.observe(viewLifecycleOwner) {
                if (it) DukaanShopContactFeedback.showBottomSheet(
                    this@DukaanShopProductDetailsFragment,
                    this@DukaanShopProductDetailsFragment.feedbackViewModel::sendFeedback,
                )
            }
            productHead.likeButton.root.setOnClickListener { viewModel.toggleProductLike() }
        }
    }

    private fun bindLikeState(productLike: DukaanProductLike) {
        binding.productHead.likeButton.root.hasVoted = productLike.likedByUser
        binding.productHead.likeButton.root.setCountText(productLike.likesCount.toString())
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call is placed from here.
     * It returns false, logs the error and shows a toast when no app can handle the intent.
     */
    private fun contactByCall(phoneNumber: String): Boolean {
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_DIAL
            intent.data = Uri.parse("tel: $phoneNumber")
            startActivity(intent)
            return true
        } catch (e: ActivityNotFoundException) {
            Timber.e(e)
            showToast(R.string.error_generic_no_application)
            return false
        }
    }

    /**
     * The product name is put into the prefilled message. The helper's result is returned
     * unchanged, with a toast when it reports failure.
     */
    private fun contactByWhatsApp(phoneNumber: String, productName: String): Boolean {
        val contactText = getString(R.string.dukaan_retailer_contact_text, productName)
        val success = ShareIntentHelper.openWhatsAppConversation(requireContext(), phoneNumber, contactText)
        if (!success) {
            showToast(R.string.error_generic_no_application)
        }
        return success
    }

    /**
     * The attempt is logged before trying, whatever the outcome. Only the two product-specific
     * methods are handled: WHATS_APP and CALL throw IllegalStateException through error(). The
     * feedback view model is told only when the dialer or WhatsApp was actually opened.
     */
    private fun contactShop(shopId: Int, productName: String, phoneNumber: String, method: AnalyticsService.DukaanContactMethod) {
        analyticsService.onDukaanContactRetailer(shopId, method)
        val success: Boolean = when (method) {
            AnalyticsService.DukaanContactMethod.CALL_FOR_PRODUCT -> contactByCall(phoneNumber)
            AnalyticsService.DukaanContactMethod.WHATS_APP_FOR_PRODUCT -> contactByWhatsApp(phoneNumber, productName)
            AnalyticsService.DukaanContactMethod.WHATS_APP,
            AnalyticsService.DukaanContactMethod.CALL -> error("$method not supported.")
        }
        if (success) {
            feedbackViewModel.onContactingShop()
        }
    }

    /**
     * Joins address and village when both are non-blank, otherwise uses whichever one is
     * non-blank. For example, address "Main Rd" and village "V" give "Main Rd, V"; a blank address
     * gives "V"; both blank gives null, which hides the address view.
     */
    private fun getAddressText(shop: DukaanShop): String? {
        return when {
            shop.address.isNotBlank() && !shop.village.isNullOrBlank() -> shop.address + ", " + shop.village
            shop.address.isNotBlank() -> shop.address
            !shop.village.isNullOrBlank() -> shop.village
            else -> null
        }
    }

    /**
     * The distance is formatted with the short kilometre unit. With a village too, that string is
     * placed into the village template. Otherwise it falls back to the distance alone, then the
     * village alone, then null.
     */
    private fun getDistanceText(shopAndDistance: DukaanShopAndDistance): CharSequence? {

        val kilometers = shopAndDistance.distanceInKm
        val village = shopAndDistance.shop.village
        return when {
            kilometers != null && !village.isNullOrBlank() -> {
                val distance = getString(R.string.sade_retailer_distance, kilometers, getString(R.string.unit_short_kilometre))
                getString(R.string.dukaan_distance_village, distance, village)
            }

            kilometers != null -> getString(R.string.sade_retailer_distance, kilometers, getString(R.string.unit_short_kilometre))
            !village.isNullOrBlank() -> village
            else -> null
        }
    }

    /**
     * Turns the map into a fixed preview centred on the shop's marker, with all gestures and the
     * map toolbar turned off. A tap anywhere opens a Google Maps link for the coordinates in a
     * browser and logs it. Returning true from the marker listener consumes marker taps, which
     * suppresses the map's default marker behaviour.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        val location = shopLocation
        if (location != null) {
            with(googleMap.uiSettings) {
                setAllGesturesEnabled(false)
                setMapToolbarEnabled(false)
            }
            googleMap.addMarker(MarkerOptions().position(location))
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(location))
            googleMap.setOnMapClickListener {
                val googleMapsUri = ShareIntentHelper.createGoogleMapsLink(location.latitude, location.longitude)
                analyticsService.onLinkOpen("partner_dukaan_map", googleMapsUri)
                val uri = Uri.parse(googleMapsUri)
                openBrowser(uri)
            }
            googleMap.setOnMarkerClickListener {
                true
            }
        }
    }

    /**
     * A toast is shown when no installed app can open the link.
     */
    private fun openBrowser(uri: Uri) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (notFound: ActivityNotFoundException) {
            showToast(getString(R.string.error_generic_no_application))
        }
    }

    /**
     * Pressing back in the dialog leaves the screen. The dialog button depends on the failure
     * type: RETRY shows the progress view and asks the view model to load again, and FATAL leaves
     * the screen.
     */
    private fun showError(type: FailureType) {
        ErrorDialog.show(this, type) {
            when (it) {
                ErrorDialog.Action.BACK_PRESS -> requireActivity().onBackPressedDispatcher.onBackPressed()
                ErrorDialog.Action.BUTTON_CLICK -> {
                    when (type) {
                        FailureType.RETRY -> {
                            showLoading()
                            viewModel.retry()
                        }

                        FailureType.FATAL -> requireActivity().onBackPressedDispatcher.onBackPressed()
                    }
                }
            }
        }
    }

    /**
     * Also hides the share action; invalidateMenu makes onPrepareMenu run again with
     * showShareButton false.
     */
    private fun showLoading() {
        binding.content.isVisible = false
        binding.contactContainer.isVisible = false
        binding.progress.isVisible = true
        showShareButton = false
        requireActivity().invalidateMenu()
    }

    private fun showContent() {
        binding.content.isVisible = true
        binding.contactContainer.isVisible = true
        binding.progress.isVisible = false
        // Posting waits until contactContainer has been measured. The details then get bottom
        // padding equal to its height plus 16dp, so the contact bar does not cover the last
        // content. For example, a 150px bar at density 2 gives 150 + 32 = 182px.
        binding.contactContainer.post {
            binding.details.applyPadding(bottom = binding.contactContainer.measuredHeight + getDpToPx(16).toInt())
        }
        showShareButton = true
        requireActivity().invalidateMenu()
    }

    /**
     * Forwards the MapView lifecycle. Start and resume are passed on after super, while pause and
     * stop below are passed on before super.
     */
    override fun onStart() {
        super.onStart()
        binding.shopLocationContent.mapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        binding.shopLocationContent.mapView.onResume()
    }

    override fun onPause() {
        binding.shopLocationContent.mapView.onPause()
        super.onPause()
    }

    override fun onStop() {
        binding.shopLocationContent.mapView.onStop()
        super.onStop()
    }

    /**
     * Undoes the addObserver from onViewCreated, so the activity does not keep notifying a view
     * model whose view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        requireActivity().lifecycle.removeObserver(feedbackViewModel)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(FeatureR.menu.menu_product_details, menu)
    }

    /**
     * The share item is visible only while showShareButton is true. When its action view is an
     * ActionbarShareIcon, users in a South Asian country get the WhatsApp icon and everyone else
     * the generic share icon. Taps are ignored while isSharing is true.
     */
    override fun onPrepareMenu(menu: Menu) {
        val shareItem = menu.findItem(FeatureR.id.action_share)
        if (shareItem != null) {
            shareItem.isVisible = if (showShareButton) {
                val updateButton = shareItem.actionView as? ActionbarShareIcon
                if (updateButton != null) {
                    val drawableRes = if (viewModel.isUserInSouthAsianCountry()) {
                        R.drawable.ic_actionbar_whatsapp_black
                    } else {
                        R.drawable.ic_share_international
                    }

                    updateButton.showButton(true)
                    updateButton.setButton(drawableRes, R.string.action_share)
                    updateButton.setOnClickListener {
                        if (!isSharing) {
                            startShare(updateButton)
                        }
                    }
                }
                true
            } else {
                false
            }
        }
    }

    /**
     * Shares the view model's current product. The listener drives the progress shown on the
     * action icon: onShareInProgress shows it, and link failure, missing app and app start each
     * hide it and clear isSharing. Only a successful app start logs the share and dynamic-link
     * events.
     */
    private fun startShare(actionbarShareIcon: ActionbarShareIcon) {
        val product = viewModel.product
        ProductShareTask(
            context = requireContext(),
            userLangIso = viewModel.userLangIso,
            productId = product.id,
            productName = product.name,
            pictureUrl = product.imageUrl,
            buildInformation = buildInformation
        ).share(
            activity = requireActivity() as AppCompatActivity,
            isSouthAsianUser = viewModel.isUserInSouthAsianCountry(),
            shareListener = object : ShareListener {
                override fun onLinkCreationFailed() {
                    showToast(R.string.error_generic_network)
                    isSharing = false
                    actionbarShareIcon.hideProgress()
                }

                override fun onShareInProgress() {
                    isSharing = true
                    actionbarShareIcon.showProgress()
                }

                override fun onShareApplicationStarted(itemId: String, contentType: String, method: String, campaignId: String) {
                    isSharing = false
                    analyticsService.onShare(itemId, contentType, method)
                    analyticsService.onDynamicLinkShare(campaignId, method)
                    actionbarShareIcon.hideProgress()
                }

                override fun onNoApplicationFound() {
                    showToast(R.string.error_generic_no_application)
                    isSharing = false
                    actionbarShareIcon.hideProgress()
                }
            }
        )
    }

    /**
     * Share taps are handled by the listener on the action view, so selection is never claimed
     * here.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return false
    }
}
