/*
 * Shows the result of a plant diagnosis for one image: either a detected pathogen or a healthy
 * plant, with its images, symptom items, an optional virus vector card, a text-to-speech player
 * overlay and the buttons that confirm or revisit the result. PathogenDetectedViewModel supplies
 * every piece of content through LiveData observed on the view lifecycle, and the observers push
 * it into views. The list is a ConcatAdapter with symptom items first and advertisement items
 * after. Loading, content and error states switch which views and menu items are visible. Per-view
 * flags are reset when the binding is destroyed, so a recreated view binds the vector card again.
 */
package com.lanrotro.plantix.diagnosis

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.core.view.forEach
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import coil.load
import coil.transform.RoundedCornersTransformation
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.snackbar.Snackbar
import com.lanrotro.plantix.adaptive_image.AdaptiveSize
import com.lanrotro.plantix.adaptive_image.AdaptiveUrl
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.core.share.DiagnosisShareTask
import com.lanrotro.plantix.crop_ui.CropPresentation
import com.lanrotro.plantix.diagnosis.PathogenDetectedViewModel.VirusVectorUiState
import com.lanrotro.plantix.diagnosis.adapter.DiagnosisItemsAdapter
import com.lanrotro.plantix.diagnosis.databinding.FragmentDiagnosisContentBinding
import com.lanrotro.plantix.diagnosis.dialog.DeleteDiagnosisDialog
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageConfirmPathogen
import com.lanrotro.plantix.error_ui.ErrorDialog
import com.lanrotro.plantix.error_ui.ErrorDialog.Action
import com.lanrotro.plantix.image_ui.FullScreenImage
import com.lanrotro.plantix.navigation.DiagnosisNavigation
import com.lanrotro.plantix.pathogen.model.PathogenTtsItem
import com.lanrotro.plantix.pathogen_ui.PathogenClassPresentation
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.tooltip_ui.TooltipBox
import com.lanrotro.plantix.tooltip_ui.TooltipBox.TooltipBoxParams
import com.lanrotro.plantix.tooltip_ui.TooltipBox.TooltipGravity.TOP
import com.lanrotro.plantix.tracking.AnalyticsService
import com.lanrotro.plantix.tts.InstallTextToSpeechLanguageDialog
import com.lanrotro.plantix.tts_media_player.ui.MediaPlayerOverlayUiState
import com.lanrotro.plantix.tts_media_player.ui.isErrorState
import com.lanrotro.plantix.ui.recycler_view.ItemViewTypeDividerDecoration
import com.lanrotro.plantix.ui.recycler_view.RecyclerViewScroller
import com.lanrotro.plantix.ui.utils.asSuccessBar
import com.lanrotro.plantix.ui.utils.endTransition
import com.lanrotro.plantix.ui.utils.findFirstViewTypePosition
import com.lanrotro.plantix.ui.utils.getDpToPx
import com.lanrotro.plantix.ui.utils.showToast
import com.lanrotro.plantix.ui.utils.viewBinding
import com.lanrotro.plantix.ui.view.ActionbarShareIconM3
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.abs

/**
 * Hilt-injected fragment built on the generated Hilt base class, which receives the content
 * layout. It also registers an overflow menu with the share and delete actions on the hosting
 * activity.
 */
@AndroidEntryPoint(Fragment::class)
class PathogenDetectedFragment : Hilt_PathogenDetectedFragment(com.lanrotro.plantix.diagnosis.R.layout.fragment_diagnosis_content) {

    @Inject
    lateinit var navigation: DiagnosisNavigation

    @Inject
    lateinit var analyticsService: AnalyticsService

    @Inject
    lateinit var buildInformation: BuildInformation

