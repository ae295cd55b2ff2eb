/*
 * Builds the home tab as one vertical RecyclerView. Nine item adapters, most fed by LiveData from
 * their own view model, are joined in a fixed order by a ConcatAdapter with shared view types.
 * Their order sets both what is shown and the positions scrollTo computes. Beyond the list, the
 * fragment handles the coarse location permission and location broadcasts, a one-time UI action
 * passed through the back stack entry's saved state, a banner ad kept across view recreation, and
 * chat bot feedback dialogs. It also supplies a chat bot floating button; most item clicks go out
 * through HomeNavigation.
 */
package com.lanrotro.plantix.home

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.lanrotro.plantix.domain.chatbot.usecase.IsChatBotEnabledUseCase
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageGallery
import com.lanrotro.plantix.domain.feedback.FeedbackUserRating
import com.lanrotro.plantix.domain.mobile_ads.AdPlacing
import com.lanrotro.plantix.domain.mobile_ads.usecase.GetAdUnitIdForPlacingUseCase
import com.lanrotro.plantix.domain.youtube.YoutubeVideo
import com.lanrotro.plantix.dukaan_ui.QualityCheckLinkHelper
import com.lanrotro.plantix.dukaan_ui.model.DukaanPromotedProductCarouselItem
import com.lanrotro.plantix.feedback_ui.FeedbackBottomSheetArguments
import com.lanrotro.plantix.feedback_ui.FeedbackBottomSheetDialog
import com.lanrotro.plantix.feedback_ui.FeedbackOption
import com.lanrotro.plantix.feedback_ui.FeedbackSmileyDialog
import com.lanrotro.plantix.home.adapter.HomeAdvertisementItemAdapter
import com.lanrotro.plantix.home.adapter.HomeDukaanQualityCheckedItemAdapter
import com.lanrotro.plantix.home.adapter.HomeFeatureButtonsAdapter
import com.lanrotro.plantix.home.adapter.HomeGalleryItemAdapter
import com.lanrotro.plantix.home.adapter.HomeHealthCheckItemAdapter
import com.lanrotro.plantix.home.adapter.HomePartnerItemAdapter
import com.lanrotro.plantix.home.adapter.HomeProfitCalculatorItemAdapter
import com.lanrotro.plantix.home.adapter.HomeVideoItemAdapter
import com.lanrotro.plantix.home.adapter.HomeWeatherItemAdapter
import com.lanrotro.plantix.home.databinding.DialogAddCropBinding
import com.lanrotro.plantix.home.databinding.FragmentHomeBinding
import com.lanrotro.plantix.home.model.HomeAdvertisementItem
import com.lanrotro.plantix.home.model.weather_widgets.WeatherWidget.LocationState
import com.lanrotro.plantix.home.ui.HomeFeature
import com.lanrotro.plantix.location.checkCoarseLocationPermission
import com.lanrotro.plantix.mainscreen_ui.MainScreenFragment
import com.lanrotro.plantix.mainscreen_ui.fab_menu.MainFab
import com.lanrotro.plantix.mainscreen_ui.fab_menu.MainFabContainer
import com.lanrotro.plantix.mobile_ads_ui.AdLoaderUtils
import com.lanrotro.plantix.mobile_ads_ui.BannerAd
import com.lanrotro.plantix.navigation.HomeNavigation
import com.lanrotro.plantix.permissions.Granted
import com.lanrotro.plantix.permissions.PermanentDenied
import com.lanrotro.plantix.res.R as ResR
import com.lanrotro.plantix.ui.utils.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The home tab. Each home item has its own view model and adapter; the adapters are joined into one
 * list, and every item opens its screen through HomeNavigation.
 */
@AndroidEntryPoint(MainScreenFragment::class)
class HomeFragment : Hilt_HomeFragment(R.layout.fragment_home) {

    /**
     * Usable only while the fragment's view exists, which is why onFragmentReselected checks view
     * before touching it.
     */
    private val binding by viewBinding(FragmentHomeBinding::bind)

