/*
 * Shows a Dukaan shop's retailer details: the address, the owner, call and WhatsApp contact
 * buttons, a non-interactive map preview and a button to the products screen. Shop data and
 * products come as LiveData from a view model scoped to the parent fragment, and bindShop fills
 * the views on each shop emission. Contacting the shop logs analytics, tries to dial or open
 * WhatsApp, and on success tells the feedback view model, whose showFeedback emission opens a
 * feedback bottom sheet. The MapView's lifecycle is forwarded by hand, and onMapReady reads the
 * location that bindShop stores just before it requests the map.
 */
package com.lanrotro.plantix.partner_dukaan

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelStoreOwner
import coil.load
import coil.transform.CircleCropTransformation
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.lanrotro.plantix.adaptive_image.AdaptiveSize
import com.lanrotro.plantix.adaptive_image.AdaptiveUrl
import com.lanrotro.plantix.domain.dukaan.DukaanShop
import com.lanrotro.plantix.domain.dukaan.DukaanShopAndDistance
import com.lanrotro.plantix.partner_dukaan.databinding.FragmentDukaanShopRetailerDetailsBinding
import com.lanrotro.plantix.res.R as ResR
import com.lanrotro.plantix.share.ShareIntentHelper
import com.lanrotro.plantix.tracking.AnalyticsService
import com.lanrotro.plantix.tracking.AnalyticsService.DukaanContactMethod
import com.lanrotro.plantix.ui.utils.showToast
import com.lanrotro.plantix.ui.utils.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint(Fragment::class)
class DukaanShopRetailerDetailsFragment : Hilt_DukaanShopRetailerDetailsFragment(R.layout.fragment_dukaan_shop_retailer_details), OnMapReadyCallback {

    /**
     * Written by bindShop before getMapAsync and read in onMapReady; stays null when the shop
     * lacks either coordinate, so the map is then never configured.
     */
    private var shopLocation: LatLng? = null
    /**
     * The trailing block calls the MapView's onDestroy, which none of the lifecycle overrides
     * below forward.
     */
    val binding by viewBinding(FragmentDukaanShopRetailerDetailsBinding::bind) {
        shopLocationContent.mapView.onDestroy()
    }
    /**
     * Both view models are scoped to the parent fragment, so the fragment must sit inside a parent
     * fragment; with no parent the cast fails.
     */
    private val viewModel: DukaanShopViewModel by viewModels(
        ownerProducer = { parentFragment as ViewModelStoreOwner }
    )
    private val feedbackViewModel: DukaanShopContactFeedbackViewModel by viewModels(
        ownerProducer = { parentFragment as ViewModelStoreOwner }
    )

    @Inject
    lateinit var analyticsService: AnalyticsService

    private fun bindShop(shopWithDistance: DukaanShopAndDistance) {
        val shop = shopWithDistance.shop
        // Only the first image of type SHOP_OWNER is used; with none, AdaptiveUrl gets a null URL.
        val shopImage = shop.images.firstOrNull { it.imageType == DukaanShop.Image.Type.SHOP_OWNER }
        val shopImageUrl = AdaptiveUrl(shopImage?.url)
        val addressText = getAddressText(shop)
        if (addressText != null) {
            binding.shopLocationContent.address.isVisible = true
            binding.shopLocationContent.address.text = addressText
        } else {
            binding.shopLocationContent.address.isVisible = false
        }
        if (shop.ownerName.isNullOrBlank()) {
            binding.ownerDetailsContent.root.isGone = true
            binding.ownerDetailsContentDivider.isGone = true
        } else {
            binding.ownerDetailsContent.root.isVisible = true
            binding.ownerDetailsContent.ownerName.text = shop.ownerName
            binding.ownerDetailsContent.ownerImage.load(shopImageUrl.getUri(AdaptiveSize.THUMB)) {
                crossfade(enable = true)
                fallback(R.drawable.owner_image_placeholder)
                transformations(CircleCropTransformation())
            }
        }
        // Listeners are reassigned on every emission, so they always use the latest shop's id and
        // number.
        binding.contactContainer.whatsAppContactButton.setOnClickListener {
            contactShop(shop.id, shop.ownerPhoneNumber, DukaanContactMethod.WHATS_APP)
        }

        binding.contactContainer.callContactButton.setOnClickListener {
            contactShop(shop.id, shop.ownerPhoneNumber, DukaanContactMethod.CALL)
        }
        val latitude = shop.latitude
        val longitude = shop.longitude
        // The map shows only when both coordinates exist; the fade-in runs only on the first
        // reveal, because later emissions find the layout already visible.
        if (latitude != null && longitude != null) {
            shopLocation = LatLng(latitude, longitude)
            // shopLocation is set first so that onMapReady finds it.
            binding.shopLocationContent.mapView.getMapAsync(this)
            if (!binding.shopLocationContent.mapLayout.isVisible) {
                binding.shopLocationContent.mapLayout.isVisible = true
                binding.shopLocationContent.mapLayout.alpha = 0f
                ViewCompat.animate(binding.shopLocationContent.mapLayout).alpha(1f).start()
            }
        }
    }

    /**
     * Analytics is logged before the attempt, whatever its outcome. The product-specific methods
     * throw IllegalStateException; this screen's buttons pass only CALL and WHATS_APP.
     */
    fun contactShop(shopId: Int, ownerPhoneNumber: String?, contactMethod: DukaanContactMethod) {
        analyticsService.onDukaanContactRetailer(shopId, contactMethod)
        val contactSuccess = when(contactMethod) {
            DukaanContactMethod.CALL -> contactByCall(ownerPhoneNumber)
            DukaanContactMethod.WHATS_APP -> contactByWhatsApp(ownerPhoneNumber)
            DukaanContactMethod.CALL_FOR_PRODUCT,
            DukaanContactMethod.WHATS_APP_FOR_PRODUCT -> error("$contactMethod not supported.")
        }
        // The feedback flow starts only when an app was actually launched.
        if (contactSuccess) {
            feedbackViewModel.onContactingShop()
        }
    }

