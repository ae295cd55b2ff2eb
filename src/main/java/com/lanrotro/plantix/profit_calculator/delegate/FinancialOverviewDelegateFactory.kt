/*
 * Builds the adapter delegates for a financial overview list, each tied to one
 * FinancialOverviewItem type and one view binding layout. Each factory method sets click listeners
 * once, when the view holder is created, and these forward user actions to callbacks the caller
 * supplies. The listeners read `item` only when they fire, so they act on the item the holder was
 * last bound to. The code in each bind block sets visibility, enabled state, colors and
 * backgrounds from flags on the item, such as delete mode, selected crops, row position and the
 * sign of a profit value.
 */
package com.lanrotro.plantix.profit_calculator.delegate

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.lanrotro.plantix.crop_ui.CropPresentation
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.feedback.FeedbackUserRating
import com.lanrotro.plantix.feedback_ui.databinding.FeedbackSmileySelectionBinding
import com.lanrotro.plantix.profit_calculator.R
import com.lanrotro.plantix.profit_calculator.databinding.FinancialOverviewCropItemBinding
import com.lanrotro.plantix.profit_calculator.databinding.FinancialOverviewCropsHeadItemBinding
import com.lanrotro.plantix.profit_calculator.databinding.FinancialOverviewCropsTotalProfitItemBinding
import com.lanrotro.plantix.profit_calculator.databinding.FinancialOverviewEstimatedTotalProfitItemBinding
import com.lanrotro.plantix.profit_calculator.databinding.FinancialOverviewLoadingItemBinding
import com.lanrotro.plantix.profit_calculator.model.FinancialOverviewCropItem
import com.lanrotro.plantix.profit_calculator.model.FinancialOverviewCropsHeadItem
import com.lanrotro.plantix.profit_calculator.model.FinancialOverviewCropsTotalProfitItem
import com.lanrotro.plantix.profit_calculator.model.FinancialOverviewEstimatedTotalProfitItem
import com.lanrotro.plantix.profit_calculator.model.FinancialOverviewFeedbackItem
import com.lanrotro.plantix.profit_calculator.model.FinancialOverviewItem
import com.lanrotro.plantix.profit_calculator.model.ItemRelativePosition
import com.lanrotro.plantix.profit_calculator.ui.FinancialOverviewCropItemMenu
import com.lanrotro.plantix.res.R as ResR
import com.lanrotro.plantix.ui.R as UiR

/**
 * A stateless holder of factory functions; every call returns a new delegate, so one adapter can
 * combine them and each lambda's callbacks stay with that delegate.
 */
internal object FinancialOverviewDelegateFactory {

    /**
     * The header row for the crop list. It switches between normal mode (add button and menu) and
     * delete mode (a done button).
     */
    internal fun createCropHeadItemDelegate(
        onAddCropClicked: (List<Crop>, List<Crop>) -> Unit,
        onEnableCropDeleteModeClicked: (Boolean) -> Unit,
    ): AdapterDelegate<List<FinancialOverviewItem>> =
        adapterDelegateViewBinding<FinancialOverviewCropsHeadItem, FinancialOverviewItem, FinancialOverviewCropsHeadItemBinding>(
            { layoutInflater, parent -> FinancialOverviewCropsHeadItemBinding.inflate(layoutInflater, parent, false) }
        ) {
            // Both crop lists are read from the current item when the button is clicked, so the
            // callback gets the lists from the latest bind.
            binding.cropsHeadAddButton.setOnClickListener {
                onAddCropClicked(
                    item.userFocusCrops,
                    item.otherCrops
                )
            }
            binding.cropsHeadDeleteDoneButton.setOnClickListener { onEnableCropDeleteModeClicked(false) }
            binding.cropsHeadMenuIcon.setOnClickListener {
                // The menu result can be null. Only the delete action turns on delete mode; any
                // other choice, or none, does nothing.
                FinancialOverviewCropItemMenu(it).show { menuItem ->
                    if (menuItem?.itemId == R.id.action_delete) {
                        onEnableCropDeleteModeClicked(true)
                    }
                }
            }
            // isInvisible hides a view but keeps its layout space, while isVisible = false removes
            // it. So the add button's slot stays reserved in delete mode, and the menu icon drops
            // out of the layout.
            bind {
                binding.cropsHeadAddButton.isInvisible = item.isDeleteMode
                binding.cropsHeadAddButton.isEnabled = !item.isDeleteMode
                // With no selected crops the menu stays visible but is disabled and drawn at half
                // opacity, so delete mode cannot be entered.
                binding.cropsHeadMenuIcon.isEnabled = item.hasSelectedCrops
                binding.cropsHeadMenuIcon.alpha = if (item.hasSelectedCrops) 1f else 0.5f
                binding.cropsHeadMenuIcon.isVisible = !item.isDeleteMode
                binding.cropsHeadDeleteDoneButton.isEnabled = item.isDeleteMode
                binding.cropsHeadDeleteDoneButton.isInvisible = !item.isDeleteMode
                // The header's background depends on hasSelectedCrops: the top-item drawable when
                // it is true, the single-item drawable when it is false.
                binding.root.setBackgroundResource(
                    if (item.hasSelectedCrops) {
                        R.drawable.profit_calc_top_item_background
                    } else {
                        R.drawable.profit_calc_single_item_background
                    }
                )
            }
        }