    /**
     * viewModels() scopes these to the fragment, so they survive view recreation but not
     * destruction of the fragment.
     */
    private val weatherViewModel: HomeWeatherViewModel by viewModels()
    private val galleryViewModel: HomeGalleryViewModel by viewModels()
    private val featureButtonsViewModel: HomeFeatureButtonsViewModel by viewModels()
    private val profitCalculatorViewModel: HomeProfitCalculatorViewModel by viewModels()
    private val dukaanViewModel: HomeDukaanViewModel by viewModels()
    private val videoViewModel: HomeVideoViewModel by viewModels()
    private val partnerItemViewModel: HomePartnerItemViewModel by viewModels()
    private val chatBotFeedbackViewModel: HomeChatBotFeedbackViewModel by viewModels()

    @Inject
    lateinit var homeNavigation: HomeNavigation

    @Inject
    lateinit var getAdUnitIdForPlacing: GetAdUnitIdForPlacingUseCase

    @Inject
    lateinit var isChatBotEnabled: IsChatBotEnabledUseCase

    /**
     * Held by the fragment, not the view: it survives view recreation, is reused by
     * loadAdvertisement and is destroyed only in onDestroy.
     */
    private var bannerAd: BannerAd? = null

    /**
     * The adapters are built with the fragment, before any view exists; their lambdas call
     * requireActivity only on a click, when the fragment is attached.
     */
    private val weatherAdapter = HomeWeatherItemAdapter(
        onWeatherClicked = {
            weatherViewModel.onUserHasClickedOnWeatherCard()
            homeNavigation.navigateToWeather(requireActivity())
        },
        onLocationStateAction = ::onLocationStateAction,
    )
    private val healthCheckAdapter = HomeHealthCheckItemAdapter(
        onTakePictureClicked = { homeNavigation.navigateToCamera(requireActivity(), CALLER_ID) }
    )
    private val galleryAdapter = HomeGalleryItemAdapter(
        onViewAllClicked = { homeNavigation.navigateToGallery(requireActivity()) },
        onImageClicked = ::openDiagnosis,
    )
    private val featureButtonsAdapter = HomeFeatureButtonsAdapter(::onFeatureButtonClicked)
    private val profitCalculatorAdapter = HomeProfitCalculatorItemAdapter(
        onProfitCalculatorClicked = {
            profitCalculatorViewModel.setTooltipSeen()
            homeNavigation.navigateToProfitCalculator(requireActivity())
        }
    )
    private val dukaanQualityCheckedAdapter = HomeDukaanQualityCheckedItemAdapter(
        onDukaanQualityCheckedBannerClicked = {
            QualityCheckLinkHelper.openQualityCheckLink(requireContext(), dukaanViewModel.userLanguage)
        }
    )
    private val videoAdapter = HomeVideoItemAdapter(::onVideoClicked)
    private val partnerAdapter = HomePartnerItemAdapter(
        onLearnMoreClicked = { homeNavigation.navigateToPartnerPromotion(requireActivity()) },
        onDismissClicked = { partnerItemViewModel.onDismissPartnerItem() },
    )
    private val advertisementAdapter = HomeAdvertisementItemAdapter()

    /**
     * With view types not isolated, the child adapters' view types pass through unchanged, so two
     * adapters must not use the same type for different layouts. The order listed here is the
     * order on screen.
     */
    private val homeItemsAdapter = ConcatAdapter(
        ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(),
        weatherAdapter,
        healthCheckAdapter,
        galleryAdapter,
        featureButtonsAdapter,
        profitCalculatorAdapter,
        dukaanQualityCheckedAdapter,
        videoAdapter,
        partnerAdapter,
        advertisementAdapter,
    )

