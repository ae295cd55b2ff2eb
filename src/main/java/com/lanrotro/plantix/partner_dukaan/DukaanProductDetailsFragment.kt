/*
 * Shows one product screen: a collapsing media header and toolbar sit above a single RecyclerView.
 * Its ConcatAdapter starts with only the head items and gains the plant-protection, description,
 * advertisement, shop and join-partner adapters when the product loads, then loses them again when
 * loading restarts. Three view models feed these adapters through LiveData observers set up in
 * onViewCreated, and the product state switches the screen between loading, error and content. The
 * shop rows decide whether a bottom contact button is enabled; after that, a draw listener hides
 * the button while a shop row is visible enough. Location permission and the device location
 * service are requested in stages, and a chain of tooltips walks the user through the like button.
 */
package com.lanrotro.plantix.partner_dukaan

import android.app.PendingIntent
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.util.DisplayMetrics
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.text.HtmlCompat
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListenerAdapter
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager

import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.crop_ui.CropSelectionDialog
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.error_ui.ErrorDialog
import com.lanrotro.plantix.image_ui.FullScreenImage
import com.lanrotro.plantix.image_ui.FullscreenImageFragment
import com.lanrotro.plantix.location.LocationPermissionRequest
import com.lanrotro.plantix.location.LocationService
import com.lanrotro.plantix.location.LocationServiceRequest
import com.lanrotro.plantix.location.checkCoarseLocationPermission
import com.lanrotro.plantix.navigation.DukaanNavigation
import com.lanrotro.plantix.navigation.findMainNavController
import com.lanrotro.plantix.partner_dukaan.adapter.DukaanProductItemsAdapter
import com.lanrotro.plantix.partner_dukaan.databinding.FragmentDukaanProductDetailsBinding
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductLocationPermissionItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductLocationServiceItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductRequestItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductShopItem
import com.lanrotro.plantix.partner_dukaan.share.ProductShareTask
import com.lanrotro.plantix.partner_dukaan.ui.DukaanProductDetailsMediaHeadView
import com.lanrotro.plantix.partner_dukaan.ui.DukaanShopItemsBackgroundDecorator
import com.lanrotro.plantix.partner_dukaan.ui.FixedForAppBarLinearLayoutManager
import com.lanrotro.plantix.permissions.Denied
import com.lanrotro.plantix.permissions.Granted
import com.lanrotro.plantix.permissions.NotGranted
import com.lanrotro.plantix.permissions.PermanentDenied
import com.lanrotro.plantix.plant_protection_product_ui.PPPDosageCalculatorContent
import com.lanrotro.plantix.plant_protection_product_ui.dialog.PPPCalculatorValueInputDialog
import com.lanrotro.plantix.pesticides.dialog.ProductPathogenSelectionDialog
import com.lanrotro.plantix.res.R as ResR
import com.lanrotro.plantix.share.ShareListener
import com.lanrotro.plantix.tooltip_ui.TooltipBox
import com.lanrotro.plantix.tracking.AnalyticsService
import com.lanrotro.plantix.ui.R as UiR
import com.lanrotro.plantix.ui.recycler_view.DividerItemDecoration
import com.lanrotro.plantix.ui.recycler_view.ItemViewTypeDistanceDecoration
import com.lanrotro.plantix.ui.recycler_view.ItemViewTypeDividerDecoration
import com.lanrotro.plantix.ui.recycler_view.RecyclerViewScroller
import com.lanrotro.plantix.ui.utils.dpToPx
import com.lanrotro.plantix.ui.utils.findFirstViewTypePosition
import com.lanrotro.plantix.ui.utils.onApplyWindowTopInsets
import com.lanrotro.plantix.ui.utils.showToast
import com.lanrotro.plantix.ui.utils.updateStatusBarIcons
import com.lanrotro.plantix.ui.utils.viewBinding
import com.lanrotro.plantix.ui.view.ActionbarShareIcon
import com.lanrotro.plantix.ui.view.ThumbVoteView
import com.lanrotro.plantix.youtube_ui.YoutubeFullscreenPlayerArguments
import com.lanrotro.plantix.youtube_ui.YoutubeFullscreenPlayerDialog

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlin.math.min

import kotlinx.coroutines.launch

import timber.log.Timber

@AndroidEntryPoint(Fragment::class)
class DukaanProductDetailsFragment : Hilt_DukaanProductDetailsFragment(R.layout.fragment_dukaan_product_details), MenuProvider {

    /**
     * viewModel and pppViewModel are scoped to this fragment. advertisementViewModel is scoped to
     * the activity, so it is shared with the activity and outlives this fragment's view.
     */
    val viewModel: DukaanProductDetailsViewModel by viewModels()
    val pppViewModel: DukaanProductDetailsPPPViewModel by viewModels()
    val advertisementViewModel: DukaanProductDetailsAdvertisementViewModel by activityViewModels()
    /**
     * The trailing block detaches the draw listener from content if its observer is still alive
     * and clears both flags. Resetting isContactButtonShown to null makes the next
     * showContactsButton call skip animation. Clearing isContentDrawListenerSet lets bindShops
     * register the listener again on a new view.
     */
    val binding: FragmentDukaanProductDetailsBinding by viewBinding(FragmentDukaanProductDetailsBinding::bind) {
        if (content.viewTreeObserver.isAlive) {
            content.viewTreeObserver.removeOnDrawListener(updateContentDrawListener)
        }
        isContentDrawListenerSet = false
        isContactButtonShown = null
    }
    /**
     * Registered in onViewCreated and only used by requestLocationOrPermission, so calling that
     * method before the view exists would hit an uninitialized lateinit.
     */
    private lateinit var locationPermissionRequestLauncher: LocationPermissionRequest.LocationPermissionRequestLauncher
    /**
     * Reused by isAShopPartlyVisible, which runs on every draw pass, so no Rect is allocated per
     * frame.
     */
    private val tmpShopItemViewBounds = Rect()
    /**
     * Three states: null means no button state has been applied yet, so showContactsButton skips
     * the animation for the first change; true or false is the state last requested.
     */
    private var isContactButtonShown: Boolean? = null
    /**
     * Makes sure bindShops adds updateContentDrawListener at most once per view, even when shops
     * are re-emitted many times.
     */
    private var isContentDrawListenerSet: Boolean = false
    private val updateContentDrawListener = ContentOnDrawListener()
    /**
     * Holds the most recent like-button tooltip so that a non-true emission from
     * productLikeButtonBoarding can dismiss it.
     */
    private var currentTooltip: TooltipBox? = null

