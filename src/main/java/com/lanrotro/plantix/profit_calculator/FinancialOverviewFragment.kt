/*
 * Shows the profit calculator's financial overview as one RecyclerView list, built from a
 * ConcatAdapter over four FinancialOverviewItemsAdapter sections. Each section is fed by its own
 * LiveData from FinancialOverviewViewModel. User actions inside the sections go back to the view
 * model (add crop, delete mode, queued deletion, feedback) or to navigation. The list starts with
 * only the estimated profit section, and the other three are appended when it first gets data.
 * When the view model emits a crop for boarding, the fragment scrolls and locks the list, shows a
 * tooltip on the crop item, and navigates to that crop's expenses only if the user taps the
 * tooltip action.
 */
package com.lanrotro.plantix.profit_calculator

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.postOnAnimationDelayed
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.lanrotro.plantix.crop_ui.CropPresentation
import com.lanrotro.plantix.crop_ui.CropSelectionArgumentsFactory
import com.lanrotro.plantix.crop_ui.CropSelectionDialog
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.feedback.FeedbackUserRating
import com.lanrotro.plantix.navigation.ProfitCalculatorNavigation
import com.lanrotro.plantix.profit_calculator.adapter.FinancialOverviewItemsAdapter
import com.lanrotro.plantix.profit_calculator.databinding.FragmentFinancialOverviewBinding
import com.lanrotro.plantix.res.R as ResR
import com.lanrotro.plantix.tooltip_ui.TooltipBox
import com.lanrotro.plantix.ui.recycler_view.RecyclerViewScroller
import com.lanrotro.plantix.ui.utils.dpToPx
import com.lanrotro.plantix.ui.utils.findFirstViewTypePosition
import com.lanrotro.plantix.ui.utils.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@AndroidEntryPoint(Fragment::class)
internal class FinancialOverviewFragment :
    Hilt_FinancialOverviewFragment(R.layout.fragment_financial_overview) {

    private val binding: FragmentFinancialOverviewBinding by viewBinding(
        FragmentFinancialOverviewBinding::bind
    )
    private val viewModel: FinancialOverviewViewModel by viewModels()
    private val mainViewModel: ProfitCalculatorViewModel by activityViewModels()

    /**
     * Kept so that a later false emission of showUndoDeleteCropSnackBar can dismiss the indefinite
     * snackbar shown earlier.
     */
    private var snackbar: Snackbar? = null

    /**
     * Injected by Hilt when the fragment attaches, and read only from navigateToCropExpenses,
     * which runs after the view exists.
     */
    @Inject
    lateinit var navigation: ProfitCalculatorNavigation

    /**
     * Non-null while the estimated profit tooltip is on screen. showEstimatedProfitTooltip uses it
     * to refuse a second tooltip until the first one is dismissed.
     */
    private var estimatedProfitTooltip: TooltipBox? = null
    private val estimatedProfitAdapter = FinancialOverviewItemsAdapter(
        onShowEstimatedProfitTooltip = { anchorView ->
            showEstimatedProfitTooltip(anchorFinder = { anchorView })
        }
    )
    /**
     * Tapping a crop in the profit graph smooth-scrolls the list to the adapter position that the
     * graph reports.
     */
    private val cropsProfitGraphAdapter = FinancialOverviewItemsAdapter(
        onProfitGraphCropClick = { position ->
            scrollTo(position)
        }
    )
    /**
     * Adding a crop opens the crop picker with focus and other crops. The picked crop goes to the
     * view model, which updates cropItems in turn.
     */
    private val cropItemsAdapter: FinancialOverviewItemsAdapter = FinancialOverviewItemsAdapter(
        onAddCrop = { focusCrops, otherCrops ->
            CropSelectionDialog.show(
                fragment = this,
                cropSelectionArguments = CropSelectionArgumentsFactory.createFocusCropSelectionArguments(
                    requireContext(),
                    focusCrops,
                    otherCrops
                ),
                onCropSelected = { viewModel.addCrop(it) }
            )
        },
        onLongPress = { deleteModeEnabled ->
            viewModel.setDeleteModeEnabled(deleteModeEnabled)
        },
        onExpenseClicked = { crop ->
            val pendingDeletion = viewModel.executePendingCropDeletionImmediate()
            pendingDeletion.observe(viewLifecycleOwner) {
                // The observer removes itself on the first value, so the navigation runs once. It
                // runs only after the pending deletion has been carried out, not before.
                pendingDeletion.removeObservers(viewLifecycleOwner)
                navigateToCropExpenses(crop)
            }
        },
        onDeleteCrop = { crop ->
            showDeleteDialog(crop)
        }
    )
    /**
     * The rating decides whether the bottom sheet opens in positive mode. Both the rating and the
     * written feedback are passed to the view model only when the sheet reports it is done.
     */
    private val feedbackAdapter: FinancialOverviewItemsAdapter = FinancialOverviewItemsAdapter(
        onFeedbackGiven = { rating ->
            FinancialOverviewFeedback.showBottomSheet(
                fragment = this,
                positive = rating == FeedbackUserRating.POSITIVE,
                onFeedbackDone = { feedback ->
                    viewModel.onFeedbackGiven(rating, feedback)
                }
            )
        }
    )
    /**
     * With isolated view types turned off, each nested adapter's own view type numbers stay
     * unchanged. That keeps the raw types 2 and 4 used in showCropProfitTooltip meaningful. Only
     * the estimated profit section is present at first.
     */
    private val concatAdapter = ConcatAdapter(
        ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(),
        estimatedProfitAdapter
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as AppCompatActivity).also {
            // The toolbar becomes the activity's action bar, and the home button is enabled on it.
            it.setSupportActionBar(binding.toolbar)
            it.supportActionBar?.setHomeButtonEnabled(true)
        }
        binding.content.layoutManager = LinearLayoutManager(requireContext())
        binding.content.adapter = concatAdapter

        // The other sections are appended here so that they come after the estimated profit rows.
        // On later emissions addAdapter returns false for adapters already present, so nothing is
        // duplicated.
        viewModel.estimatedProfit.observe(viewLifecycleOwner) { items ->
            estimatedProfitAdapter.update(items)
            concatAdapter.addAdapter(cropItemsAdapter)
            concatAdapter.addAdapter(cropsProfitGraphAdapter)
            concatAdapter.addAdapter(feedbackAdapter)
        }
        viewModel.cropsProfitGraph.observe(viewLifecycleOwner, cropsProfitGraphAdapter::update)
        viewModel.cropItems.observe(viewLifecycleOwner, cropItemsAdapter::update)
        viewModel.feedback.observe(viewLifecycleOwner, feedbackAdapter::update)
        viewModel.showBoardingForCrop.observe(viewLifecycleOwner) { crop ->
            if (crop != null) {
                // Boarding waits 400 ms for the list to lay out. The isAdded check skips it if the
                // fragment has been detached in the meantime.
                binding.content.postOnAnimationDelayed(400) {
                    if (isAdded) {
                        startBoarding(crop)
                    }
                }
            }
        }
        viewModel.showUndoDeleteCropSnackBar.observe(viewLifecycleOwner) {
            if (it) {
                // The indefinite snackbar stays until the view model emits false. Its undo action
                // cancels the queued crop deletion.
                snackbar = Snackbar.make(
                    binding.root,
                    ResR.string.profit_calculator_crop_expenses_deleted,
                    Snackbar.LENGTH_INDEFINITE
                ).setAction(ResR.string.action_undo) {
                    viewModel.cancelCropDeletion()
                }
                snackbar?.show()
            } else {
                snackbar?.dismiss()
            }
        }
    }

    private fun startBoarding(crop: Crop) {
        // Navigation happens only when the tooltip returns true, which means the user tapped its
        // action. Any other dismissal ends the flow without navigating or marking boarding as
        // shown.
        lifecycleScope.launch {
            // Show tooltip for crop profit
            if (showCropProfitTooltip()) {
                // Continue flow depending on the user feedback
                navigateToCropExpenses(crop)
            }
        }
    }

    private suspend fun showCropProfitTooltip(): Boolean = suspendCoroutine { continuation ->
        // Scroll to the estimated profit (view type 2) and lock the list so only the crop item (view type 4) stays interactive
        val estimatedProfitPosition = concatAdapter.findFirstViewTypePosition(2)
        // Throwing inside the suspendCoroutine block makes the launched coroutine fail before any
        // scroll or lock is applied.
        if (estimatedProfitPosition < 0) {
            throw IllegalStateException("No estimated profit item found to scroll to for boarding.")
        }
        val cropItemPosition = concatAdapter.findFirstViewTypePosition(4)
        if (cropItemPosition < 0) {
            throw IllegalStateException("No crop found to scroll to for boarding.")
        }
        binding.content.layoutManager?.startSmoothScroll(
            RecyclerViewScroller(requireContext(), -1).also {
                it.targetPosition = estimatedProfitPosition
            }
        )
        // While boarding runs, the list can only be scrolled, and only the crop item at
        // cropItemPosition accepts touches.
        binding.content.allowOnlyScroll = true
        binding.content.allowInteractionForPosition = { position -> position == cropItemPosition }

        // This stays false unless the action button dismisses the tooltip. The back-press mode is
        // NoMode and background touches don't pass through, so the action is the expected way out.
        var dismissed = false
        TooltipBox.Builder(
            lifecycleOwner = viewLifecycleOwner,
            context = requireActivity(),
            onLifecycleEvent = TooltipBox.OwnerLifecycleEvent.ON_DESTROY
        )
            .asLightTooltip()
            .setMessage(getString(ResR.string.profit_calculator_financial_overview_boarding_crop_profit))
            .setAction(ResR.string.action_start_calculating) {
                dismissed = true
                it.dismiss()
            }
            .setTooltipBoxParams(
                TooltipBox.TooltipBoxParams(
                    tooltipGravity = TooltipBox.TooltipGravity.TOP,
                    backPressMode = TooltipBox.TooltipBackPressMode.NoMode,
                    verticalOffset = 48.dpToPx,
                    arrowGravity = TooltipBox.ArrowGravity.END
                )
            )
            .setHighlightAnchor(
                TooltipBox.HighlightAnchorParams(
                    highlightDrawable = ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.profit_calc_single_item_background
                    ),
                    windowBackgroundTouchMode = TooltipBox.WindowBackgroundTouchMode.NoTouchThrough
                )
            )
            .setAnchorFinder(binding.content) {
                // Select the view on each showup since the views may change.
                if (isAdded) {
                    // Returns null when the crop item's view is not bound at that moment, for
                    // example when it is scrolled off screen.
                    binding.content.findViewHolderForAdapterPosition(cropItemPosition)?.itemView
                } else {
                    null
                }
            }
            .onTooltipDismissed { _, _ ->
                binding.content.allowOnlyScroll = false
                // The scroll-only lock is lifted first, then the suspended startBoarding resumes
                // with whether the action was tapped.
                continuation.resume(dismissed)
            }
            .show()
    }

    /**
     * Used for graph crop taps with the default offset of 0. The smooth scroller is handed
     * straight to the layout manager.
     */
    private fun scrollTo(position: Int, offset: Int = 0) {
        binding.content.layoutManager?.startSmoothScroll(
            RecyclerViewScroller(requireContext(), offset).also {
                it.targetPosition = position
            }
        )
    }

    private fun showEstimatedProfitTooltip(
        anchorFinder: () -> View?,
        onDismissed: () -> Unit = {},
    ) {
        // At most one estimated profit tooltip exists at a time, so repeated taps on the anchor do
        // nothing while it is shown.
        if (estimatedProfitTooltip != null) return

        estimatedProfitTooltip = TooltipBox.Builder(
            lifecycleOwner = viewLifecycleOwner,
            context = requireActivity()
        )
            .setMessage(
                ResR.string.profit_calculator_financial_overview_estimated_profit_info
            )
            .setTooltipBoxParams(
                TooltipBox.TooltipBoxParams(
                    tooltipGravity = TooltipBox.TooltipGravity.BOTTOM,
                    backPressMode = TooltipBox.TooltipBackPressMode.NoMode
                )
            )
            .setAnchorFinder(binding.content, anchorFinder)
            .onTooltipDismissed { _, _ ->
                estimatedProfitTooltip = null
                // The reference is cleared before the caller's callback runs, so that callback can
                // open the tooltip again.
                onDismissed()
            }
            .show()
    }

    private fun showDeleteDialog(crop: Crop) {
        val cropName = getString(CropPresentation.get(crop).nameRes)
        // Confirming only queues the deletion in the view model. Cancel dismisses the dialog
        // without changes.
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(getString(ResR.string.profit_calculator_dialog_delete_crop_text, cropName))
            .setPositiveButton(ResR.string.action_delete) { _, _ ->
                viewModel.queueCropDeletion(crop)
            }
            .setNegativeButton(ResR.string.action_cancel, null)
            .show()
    }

    private fun navigateToCropExpenses(crop: Crop) {
        navigation.navigateToCropExpenses(
            navController = findNavController(),
            crop = crop
        )
        // Both the boarding flow and a tap on a crop's expenses go through here. Either one marks
        // boarding as shown in the view model.
        viewModel.setBoardingShown()
    }
}