    /**
     * One crop row. The same tap either deletes the crop or opens its profit calculation,
     * depending on the mode.
     */
    internal fun createCropItemDelegate(
        onCalcCropProfitClicked: (Crop) -> Unit,
        onDeleteCropClicked: (Crop) -> Unit,
    ): AdapterDelegate<List<FinancialOverviewItem>> =
        adapterDelegateViewBinding<FinancialOverviewCropItem, FinancialOverviewItem, FinancialOverviewCropItemBinding>(
            { layoutInflater, parent -> FinancialOverviewCropItemBinding.inflate(layoutInflater, parent, false) }
        ) {
            // The mode is checked when the tap happens, not when the listener is created. A rebind
            // into delete mode therefore changes what the next tap does.
            binding.root.setOnClickListener {
                if (item.isDeleteMode) {
                    onDeleteCropClicked(item.crop)
                } else {
                    onCalcCropProfitClicked(item.crop)
                }
            }
            bind {
                CropPresentation.get(item.crop).let { cropPresenter ->
                    binding.cropIcon.setImageResource(cropPresenter.drawableRes)
                    binding.cropName.setText(cropPresenter.nameRes)
                }
                binding.cropProfit.text = item.cropProfitText
                // Delete mode is checked first, so it always shows neutral. Otherwise the sign
                // picks the color: 120 is positive, -5 is negative, and 0 is neutral.
                binding.cropProfit.setTextColor(
                    ContextCompat.getColor(
                        context, when {
                            item.isDeleteMode -> R.color.number_neutral_color
                            item.cropProfitValue > 0 -> R.color.number_positive_color
                            item.cropProfitValue < 0 -> R.color.number_negative_color
                            else -> R.color.number_neutral_color
                        }
                    )
                )
                // The chevron keeps its space while the delete icon appears in its place.
                binding.chevron.isInvisible = item.isDeleteMode
                binding.deleteIcon.isVisible = item.isDeleteMode
                // Every row except the BOTTOM one draws a divider, and the background comes from
                // the row's relative position.
                binding.cropDivider.isVisible = item.relativePosition != ItemRelativePosition.BOTTOM
                binding.root.setBackgroundResource(item.relativePosition.backgroundRes)
            }
        }