    /**
     * The only child adapter added when adapter is constructed, so the head items show while the
     * rest of the page is still loading.
     */
    private val productHeadItemsAdapter = DukaanProductItemsAdapter(
        onProductLikeButtonClicked = {
            viewModel.toggleProductLike()
        },
    )
    /**
     * The callbacks forward crop-target expand and section toggles to viewModel. Pathogen and
     * plant-protection instruction clicks navigate with the source tag "dukaan_product". Video
     * clicks open the fullscreen player tagged as educational.
     */
    private val productDescriptionItemsAdapter = DukaanProductItemsAdapter(
        onToggleCropTargetExpandState = { crop, isExpanded ->
            viewModel.onExpandCropTarget(crop, isExpanded)
        },
        onOpenVideoFullscreen = { videoId, title ->
            openFullscreenVideoPlayerDialog(videoId, title, forSource = "dukaan_product_video_educational")
        },
        onToggleCropTargetSection = { items ->
            viewModel.onToggleCropTargetSection(items)
        },
        onCropTargetPathogenClicked = { crop, pathogenId ->
            navigation.navigateToPathogenDetails(
                requireActivity(),
                crop,
                pathogenId,
                "dukaan_product"
            )
        },
        onSeePlantProtectionInstructionsClicked = { product, crop, pathogenId, controlMethod ->
            navigation.navigateToPlantProtectionProductInstructions(
                requireActivity(),
                product.id,
                crop,
                pathogenId,
                "dukaan_product",
                controlMethod
            )
        },
    )
    /**
     * Fed from the activity-scoped advertisement view model; it holds at most one item, because
     * the observer wraps the nullable banner with listOfNotNull.
     */
    private val advertisementItemAdapter = DukaanProductItemsAdapter()
    /**
     * A shop click opens a contact bottom sheet built from the shop id and product name, and that
     * sheet can navigate on to the shop's products. A product request is logged to analytics
     * before navigating with the product id and the crop/pathogen pair. A location click goes
     * through the path that may show the system permission prompt.
     */
    private val shopsAdapter = DukaanProductItemsAdapter(
        onShopClicked = { item ->
            val product = item.product
            val shop = item.shopDetails
            DukaanShopContactBottomSheetDialog.show(
                parentFragment = this,
                contactArguments = ProductContactArguments(
                    shopId = shop.shop.id,
                    productName = product.name
                ),
                onOpenShopDetailsClicked = {
                    navigation.navigateFromProductDetailsToShopProducts(findMainNavController(), it)
                }
            )
        },
        onRetryLoadingShopsClicked = {
            viewModel.retryLoadShops()
        },
        onProductRequestClicked = {
            analyticsService.onDukaanProductAvailabilityCheck(viewModel.productId)
            navigation.navigateToProductRequestContactDetails(
                mainNavController = findMainNavController(),
                productId = viewModel.productId,
                cropPathogenPair = viewModel.cropPathogenPair
            )
        },
        onRequestLocationClicked = {
            requestLocationOrPermission()
        }
    )
    /**
     * Both actions log or start a promotion with a fixed campaign value, and each falls back to a
     * toast when no application can handle the request.
     */
    private val joinPartnerAdapter = DukaanProductItemsAdapter(
        onJoinPartnerShareClicked = {
            analyticsService.onShare("share_join_dukaan", "link", "intent_chooser")
            DukaanPromotionHelper.startDukaanShare(requireContext(), dukaanPromotionCampaign = "plantix-farmer-variant") {
                // Runs as the failure callback of startDukaanShare, so the toast only appears when
                // sharing cannot start.
                showToast(ResR.string.error_generic_no_application)
            }
        },
        onJoinPartnerLearnMoreClicked = {
            DukaanPromotionHelper.openDukaanInPlayStore(requireContext(), dukaanPromotionCampaign = "plantix-farmer-variant") {
                showToast(ResR.string.error_generic_no_application)
            }
        }
    )
    /**
     * With isolateViewTypes set to false, child adapters share view type ids. getItemViewType on
     * this adapter therefore returns the child's own numbers, which lets the decorations, the
     * scrolling code and the visibility checks compare against fixed values directly.
     */
    private val adapter = ConcatAdapter(
        ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(),
        productHeadItemsAdapter,
    )

    /**
     * lazy means the adapter is created on first access. That can be the pppViewModel observers in
     * onViewCreated, even when showInlinePPP keeps it off screen. Both callbacks open a picker and
     * only report a choice that differs from the current one.
     */
    private val pppHeadAdapter by lazy {
        DukaanProductItemsAdapter(
            onSelectCrop = { item ->
                CropSelectionDialog.show(this, item.cropSelectionDialogArguments, onCropSelected = { crop ->
                    if (crop != item.selectedCrop) pppViewModel.onSelectTreatmentCrop(item, crop)
                })
            },
            onSelectPathogen = { item ->
                ProductPathogenSelectionDialog.show(requireActivity(), item.pathogenSelectionDialogArguments) { pathogenId ->
                    if (pathogenId != item.selectedPathogen?.pathogenId) {
                        // Picking the pathogen that is already selected is ignored, just as
                        // re-picking the selected crop is above, so the view model does not reload
                        // for a no-op.
                        pppViewModel.onSelectTreatmentPathogen(item, pathogenId)
                    }
                }
            }
        )
    }
    /**
     * The calculator input goes to onCalculatorOpen. The pre-harvest icon passes its own view as
     * the tooltip anchor, wrapped in a lambda because the tooltip looks up its anchor lazily.
     */
    private val pppApplicationInstructionsAdapter by lazy {
        DukaanProductItemsAdapter(
            onOpenCalculatorClicked = { input -> onCalculatorOpen(input) },
            onPreHarvestInfoIconClicked = { view -> showPreHarvestTooltip { view } },
            onApplicationInstructionsRetryLoadButtonClicked = { pppViewModel.retryLoadApplicationInstructions() })
    }
    /**
     * Only forwards the safety-instructions expand toggle to pppViewModel.
     */
    private val pppSafetyInstructionsAdapter by lazy {
        DukaanProductItemsAdapter(
            onToggleSafetyInstructions = { pppViewModel.onToggleSafetyInstructions() }
        )
    }
    /**
     * The three plant-protection adapters are grouped so that showContent and showLoading add or
     * remove them as one unit, and only when viewModel.showInlinePPP is true.
     */
    val pppConcatAdapter: ConcatAdapter by lazy {
        ConcatAdapter(
            ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(),
            pppHeadAdapter,
            pppApplicationInstructionsAdapter,
            pppSafetyInstructionsAdapter
        )
    }
    /**
     * showShareButton is read by onPrepareMenu and flipped by showContent and showLoading.
     * isSharing blocks repeated taps while a share task runs, and every ShareListener outcome
     * clears it.
     */
    private var showShareButton: Boolean = false
    private var isSharing: Boolean = false

    /**
     * The injected fields are filled by the generated Hilt base class before onViewCreated uses
     * them.
     */
    @Inject
    lateinit var buildInformation: BuildInformation

    @Inject
    lateinit var locationService: LocationService

    @Inject
    lateinit var navigation: DukaanNavigation