    private fun contactByWhatsApp(phoneNumber: String?): Boolean {
        val requireContext = requireContext()
        // A null number is passed as an empty string; the helper's Boolean result says whether
        // WhatsApp opened, and it becomes this method's result.
        val whatsAppWasOpen = ShareIntentHelper.openWhatsAppConversation(
            requireContext,
            phoneNumber.orEmpty(),
            getString(ResR.string.dukaan_retailer_contact_default_text)
        )
        if (!whatsAppWasOpen) {
            showToast(ResR.string.error_generic_no_application)
        }
        return whatsAppWasOpen
    }

    private fun contactByCall(phoneNumber: String?): Boolean {
        // A missing or blank number gets the same no-application toast and is never dialled.
        if (phoneNumber.isNullOrBlank()) {
            showToast(ResR.string.error_generic_no_application)
            return false
        }
        return try {
            startActivity(Intent().apply {
                action = Intent.ACTION_DIAL
                data = Uri.parse("""tel: $phoneNumber""")
            })
            true
        } catch (exception: ActivityNotFoundException) {
            Timber.e(exception)
            showToast(ResR.string.error_generic_no_application)
            false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The feedback view model observes the activity's lifecycle; onDestroyView removes it, so
        // each view creation adds it only once.
        requireActivity().lifecycle.addObserver(feedbackViewModel)
        // Hidden until bindShop finds coordinates.
        binding.shopLocationContent.mapLayout.isGone = true
        // MapView needs onCreate forwarded with the saved state before getMapAsync can be used.
        binding.shopLocationContent.mapView.onCreate(savedInstanceState)
        viewModel.shopDetails.observe(viewLifecycleOwner, this::bindShop)
        // The products button is set up only for a non-empty list. Its click needs the parent to
        // be DukaanShopFragment and throws otherwise.
        viewModel.products.observe(viewLifecycleOwner) { products ->
            if (products.isNotEmpty()) {
                binding.productsNavButton.buttonText.setText(ResR.string.dukaan_shop_details_to_products_button)
                binding.productsNavButton.root.setOnClickListener {
                    (parentFragment as? DukaanShopFragment)?.showProductsScreen()
                            ?: error("Parent fragment is no ${DukaanShopFragment::class.simpleName}.")
                }
                binding.productsNavButton.root.isVisible = true
                binding.productsNavButtonDivider.isVisible = true
            }
        }
        feedbackViewModel.showFeedback.observe(viewLifecycleOwner) { showFeedback ->
            if (showFeedback) {
                // Every true emission opens a bottom sheet that sends the chosen feedback through
                // sendFeedback.
                DukaanShopContactFeedback.showBottomSheet(this, feedbackViewModel::sendFeedback)
            }
        }
    }
    override fun onStart() {
        super.onStart()
        binding.shopLocationContent.mapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        binding.shopLocationContent.mapView.onResume()
    }

    /**
     * Pause and stop are forwarded before super, the reverse of start and resume, which forward
     * after super.
     */
    override fun onPause() {
        binding.shopLocationContent.mapView.onPause()
        super.onPause()
    }

    override fun onStop() {
        binding.shopLocationContent.mapView.onStop()
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireActivity().lifecycle.removeObserver(feedbackViewModel)
    }

    private fun getAddressText(shop: DukaanShop): String? {
        return when {
            // Example: address "Main Road" with village "Rampur" gives "Main Road, Rampur". A
            // blank address with a village gives just the village. When both are blank the result
            // is null and bindShop hides the address view.
            shop.address.isNotBlank() && !shop.village.isNullOrBlank() -> "${shop.address}, ${shop.village}"
            shop.address.isNotBlank() -> shop.address
            !shop.village.isNullOrBlank() -> shop.village
            else -> null
        }
    }

    /**
     * Turning off gestures and the toolbar makes the map a static preview. A tap on it opens a
     * Google Maps link, and marker taps are consumed.
     */
    override fun onMapReady(googleMap: GoogleMap) = googleMap.run {
        val shopLatLng = shopLocation
        if (shopLatLng != null) {
            with(uiSettings) {
                setAllGesturesEnabled(false)
                isMapToolbarEnabled = false
            }
            addMarker(MarkerOptions().position(shopLatLng))
            moveCamera(CameraUpdateFactory.newLatLng(shopLatLng))
            setOnMapClickListener {
                // The link is built from the captured coordinates and is logged before it is
                // opened.
                val googleMapsLink = ShareIntentHelper.createGoogleMapsLink(shopLatLng.latitude, shopLatLng.longitude)
                analyticsService.onLinkOpen("partner_dukaan_map", googleMapsLink)
                openBrowser(Uri.parse(googleMapsLink))
            }
            // Consume marker clicks so the map keeps its default camera and shows no info window.
            setOnMarkerClickListener { true }
        }
    }

    private fun openBrowser(url: Uri) {
        try {
            // If no app can handle the ACTION_VIEW intent, a toast is shown instead of crashing.
            startActivity(Intent(Intent.ACTION_VIEW, url))
        } catch (ex: ActivityNotFoundException) {
            showToast(getString(ResR.string.error_generic_no_application))
        }
    }
}