    /**
     * registerForActivityResult must run before the fragment is created, hence a field
     * initializer. Only a grant starts location updates; a denial leaves the weather state set in
     * onViewCreated.
     */
    private val locationPermissionRequest = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            weatherViewModel.onLocationUpdateStarted()
        }
    }

    /**
     * The location service announces each stored location; weather and badges reload for it.
     */
    private val locationUpdateReceiver = object : BroadcastReceiver() {
        // Registered only between onStart and onStop, so location broadcasts sent while the
        // fragment is stopped are not received here.
        override fun onReceive(context: Context, intent: Intent) {
            weatherViewModel.onLocationUpdated()
            featureButtonsViewModel.onLocationUpdated()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Added in onCreate so each view model observes the fragment's own lifecycle once, not
        // once per view creation.
        lifecycle.addObserver(dukaanViewModel)
        lifecycle.addObserver(partnerItemViewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.homeItems.layoutManager = LinearLayoutManager(requireContext())
        binding.homeItems.adapter = homeItemsAdapter

        // Observing with viewLifecycleOwner drops these observers when the view is destroyed, so a
        // recreated view does not pick up duplicates.
        weatherViewModel.weatherItemLiveData.observe(viewLifecycleOwner) { weatherAdapter.update(it) }
        galleryViewModel.galleryItemsLiveData.observe(viewLifecycleOwner) { galleryAdapter.update(it) }
        // The action is cleared after it is handled, so re-observing after view recreation does
        // not repeat a scroll or the dialog.
        galleryViewModel.onNewImageAction.observe(viewLifecycleOwner) { action ->
            if (action != null) {
                onNewImageAction(action)
                galleryViewModel.onNewImageActionConsumed()
            }
        }
        featureButtonsViewModel.featureButtons.observe(viewLifecycleOwner) { featureButtonsAdapter.update(it) }
        profitCalculatorViewModel.getProfitCalculatorItem().observe(viewLifecycleOwner) { profitCalculatorAdapter.update(it) }
        dukaanViewModel.dukaanQualityCheckedItemLiveData.observe(viewLifecycleOwner) { dukaanQualityCheckedAdapter.update(it) }
        videoViewModel.videoItem.observe(viewLifecycleOwner) { videoAdapter.update(it) }
        partnerItemViewModel.getPartnerItemLiveData().observe(viewLifecycleOwner) { partnerAdapter.update(it) }
        chatBotFeedbackViewModel.pendingFeedbackChatId.observe(viewLifecycleOwner, ::askChatBotFeedback)

        // Another screen can set ARG_UI_ACTION on this back stack entry to make home scroll;
        // without a current entry nothing is observed.
        val savedStateHandle = findNavController().currentBackStackEntry?.savedStateHandle
        savedStateHandle?.getLiveData<String?>(ARG_UI_ACTION)
            ?.observe(viewLifecycleOwner) { action ->
                when (action) {
                    ACTION_SCROLL_TO_HEALTH_CHECK -> scrollTo(healthCheckAdapter)
                    ACTION_RESET_CONTENT -> binding.homeItems.scrollToPosition(0)
                }
                // Setting null makes the LiveData emit again with null, which both the when and
                // this check ignore, so each action runs exactly once.
                if (action != null) {
                    savedStateHandle?.set<String?>(ARG_UI_ACTION, null)
                }
            }

        // Only a missing permission is reported; a granted permission leaves the weather view
        // model as it is.
        val permissionState = checkCoarseLocationPermission()
        if (permissionState !is Granted) {
            weatherViewModel.onNoLocationPermission(isPermanentDenied = permissionState is PermanentDenied)
        }
        // Runs on every view creation; a banner loaded earlier is reused, not requested again.
        loadAdvertisement()
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so the receiver is never registered twice.
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(locationUpdateReceiver, IntentFilter(LOCATION_UPDATE_ACTION))
    }

    override fun onStop() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(locationUpdateReceiver)
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        // The banner is paused and resumed along with the fragment.
        bannerAd?.resume()
    }

    override fun onPause() {
        bannerAd?.pause()
        super.onPause()
    }

    override fun onDestroy() {
        // Destroyed with the fragment rather than with the view, because it is kept across view
        // recreation.
        bannerAd?.destroy()
        bannerAd = null
        super.onDestroy()
    }

    /**
     * The home tab's floating button opens a new chat with the chat bot, while the chat bot is
     * offered.
     */
    override fun onCreateMainFab(mainFabContainer: MainFabContainer): MainFab? {
        // Returning null gives the home tab no floating button while the chat bot is disabled; the
        // check repeats on each call.
        if (!isChatBotEnabled()) return null
        val fabView = LayoutInflater.from(mainFabContainer.context).inflate(R.layout.main_fab_chat_bot, mainFabContainer, false) as ViewGroup
        // The same listener is set on the container and on the extended button, so a tap on either
        // opens a new chat.
        val openChatBot = View.OnClickListener { homeNavigation.navigateToChatBot(requireActivity(), CALLER_ID) }
        fabView.setOnClickListener(openChatBot)
        fabView.addView(ExtendedFloatingActionButton(fabView.context).apply {
            setText(ResR.string.chat_bot_title)
            setOnClickListener(openChatBot)
        })
        return MainFab(fabView)
    }

    override fun onFragmentReselected() {
        // A reselect can arrive before the view exists, when the binding cannot be used.
        if (isAdded && view != null) {
            binding.homeItems.smoothScrollToPosition(0)
        }
    }

    /**
     * Loaded once per fragment; without an ad unit for this build no banner is shown.
     */
    private fun loadAdvertisement() {
        // After a view recreation the kept banner is handed to the new adapter without a new ad
        // request.
        bannerAd?.let {
            advertisementAdapter.update(HomeAdvertisementItem(it))
            return
        }
        // A null ad unit for the home placing means no ad is ever requested.
        val adUnitId = getAdUnitIdForPlacing(AdPlacing.HomePage) ?: return
        lifecycleScope.launch {
            // A failed load returns null and shows nothing; lifecycleScope cancels the load if the
            // fragment is destroyed first.
            val loadedAd = AdLoaderUtils.loadBannerAd(requireContext(), adUnitId) ?: return@launch
            bannerAd = loadedAd
            // The view may be gone when loading ends; the banner is still kept, and the next
            // onViewCreated shows it through the reuse branch above.
            if (view != null) {
                advertisementAdapter.update(HomeAdvertisementItem(loadedAd))
            }
        }
    }

    private fun onFeatureButtonClicked(feature: HomeFeature) {
        val activity = requireActivity()
        when (feature) {
            HomeFeature.FERTILIZER_CALCULATOR -> homeNavigation.navigateToFertilizerCalculator(activity)
            HomeFeature.PATHOGENS -> homeNavigation.navigateToLibrary(activity)
            HomeFeature.ADVISORY -> homeNavigation.navigateToCropAdvisory(activity)
            HomeFeature.PATHOGEN_TRENDS -> homeNavigation.navigateToPathogenTrends(activity, CALLER_ID)
        }
    }

    /**
     * Images that have no result yet open the gallery, which shows their upload state.
     */
    private fun openDiagnosis(image: DiagnosisImageGallery) {
        val activity = requireActivity()
        // Images still syncing or whose sync failed have no result to open, so they go to the
        // gallery.
        when (image) {
            is DiagnosisImageGallery.CropGroupDetected -> homeNavigation.navigateToCropGroupDetected(activity, image.imageId)
            is DiagnosisImageGallery.CropDetected -> homeNavigation.navigateToCropDetected(activity, image.imageId)
            is DiagnosisImageGallery.PathogenDetected -> homeNavigation.navigateToDiagnosisOverview(activity, image.imageId)
            is DiagnosisImageGallery.ImageInSync,
            is DiagnosisImageGallery.ImageSyncFailed -> homeNavigation.navigateToGallery(activity)
        }
    }

    /**
     * The chat bot picks some chats for feedback; the home tab asks for the rating, then for what
     * was good (positive) or could be better (neutral and negative).
     */
    private fun askChatBotFeedback(chatId: String) {
        // Cleared before the dialog shows, so the chat is not asked about again even if the user
        // dismisses the dialog; the view model drops the resulting null.
        chatBotFeedbackViewModel.onFeedbackAsked()
        FeedbackSmileyDialog.show(this, getString(ResR.string.home_chat_bot_feedback_title)) { rating ->
            val isPositive = rating == FeedbackUserRating.POSITIVE
            // Only a POSITIVE rating gets the positive options; NEUTRAL and NEGATIVE both get the
            // negative ones.
            val options = if (isPositive) ChatBotPositiveOptions() else ChatBotNegativeOptions()
            val arguments = FeedbackBottomSheetArguments(
                title = getString(if (isPositive) ResR.string.home_chat_bot_feedback_positive_head else ResR.string.home_chat_bot_feedback_negative_head),
                feedbackOptions = options.mapTo(arrayListOf()) { FeedbackOption(it.name.lowercase(), getString(chatBotFeedbackTextRes(it))) },
                isSingleSelection = false,
            )
            // Feedback is sent only when the bottom sheet returns a result; a rating without a
            // sheet result sends nothing.
            FeedbackBottomSheetDialog.show(this, arguments) { result ->
                chatBotFeedbackViewModel.onFeedbackGiven(chatId, rating, result)
            }
        }
    }

    /**
     * Three options reuse the diagnosis feedback strings; only the answer options have chat bot
     * strings of their own.
     */
    private fun chatBotFeedbackTextRes(option: ChatBotFeedbackOption): Int = when (option) {
        ChatBotFeedbackOption.ANSWERS_CORRECT -> ResR.string.home_chat_bot_feedback_answers_correct
        ChatBotFeedbackOption.INFO_USEFUL -> ResR.string.diagnosis_feedback_option_info_useful
        ChatBotFeedbackOption.TEXT_CLEAR -> ResR.string.diagnosis_feedback_option_text_clear
        ChatBotFeedbackOption.ANSWERS_WRONG -> ResR.string.home_chat_bot_feedback_answers_wrong
        ChatBotFeedbackOption.INFO_MISSING -> ResR.string.diagnosis_feedback_option_info_missing
        ChatBotFeedbackOption.TEXT_UNCLEAR -> ResR.string.diagnosis_feedback_option_text_unclear
    }

    private fun onVideoClicked(video: DukaanPromotedProductCarouselItem) {
        // Only product promotion videos carry a product to open; any other video click does
        // nothing.
        val product = (video.promotedProductVideo as? YoutubeVideo.DukaanProductVideoPromotion)?.product ?: return
        homeNavigation.navigateToDukaanProductDetails(requireActivity(), product.id, CALLER_ID)
    }

    private fun onLocationStateAction(locationState: LocationState) {
        when (locationState) {
            // The result arrives in locationPermissionRequest, which starts location updates only
            // on a grant.
            LocationState.PERMISSION_NOT_GRANTED -> locationPermissionRequest.launch(Manifest.permission.ACCESS_COARSE_LOCATION)
            // After a permanent denial the system no longer shows the request, so the app's
            // settings page opens instead.
            LocationState.PERMISSION_PERMANENT_DENIED -> startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireContext().packageName, null))
            )
            LocationState.LOCATION_SERVICE_REQUIRED -> startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            // Location is already available, so there is nothing to act on.
            LocationState.LOCATION_AVAILABLE -> Unit
        }
    }

    private fun onNewImageAction(action: HomeGalleryNewImageAction) {
        when (action) {
            is ScrollToGallery -> scrollTo(galleryAdapter)
            is AskToAddNewFocusCrop -> showAddFocusCropDialog()
        }
    }

    /**
     * The new image's crop is not among the focus crops yet; adding opens the focus crop editor.
     */
    private fun showAddFocusCropDialog() {
        // Inflated without a parent because the AlertDialog hosts the view.
        val dialogBinding = DialogAddCropBinding.inflate(LayoutInflater.from(requireContext()))
        val dialog = AlertDialog.Builder(requireContext())
            .setView(dialogBinding.root)
            .create()
        // Dismisses before navigating, so the dialog does not stay behind the focus crop editor.
        dialogBinding.dialogAddCropAddBtn.setOnClickListener {
            dialog.dismiss()
            homeNavigation.navigateToEditFocusCrops(requireActivity())
        }
        dialogBinding.dialogAddCropNotNowBtn.setOnClickListener {
            dialog.dismiss()
            // Declining still shows the gallery, where the new image appears.
            scrollTo(galleryAdapter)
        }
        dialog.show()
    }

    /**
     * The start position is the sum of the item counts of the adapters before the target. For
     * example, with one weather item and one health check item, the gallery starts at position 2.
     */
    private fun scrollTo(adapter: RecyclerView.Adapter<*>) {
        var position = 0
        for (child in homeItemsAdapter.adapters) {
            if (child === adapter) break
            position += child.itemCount
        }
        binding.homeItems.smoothScrollToPosition(position)
    }

    companion object {
        /**
         * Passed with the navigation calls to identify the home tab as the caller.
         */
        private const val CALLER_ID = "home"
        private const val ARG_UI_ACTION = "ARG_UI_ACTION"
        private const val ACTION_SCROLL_TO_HEALTH_CHECK = "ACTION_SCROLL_TO_HEALTH_CHECK"
        private const val ACTION_RESET_CONTENT = "ACTION_RESET_CONTENT"
        /**
         * Must equal the action of the location update broadcast, or locationUpdateReceiver never
         * fires.
         */
        private const val LOCATION_UPDATE_ACTION = "LocationService.LOCATION_UPDATE"
    }
}