    @Inject
    lateinit var analyticsService: AnalyticsService

    /**
     * Wires the view, restores the app bar state, installs the RecyclerView decorations, hides the
     * contact button and subscribes to every LiveData with viewLifecycleOwner, so observers stop
     * when the view is destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-registered each time a view is created, which replaces the launcher used by
        // requestLocationOrPermission.
        locationPermissionRequestLauncher = LocationPermissionRequest.registerPermissionRequest(this)
        // The activity-scoped advertisement view model observes the activity lifecycle, not the
        // fragment's.
        requireActivity().lifecycle.addObserver(advertisementViewModel)
        // The root is padded by the top window inset, which keeps the toolbar below the status
        // bar.
        binding.root.onApplyWindowTopInsets { top ->
            binding.root.setPadding(0, top, 0, 0)
        }
        requireActivity().updateStatusBarIcons(false)
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbar)

        // The placeholder stays until bindProduct binds the real image and videos.
        binding.mediaHead.showPlaceHolder()
        binding.mediaHead.setOnOpenVideoFullscreen { videoId, videoTitle ->
            openFullscreenVideoPlayerDialog(videoId, videoTitle, forSource = "dukaan_product_video_marketing")
        }
        // Reads the app bar state stored under SAVE_STATE_APP_BAR by onPause in this back stack
        // entry's saved state handle. Coming back to this destination then restores the previous
        // expand or collapse position; without a saved state nothing is restored.
        findNavController().currentBackStackEntry?.savedStateHandle
            ?.get<Parcelable>(SAVE_STATE_APP_BAR)?.let { state ->
            binding.appbarLayout.behavior.onRestoreInstanceState(binding.coordinator, binding.appbarLayout, state)
        }

        binding.content.apply {
            // FixedForAppBarLinearLayoutManager is a LinearLayoutManager subtype as far as
            // isAShopFullyVisible and isAShopPartlyVisible are concerned, because both check for
            // LinearLayoutManager before reading positions.
            layoutManager = FixedForAppBarLinearLayoutManager(requireContext())
            adapter = this@DukaanProductDetailsFragment.adapter

            // Every decoration here selects rows by view type number only. Because view types are
            // shared across child adapters, the same number means the same row kind no matter
            // which child adapter produced it.
            addItemDecoration(
                ItemViewTypeDividerDecoration(
                    dividerColor = ContextCompat.getColor(requireContext(), UiR.color.neutrals_grey_300),
                    dividerPadding = 16.dpToPx,
                    side = DividerItemDecoration.Side.TOP,
                    shouldDrawDivider = { _, viewType, _ ->
                        viewType == 1 || viewType == 11
                                || viewType == 10 || viewType == 15
                    }
                )
            )
            // Adds a 12 dp gap only for rows of view type 12.
            addItemDecoration(
                ItemViewTypeDistanceDecoration(
                    distance = 12.dpToPx.toInt(),
                    shouldAddDistance = { _, viewType, _ -> viewType == 12 }
                )
            )
            // Draw shop item backgrounds
            addItemDecoration(
                DukaanShopItemsBackgroundDecorator(
                    context = requireContext(),
                    shopItemsAdapter = shopsAdapter,
                )
            )
            // A half-dp divider in the surface-variant colour, drawn on top of view type 18 rows
            // with 16 dp padding.
            addItemDecoration(
                ItemViewTypeDividerDecoration(
                    dividerColor = ContextCompat.getColor(requireContext(), UiR.color.m3_surface_variant),
                    dividerHeight = 0.5.dpToPx,
                    dividerPadding = 16.dpToPx,
                    side = DividerItemDecoration.Side.TOP,
                    shouldDrawDivider = { _, viewType, _ -> viewType == 18 }
                )
            )
            // The same thin divider style in the outline colour, for view types 25 and 28.
            addItemDecoration(
                ItemViewTypeDividerDecoration(
                    dividerColor = ContextCompat.getColor(requireContext(), UiR.color.m3_outline),
                    dividerHeight = 0.5.dpToPx,
                    dividerPadding = 16.dpToPx,
                    side = DividerItemDecoration.Side.TOP,
                    shouldDrawDivider = { _, viewType, _ ->
                        viewType == 25 || viewType == 28
                    }
                )
            )
            // Like the view type 18 divider but with 48 dp padding, used for view type 21 rows.
            addItemDecoration(
                ItemViewTypeDividerDecoration(
                    dividerColor = ContextCompat.getColor(requireContext(), UiR.color.m3_surface_variant),
                    dividerHeight = 0.5.dpToPx,
                    dividerPadding = 48.dpToPx,
                    side = DividerItemDecoration.Side.TOP,
                    shouldDrawDivider = { _, viewType, _ -> viewType == 21 }
                )
            )
        }

        // The button is set up hidden without animation. Since isContactButtonShown starts as
        // null, this first call only records false and moves the content down.
        initBottomContactButton()
        showContactsButton(show = false, animateChange = false)
        // Passing viewLifecycleOwner removes the menu provider when the view is destroyed, so a
        // recreated view does not add the share item twice.
        requireActivity().addMenuProvider(this, viewLifecycleOwner)

        // Failure opens the error dialog, Loading hides content and detaches the lower adapters,
        // and Success binds data and then attaches them.
        viewModel.productLiveData.observe(viewLifecycleOwner) { productState ->
            when (productState) {
                is Failure -> showLoadProductError(productState.failureType)
                is Loading -> showLoading()
                is Success -> {
                    // The header and title are bound before showContent makes the list visible and
                    // adds the adapters.
                    bindProduct(productState.data)
                    showContent()
                }
            }
        }
        // The join-partner, head and description lists are passed straight through to their
        // adapters; showContent decides whether those adapters are attached.
        viewModel.joinPartnerItemLiveData.observe(viewLifecycleOwner) { item ->
            joinPartnerAdapter.updateItems(item)
        }
        viewModel.productHeadItems.observe(viewLifecycleOwner) { headItems ->
            productHeadItemsAdapter.updateItems(headItems)
        }
        viewModel.productDescriptionItems.observe(viewLifecycleOwner) { descriptionItems ->
            productDescriptionItemsAdapter.updateItems(descriptionItems)
        }
        // A method reference, so every shop list emission runs the contact-button logic in
        // bindShops.
        viewModel.shopsLiveData.observe(viewLifecycleOwner, this::bindShops)
        // The flag is read once here. If boarding is not wanted when the view is created, the
        // observer is never attached for this view.
        if (viewModel.showProductLikeButtonBoarding) {
            viewModel.productLikeButtonBoarding.observe(viewLifecycleOwner) { startBoarding ->
                if (startBoarding == true) {
                    // true starts either the dark initial tooltip or, when the view model says
                    // that step is done, the tap-to-like tooltip directly.
                    startProductLikeButtonBoarding(startBoarding = viewModel.showProductLikeButtonInitialTooltip)
                } else {
                    // false or null dismisses any tooltip still stored in currentTooltip.
                    currentTooltip?.dismiss(true, false)
                }
            }
        }
        // A null banner becomes an empty list, which removes the advertisement row.
        advertisementViewModel.advertisementItem.observe(viewLifecycleOwner) { adBannerItem ->
            advertisementItemAdapter.updateItems(listOfNotNull(adBannerItem))
        }

        // Only an emission of true acts. That path never opens the system permission dialog; it
        // either requests location or lets the view model show a permission row.
        viewModel.requestLocation.observe(viewLifecycleOwner) { requestNow ->
            if (requestNow == true) {
                requestLocationOrShowPermissionUi()
            }
        }

        // The pair's two parts are passed on as the two arguments of bindPlantProtectionProduct;
        // null is ignored.
        viewModel.plantProtectionProduct.observe(viewLifecycleOwner) {
            if (it != null) pppViewModel.bindPlantProtectionProduct(it.first, it.second)
        }
        // These observers feed the lazy PPP adapters even while pppConcatAdapter is not attached
        // to adapter.
        pppViewModel.headItems.observe(viewLifecycleOwner) { pppHeadAdapter.updateItems(it) }
        pppViewModel.applicationInstructionsItems.observe(viewLifecycleOwner) {
            pppApplicationInstructionsAdapter.updateItems(it)
        }
        pppViewModel.safetyInstructionsItems.observe(viewLifecycleOwner) { pppSafetyInstructionsAdapter.updateItems(it) }
    }

    /**
     * Attaches the remaining adapters after the head adapter. The order of the addAdapter calls is
     * the top-to-bottom order on screen: plant protection, description, advertisement, shops, join
     * partner.
     */
    private fun showContent() {
        binding.content.isVisible = true
        binding.progress.isVisible = false
        if (viewModel.showInlinePPP) {
            adapter.addAdapter(pppConcatAdapter)
        }
        adapter.addAdapter(productDescriptionItemsAdapter)
        adapter.addAdapter(advertisementItemAdapter)
        adapter.addAdapter(shopsAdapter)
        adapter.addAdapter(joinPartnerAdapter)

        // invalidateMenu makes onPrepareMenu run again so the share action appears.
        showShareButton = true
        requireActivity().invalidateMenu()
    }