    /**
     * The onViewDestroyed hook clears the vector-bound flag so the next view rebuilds the vector
     * card from scratch. It also dismisses any feedback snackbar so that snackbar cannot outlive
     * its anchor view.
     */
    private val binding: FragmentDiagnosisContentBinding by viewBinding(
        FragmentDiagnosisContentBinding::bind,
        onViewDestroyed = {
            isVectorUiBound = false
            currentSnackbar?.dismiss()
            currentSnackbar = null
        }
    )
    private val viewModel: PathogenDetectedViewModel by viewModels()
    private val advertisementViewModel: DiagnosisAdvertisementViewModel by viewModels()
    /**
     * Created once per fragment instance but registered in onViewCreated against the view
     * lifecycle, so each recreated view re-attaches the same provider.
     */
    private val overflowMenuProvider = OverflowMenuProvider()

    private var currentSnackbar: Snackbar? = null
    /**
     * Starts true. Binding the vector card sets it to false, after which the app bar offset
     * listener stops fading the pathogen header.
     */
    private var isPathogenHeadFadeEnabled = true
    private var isVectorUiBound = false
    /**
     * Holds tooltips keyed by the view type they point at. An existing key stops the same tooltip
     * from being shown twice by this fragment instance.
     */
    private var currentTooltips: MutableMap<Int, TooltipBox> = mutableMapOf()
    private val interpolator = DecelerateInterpolator()

    /**
     * Only the symptoms adapter gets the TTS callback; advertisement items get no play action.
     */
    private val symptomsItemsAdapter: DiagnosisItemsAdapter = DiagnosisItemsAdapter(::playTts)
    private val advertisementItemAdapter: DiagnosisItemsAdapter = DiagnosisItemsAdapter()

    /**
     * With view types not isolated, both child adapters report their raw view types. View type 1
     * therefore means the same thing to the divider decoration and to findFirstViewTypePosition.
     * Symptom items always come before advertisement items.
     */
    private val concatAdapter: ConcatAdapter = ConcatAdapter(
        ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(),
        symptomsItemsAdapter,
        advertisementItemAdapter,
    )


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both view models observe the fragment lifecycle, not the view lifecycle, and are added
        // again each time a view is created.
        lifecycle.addObserver(advertisementViewModel)
        lifecycle.addObserver(viewModel)
        (requireActivity() as AppCompatActivity).run {
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setHomeButtonEnabled(true)
        }
        // The menu is active only while the view is at least STARTED and is removed automatically
        // when the view is destroyed.
        requireActivity().addMenuProvider(overflowMenuProvider, viewLifecycleOwner, Lifecycle.State.STARTED)