    /**
     * The total-profit row with a bar graph, or empty text when there is no graph data.
     */
    internal fun createTotalCropsProfitItemDelegate(
        onSelectBar: (position: Int) -> Unit,
    ): AdapterDelegate<List<FinancialOverviewItem>> =
        adapterDelegateViewBinding<FinancialOverviewCropsTotalProfitItem, FinancialOverviewItem, FinancialOverviewCropsTotalProfitItemBinding>(
            { layoutInflater, parent -> FinancialOverviewCropsTotalProfitItemBinding.inflate(layoutInflater, parent, false) }
        ) {
            // Any change in selection clears scrollToCrop, so a later rebind does not scroll the
            // graph back to the crop stored there. The callback fires only when a bar ends up
            // selected and the user's interaction has finished. It receives this holder's absolute
            // adapter position, not the index of the bar.
            binding.graphBars.root.setOnBarSelectionChanged { _, selected, finishedSelectionInteraction ->
                item.scrollToCrop = null
                if (selected && finishedSelectionInteraction) {
                    onSelectBar(absoluteAdapterPosition)
                }
            }
            bind {
                binding.totalProfitValue.text = item.totalProfitText
                // Non-null graph data shows the graph without animation and hides the empty text.
                // Null hides the graph entirely and shows the empty text.
                item.graphViewData?.let {
                    binding.graphBars.root.bind(
                        graphViewData = it,
                        scrollToCrop = item.scrollToCrop,
                        animate = false,
                    )
                    binding.graphBars.root.isVisible = true
                    binding.emptyText.isVisible = false
                } ?: kotlin.run {
                    binding.graphBars.root.isGone = true
                    binding.emptyText.isVisible = true
                }
            }
        }

    /**
     * The estimated total-profit row with an info icon.
     */
    internal fun createEstimatedTotalProfitItemDelegate(
        onEstimatedTotalProfitInfoIconClicked: (targetView: View) -> Unit,
    ): AdapterDelegate<List<FinancialOverviewItem>> =
        adapterDelegateViewBinding<FinancialOverviewEstimatedTotalProfitItem, FinancialOverviewItem, FinancialOverviewEstimatedTotalProfitItemBinding>(
            { layoutInflater, parent -> FinancialOverviewEstimatedTotalProfitItemBinding.inflate(layoutInflater, parent, false) }
        ) {
            // The anchor passed on is the profit text view, not the icon that was clicked.
            binding.estimatedTotalProfitInfoIcon.setOnClickListener {
                onEstimatedTotalProfitInfoIconClicked(binding.estimatedTotalProfit)
            }
            bind {
                binding.estimatedTotalProfit.text = item.estimatedTotalProfitText
                // Negative is checked before positive, and exactly zero falls through to neutral.
                // So -1 is negative, 3 is positive and 0 is neutral.
                binding.estimatedTotalProfit.setTextColor(
                    ContextCompat.getColor(
                        context, when {
                            item.estimatedTotalProfitValue < 0 -> R.color.number_negative_color
                            item.estimatedTotalProfitValue > 0 -> R.color.number_positive_color
                            else -> R.color.number_neutral_color
                        }
                    )
                )
            }
        }

    /**
     * Declared for the base FinancialOverviewItem type and given no bind block, it only inflates
     * the loading layout. With the DSL's default type check, any FinancialOverviewItem matches it.
     */
    internal fun createLoadingItemDelegate(): AdapterDelegate<List<FinancialOverviewItem>> =
        adapterDelegateViewBinding<FinancialOverviewItem, FinancialOverviewItem, FinancialOverviewLoadingItemBinding>(
            { layoutInflater, parent -> FinancialOverviewLoadingItemBinding.inflate(layoutInflater, parent, false) }
        ) {
        }

    /**
     * Reuses the feedback module's smiley selection layout and configures it for this screen.
     */
    internal fun createFeedbackItemDelegate(
        onFeedbackClicked: (newState: FeedbackUserRating) -> Unit
    ): AdapterDelegate<List<FinancialOverviewItem>> =
        adapterDelegateViewBinding<FinancialOverviewFeedbackItem, FinancialOverviewItem, FeedbackSmileySelectionBinding>(
            { layoutInflater, parent -> FeedbackSmileySelectionBinding.inflate(layoutInflater, parent, false) }
        ) {
            // Shadow, background and title are set once, when the holder is created, and do not
            // depend on the item.
            binding.root.topShadow.isGone = true
            binding.root.setBackgroundColor(ContextCompat.getColor(context, UiR.color.white))
            binding.root.title = getString(ResR.string.profit_calculator_feedback_question)
            // A tapped rating goes straight to the caller; the item's isFeedbackSelected flag only
            // changes through the data the list receives next.
            binding.root.onFeedbackClicked = { rating -> onFeedbackClicked(rating) }
            bind {
                // The thank-you state is shown only once feedback is selected.
                if (item.isFeedbackSelected) {
                    binding.root.showThankYou(animate = true)
                }
            }
        }
}