    /**
     * Also runs on retry after an error, so it resets the title and header and strips the list
     * back to the head adapter.
     */
    private fun showLoading() {
        // The hidden list stops dispatching nested scrolls to the app bar; bindProduct turns this
        // back on.
        binding.content.isNestedScrollingEnabled = false
        binding.content.isVisible = false
        binding.progress.isVisible = true
        setTitle(getString(ResR.string.dukaan_product_details))

        binding.mediaHead.showPlaceHolder()

        // Mirrors showContent. On the first load none of these adapters are attached yet.
        if (viewModel.showInlinePPP) {
            adapter.removeAdapter(pppConcatAdapter)
        }
        adapter.removeAdapter(productDescriptionItemsAdapter)
        adapter.removeAdapter(advertisementItemAdapter)
        adapter.removeAdapter(shopsAdapter)
        adapter.removeAdapter(joinPartnerAdapter)

        // Hides the share action until the next successful load.
        showShareButton = false
        requireActivity().invalidateMenu()
    }

    /**
     * Hides both the list and the spinner and shows an error dialog tied to this fragment.
     */
    fun showLoadProductError(errorType: FailureType) {
        binding.content.isVisible = false
        binding.progress.isVisible = false
        ErrorDialog.show(this, errorType) { action ->
            when (action) {
                // For the button: FATAL leaves the screen through the back dispatcher and RETRY
                // asks the view model to reload.
                ErrorDialog.Action.BUTTON_CLICK -> when (errorType) {
                    FailureType.FATAL -> requireActivity().onBackPressedDispatcher.onBackPressed()
                    FailureType.RETRY -> viewModel.retryLoadProduct()
                }
                // Pressing back in the dialog always leaves the screen, whatever the error type.
                ErrorDialog.Action.BACK_PRESS -> requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    /**
     * A tap on the contact button scrolls to the first shop-related row.
     */
    fun initBottomContactButton() {
        binding.contactBottomButton.setOnClickListener {
            scrollToShops()
        }
        // Kept invisible until after layout: the posted block runs once the view is measured,
        // moves the content down by its own measured height so it sits off screen, and only then
        // makes it visible. This keeps the bar from flashing in place on first draw.
        binding.contactBottomButtonContent.isInvisible = true
        binding.contactBottomButtonContent.post {
            with(binding.contactBottomButtonContent) {
                translationY = measuredHeight.toFloat()
                isVisible = true
            }
        }
    }

    /**
     * Looks for the first row of view type 5, 3 or 8 in the combined adapter. If none exists,
     * nothing happens.
     */
    fun scrollToShops() {
        val position = adapter.findFirstViewTypePosition(5, 3, 8)
        if (position >= 0) {
            // The app bar collapses with animation, so the smooth scroll can bring the target row
            // to the top of the visible list.
            binding.appbarLayout.setExpanded(false, true)
            val layoutManager = binding.content.layoutManager
            if (layoutManager != null) {
                // This uses the nested Scroller with default settings: no extra offset, the target
                // snapped to the start, and 60 divided by densityDpi milliseconds per pixel.
                val scroller = Scroller(requireContext()).apply {
                    targetPosition = position
                }
                layoutManager.startSmoothScroll(scroller)
            }
        }
    }

    /**
     * Turns nested scrolling back on, builds the title, binds the header media and sets up the
     * fullscreen image handler.
     */
    fun bindProduct(state: DukaanProductDetailsViewModel.ProductUiState) {
        binding.content.isNestedScrollingEnabled = true

        val product = state.dukaanProduct
        val productName = product.name
        // A blank or null localized name falls back to the plain name. For example, name "X" with
        // localized name "Y" becomes the formatted resource text built from X and Y, while a
        // localized name of spaces gives just "X".
        val productTitle = product.localizedName?.takeIf { localizedName ->
            localizedName.isNotBlank()
        }?.let { localizedName ->
            getString(ResR.string.dukaan_product_name_with_localization, productName, localizedName)
        } ?: productName
        setTitle(productTitle)

        // Missing URLs become null URIs, and the header view receives them as they are.
        val imageUri = product.imageUrl?.toUri()
        val imageThumbUri = product.imageThumbnailUrl?.toUri()
        binding.mediaHead.bindMedia(
            DukaanProductDetailsMediaHeadView.ProductImageItem(
                hdUri = imageUri,
                sdUri = imageThumbUri
            ),
            videos = state.headerVideoItems
        )
        // An image tap opens the fullscreen viewer only when an HD URI exists. The description is
        // the brand resource text with its HTML markup removed by fromHtml and toString.
        binding.mediaHead.setOnImageClicked { imageItem, imageView ->
            imageItem.hdUri?.let { uri ->
                FullscreenImageFragment.show(
                    hostFragment = this,
                    images = listOf(
                        FullScreenImage(
                            uri = uri,
                            thumbnailUri = imageItem.sdUri,
                            title = productName,
                            description = HtmlCompat.fromHtml(
                                getString(
                                    ResR.string.dukaan_by_brand, product.companyName
                                ),
                                HtmlCompat.FROM_HTML_MODE_LEGACY
                            ).toString()
                        )
                    ),
                    animationArguments = FullscreenImageFragment.createAnimationArgsByView(
                        imageView = imageView,
                    )
                )
            }
        }
    }

    /**
     * The adapter always gets the new list. The button text and the draw listener change only for
     * a non-empty list, so an empty emission leaves the previous button state in place.
     */
    fun bindShops(shops: List<DukaanProductItem>) {
        shopsAdapter.updateItems(shops)
        if (shops.isNotEmpty()) {
            val hasShops = containsShops(shops)
            // Example: a list holding only a product request row gives hasShops false but
            // shopEmptyContactState true, so the button reads find product. A list with only a
            // location permission or location service row has the same result through
            // shopEmptyLocationState.
            val shopEmptyContactState = hasShops || containsProductRequestItem(shops)
            val shopEmptyLocationState = containsLocationRequestItem(shops)
            val enableBottomContactButton = shopEmptyContactState || shopEmptyLocationState
            if (hasShops) {
                // Shop rows take priority for the label. If no case matches, the text set earlier
                // is kept.
                binding.contactBottomButton.setText(ResR.string.action_contact_shops)
            } else if (enableBottomContactButton) {
                binding.contactBottomButton.setText(ResR.string.action_find_product)
            }
            // The listener is added once per view. The first visibility check is posted so it runs
            // after the new rows are laid out, and later checks run from every draw of content.
            if ((enableBottomContactButton) && !isContentDrawListenerSet) {
                isContentDrawListenerSet = true
                binding.content.post { updateContentObservers() }
                if (binding.content.viewTreeObserver.isAlive) {
                    binding.content.viewTreeObserver.addOnDrawListener(updateContentDrawListener)
                }
            }
        }
    }


    /**
     * Inflates the menu that holds the share action; its visibility is decided in onPrepareMenu.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_product_details, menu)
    }

    /**
     * The share item is visible only while showShareButton is true. Its action view, when it is an
     * ActionbarShareIcon, gets a region-dependent icon and a click listener that starts sharing
     * unless a share is already running.
     */
    override fun onPrepareMenu(menu: Menu) {
        menu.findItem(R.id.action_share)?.let { item ->
            item.isVisible = if (showShareButton) {
                (item.actionView as? ActionbarShareIcon)?.let { actionButtonView ->
                    val shareIconRes = if (viewModel.isUserInSouthAsianCountry) {
                        // The icon is chosen from viewModel.isUserInSouthAsianCountry, the same
                        // flag startShare passes to the share task.
                        com.lanrotro.plantix.res.R.drawable.ic_actionbar_whatsapp_black
                    } else {
                        com.lanrotro.plantix.res.R.drawable.ic_share_international
                    }
                    actionButtonView.apply {
                        showButton(true)
                        setButton(shareIconRes, ResR.string.action_share)
                        setOnClickListener {
                            if (!isSharing) {
                                startShare(actionButtonView)
                            }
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
     * viewModel.getProduct is read here, so this is only reachable after a successful load, when
     * the share action is visible. The listener keeps isSharing and the progress indicator in
     * step: progress shows while the link is prepared, and every end callback clears isSharing and
     * hides progress again.
     */
    fun startShare(actionbarShareIcon: ActionbarShareIcon) {
        val product = viewModel.getProduct()
        ProductShareTask(
            context = requireContext(),
            userLangIso = viewModel.userLangIso,
            productId = product.id,
            productName = product.name,
            pictureUrl = product.imageUrl,
            buildInformation = buildInformation
        ).share(
            activity = requireActivity() as AppCompatActivity,
            isSouthAsianUser = viewModel.isUserInSouthAsianCountry,
            shareListener = object : ShareListener {
                override fun onShareInProgress() {
                    isSharing = true
                    actionbarShareIcon.showProgress()
                }

                // On success both the share event and the dynamic link campaign are logged before
                // progress is hidden.
                override fun onShareApplicationStarted(
                    itemId: String,
                    contentType: String,
                    method: String,
                    campaign: String
                ) {
                    isSharing = false
                    analyticsService.onShare(itemId, contentType, method)
                    analyticsService.onDynamicLinkShare(campaign, method)
                    actionbarShareIcon.hideProgress()
                }

                // Link creation and a missing share target each end in a toast and reset the
                // sharing state, so the icon can be tapped again.
                override fun onLinkCreationFailed() {
                    showToast(ResR.string.error_generic_network)
                    isSharing = false
                    actionbarShareIcon.hideProgress()
                }

                override fun onNoApplicationFound() {
                    showToast(ResR.string.error_generic_no_application)
                    isSharing = false
                    actionbarShareIcon.hideProgress()
                }
            }
        )
    }

    /**
     * Always returns false, because sharing is handled by the action view's own click listener
     * rather than by menu selection.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean = false

    /**
     * The title goes to the support action bar that onViewCreated set from binding.toolbar; with
     * no action bar nothing happens.
     */
    fun setTitle(title: String) {
        (requireActivity() as AppCompatActivity).supportActionBar?.title = title
    }

    /**
     * Saves the app bar behaviour state into the back stack entry under SAVE_STATE_APP_BAR so that
     * onViewCreated can restore it when the view is recreated.
     */
    override fun onPause() {
        super.onPause()
        val bundle = binding.appbarLayout.behavior.onSaveInstanceState(binding.coordinator, binding.appbarLayout)
        findNavController().currentBackStackEntry?.savedStateHandle?.set(SAVE_STATE_APP_BAR, bundle)
    }

    /**
     * forSource tells marketing videos from educational ones in the play event, which is logged
     * with the video id the player reports.
     */
    fun openFullscreenVideoPlayerDialog(videoId: String, videoTitle: String?, forSource: String) {
        YoutubeFullscreenPlayerDialog.show(
            fragment = this, arguments = YoutubeFullscreenPlayerArguments(
                videoId = videoId,
                isOpenedByUserClick = true,
                videoTitle = videoTitle
            )
        ) { onPlayVideoId ->
            analyticsService.onVideoPlay(
                videoId = onPlayVideoId, videoSource = forSource
            )
        }
    }

    /**
     * Called from every draw pass and once after shops bind. The check waits until the fragment is
     * resumed, then hides the button while any shop row is fully visible or visible enough.
     * showContactsButton returns early when nothing changes, so repeated calls are cheap.
     */
    fun updateContentObservers() {
        lifecycleScope.launch {
            withResumed {
                showContactsButton(!(isAShopFullyVisible() || isAShopPartlyVisible()))
            }
        }
    }

    /**
     * Checks whether any completely visible row has view type 3, 4, 8, 13 or 14. An empty adapter
     * or a position of -1 (nothing completely visible, for example a row taller than the screen)
     * returns false.
     */
    fun isAShopFullyVisible(): Boolean {
        val layoutManager = binding.content.layoutManager
        if (layoutManager is LinearLayoutManager && adapter.itemCount > 0) {
            val first = layoutManager.findFirstCompletelyVisibleItemPosition()
            val last = layoutManager.findLastCompletelyVisibleItemPosition()
            if (first >= 0 && last >= 0 && first <= last) {
                return (first..last).any { index ->
                    adapter.getItemViewType(index).let {
                        it == 3 || it == 4 || it == 8
                                || it == 13 || it == 14
                    }
                }
            }
        }
        return false
    }

    /**
     * Finds the first partly visible row with one of the same view types and measures how much of
     * it is on screen. Without a bound view holder or an on-screen rect, it returns false.
     */
    fun isAShopPartlyVisible(): Boolean {
        val layoutManager = binding.content.layoutManager
        if (layoutManager is LinearLayoutManager && adapter.itemCount > 0) {
            val first = layoutManager.findFirstVisibleItemPosition()
            val last = layoutManager.findLastVisibleItemPosition()
            if (first >= 0 && last >= 0 && first <= last) {
                val position = (first..last).firstOrNull { index ->
                    adapter.getItemViewType(index).let {
                        it == 3 || it == 4 || it == 8
                                || it == 13 || it == 14
                    }
                }
                if (position != null) {
                    binding.content.findViewHolderForAdapterPosition(position)?.let { viewHolder ->
                        with(viewHolder) {
                            if (itemView.getGlobalVisibleRect(tmpShopItemViewBounds)) {
                                // The threshold is the smaller of half the row height and 64 dp.
                                // Example: a 300 px row at density 2 gives min(150, 128), so 128
                                // px must be visible. A 100 px row needs only 50 px.
                                val visibilityThreshold = min(itemView.measuredHeight / 2f, 64.dpToPx)
                                return tmpShopItemViewBounds.height() >= visibilityThreshold
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Does nothing unless the requested state differs from the last one. The very first change is
     * never animated, because isContactButtonShown is still null then.
     */
    fun showContactsButton(show: Boolean, animateChange: Boolean = true) {
        if (isContactButtonShown != show) {
            val doAnimate = animateChange && isContactButtonShown != null
            isContactButtonShown = show
            // The actual view change waits for the resumed state, so requests made while paused
            // are applied on resume.
            lifecycleScope.launch {
                withResumed {
                    showBottomButton(show, doAnimate)
                }
            }
        }
    }

    /**
     * Moves the content between translation 0 (shown) and its measured height (pushed below its
     * own bottom edge).
     */
    fun showBottomButton(show: Boolean, animate: Boolean) {
        with(binding) {
            val contactButton = contactBottomButton
            val contentView = contactBottomButtonContent
            val targetTranslation = if (show) 0f else contentView.measuredHeight.toFloat()
            if (animate) {
                // When hiding with animation, clicks stop at once. When showing, clicks are
                // enabled only after the 200 ms slide ends, so a half-visible button cannot be
                // tapped.
                if (!show) contactButton.isClickable = false
                ViewCompat.animate(contentView)
                    .translationY(targetTranslation)
                    .setDuration(200L)
                    .setListener(
                        if (show) {
                            object : ViewPropertyAnimatorListenerAdapter() {
                                override fun onAnimationEnd(view: View) {
                                    contactButton.isClickable = true
                                }
                            }
                        } else {
                            null
                        }
                    )
                    .start()
            } else {
                // Without animation, clickability and position switch together.
                contactButton.isClickable = show
                contentView.translationY = targetTranslation
            }
        }
    }

    /**
     * These three helpers check the shop list by item class rather than view type, and each
     * returns false for an empty list.
     */
    fun containsProductRequestItem(items: List<DukaanProductItem>): Boolean {
        return items.any { item -> item is DukaanProductRequestItem }
    }

    fun containsLocationRequestItem(items: List<DukaanProductItem>): Boolean {
        return items.any { item -> item is DukaanProductLocationPermissionItem || item is DukaanProductLocationServiceItem }
    }

    fun containsShops(items: List<DukaanProductItem>): Boolean {
        return items.any { item -> item is DukaanProductShopItem }
    }

    /**
     * Used for view-model-driven requests and never prompts the user. If permission is granted,
     * location is requested without offering device service activation; any other state only tells
     * the view model, which records whether the denial is permanent.
     */
    fun requestLocationOrShowPermissionUi() {
        when (val permissionState = checkCoarseLocationPermission()) {
            Granted -> {
                requestLocation(retryRequested = true, allowServiceActivation = false)
            }

            Denied, NotGranted, PermanentDenied -> {
                viewModel.onLocationPermissionRequired(isPermanentDenied = permissionState == PermanentDenied)
            }
        }
    }

    /**
     * The user-initiated path: if permission is granted, it requests location and may ask to turn
     * on the device service; if it is denied or not yet granted, it shows the system prompt; if it
     * is permanently denied, it sends the user to app settings.
     */
    fun requestLocationOrPermission() {
        when (checkCoarseLocationPermission()) {
            Granted -> {
                requestLocation(retryRequested = true, allowServiceActivation = true)
            }

            Denied, NotGranted -> {
                locationPermissionRequestLauncher.requestPermission { resultPermissionState ->
                    if (resultPermissionState is Granted) {
                        requestLocation(retryRequested = true, allowServiceActivation = true)
                    } else {
                        // Posted to the root and checked with isAdded, so the view model is only
                        // updated after the result callback returns and while the fragment is
                        // still attached.
                        binding.root.post {
                            if (isAdded) {
                                viewModel.onLocationPermissionRequired(isPermanentDenied = resultPermissionState == PermanentDenied)
                            }
                        }
                    }
                }
            }

            PermanentDenied -> {
                locationPermissionRequestLauncher.requestViaAppSettings { granted ->
                    if (granted) {
                        requestLocation(retryRequested = true, allowServiceActivation = true)
                    } else {
                        binding.root.post {
                            if (isAdded) {
                                // After returning from settings, the permission is checked again
                                // so the view model learns whether the denial is still permanent.
                                viewModel.onLocationPermissionRequired(isPermanentDenied = checkCoarseLocationPermission() == PermanentDenied)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Permission is checked again, and nothing is requested without it. retryRequested becomes
     * checkLocationService. Every callback reports to the view model, and only
     * allowServiceActivation decides whether a missing device service leads to the system
     * resolution dialog.
     */
    private fun requestLocation(retryRequested: Boolean, allowServiceActivation: Boolean) {
        if (checkCoarseLocationPermission() is Granted) {
            locationService.requestLocationUpdate(
                activity = requireActivity(),
                lifecycleOwner = this,
                checkLocationService = retryRequested,
                onError = { exception ->
                    Timber.e(exception)
                    viewModel.onLocationRequestLocationFailed()
                },
                onLocationServiceRequired = { resolutionIntent ->
                    viewModel.onLocationServiceRequired()
                    if (allowServiceActivation) {
                        requestActivationOfDeviceLocationService(resolutionIntent)
                    }
                },
                onLocationUpdateStarted = {
                    viewModel.onLocationUpdateStarted()
                },
                onLocationUpdated = {
                    viewModel.onLocationUpdated()
                }
            )
        }
    }

    /**
     * Shows the resolution dialog for the device location service. On success the update state is
     * set at once and location is requested again with service checking and activation turned off,
     * so this dialog is not opened a second time in a row.
     */
    private fun requestActivationOfDeviceLocationService(resolutionIntent: PendingIntent) {
        LocationServiceRequest.requestServiceActivation(requireActivity(), resolutionIntent) { success ->
            if (success) {
                viewModel.onLocationUpdateStarted()
                requestLocation(retryRequested = false, allowServiceActivation = false)
            } else {
                // A refusal shows a toast and returns the view model to the service-required
                // state.
                showToast(ResR.string.error_location_not_available)
                viewModel.onLocationServiceRequired()
            }
        }
    }

    /**
     * Logs the calculator opening with the product, crop key and pathogen, then shows the input
     * dialog. A null result means no calculation was entered and nothing happens.
     */
    private fun onCalculatorOpen(input: PPPDosageCalculatorContent.TreatmentInput) {
        analyticsService.onPesticideOpenCalculator(pppViewModel.productDetailsPPP.id, input.crop.key, input.pathogenId)
        PPPCalculatorValueInputDialog.show(
            childFragmentManager,
            viewLifecycleOwner,
            viewModel.isUserCountryIndia,
            input.inputParams
        ) { calculationInput ->
            if (calculationInput != null) {
                pppViewModel.onCalculate(calculationInput, input.treatment)
                // Posted so the recalculated items are in the adapter before the first row of view
                // type 23 is looked up and smoothly scrolled to; if no such row exists, the list
                // stays where it is.
                binding.content.post {
                    val position = adapter.findFirstViewTypePosition(23)
                    if (position >= 0) {
                        val layoutManager = binding.content.layoutManager
                        if (layoutManager != null) {
                            val scroller = RecyclerViewScroller(requireContext()).apply {
                                targetPosition = position
                            }
                            layoutManager.startSmoothScroll(scroller)
                        }
                    }
                }
            }
        }
    }

    /**
     * The dark tooltip goes below the anchor. Touching the background dismisses it and consumes
     * the touch, and the highlighted anchor is not clickable.
     */
    private fun showPreHarvestTooltip(anchorFinder: () -> View) {
        TooltipBox.Builder(viewLifecycleOwner, requireActivity())
            .asDarkTooltip()
            .setTitle(ResR.string.plant_protection_product_pre_harvest_tooltip_title)
            .setMessage(ResR.string.plant_protection_product_pre_harvest_tooltip_message)
            .setHighlightAnchor(
                TooltipBox.HighlightAnchorParams(
                    isAnchorClickable = false,
                    windowBackgroundTouchMode = TooltipBox.WindowBackgroundTouchMode.DismissOnTouch(
                        consumeTouchEvent = true
                    )
                )
            )
            .setTooltipBoxParams(
                TooltipBox.TooltipBoxParams(
                    tooltipGravity = TooltipBox.TooltipGravity.BOTTOM,
                )
            )
            .setAnchorFinder(binding.root, anchorFinder)
            .show()
    }

    /**
     * Uses the first row of view type 0. The finder looks the like button up each time it is
     * called because the view holder can be recycled, and it returns null when the row is not
     * bound. If no such row exists, no tooltip is shown.
     */
    fun startProductLikeButtonBoarding(startBoarding: Boolean) {
        val position = adapter.findFirstViewTypePosition(0)
        if (position >= 0) {
            val likeButtonFinder = {
                binding.content.findViewHolderForAdapterPosition(position)
                    ?.itemView
                    ?.findViewById<View>(R.id.like_button) as? ThumbVoteView
            }
            if (startBoarding) {
                showProductLikeButtonInitialTooltip(anchorFinder = likeButtonFinder)
            } else {
                showTapToLikeTooltip(anchorFinder = likeButtonFinder)
            }
        }
    }

    /**
     * Scrolls the list to the top and half-collapses the app bar before showing a tooltip that the
     * background cannot dismiss. Touching the like button leads to the finishing tooltip; the
     * close icon marks boarding as done and stops observing.
     */
    fun showTapToLikeTooltip(anchorFinder: () -> ThumbVoteView?) {
        binding.content.scrollToPosition(0)
        scrollAppbarToHalf()
        showProductLikeButtonTooltip(
            anchorFinder = anchorFinder,
            tooltipTextRes = ResR.string.product_like_button_boarding_tap_to_like_tooltip_text,
            isCancellable = false,
            touchAnchorToDismiss = true,
        ) { dismissAction ->
            when (dismissAction) {
                TooltipBox.DismissAction.ANCHOR_TOUCHED -> {
                    showFinishLikeBoardingTooltip(anchorFinder)
                }

                TooltipBox.DismissAction.BACKGROUND_TOUCH, TooltipBox.DismissAction.BACK_PRESSED -> {
                    // Nothing
                }

                TooltipBox.DismissAction.CLOSE_ICON_CLICKED -> {
                    viewModel.setDukaanProductLikeButtonBoardingShown()
                    if (isAdded) {
                        viewModel.productLikeButtonBoarding.removeObservers(viewLifecycleOwner)
                    }
                }
            }
        }
    }

    /**
     * The final step can be dismissed any way. Each dismissal marks boarding as shown and detaches
     * the observer so it cannot start again for this view.
     */
    fun showFinishLikeBoardingTooltip(anchorFinder: () -> ThumbVoteView?) {
        showProductLikeButtonTooltip(
            anchorFinder = anchorFinder,
            tooltipTextRes = ResR.string.product_like_button_boarding_finished_tooltip_text,
            isCancellable = true,
            touchAnchorToDismiss = false,
        ) {
            viewModel.setDukaanProductLikeButtonBoardingShown()
            if (isAdded) {
                viewModel.productLikeButtonBoarding.removeObservers(viewLifecycleOwner)
            }
        }
    }

    /**
     * The first step has a like-now action: it dismisses this tooltip, records the step and moves
     * on to tap-to-like. Closing it with the close icon marks both steps done instead.
     */
    fun showProductLikeButtonInitialTooltip(anchorFinder: () -> ThumbVoteView?) {
        currentTooltip = TooltipBox.Builder(viewLifecycleOwner, requireActivity(), TooltipBox.OwnerLifecycleEvent.ON_DESTROY)
            .asDarkTooltip()
            .setMessage(getString(ResR.string.product_like_button_boarding_initial_tooltip_text))
            .setAction(ResR.string.action_like_now) { tooltipBox ->
                tooltipBox.dismiss(false, true)
                viewModel.setDukaanProductLikeButtonInitialTooltipShown()
                showTapToLikeTooltip(anchorFinder = anchorFinder)
            }
            .setTooltipBoxParams(
                TooltipBox.TooltipBoxParams(
                    tooltipGravity = TooltipBox.TooltipGravity.TOP,
                    arrowOffsetPx = 4.dpToPx,
                    backPressMode = TooltipBox.TooltipBackPressMode.NoMode,
                    minimumOffsetFromBoundaryPx = 48.dpToPx,
                )
            )
            .setAnchorFinder(anchorFinder = ::createTooltipBoundaries, touchThroughAnchorFinder = {
                if (isAdded) anchorFinder() else null
            })
            .onTooltipDismissed { dismissed, dismissAction ->
                if (dismissed && dismissAction == TooltipBox.DismissAction.CLOSE_ICON_CLICKED) {
                    viewModel.setDukaanProductLikeButtonInitialTooltipShown()
                    viewModel.setDukaanProductLikeButtonBoardingShown()
                    if (isAdded) {
                        viewModel.productLikeButtonBoarding.removeObservers(viewLifecycleOwner)
                    }
                }
            }
            .show()
    }

    /**
     * A shared builder for the light like-button tooltips. The anchor is highlighted with 4 dp
     * padding, and isCancellable picks whether a background touch dismisses the tooltip and passes
     * through. onDismissed only runs for real dismissals that carry an action.
     */
    fun showProductLikeButtonTooltip(
        anchorFinder: () -> ThumbVoteView?,
        @StringRes tooltipTextRes: Int,
        isCancellable: Boolean,
        touchAnchorToDismiss: Boolean,
        onDismissed: (dismissAction: TooltipBox.DismissAction) -> Unit,
    ) {
        currentTooltip = TooltipBox.Builder(viewLifecycleOwner, requireActivity(), TooltipBox.OwnerLifecycleEvent.ON_DESTROY)
            .asLightTooltip()
            .setMessage(getString(tooltipTextRes))
            .setTooltipBoxParams(
                TooltipBox.TooltipBoxParams(
                    tooltipGravity = TooltipBox.TooltipGravity.TOP,
                    arrowOffsetPx = 4.dpToPx,
                    backPressMode = TooltipBox.TooltipBackPressMode.Consume(isCancellable = !isCancellable),
                    minimumOffsetFromBoundaryPx = 48.dpToPx,
                )
            )
            .setAnchorFinder(
                anchorFinder = ::createTooltipBoundaries,
                touchThroughAnchorFinder = {
                    if (isAdded) anchorFinder() else null
                }
            )
            .setHighlightAnchor(
                TooltipBox.HighlightAnchorParams(
                    highlightDrawable = ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.like_button_tooltip_highlight_background
                    ),
                    highlightPaddingPx = Rect(
                        4.dpToPx.toInt(),
                        4.dpToPx.toInt(),
                        4.dpToPx.toInt(),
                        4.dpToPx.toInt(),
                    ),
                    anchorTouchMode = TooltipBox.AnchorTouchMode.DismissOnTouch(touchAnchorToDismiss),
                    windowBackgroundTouchMode = if (isCancellable) {
                        TooltipBox.WindowBackgroundTouchMode.DismissOnTouch(consumeTouchEvent = false)
                    } else {
                        TooltipBox.WindowBackgroundTouchMode.NoTouchThrough
                    }
                )
            )
            .onTooltipDismissed { dismissed, dismissAction ->
                if (dismissed && dismissAction != null) {
                    onDismissed(dismissAction)
                }
            }
            .show()
    }

    /**
     * The tooltip boundary is the root's on-screen rect with the toolbar height cut from the top,
     * so tooltips stay clear of the toolbar. Once detached, the rect is left unchanged.
     */
    fun createTooltipBoundaries(boundary: Rect) {
        if (isAdded) {
            binding.root.getGlobalVisibleRect(boundary)
            boundary.top += binding.toolbar.measuredHeight
        }
    }

    /**
     * Expands the app bar instantly, then after layout fakes a vertical nested scroll of half its
     * height so it collapses halfway. For example, a 400 px app bar moves by 200 px, with the
     * change animated by the delayed transition.
     */
    fun scrollAppbarToHalf() {
        binding.appbarLayout.setExpanded(true, false)
        binding.appbarLayout.post {
            // Collapse the app bar by half of its height
            val scrollByPx = binding.appbarLayout.measuredHeight / 2
            binding.root?.let { root ->
                TransitionManager.beginDelayedTransition(root, AutoTransition())
            }
            binding.content.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL)
            binding.content.dispatchNestedPreScroll(0, scrollByPx, null, null)
            binding.content.dispatchNestedScroll(0, 0, 0, 0, intArrayOf(0, -scrollByPx))
        }
    }

    /**
     * A LinearSmoothScroller whose vertical snap, extra offset, speed and end callback are set
     * through the constructor.
     */
    class Scroller(
        context: Context,
        private val scrollOffset: Int = 0,
        private val scrollSpeed: Float = 60f,
        private val snapPreference: Int = LinearSmoothScroller.SNAP_TO_START,
        private val onScrollDone: () -> Unit = {},
    ) : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int {
            return snapPreference
        }

        override fun calculateDyToMakeVisible(view: View, snapPreference: Int): Int {
            // Adds scrollOffset to the distance the base class computes; a positive value moves
            // the final position further by that many pixels.
            return super.calculateDyToMakeVisible(view, snapPreference) + scrollOffset
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // Returns milliseconds per pixel. With the default 60 on a 420 dpi screen, that is
            // about 0.143 ms per pixel, slower than the library default of 25 divided by
            // densityDpi.
            return scrollSpeed / displayMetrics.densityDpi
        }

        // Runs the onScrollDone callback when the smooth scroll stops.
        override fun onStop() {
            onScrollDone()
        }
    }

    /**
     * Inner, so it reaches the fragment's updateContentObservers; bindShops adds it as a draw
     * listener on content, and the binding's trailing block removes it.
     */
    inner class ContentOnDrawListener : ViewTreeObserver.OnDrawListener {
        override fun onDraw() {
            updateContentObservers()
        }
    }

    companion object {
        /**
         * The key under which onPause stores, and onViewCreated reads, the app bar state in the
         * back stack entry's saved state handle.
         */
        private const val SAVE_STATE_APP_BAR = "SAVE_STATE_APP_BAR"
    }

}
