/*
 * Shows the shop home list from DukaanHomeViewModel in a RecyclerView inside a swipe-to-refresh
 * layout, and turns the adapter's clicks into actions. The homeItems resource drives both the
 * refresh spinner and the list. Loading shows the spinner, Failure replaces the list with one
 * error item, and Success shows the items as given. Taps on shops, categories, products and the
 * view-all card start DukaanActivity with the matching DukaanArguments. The location item starts a
 * chain of permission and location requests. Success in that chain ends in loadHome. Refusal, or a
 * disabled location service, is reported back to the view model, which then shows the matching
 * request item.
 */
package com.lanrotro.plantix.partner_dukaan

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.location.LocationPermissionRequest
import com.lanrotro.plantix.location.LocationService
import com.lanrotro.plantix.location.checkCoarseLocationPermission
import com.lanrotro.plantix.partner_dukaan.adapter.DukaanHomeItemsAdapter
import com.lanrotro.plantix.partner_dukaan.databinding.FragmentHomeDukaanBinding
import com.lanrotro.plantix.partner_dukaan.model.DukaanHomeErrorItem
import com.lanrotro.plantix.permissions.Denied
import com.lanrotro.plantix.permissions.Granted
import com.lanrotro.plantix.permissions.NotGranted
import com.lanrotro.plantix.permissions.PermanentDenied
import com.lanrotro.plantix.res.R.string
import com.lanrotro.plantix.tracking.AnalyticsService
import com.lanrotro.plantix.ui.utils.showToast
import com.lanrotro.plantix.ui.utils.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

/**
 * The shop tab of the main screen: shops and products sold near the user, section by section.
 * Shops, categories and products open in [DukaanActivity].
 */
@AndroidEntryPoint(Fragment::class)
internal class DukaanHomeFragment :
    Hilt_DukaanHomeFragment(R.layout.fragment_home_dukaan),
    SwipeRefreshLayout.OnRefreshListener {

    @Inject
    lateinit var locationService: LocationService

    @Inject
    lateinit var analyticsService: AnalyticsService

    val viewModel: DukaanHomeViewModel by viewModels()
    val binding by viewBinding(FragmentHomeDukaanBinding::bind)

    /**
     * Registered in onViewCreated. It is used only from requestLocationOrPermission, which runs
     * only on a list click, so it is set by then.
     */
    private lateinit var locationPermissionRequestLauncher: LocationPermissionRequest.LocationPermissionRequestLauncher

    /**
     * Built when the fragment is constructed. The lambdas read analyticsService and requireContext
     * only when they are invoked by a click, not at this point.
     */
    private val adapter = DukaanHomeItemsAdapter(
        onShareInviteFriendClicked = {
            analyticsService.onShare("share_join_dukaan", "link", "intent_chooser")
            DukaanPromotionHelper.startDukaanShare(requireContext(), "plantix-farmer-variant") {
                showToast(string.error_generic_no_application)
            }
        },
        onGetDukaanAppClicked = {
            DukaanPromotionHelper.openDukaanInPlayStore(requireContext(), "plantix-farmer-variant") {
                showToast(string.error_generic_no_application)
            }
        },
        onRequestLocationClicked = { requestLocationOrPermission() },
        onRetryClicked = { viewModel.retry() },
        onShopClicked = { shop -> open(ShopProductsArguments(shop.id)) },
        onViewAllShopsClicked = { open(ShopsArguments) },
        onCategoryClicked = { category -> open(ProductCategoryArguments(category)) },
        onProductClicked = { product -> open(DukaanProductDetailsArguments(product.id, "dukaan_home")) },
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        locationPermissionRequestLauncher = LocationPermissionRequest.registerPermissionRequest(this)
        binding.recyclerview.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerview.adapter = adapter
        binding.root.setOnRefreshListener(this)

        // Observed with viewLifecycleOwner, so the observer and its binding access end with the
        // view while the view model and its list survive.
        viewModel.homeItems.observe(viewLifecycleOwner) { resource ->
            when (resource) {
                is Loading -> binding.root.isRefreshing = true
                is Failure -> {
                    binding.root.isRefreshing = false
                    adapter.updateItems(listOf(DukaanHomeErrorItem(resource.failureType)))
                }
                is Success -> {
                    binding.root.isRefreshing = false
                    adapter.updateItems(resource.data)
                }
            }
        }
        // Loads on first creation. After a recreation, the list the view model already holds is
        // reused, unless homeItems has no value yet.
        if (savedInstanceState == null || viewModel.homeItems.value == null) {
            viewModel.loadHome()
        }
    }

    /**
     * Pull-to-refresh takes the same path as the error item's retry button, reloading everything
     * from the stored location.
     */
    override fun onRefresh() {
        viewModel.retry()
    }

    private fun open(arguments: DukaanArguments) {
        startActivity(DukaanActivity.getStartIntent(requireContext(), arguments))
    }

    /**
     * Asks for the permission (or sends the user to the app settings after a permanent denial),
     * then for a location; the home loads once one is stored.
     */
    private fun requestLocationOrPermission() {
        // Three paths: granted goes straight to the location request, denied or not granted asks
        // through the permission launcher, and permanently denied goes through the app settings.
        when (checkCoarseLocationPermission()) {
            Granted -> requestLocation()
            // The isAdded checks keep a result that arrives after the fragment has been detached
            // from reaching the view model.
            Denied, NotGranted -> locationPermissionRequestLauncher.requestPermission { resultPermissionState ->
                if (resultPermissionState is Granted) {
                    requestLocation()
                } else if (isAdded) {
                    // The permanent-denial flag lets the list's permission item choose between
                    // asking again and pointing to the settings.
                    viewModel.onLocationPermissionRequired(isPermanentDenied = resultPermissionState == PermanentDenied)
                }
            }
            PermanentDenied -> locationPermissionRequestLauncher.requestViaAppSettings { granted ->
                if (granted) {
                    requestLocation()
                } else if (isAdded) {
                    // Returning from the settings without a grant re-reads the permission state,
                    // so the item reflects whatever the user left there.
                    viewModel.onLocationPermissionRequired(isPermanentDenied = checkCoarseLocationPermission() == PermanentDenied)
                }
            }
        }
    }

    /**
     * The spinner starts when an update begins. onError stops it and shows a toast, while
     * onLocationUpdated reloads the home through loadHome, which reads locationStorage again.
     */
    private fun requestLocation() {
        locationService.requestLocationUpdate(
            activity = requireActivity(),
            lifecycleOwner = viewLifecycleOwner,
            checkLocationService = true,
            onError = { exception ->
                Timber.e(exception)
                binding.root.isRefreshing = false
                showToast(string.error_location_not_available)
            },
            onLocationServiceRequired = { viewModel.onLocationServiceRequired() },
            onLocationUpdateStarted = { binding.root.isRefreshing = true },
            onLocationUpdated = { viewModel.loadHome() },
        )
    }
}