        // The action-button change is posted to the next frame, while an overlay change
        // recalculates at once. Either way the list padding tracks both views' current heights.
        binding.diagnosisActionButtonsGroup.root.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            binding.content.post { updateBottomPadding() }
        }
        binding.mediaPlayerOverlay.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            updateBottomPadding()
        }
        // Navigation waits until the confirmPathogen LiveData emits. The update button asks the
        // overview to show a confirmation; the see-treatment button below does not.
        binding.diagnosisActionButtonsGroup.updateDiagnosisButton.setOnClickListener {
            viewModel.confirmPathogen().observe(viewLifecycleOwner) {
                navigation.navigateToDiagnosisOverview(findNavController(), imageId = viewModel.imageId, showDiagnosisConfirmation = true)
            }
        }

        binding.diagnosisActionButtonsGroup.seeTreatmentButton.setOnClickListener {
            viewModel.confirmPathogen().observe(viewLifecycleOwner) {
                navigation.navigateToDiagnosisOverview(findNavController(), imageId = viewModel.imageId, showDiagnosisConfirmation = false)
            }
        }
        // Returns to the crop-detected screen without confirming anything and passes along whether
        // this is a pathogen update.
        binding.diagnosisActionButtonsGroup.similarResultsButton.setOnClickListener {
            navigation.navigateBackToCropDetected(findNavController(), viewModel.imageId, viewModel.isPathogenUpdate)
        }
        // Runs here and again in showContent, because showLoading hides the whole button group.
        setupDiagnosisActionButtons()

        setupContent()


        viewModel.pathogenLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is Success -> {
                    // 999999 is the id of the healthy plant result
                    if (it.data.id == 999999) {
                        // The healthy result uses fixed title and subtitle strings and the success
                        // color, in place of the pathogen name and class.
                        binding.pathogenHead.pathogenName.setText(R.string.diagnosis_healthy_plant)
                        binding.pathogenHead.pathogenClass.setText(R.string.diagnosis_healthy_sub_title)
                        binding.pathogenHead.pathogenClass.setTextColor(ContextCompat.getColor(requireContext(), com.lanrotro.plantix.ui.R.color.m3_success))
                    } else {
                        binding.pathogenHead.pathogenName.text = it.data.name
                        binding.pathogenHead.pathogenClass.setText(PathogenClassPresentation.get(it.data.pathogenClass).title)
                        binding.pathogenHead.pathogenClass.setTextColor(ContextCompat.getColor(requireContext(), com.lanrotro.plantix.ui.R.color.m3_secondary))
                    }
                    // Content is made visible before the snackbar is shown, so its anchor (the
                    // action buttons) is laid out.
                    showContent()
                    showFeedbackSnackBarIfNeeded()
                }

                is Loading -> {
                    showLoading()
                }

                is Failure -> {
                    showError(it.failureType)
                }
            }
        }
        // Tapping a pager image opens the comparison view. It gets HD full-size URIs, which must
        // not be null because of the `!!`, SD previews, the user's own image and the tapped
        // position.
        viewModel.imagesLiveData.observe(viewLifecycleOwner) { holder ->
            binding.pathogenImagesPager.root.bindImages(holder.pathogenImages) { position ->
                CompareImagesFragment.show(
                    childFragmentManager,
                    images = holder.pathogenImages.map { image: AdaptiveUrl -> FullScreenImage(image.getUri(AdaptiveSize.HD)!!, image.getUri(AdaptiveSize.SD)) },
                    selectedImage = holder.userImage,
                    selectedImageIndex = position
                )
            }
        }
        viewModel.virusVectorLiveData.observe(viewLifecycleOwner, ::bindVirusVector)
        // The tooltip check is posted so the RecyclerView can bind the new items first; otherwise
        // findViewHolder would find no holder to anchor to.
        viewModel.symptomsItemsLiveData.observe(viewLifecycleOwner) { items ->
            symptomsItemsAdapter.update(items = items)
            binding.content.post {
                showSymptomsTooltipIfNeeded()
            }
        }
        binding.mediaPlayerOverlay.setOverlayListener(viewModel.getMediaOverlayListener())
        viewModel.mediaPlayerUiState.observe(viewLifecycleOwner) { uiState ->
            binding.mediaPlayerOverlay.bindUiState(uiState)
            // Show and Hide change whether the controls are visible, so the bottom padding is
            // recalculated. The remaining states only raise a toast when they carry an error.
            when (uiState) {
                is MediaPlayerOverlayUiState.Show -> {
                    updateBottomPadding()
                }

                is MediaPlayerOverlayUiState.Hide -> {
                    updateBottomPadding()
                }

                is MediaPlayerOverlayUiState.MediaInfoUpdate,
                is MediaPlayerOverlayUiState.Event,
                is MediaPlayerOverlayUiState.InitMediaError,
                    -> {
                    if (uiState.isErrorState) {
                        showToast(R.string.error_something_went_wrong)
                    }
                }
            }
        }
        // A null position is ignored. Otherwise the app bar collapses with animation and the list
        // smooth-scrolls so the target item is not hidden under the expanded header.
        viewModel.scrollToItem.observe(viewLifecycleOwner) { itemToScrollTo: Int? ->
            itemToScrollTo?.also { position: Int ->
                val scroller = RecyclerViewScroller(requireContext(), -1).apply {
                    targetPosition = position
                }
                binding.appbarLayout.setExpanded(false, true)
                (binding.content.layoutManager as? LinearLayoutManager)?.startSmoothScroll(scroller)
            }
        }
        viewModel.setEligibleForRate()
        advertisementViewModel.advertisementItem.observe(viewLifecycleOwner, advertisementItemAdapter::update)
    }

    /**
     * Bottom padding is the action-button height plus the overlay height, counting the overlay
     * only while its controls are visible. For example, buttons 56 px tall and a visible overlay
     * of 80 px give 136 px; with the overlay hidden the padding is 56 px. This keeps the last list
     * items scrollable above both.
     */
    private fun updateBottomPadding() {
        val actionButtonsHeight = binding.diagnosisActionButtonsGroup.root.bottom - binding.diagnosisActionButtonsGroup.root.top
        val mediaControlsHeight = if (binding.mediaPlayerOverlay.isControlsVisible) {
            (binding.mediaPlayerOverlay.bottom - binding.mediaPlayerOverlay.top)
        } else {
            0
        }
        with(binding.content) {
            setPadding(paddingLeft, paddingTop, paddingRight, mediaControlsHeight + actionButtonsHeight)
        }
    }

    /**
     * Animates only when the card was already bound, so the first bind jumps straight to its
     * state. The list, header and image pager are excluded so only the vector card animates.
     * Without animation, any transition still running on the root is ended first. Expanded text
     * has no line limit; collapsed text shows 3 lines.
     */
    private fun toggleVirusVectorText(isExpanded: Boolean, runAnimation: Boolean) {
        if (runAnimation) {
            binding.root?.let { root ->
                TransitionManager.beginDelayedTransition(
                    root,
                    AutoTransition().apply {
                        excludeChildren(binding.content, true)
                        excludeChildren(binding.pathogenHead.root, true)
                        excludeChildren(binding.pathogenImagesPager.root, true)
                    }
                )
            }
        } else {
            endTransition(binding.root)
        }

        if (isExpanded) {
            binding.virusVectorContent.vectorCard.vectorShowMoreButton.setText(R.string.action_show_less)
            binding.virusVectorContent.vectorCard.vectorText.maxLines = Integer.MAX_VALUE
        } else {
            binding.virusVectorContent.vectorCard.vectorShowMoreButton.setText(R.string.action_show_more)
            binding.virusVectorContent.vectorCard.vectorText.maxLines = 3
        }
    }

    /**
     * Chooses one of three modes. View-only hides every button. A pathogen update shows only the
     * update button. Otherwise the similar-results and see-treatment buttons appear, and the
     * treatment label depends on whether the result is healthy.
     */
    private fun setupDiagnosisActionButtons() {
        when {
            viewModel.isOnlyViewPathogen -> {
                binding.diagnosisActionButtonsGroup.root.visibility = View.GONE
            }

            viewModel.isPathogenUpdate -> {
                binding.diagnosisActionButtonsGroup.root.visibility = View.VISIBLE
                binding.diagnosisActionButtonsGroup.updateDiagnosisButton.visibility = View.VISIBLE
                binding.diagnosisActionButtonsGroup.similarResultsButton.visibility = View.GONE
                binding.diagnosisActionButtonsGroup.seeTreatmentButton.visibility = View.GONE
            }

            else -> {
                binding.diagnosisActionButtonsGroup.root.visibility = View.VISIBLE
                binding.diagnosisActionButtonsGroup.updateDiagnosisButton.visibility = View.GONE
                binding.diagnosisActionButtonsGroup.similarResultsButton.visibility = View.VISIBLE
                binding.diagnosisActionButtonsGroup.seeTreatmentButton.visibility = View.VISIBLE
                binding.diagnosisActionButtonsGroup.seeTreatmentButton.setText(
                    when {
                        isHealthyDiagnosis() -> R.string.action_confirm_and_learn_more
                        else -> R.string.action_confirm_and_see_treatment
                    }
                )
            }
        }
    }

    /**
     * The first emission after a view is created toggles the text without animation and then binds
     * the whole card. Later emissions see isVectorUiBound as true and only animate the text
     * toggle. For example, emission one (collapsed) gives 3 lines with no animation plus a full
     * bind; emission two (expanded) gives an animated change to unlimited lines.
     */
    private fun bindVirusVector(uiState: VirusVectorUiState) {
        toggleVirusVectorText(uiState.isExpanded, runAnimation = isVectorUiBound)
        if (!isVectorUiBound) {
            isVectorUiBound = true
            bindVirusVectorUi(uiState)
        }
    }

    /**
     * Showing a vector pins the header. Fading is disabled, alpha is forced to 1, the scrim is
     * removed and collapse mode is turned off. The layout params are reassigned so the changed
     * collapse mode is applied. Tapping the card opens the vector pathogen's details for the same
     * crop as the diagnosis image; the show-more button only asks the view model to toggle, and
     * the result comes back through bindVirusVector.
     */
    private fun bindVirusVectorUi(uiState: VirusVectorUiState) {
        with(binding.virusVectorContent) {
            isPathogenHeadFadeEnabled = false
            binding.pathogenHeadContent.alpha = 1f
            binding.collapsingToolbar.contentScrim = null
            with(binding.pathogenHeadContent.layoutParams as CollapsingToolbarLayout.LayoutParams) {
                collapseMode = CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_OFF
                binding.pathogenHeadContent.layoutParams = this
            }
            vectorInfoBox.text = getString(R.string.diagnosis_virus_caused_by, uiState.vectorName)
            root.visibility = View.VISIBLE
            vectorCard.vectorClickView.setOnClickListener {
                navigation.navigateToDiagnosisPathogenDetails(
                    navController = findNavController(),
                    pathogenId = uiState.vectorPathogenId,
                    crop = viewModel.diagnosisImage.crop,
                )
            }
            vectorCard.vectorShowMoreButton.setOnClickListener {
                viewModel.toggleVectorText()
            }
            vectorCard.vectorImage.load(uiState.vectorImage?.getUri(AdaptiveSize.THUMB)) {
                crossfade(true)
                // Uses the thumbnail size with 8 dp rounded corners and a crossfade.
                transformations(RoundedCornersTransformation(8.getDpToPx()))
            }
            vectorCard.vectorName.text = uiState.vectorName
            vectorCard.vectorText.text = uiState.vectorText
            vectorCard.vectorClass.setText(PathogenClassPresentation.get(uiState.vectorClass).title)
        }
    }

    /**
     * A back press always finishes the activity. A button click finishes the activity for FATAL
     * failures and asks the view model to retry for RETRY failures.
     */
    private fun showError(type: FailureType) {
        ErrorDialog.show(this, type) { result ->
            when (result) {
                Action.BACK_PRESS -> requireActivity().finish()
                Action.BUTTON_CLICK -> when (type) {
                    FailureType.FATAL -> requireActivity().finish()
                    FailureType.RETRY -> viewModel.retry()
                }
            }
        }
    }

    private fun setupContent() {
        with(binding.content) {
            // Dividers are drawn only around items whose view type is 1. The sizes are converted
            // from dp to px once, when the decoration is created.
            val itemDivider = ItemViewTypeDividerDecoration(
                ContextCompat.getColor(requireContext(), com.lanrotro.plantix.ui.R.color.m3_outline_variant),
                0.5.getDpToPx(),
                16.getDpToPx(),
                2.getDpToPx(),
                4.getDpToPx(),
            ) { _: Int?, viewType: Int, _: Int? ->
                viewType == 1
            }
            addItemDecoration(itemDivider)
            adapter = concatAdapter
        }

        // Changes are skipped while the fragment is not visible, and a zero scroll range is
        // skipped to avoid dividing by zero. For example, with range 300 and offset -150,
        // pathogenHeadAlpha is 0.5. The default decelerate curve 1-(1-t)² turns that into a header
        // alpha of 0.75, and the list's top corners are set to 0.5 of their rounding. At offset
        // -300 both values reach 0.
        binding.appbarLayout.addOnOffsetChangedListener { appBarLayout, offset ->
            if (isVisible) {
                val range = appBarLayout.totalScrollRange.toFloat()
                if (range > 0) {
                    val pathogenHeadAlpha: Float = 1 - abs(offset.toFloat()) / range
                    if (isPathogenHeadFadeEnabled) {
                        binding.pathogenHeadContent.alpha = interpolator.getInterpolation(pathogenHeadAlpha)
                    }
                    binding.content.backgroundCornerPercentage = pathogenHeadAlpha
                }
            }
        }
    }

    /**
     * Hides content, header, buttons and all menu items while only the progress indicator shows.
     */
    private fun showLoading() {
        binding.content.visibility = View.GONE
        binding.pathogenHeadContent.visibility = View.GONE
        binding.diagnosisActionButtonsGroup.root.visibility = View.GONE
        binding.progress.visibility = View.VISIBLE
        overflowMenuProvider.isVisible = false
    }

    /**
     * Re-applies the button mode and shows the menu unless this is a pathogen update.
     */
    private fun showContent() {
        binding.content.visibility = View.VISIBLE
        binding.pathogenHeadContent.visibility = View.VISIBLE
        setupDiagnosisActionButtons()
        binding.progress.visibility = View.GONE
        overflowMenuProvider.isVisible = !viewModel.isPathogenUpdate
    }

    /**
     * The view model flag is cleared before showing, so the message appears at most once per flag.
     * The snackbar is anchored above the action buttons and kept so the binding's destroy hook can
     * dismiss it.
     */
    private fun showFeedbackSnackBarIfNeeded() {
        if (viewModel.showAutoDetectedMessage) {
            viewModel.setAutoDetectedMessageShown()
            val snackbar = when {
                isHealthyDiagnosis() -> {
                    Snackbar.make(requireView(), R.string.diagnosis_result_feedback_healthy_detected, Snackbar.LENGTH_LONG)
                }

                else -> {
                    Snackbar.make(requireView(), R.string.diagnosis_result_feedback_pathogen_detected, Snackbar.LENGTH_LONG)
                }
            }.asSuccessBar().setAnchorView(binding.diagnosisActionButtonsGroup.root)
            snackbar.show()
            currentSnackbar = snackbar
        }
    }

    /**
     * Shown only when the view model allows it and no tooltip for view type 1 already exists in
     * this fragment instance. It points at the title of the first view-type-1 item.
     */
    private fun showSymptomsTooltipIfNeeded() {
        // Tooltips are keyed by the view type of the item they point at.
        if (viewModel.showSymptomsTooltip() && !currentTooltips.containsKey(1)) {
            currentTooltips[1] = showTooltip(
                message = R.string.diagnosis_symptoms_tooltip,
                anchorFinder = {
                    findViewHolder(1)?.itemView?.findViewById(com.lanrotro.plantix.pathogen_ui.R.id.title)
                },
                dismissAction = { viewModel.setSymptomsTooltipShown() },
            )
        }
    }

    /**
     * The tooltip's layout anchor is the root's visible rectangle moved down by the toolbar
     * height, and the rectangle is left untouched once the fragment is detached. The supplied
     * finder gives the view that touches pass through to. dismissAction runs only when the user
     * tapped to dismiss, not on other dismissals.
     */
    private fun showTooltip(
        @StringRes message: Int,
        anchorFinder: () -> View?,
        dismissAction: () -> Unit,
    ) = TooltipBox.Builder(viewLifecycleOwner, requireActivity())
        .setTooltipBoxParams(TooltipBoxParams(tooltipGravity = TOP))
        .setMessage(message)
        .setAnchorFinder(
            anchorFinder = {
                if (isAdded) {
                    binding.root.getGlobalVisibleRect(it)
                    it.top += binding.toolbar.measuredHeight
                }
            },
            touchThroughAnchorFinder = anchorFinder,
        )
        .onTooltipDismissed { userTappedDismiss, _ ->
            if (userTappedDismiss) {
                dismissAction()
            }
        }
        .show()

    /**
     * Finds the first ConcatAdapter position with the view type and returns the holder currently
     * bound there. It returns null when no holder is bound at that position.
     */
    private fun findViewHolder(viewType: Int): RecyclerView.ViewHolder? {
        val position = findFirstViewTypePosition(concatAdapter, viewType)
        return binding.content.findViewHolderForAdapterPosition(position)
    }

    /**
     * Setting isVisible invalidates the activity menu, which makes onPrepareMenu run again with
     * the new value.
     */
    private inner class OverflowMenuProvider : MenuProvider {
        var isVisible: Boolean = false
            set(value) {
                field = value
                requireActivity().invalidateMenu()
            }

        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(com.lanrotro.plantix.diagnosis.R.menu.menu_diagnosis, menu)
            // The MenuBuilder check shows icons next to overflow items; other Menu implementations
            // are left as they are.
            if (menu is MenuBuilder) {
                menu.setOptionalIconsVisible(true)
            }
        }

        /**
         * Every item follows the single visibility flag. The share action view is configured only
         * when visible, and its icon depends on the view model's region flag. Its click calls
         * startShare with the share view itself.
         */
        override fun onPrepareMenu(menu: Menu) {
            menu.forEach {
                it.isVisible = isVisible
            }
            if (isVisible) {
                val actionView: View? = menu.findItem(com.lanrotro.plantix.diagnosis.R.id.action_share)?.actionView
                (actionView as? ActionbarShareIconM3)?.let {
                    val icon = when {
                        viewModel.isUserInSouthAsianCountry -> R.drawable.ic_actionbar_whatsapp_black
                        else -> R.drawable.ic_share_international
                    }
                    it.apply {
                        showButton(true)
                        setButton(icon, R.string.action_share)
                        setOnClickListener {
                            startShare(this)
                        }
                    }
                }
            }
        }

        /**
         * Delete shows a confirmation dialog that deletes the image and then finishes the
         * activity. Returning false for other ids lets other menu handlers process them.
         */
        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            return when (menuItem.itemId) {
                com.lanrotro.plantix.diagnosis.R.id.action_delete_diagnosis -> {
                    DeleteDiagnosisDialog.show(requireContext()) {
                        viewModel.deleteImage()
                        requireActivity().finish()
                    }
                    true
                }

                else -> false
            }
        }
    }

    /**
     * Picks the healthy or disease share task; both get the same language, image URI, localized
     * crop name and build information. The share view supplies the listener that follows the
     * share's progress.
     */
    private fun startShare(m: ActionbarShareIconM3) {
        val pathogenImage: DiagnosisImageConfirmPathogen = viewModel.diagnosisImage
        val shareTask = when {
            isHealthyDiagnosis() -> {
                DiagnosisShareTask.createForHealthyDetected(
                    context = requireContext(),
                    language = viewModel.userLanguage,
                    uri = pathogenImage.imageUri,
                    cropName = getString(CropPresentation[pathogenImage.crop].nameRes),
                    buildInformation = buildInformation,
                )
            }

            else -> {
                DiagnosisShareTask.createForDiseaseDetected(
                    context = requireContext(),
                    language = viewModel.userLanguage,
                    uri = pathogenImage.imageUri,
                    cropName = getString(CropPresentation[pathogenImage.crop].nameRes),
                    buildInformation = buildInformation,
                )
            }
        }
        shareTask.share(
            activity = requireActivity() as AppCompatActivity,
            isSouthAsianUser = viewModel.isUserInSouthAsianCountry,
            shareListener = m.startShareCallback()
        )
    }

    /**
     * Uses the view model's pathogen id, not the LiveData payload, so it also works before any
     * Success has arrived.
     */
    private fun isHealthyDiagnosis() = viewModel.pathogenId == 999999

    /**
     * Every tap is logged to analytics, even when playback does not start. If a TTS language must
     * be installed, a dialog offers that and then restarts TTS setup. Otherwise a muted device
     * only gets a volume toast and playback still starts.
     */
    private fun playTts(item: PathogenTtsItem) {
        analyticsService.onTtsSpeak("pathogen_detected")
        if (viewModel.isTtsLanguageInstallRequired) {
            InstallTextToSpeechLanguageDialog.show(this) {
                viewModel.restartTtsSetup()
            }
        } else {
            if (viewModel.isAudioMuted) {
                showToast(R.string.tts_turn_up_volume, Toast.LENGTH_LONG)
            }
            viewModel.playTts(item)
        }
    }
}
