/*
 * Shows one saved plant diagnosis as a single scrolling list, plus a toolbar, overflow menu, save
 * button, snackbars, tooltips and a text-to-speech player overlay. Six
 * DiagnosisOverviewItemsAdapter sections are joined in one ConcatAdapter, and each is filled by
 * its own LiveData observer. The main view model's overviewUiState is pushed into the treatments,
 * survey and dosage-calculator view models. The treatments view model's product state is then
 * passed on to the survey and calculator view models. Clicks from the adapters go either to
 * DiagnosisNavigation, to dialogs or back into the view models, and many of them log an analytics
 * event first.
 */
package com.lanrotro.plantix.diagnosis

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.core.view.forEach
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import com.google.android.material.snackbar.Snackbar
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.core.share.DiagnosisShareTask
import com.lanrotro.plantix.crop_ui.CropPresentation
import com.lanrotro.plantix.crop_ui.CropSelectionArgumentsFactory
import com.lanrotro.plantix.crop_ui.CropSelectionDialog
import com.lanrotro.plantix.date_ui.DateHelper
import com.lanrotro.plantix.diagnosis.adapter.DiagnosisOverviewItemsAdapter
import com.lanrotro.plantix.diagnosis.databinding.FragmentDiagnosisOverviewBinding
import com.lanrotro.plantix.diagnosis.dialog.DeleteDiagnosisDialog
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewProductsRowItem
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewTtsItem
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.feedback.FeedbackUserRating
import com.lanrotro.plantix.domain.pathogens.PathogenTreatmentType
import com.lanrotro.plantix.domain.plant_protection.ControlMethod
import com.lanrotro.plantix.dukaan_ui.DukaanProductSearchDialog
import com.lanrotro.plantix.dukaan_ui.DukaanProductsRowView
import com.lanrotro.plantix.dukaan_ui.ProductCardItemView
import com.lanrotro.plantix.error_ui.ErrorDialog
import com.lanrotro.plantix.navigation.DiagnosisNavigation
import com.lanrotro.plantix.plant_protection_product_ui.PPPDosageCalculatorContent
import com.lanrotro.plantix.plant_protection_product_ui.dialog.PPPCalculatorValueInputDialog
import com.lanrotro.plantix.res.R.drawable
import com.lanrotro.plantix.res.R.string
import com.lanrotro.plantix.share.ShareListener
import com.lanrotro.plantix.tooltip_ui.TooltipBox
import com.lanrotro.plantix.tracking.AnalyticsService
import com.lanrotro.plantix.tts.InstallTextToSpeechLanguageDialog
import com.lanrotro.plantix.tts_media_player.ui.MediaPlayerOverlayUiState
import com.lanrotro.plantix.tts_media_player.ui.isErrorState
import com.lanrotro.plantix.ui.R.bool
import com.lanrotro.plantix.ui.R.color
import com.lanrotro.plantix.ui.recycler_view.DividerItemDecoration
import com.lanrotro.plantix.ui.recycler_view.ItemViewTypeDividerDecoration
import com.lanrotro.plantix.ui.recycler_view.ItemViewTypeGridDistanceDecoration
import com.lanrotro.plantix.ui.recycler_view.RecyclerViewScroller
import com.lanrotro.plantix.ui.utils.asSuccessBar
import com.lanrotro.plantix.ui.utils.dpToPx
import com.lanrotro.plantix.ui.utils.findFirstViewTypePosition
import com.lanrotro.plantix.ui.utils.showToast
import com.lanrotro.plantix.ui.utils.viewBinding
import com.lanrotro.plantix.ui.view.ActionbarShareIconM3
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class DiagnosisOverviewFragment : Hilt_DiagnosisOverviewFragment(R.layout.fragment_diagnosis_overview) {
    @Inject
    lateinit var analyticsService: AnalyticsService
    @Inject
    lateinit var buildInformation: BuildInformation
    @Inject
    lateinit var navigation: DiagnosisNavigation

    /**
     * The block passed to viewBinding dismisses and forgets the current snackbar. Apart from this
     * block, currentSnackbar is only ever replaced by the show*Snackbar methods.
     */
    private val binding: FragmentDiagnosisOverviewBinding by viewBinding(FragmentDiagnosisOverviewBinding::bind) {
        currentSnackbar?.dismiss()
        currentSnackbar = null
    }

    /**
     * All four view models are scoped to this fragment through viewModels(). Only viewModel is
     * observed for the overview state, and that state is handed on to the other three view models.
     */
    private val viewModel: DiagnosisOverviewViewModel by viewModels()
    private val treatmentsViewModel: DiagnosisOverviewTreatmentsViewModel by viewModels()
    private val surveyViewModel: DiagnosisOverviewSurveyViewModel by viewModels()
    private val pppCalcViewModel: DiagnosisOverviewPPPViewModel by viewModels()

    /**
     * currentTooltip is only assigned by showProductLikeButtonTooltip. The like-button observer
     * uses it to dismiss that tooltip when the flag turns false.
     */
    private var currentSnackbar: Snackbar? = null
    private var currentTooltip: TooltipBox? = null

    /**
     * Created with the fragment, and its isVisible starts false. Every menu item stays hidden
     * until showContent calls setVisible(true).
     */
    val overflowMenuProvider = OverflowMenuProvider()
    /**
     * Items reach this adapter only from a Success value of viewModel.diagnosisResult. Each of the
     * six adapters receives only the callbacks that its own section's rows use.
     */
    val diagnosisResultAdapter = DiagnosisOverviewItemsAdapter(
        onChangePathogenClicked = { navigateToChangePathogen() },
        onOpenDiagnosisClicked = { imageId, path -> navigation.navigateToPathogenDetected(findNavController(), imageId, path, false, true) },
        onStartChatBotClicked = { navigation.navigateToChatBot(requireActivity(), viewModel.imageId, "diagnosis") },
        onToggleHealthyRecommendations = { expended -> viewModel.setHealthyRecommendationsExpanded(expended) }
    )
    /**
     * Filled from treatmentsViewModel.treatments. Product and pesticide clicks open their screens
     * with ControlMethod.CURATIVE. A crop picked in the crop dialog is passed to
     * treatmentsViewModel.changeCrop. The first argument of the crop-change callback is ignored.
     */
    val treatmentsAdapter = DiagnosisOverviewItemsAdapter(
        onPesticideClicked = { item ->
            navigation.navigateToPlantProtectionProduct(
                activity = requireActivity(),
                productId = item.product.id,
                crop = item.crop,
                pathogenId = item.pathogenId,
                origin = "diagnosis",
                controlMethod = ControlMethod.CURATIVE
            )
        },
        onProductClicked = { product, crop, pathogenId ->
            analyticsService.onDukaanSelectDiagnosisDetectedProduct(
                AnalyticsService.ECommerceItem(product.id, product.name, product.companyName, category = product.category.key)
            )
            navigateToProductDetails(
                productId = product.id,
                crop = crop,
                pathogenId = pathogenId,
                origin = "diagnosis"
            )
        },
        onChangeProductsCropClicked = { _, userFocusedCrops, allCrops ->
            CropSelectionDialog.show(
                fragment = this,
                cropSelectionArguments = CropSelectionArgumentsFactory.createFocusCropSelectionArguments(
                    context = requireContext(),
                    cropListLeft = userFocusedCrops,
                    cropListRight = allCrops
                ),
                onCropSelected = { treatmentsViewModel.changeCrop(it) }
            )
        },
        onViewAllProductsClicked = { crop, pathogenId ->
            navigation.navigateToDukaanPathogenProducts(requireActivity(), crop, pathogenId, ControlMethod.CURATIVE)
        },
        onPlayTextToSpeechClicked = { item -> playTts(item) },
    )
    /**
     * Unlike the treatment sections, this section opens library screens with origin
     * "diagnosis_healthy" and PathogenTreatmentType.PREVENTIVE. A chosen crop stage goes back to
     * viewModel.setCropStage.
     */
    val cropStagePathogensAdapter = DiagnosisOverviewItemsAdapter(
        onViewAllPathogensInStageClicked = { topic, crop ->
            navigation.navigateToLibraryCropStagePathogens(
                requireActivity(), crop, topic, "diagnosis_healthy"
            )
        },
        onCropStagesPathogenClicked = { pathogenId, previewImage, crop ->
            navigation.navigateToLibraryPathogenDetails(
                activity = requireActivity(),
                crop = crop,
                pathogenId = pathogenId,
                previewImage = previewImage,
                origin = "diagnosis_healthy",
                PathogenTreatmentType.PREVENTIVE
            )
        },
        onCropStageSelected = { cropStage -> viewModel.setCropStage(cropStage) },
    )
    /**
     * Card clicks here use product.productId, while the treatments adapter uses product.id. These
     * clicks send the origin "diagnosis_search" so the product screen can tell the two entry
     * points apart.
     */
    val pppCalculatorAdapter = DiagnosisOverviewItemsAdapter(
        onOpenPPPCalculatorClicked = ::onCalculatorOpen,
        onPPProductSearchClicked = {
            DukaanProductSearchDialog.show(
                fragment = this,
                selectableSections = pppCalcViewModel.productSearchSections,
                originName = "diagnosis"
            ) { product, sectionType ->
                if (product != null) {
                    // A null product from the search dialog leaves the current selection
                    // unchanged.
                    pppCalcViewModel.setSelectedProduct(product, sectionType)
                }
            }
        },
        onPPProductCardClicked = { product, crop, pathogenId ->
            navigateToProductDetails(
                productId = product.productId,
                crop = crop,
                pathogenId = pathogenId,
                origin = "diagnosis_search"
            )
        },
        onPPPPreHarvestInfoIconClicked = { anchor -> showPreHarvestTooltip(anchorFinder = { anchor }) },
        onPPPRetryLoadTreatmentClicked = { pppCalcViewModel.retryLoadApplicationInstructions() },
        onPPPWeatherSprayTimeClicked = { navigation.navigateToWeather(requireActivity()) }
    )

    /**
     * A submit adds a new observer on the LiveData returned by storeSurveyAnswers. A skip stores
     * an empty answer list and ignores the returned LiveData. Selecting an answer in the UI only
     * scrolls down, so the rest of the survey card comes into view.
     */
    val surveyAdapter = DiagnosisOverviewItemsAdapter(
        onSurveySubmitAnswers = { question, answers, surveyFlow ->
            surveyViewModel.storeSurveyAnswers(question, answers, surveyFlow).observe(viewLifecycleOwner) { submitted ->
                if (submitted) {
                    // The success snackbar appears only when storage reports true. The scroll
                    // below runs either way, once a result arrives.
                    showSurveySubmitSnackbar()
                }
                // Scrolls up so the next question is in view, but only when the survey card's top
                // has moved above the list.
                scrollInSurvey(up = true)
            }
        },
        onSelectSurveyAnswerInUi = { _, _, _ -> scrollInSurvey(up = false) },
        onSurveySkipQuestion = { question, surveyFlow ->
            surveyViewModel.storeSurveyAnswers(question, emptyList(), surveyFlow)
            scrollInSurvey(up = true)
        },
        onSurveyBackQuestion = { question, surveyFlow ->
            surveyViewModel.showPreviousSurveyQuestion(question, surveyFlow)
        },
        onSurveyClose = { surveyViewModel.onCloseSurvey() },
    )

    /**
     * The rating is captured as userRating before the bottom sheet opens. The sheet is told
     * whether the rating was POSITIVE.
     */
    val feedbackAdapter = DiagnosisOverviewItemsAdapter(
        onFeedbackClicked = { val userRating = it
            DiagnosisFeedback.showBottomSheet(this, userRating == FeedbackUserRating.POSITIVE) {
                // Here the inner it is the bottom sheet's result. It is sent together with the
                // rating that opened the sheet.
                viewModel.onFeedbackGiven(userRating, it)
            }
        }
    )

    /**
     * setIsolateViewTypes(false) makes all six adapters share one view-type space. Because of
     * this, the item decorations and findFirstViewTypePosition can match raw numbers such as 11,
     * 13, 16 and 22 across sections. It also means no two sections may reuse a number for
     * different layouts. The order of the arguments is the order of the sections on screen.
     */
    val concatAdapter = ConcatAdapter(
        ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(),
        diagnosisResultAdapter,
        treatmentsAdapter,
        cropStagePathogensAdapter,
        pppCalculatorAdapter,
        surveyAdapter,
        feedbackAdapter,
    )

    /**
     * The order here matters. The action bar is set before any supportActionBar call, and
     * decorations are added before the adapter is attached. The back callback is registered before
     * the toolbar's navigation click forwards into it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers treatmentsViewModel on the fragment's own lifecycle, not the view's lifecycle.
        // This requires that view model to be a LifecycleObserver.
        lifecycle.addObserver(treatmentsViewModel)
        val activity = requireActivity() as AppCompatActivity
        // Without this call, supportActionBar would not refer to binding.toolbar, and the title
        // and home-icon calls below would not reach this toolbar.
        activity.setSupportActionBar(binding.toolbar)
        activity.supportActionBar?.setHomeButtonEnabled(true)
        // The provider is attached only while the view is at least STARTED and is removed with the
        // view's lifecycle. Its items still depend on OverflowMenuProvider.isVisible.
        requireActivity().addMenuProvider(overflowMenuProvider, viewLifecycleOwner, Lifecycle.State.STARTED)
        setupContent()
        // A plain vertical LinearLayoutManager. Both the scroll code and
        // startShowProductLikeButtonTooltip cast to it or rely on adapter positions.
        binding.content.layoutManager = LinearLayoutManager(requireContext())
        binding.content.adapter = concatAdapter
        // Registered as enabled and bound to viewLifecycleOwner, so it takes every back press
        // while the view exists. The toolbar's navigation click goes through the same dispatcher,
        // so both paths make the same choice.
        activity.onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val navController = findNavController()
                // An unsaved diagnosis only pops this destination off the nav stack. A saved one
                // hands the exit to DiagnosisActivity.navigateBack.
                if (!viewModel.isPathogenSavedToDiagnosis) {
                    navController.popBackStack()
                } else {
                    (requireActivity() as DiagnosisActivity).navigateBack()
                }
            }
        })
        // Routes through the dispatcher instead of acting directly, so the callback above decides.
        binding.toolbar.setNavigationOnClickListener {
            activity.onBackPressedDispatcher.onBackPressed()
        }
        // The icon is a back arrow while the diagnosis is unsaved and a close icon once it is
        // saved. The save click switches both the icon and the flag in place, without running
        // onViewCreated again.
        if (!viewModel.isPathogenSavedToDiagnosis) {
            activity.supportActionBar?.setHomeAsUpIndicator(drawable.ic_actionbar_back)
            binding.saveDiagnoseButton.setOnClickListener {
                // The flag is set first, so a later back press takes the saved branch. The next
                // overviewUiState emission also gives surveyViewModel the saved state.
                viewModel.isPathogenSavedToDiagnosis = true
                binding.saveDiagnoseButtonContent.isVisible = false
                showDiagnosisSavedSnackbar()
                activity.supportActionBar?.setHomeAsUpIndicator(drawable.ic_actionbar_close)
            }
        } else {
            activity.supportActionBar?.setHomeAsUpIndicator(drawable.ic_actionbar_close)
        }
        // Each emission sets the title from the image's creation time and then pushes the same
        // state into the other three view models. The third date argument is true only when
        // DateHelper.isCurrentYear says createdAt is not in the current year.
        viewModel.overviewUiState.observe(viewLifecycleOwner) { state ->
            val createdAt = state.diagnosisImage.createdAt
            activity.supportActionBar?.title = DateHelper.getFormattedAbsoluteDate(
                createdAt,
                true,
                !DateHelper.isCurrentYear(System.currentTimeMillis(), createdAt)
            )
            // treatmentsViewModel is bound first, then surveyViewModel with the saved flag as it
            // stands at this emission, then pppCalcViewModel.
            treatmentsViewModel.bindUiState(state)
            surveyViewModel.bindUiState(state, viewModel.isPathogenSavedToDiagnosis)
            pppCalcViewModel.bindOverviewUiState(state)
        }
        // Every product state goes to both the survey and calculator view models. Only the
        // DukaanProducts case triggers showProductSelection.
        treatmentsViewModel.dukaanProducts.observe(viewLifecycleOwner) { dukaanProducts ->
            surveyViewModel.bindProducts(dukaanProducts)
            pppCalcViewModel.bindProductUiState(dukaanProducts)
            // The dosage section needs shop products: it opens with the product last chosen for
            // this image, or with the product search.
            if (dukaanProducts is ProductsUiState.DukaanProducts) {
                pppCalcViewModel.showProductSelection()
            }
        }
        // Loading hides the list and the menu. On Success the adapter is updated before the list
        // is shown. A Failure opens ErrorDialog.
        viewModel.diagnosisResult.observe(viewLifecycleOwner) { diagnosisResult ->
            when (diagnosisResult) {
                is Loading -> showLoading()
                is Success -> {
                    diagnosisResultAdapter.update(diagnosisResult.data)
                    showContent()
                }
                is Failure -> showError(diagnosisResult.failureType)
            }
        }
        // Every emission that contains a products row logs the discovery events again, using only
        // the first such row.
        treatmentsViewModel.treatments.observe(viewLifecycleOwner) { items ->
            treatmentsAdapter.update(items)
            items.filterIsInstance<DiagnosisOverviewProductsRowItem>().firstOrNull()?.let {
                trackDukaanProducts(it)
            }
        }
        // These three sections replace their items wholesale, with no other side effects.
        viewModel.feedbackItemsLiveData.observe(viewLifecycleOwner) {
            feedbackAdapter.update(it)
        }
        surveyViewModel.surveyItemsLiveData.observe(viewLifecycleOwner) {
            surveyAdapter.update(it)
        }
        viewModel.cropStageItemsLiveData.observe(viewLifecycleOwner) {
            cropStagePathogensAdapter.update(it)
        }
        // Only true opens the crop-stage tooltip; false does nothing.
        viewModel.showCropStageTooltip.observe(viewLifecycleOwner) { show ->
            if (show) showCropStageToolTip()
        }
        // Any layout change of the overlay recomputes the list's bottom padding, because its
        // height can change while it is showing.
        binding.mediaPlayerOverlay.setOverlayListener(treatmentsViewModel.getMediaOverlayListener())
        binding.mediaPlayerOverlay.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            updateBottomPadding()
        }
        pppCalcViewModel.applicationInstructionsItems.observe(viewLifecycleOwner) { items ->
            pppCalculatorAdapter.update(items)
        }
        // The overlay is bound before the branch. Hide and Show only adjust padding. The other
        // three states show a toast only when isErrorState is true.
        treatmentsViewModel.mediaPlayerUiState.observe(viewLifecycleOwner) { uiState ->
            binding.mediaPlayerOverlay.bindUiState(uiState)
            when (uiState) {
                is MediaPlayerOverlayUiState.Hide, is MediaPlayerOverlayUiState.Show -> {
                    updateBottomPadding()
                }

                is MediaPlayerOverlayUiState.Event,
                is MediaPlayerOverlayUiState.InitMediaError,
                is MediaPlayerOverlayUiState.MediaInfoUpdate -> if (uiState.isErrorState) {
                    showToast(string.error_something_went_wrong)
                }
            }
        }
        // A null view type and an unmatched type (-1) are both ignored. postOnAnimation waits a
        // frame, and isAdded guards against the fragment being detached by then, because
        // requireContext would throw in that case.
        treatmentsViewModel.scrollToViewType.observe(viewLifecycleOwner) { viewType ->
            if (viewType != null) {
                val position = concatAdapter.findFirstViewTypePosition(viewType)
                if (position != -1) {
                    binding.content.postOnAnimation {
                        if (isAdded) {
                            val layoutManager = binding.content.layoutManager as LinearLayoutManager
                            layoutManager.startSmoothScroll(
                                RecyclerViewScroller(
                                    context = requireContext()
                                ).apply { targetPosition = position }
                            )
                        }
                    }
                }
            }
        }

        // The flag is read once per view creation. If it is false at that moment, no observer is
        // registered for this view. A null or false value dismisses the current tooltip, if there
        // is one.
        if (treatmentsViewModel.showProductLikeButtonTooltip) {
            treatmentsViewModel.productLikeButtonTooltip.observe(viewLifecycleOwner) { show ->
                if (show == true) {
                    binding.content.post {
                        if (isAdded) {
                            startShowProductLikeButtonTooltip()
                        }
                    }
                } else {
                    currentTooltip?.dismiss(true, false)
                }
            }
        }

        // isDiagnosisUpdated selects the case. showDiagnosisUpdatedMessageIfNeeded then decides
        // whether the message is still due.
        if (viewModel.isDiagnosisUpdated) {
            showDiagnosisUpdatedMessageIfNeeded()
        }
    }

    /**
     * Logs the open event with the currently selected product id and then shows the value dialog.
     * A null dosageParam (no value entered) does nothing. A value is sent to onCalculate, and
     * after the list is posted the code scrolls to the first row of type 22, if such a row exists.
     */
    private fun onCalculatorOpen(input: PPPDosageCalculatorContent.TreatmentInput) {
        val productId = pppCalcViewModel.selectedPlantProtectionProductId
        analyticsService.onPesticideOpenCalculator(productId, input.crop.key, input.pathogenId)
        PPPCalculatorValueInputDialog.show(
            fragmentManager = childFragmentManager,
            lifecycleOwner = viewLifecycleOwner,
            showGuntaUnit = pppCalcViewModel.isUserCountryIndia,
            inputParams = input.inputParams
        ) { dosageParam ->
            if (dosageParam != null) {
                pppCalcViewModel.onCalculate(dosageParam, input.treatment)
                binding.content.post {
                    // scroll to the calculated treatment
                    concatAdapter.findFirstViewTypePosition(22)
                        .takeIf { it >= 0 }
                        ?.let { position ->
                            binding.content.layoutManager?.startSmoothScroll(
                                RecyclerViewScroller(
                                    context = requireContext()
                                ).apply { targetPosition = position }
                            )
                        }
                }
            }
        }
    }

    /**
     * When the save button is showing, the snackbar is anchored to it so it appears above the
     * button and does not cover it.
     */
    fun showSurveySubmitSnackbar() {
        val snackbar = Snackbar.make(binding.root, string.survey_submitted_message, Snackbar.LENGTH_SHORT).asSuccessBar()
        if (binding.saveDiagnoseButtonContent.isVisible) {
            snackbar.anchorView = binding.saveDiagnoseButtonContent
        }
        snackbar.show()
        currentSnackbar = snackbar
    }

    /**
     * Marks the message as shown before displaying it, so it appears at most once per view model
     * state.
     */
    fun showDiagnosisUpdatedMessageIfNeeded() {
        if (viewModel.showDiagnosisUpdatedMessage) {
            viewModel.setDiagnosisUpdatedMessageShown()
            val snackbar = Snackbar.make(binding.root, string.diagnosis_toast_updated, Snackbar.LENGTH_LONG).asSuccessBar()
            snackbar.show()
            currentSnackbar = snackbar
        }
    }

    fun showDiagnosisSavedSnackbar() {
        val snackbar = Snackbar.make(binding.root, string.diagnosis_toast_stored, Snackbar.LENGTH_LONG).asSuccessBar()
        snackbar.show()
        currentSnackbar = snackbar
    }

    /**
     * Shows the list and the menu. The save button appears only for DIAGNOSIS_CONFIRMED when not
     * yet saved. For example, a confirmed but unsaved diagnosis shows it, and a saved one does
     * not. This method never hides the button; the save click does that.
     */
    private fun showContent() {
        binding.progress.isVisible = false
        binding.content.isVisible = true
        overflowMenuProvider.setVisible(true)
        if (viewModel.diagnosisStateChange == DiagnosisOverviewArguments.DiagnosisStateChange.DIAGNOSIS_CONFIRMED
            && !viewModel.isPathogenSavedToDiagnosis
        ) {
            binding.saveDiagnoseButtonContent.isVisible = true
        }
    }

    private fun showLoading() {
        binding.progress.isVisible = true
        binding.content.isVisible = false
        overflowMenuProvider.setVisible(false)
    }

    /**
     * A back press in the dialog finishes the activity whatever the failure type. A button click
     * finishes it for FATAL and calls viewModel.retry for RETRY.
     */
    private fun showError(type: FailureType) {
        ErrorDialog.show(this, type) { action: ErrorDialog.Action ->
            when (action) {
                ErrorDialog.Action.BACK_PRESS -> requireActivity().finish()
                ErrorDialog.Action.BUTTON_CLICK -> {
                    when (type) {
                        FailureType.FATAL -> requireActivity().finish()
                        FailureType.RETRY -> viewModel.retry()
                    }
                }
            }
        }
    }

    /**
     * Decorations are keyed only by view-type numbers from the shared type space of the
     * ConcatAdapter. They cover gaps, bottom dividers, top dividers and a type 5 divider.
     */
    private fun setupContent() {
        binding.content.addItemDecoration(
            ItemViewTypeGridDistanceDecoration(
                isRtl = resources.getBoolean(bool.is_rtl),
                bottomDistance = { _, _, viewType, nextViewType ->
                    when (viewType) {
                        // Worked case: type 1 followed by type 2 or 19 gets no gap. Type 1
                        // followed by any other type gets 16dp.
                        1 -> if (nextViewType == 2 || nextViewType == 19) 0 else 16.dpToPx.toInt()
                        2 -> if (nextViewType == 19) 0 else 16.dpToPx.toInt()
                        // Type 16 gets 24dp only when type 12 follows it. Any type not listed in
                        // this when gets 16dp only when type 13 follows it, and 0 otherwise.
                        16 -> if (nextViewType == 12) 24.dpToPx.toInt() else 0
                        19 -> 16.dpToPx.toInt()
                        else -> if (nextViewType == 13) 16.dpToPx.toInt() else 0
                    }
                }
            )
        )
        // Bottom dividers follow the same pairs as the gaps above. For example, 1 then 4 gets a
        // divider, while 1 then 2 does not. Types 3, 4 and 19 always get a divider, and 7 gets one
        // only when 15 follows it.
        binding.content.addItemDecoration(
            ItemViewTypeDividerDecoration(
                dividerColor = ContextCompat.getColor(requireContext(), color.m3_outline_variant),
                dividerHeight = 0.5.dpToPx,
                dividerPadding = 16.dpToPx,
                shouldDrawDivider = { _, viewType, nextViewType ->
                    viewType == 4
                            || (viewType == 1 && nextViewType != 2 && nextViewType != 19)
                            || (viewType == 2 && nextViewType != 19)
                            || viewType == 19
                            || (viewType == 7 && nextViewType == 15)
                            || viewType == 3
                }
            )
        )
        // A top divider is drawn on type 12 unless the row before it is type 13.
        binding.content.addItemDecoration(
            ItemViewTypeDividerDecoration(
                dividerColor = ContextCompat.getColor(requireContext(), color.m3_outline_variant),
                dividerHeight = 0.5.dpToPx,
                dividerPadding = 16.dpToPx,
                side = DividerItemDecoration.Side.TOP,
                shouldDrawDivider = { previousViewType, viewType, _ ->
                    viewType == 12 && previousViewType != 13
                }
            )
        )
        // Only type 5 uses this extra inset: 2dp at the start on top of the 16dp padding.
        binding.content.addItemDecoration(
            ItemViewTypeDividerDecoration(
                dividerColor = ContextCompat.getColor(requireContext(), color.m3_outline_variant),
                dividerHeight = 0.5.dpToPx,
                dividerPadding = 16.dpToPx + 2.dpToPx,
                shouldDrawDivider = { _, viewType, _ -> viewType == 5 },
            )
        )
    }

    /**
     * Logs the event before leaving and passes the current imageId back to the crop-detected
     * screen.
     */
    private fun navigateToChangePathogen() {
        analyticsService.onDiagnosisChangePathogen()
        val navController = findNavController()
        navigation.navigateBackToCropDetected(navController, viewModel.imageId, true)
    }

    /**
     * Does nothing silently until overviewUiState holds a DiagnosisOverviewUiState.
     */
    private fun navigateToPostCreation() {
        val diagnosisImage = (viewModel.overviewUiState.value as? DiagnosisOverviewUiState)?.diagnosisImage
        if (diagnosisImage != null) {
            analyticsService.onCommunityOpenCreatePost("diagnosis_overview")
            navigation.navigateToPostCreation(
                fromActivity = requireActivity(),
                crop = diagnosisImage.crop,
                imageUri = diagnosisImage.imageUri,
                origin = "diagnosis_overview"
            )
        }
    }

    /**
     * Every product-detail navigation in this fragment passes through here with
     * ControlMethod.CURATIVE. The origin is "diagnosis", "diagnosis_search" or "boarding_like",
     * depending on the caller.
     */
    private fun navigateToProductDetails(
        productId: String,
        crop: Crop,
        pathogenId: Int,
        origin: String,
    ) {
        navigation.navigateToDukaanProduct(
            origin = origin,
            productId = productId,
            activity = requireActivity(),
            crop = crop,
            pathogenId = pathogenId,
            controlMethod = ControlMethod.CURATIVE
        )
    }

    /**
     * Does nothing silently until the overview state has loaded. The crop name is resolved from
     * CropPresentation, and the pathogen id check chooses between the two share-task kinds.
     */
    private fun startShare(m3ShareButton: ActionbarShareIconM3) {
        val diagnosisImage = (viewModel.overviewUiState.value as? DiagnosisOverviewUiState)?.diagnosisImage
        if (diagnosisImage != null) {
            val userLanguage = viewModel.userLanguage
            val cropName = getString(CropPresentation.get(diagnosisImage.crop).nameRes)
            // 999999 is the pathogen id of a healthy plant
            val shareTask: DiagnosisShareTask = if (diagnosisImage.pathogenId == 999999) {
                DiagnosisShareTask.createForHealthyDetected(
                    context = requireContext(),
                    language = userLanguage,
                    uri = diagnosisImage.imageUri,
                    cropName = cropName,
                    buildInformation = buildInformation
                )
            } else {
                DiagnosisShareTask.createForDiseaseDetected(
                    context = requireContext(),
                    language = userLanguage,
                    uri = diagnosisImage.imageUri,
                    cropName = cropName,
                    buildInformation = buildInformation
                )
            }
            // The share button is hidden while sharing. Any of the three ending callbacks shows it
            // again.
            shareTask.share(
                activity = requireActivity() as AppCompatActivity,
                isSouthAsianUser = viewModel.isUserInSouthAsianCountry,
                shareListener = object : ShareListener {
                    override fun onShareInProgress() {
                        m3ShareButton.showButton(false)
                    }

                    override fun onShareApplicationStarted(
                        contentId: String,
                        contentType: String,
                        method: String,
                        sharingCampaignId: String
                    ) = onShareFinished()

                    override fun onLinkCreationFailed() = onShareFinished()

                    override fun onNoApplicationFound() = onShareFinished()

                    // Shared by the three ending callbacks. The isAdded check matters because they
                    // can arrive after the fragment has been removed.
                    fun onShareFinished() {
                        if (isAdded) {
                            m3ShareButton.showButton(true)
                        }
                    }
                }
            )
        }
    }

    /**
     * The anchor is the view that was tapped. The tooltip sits below it, the anchor itself is not
     * clickable, and a touch on the background dismisses the tooltip and consumes that touch.
     */
    private fun showPreHarvestTooltip(anchorFinder: () -> View?) {
        TooltipBox.Builder(
            lifecycleOwner = viewLifecycleOwner,
            context = requireActivity()
        ).asDarkTooltip()
            .setTitle(title = string.plant_protection_product_pre_harvest_tooltip_title)
            .setMessage(message = string.plant_protection_product_pre_harvest_tooltip_message)
            .setHighlightAnchor(
                TooltipBox.HighlightAnchorParams(
                    isAnchorClickable = false,
                    windowBackgroundTouchMode = TooltipBox.WindowBackgroundTouchMode.DismissOnTouch(consumeTouchEvent = true)
                )
            )
            .setTooltipBoxParams(TooltipBox.TooltipBoxParams(tooltipGravity = TooltipBox.TooltipGravity.BOTTOM))
            .setAnchorFinder(binding.content, anchorFinder)
            .show()
    }

    /**
     * Needs both a products row in treatmentsAdapter and a type 11 position in the ConcatAdapter.
     * The anchor lambda looks up the first product card each time it runs and returns null when
     * that row is not laid out.
     */
    fun startShowProductLikeButtonTooltip() {
        treatmentsAdapter.items?.filterIsInstance<DiagnosisOverviewProductsRowItem>()?.firstOrNull()?.let { item ->
            // products row view type
            val modelItemViewTypePosition =
                concatAdapter.findFirstViewTypePosition(11)
            if (modelItemViewTypePosition >= 0) {
                showProductLikeButtonTooltip(
                    item = item,
                    anchorFinder = {
                        (binding.content.findViewHolderForAdapterPosition(modelItemViewTypePosition)
                            ?.itemView
                            ?.findViewById<View>(R.id.products_row) as? DukaanProductsRowView)
                            ?.getProductViewAt(0)
                    }
                )
            }
        }
    }

    /**
     * The tooltip is kept in currentTooltip so the observer can dismiss it later. It is tied to
     * ON_DESTROY of the view lifecycle.
     */
    private fun showProductLikeButtonTooltip(
        item: DiagnosisOverviewProductsRowItem,
        anchorFinder: () -> ProductCardItemView?,
    ) {
        currentTooltip = TooltipBox.Builder(viewLifecycleOwner, requireActivity(), TooltipBox.OwnerLifecycleEvent.ON_DESTROY)
            .asDarkTooltip()
            .setMessage(getString(string.product_like_button_boarding_initial_tooltip_text))
            .setAction(string.action_like_now) { tooltipBox ->
                tooltipBox.dismiss(false, true)
                // Records the tooltip as shown, and stops the observer so it cannot reopen the
                // tooltip for this view.
                treatmentsViewModel.setDukaanProductLikeButtonTooltipShown()
                if (isAdded) {
                    treatmentsViewModel.productLikeButtonTooltip.removeObservers(viewLifecycleOwner)
                }
                // The anchor is looked up again at tap time, so navigation uses the product card
                // currently bound in the first slot. It is skipped if that card is gone.
                val view: ProductCardItemView? = anchorFinder()
                if (view != null) {
                    navigateToProductDetails(
                        productId = view.getBoundUiItem().product.id,
                        crop = item.crop,
                        pathogenId = item.pathogenId,
                        origin = "boarding_like"
                    )
                }
            }
            .setTooltipBoxParams(
                TooltipBox.TooltipBoxParams(
                    tooltipGravity = TooltipBox.TooltipGravity.TOP,
                    verticalOffset = (-8).dpToPx,
                    backPressMode = TooltipBox.TooltipBackPressMode.NoMode,
                    minimumOffsetFromBoundaryPx = 48.dpToPx
                )
            )
            .setAnchorFinder(binding.content) { if (isAdded) anchorFinder()?.getProductLikesView() else null }
            .onTooltipDismissed { byCloseIcon, action ->
                if (byCloseIcon && action == TooltipBox.DismissAction.CLOSE_ICON_CLICKED) {
                    // Only a close-icon dismissal marks both the tooltip and the boarding as
                    // shown. Other dismiss paths record nothing here.
                    treatmentsViewModel.setDukaanProductLikeButtonTooltipShown()
                    treatmentsViewModel.setDukaanProductLikeButtonBoardingShown()
                    if (isAdded) {
                        treatmentsViewModel.productLikeButtonTooltip.removeObservers(viewLifecycleOwner)
                    }
                }
            }
            .show()
    }

    /**
     * Sends two events: one discovery event with crop and pathogen, and one listing every product
     * in the row as an e-commerce item.
     */
    private fun trackDukaanProducts(item: DiagnosisOverviewProductsRowItem) {
        val diagnosisOrigin = "diagnosis"
        analyticsService.onDukaanDiscoverProducts(diagnosisOrigin, item.crop.key, item.pathogenId)
        analyticsService.onDukaanShowDiagnosisDetectedProducts(
            item.productRowItems.map {
                AnalyticsService.ECommerceItem(
                    it.product.id,
                    it.product.name,
                    it.product.companyName,
                    category = it.product.category.key
                )
            }
        )
    }

    /**
     * Posted so the scroll runs after the current layout. It stops early if the survey row has no
     * laid-out view holder. item coordinates are relative to the list, so adding content.top
     * compares them with content.bottom in the parent. Example at 3x density: bottom 700 + top 56
     * - 72 = 684, which is more than a content.bottom of 640. So scrolling down runs and snaps the
     * item's end into view.
     */
    private fun scrollInSurvey(up: Boolean) {
        binding.content.post {
            if (isAdded) {
                // survey view type
                val position = concatAdapter.findFirstViewTypePosition(13)
                if (position != -1) {
                    val itemView = binding.content.findViewHolderForAdapterPosition(position)?.itemView ?: return@post
                    val bottom = itemView.bottom + binding.content.top - 24.dpToPx.toInt()
                    if ((up && itemView.top < 0) || (!up && bottom > binding.content.bottom)) {
                        val layoutManager = binding.content.layoutManager as LinearLayoutManager
                        layoutManager.startSmoothScroll(
                            object : RecyclerViewScroller(context = requireContext()) {
                                override fun getVerticalSnapPreference(): Int =
                                    if (up) LinearSmoothScroller.SNAP_TO_START else LinearSmoothScroller.SNAP_TO_END
                            }.apply { targetPosition = position }
                        )
                    }
                }
            }
        }
    }

    /**
     * Returns early when the fragment is detached or when no type 16 row exists. The background
     * lets touches pass through. The tooltip is marked as seen only when it is dismissed
     * interactively.
     */
    fun showCropStageToolTip() {
        if (!isAdded) return
        // crop stage selection view type
        val cropStageSelectionItemAdapterPosition =
            concatAdapter.findFirstViewTypePosition(16)
        if (cropStageSelectionItemAdapterPosition < 0) return
        TooltipBox.Builder(viewLifecycleOwner, requireActivity())
            .setAnchorFinder(binding.content) {
                if (isAdded) {
                    binding.content.findViewHolderForAdapterPosition(cropStageSelectionItemAdapterPosition)?.itemView
                        ?.findViewById<View>(R.id.crop_stage_selection)
                } else {
                    null
                }
            }
            .setHighlightAnchor(
                TooltipBox.HighlightAnchorParams(
                    isAnchorClickable = false,
                    windowBackgroundTouchMode = TooltipBox.WindowBackgroundTouchMode.TouchThrough
                )
            )
            .setMessage(string.diagnosis_potential_diseases_tooltip_text)
            .setTooltipBoxParams(
                TooltipBox.TooltipBoxParams(
                    tooltipGravity = TooltipBox.TooltipGravity.BOTTOM,
                    verticalOffset = (-12).dpToPx,
                    backPressMode = TooltipBox.TooltipBackPressMode.NoMode
                )
            )
            .onTooltipDismissed { dismissedInteractive, _ ->
                if (dismissedInteractive) {
                    viewModel.setCropStageTooltipSeen()
                }
            }
            .show()
    }

    /**
     * The speak event is always logged. If a language install is needed, the dialog opens and TTS
     * setup restarts afterwards, and nothing plays. Otherwise a muted device gets a volume toast,
     * and playback still starts.
     */
    private fun playTts(item: DiagnosisOverviewTtsItem) {
        val diagnosisOrigin = "diagnosis_overview"
        analyticsService.onTtsSpeak(origin = diagnosisOrigin)
        if (treatmentsViewModel.isTtsLanguageInstallRequired) {
            InstallTextToSpeechLanguageDialog.show(this) {
                treatmentsViewModel.restartTtsSetup()
            }
        } else {
            if (treatmentsViewModel.isAudioMuted) {
                showToast(string.tts_turn_up_volume, Toast.LENGTH_LONG)
            }
            treatmentsViewModel.playTts(item)
        }
    }


    /**
     * One flag controls all items at once. setVisible stores the flag and invalidates the menu, so
     * onPrepareMenu applies it again.
     */
    inner class OverflowMenuProvider : MenuProvider {
        @JvmField
        var isVisible = false

        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            // Optional icons are turned on only when the menu is an AppCompat MenuBuilder; other
            // Menu types skip this step.
            menuInflater.inflate(R.menu.menu_diagnosis_overview, menu)
            (menu as? MenuBuilder)?.setOptionalIconsVisible(true)
        }

        override fun onPrepareMenu(menu: Menu) {
            // Each prepare pass resets the share button to visible and rebinds its click. This
            // happens even if a share started earlier has not finished.
            menu.forEach { item -> item.isVisible = isVisible }
            if (isVisible) {
                val shareButton = menu.findItem(R.id.action_share)?.actionView as? ActionbarShareIconM3
                if (shareButton != null) {
                    val icon = if (viewModel.isUserInSouthAsianCountry) {
                        drawable.ic_actionbar_whatsapp_black
                    } else {
                        drawable.ic_share_international
                    }
                    shareButton.showButton(true)
                    shareButton.setButton(icon, string.action_share)
                    shareButton.setOnClickListener { startShare(shareButton) }
                }
            }
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            return when (menuItem.itemId) {
                // The click is consumed at once. Deletion and finishing the activity happen only
                // if the dialog confirms.
                R.id.action_delete_diagnosis -> {
                    DeleteDiagnosisDialog.show(requireContext()) {
                        viewModel.deleteImage()
                        requireActivity().finish()
                    }
                    true
                }

                R.id.action_create_post -> {
                    navigateToPostCreation()
                    true
                }

                else -> false
            }
        }

        /**
         * invalidateMenu makes the activity run onPrepareMenu again with the new flag.
         */
        fun setVisible(isVisible: Boolean) {
            this.isVisible = isVisible
            requireActivity().invalidateMenu()
        }

    }

    /**
     * The padding matches the overlay's height while its controls are visible, so the last rows
     * can scroll clear of it. For example, top 1800 and bottom 2000 give 200px. When the controls
     * are hidden the padding is 0.
     */
    private fun updateBottomPadding() {
        val bottomPadding = if (binding.mediaPlayerOverlay.isControlsVisible) {
            binding.mediaPlayerOverlay.bottom - binding.mediaPlayerOverlay.top
        } else {
            0
        }
        binding.content.updatePadding(bottom = bottomPadding)
    }
}
