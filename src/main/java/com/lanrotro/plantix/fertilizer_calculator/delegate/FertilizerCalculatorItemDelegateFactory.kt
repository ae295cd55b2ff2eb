/*
 * Each delegate claims one FertilizerCalculatorItem subtype through isForViewType. It creates its
 * row view once in onCreateViewHolder and fills it in onBindViewHolder each time an item of that
 * type is shown. Clicks and the created input view leave through the lambdas passed to the
 * constructors, so the delegates keep no state of their own besides those lambdas.
 */
package com.lanrotro.plantix.fertilizer_calculator.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.lanrotro.plantix.crop_ui.CropChipButton
import com.lanrotro.plantix.crop_ui.CropPresentation
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.fertilizer_calculator.R
import com.lanrotro.plantix.fertilizer_calculator.model.FertilizerCalculatorCropSelectionItem
import com.lanrotro.plantix.fertilizer_calculator.model.FertilizerCalculatorHintItem
import com.lanrotro.plantix.fertilizer_calculator.model.FertilizerCalculatorInputItem
import com.lanrotro.plantix.fertilizer_calculator.model.FertilizerCalculatorItem
import com.lanrotro.plantix.fertilizer_calculator.model.FertilizerCalculatorLoadingItem
import com.lanrotro.plantix.fertilizer_calculator.model.FertilizerCalculatorSchemeItem
import com.lanrotro.plantix.fertilizer_calculator.model.FertilizerCalculatorStateItem
import com.lanrotro.plantix.fertilizer_calculator.model.FertilizerCalculatorStateItem.CalculatorState
import com.lanrotro.plantix.fertilizer_calculator.ui.CalculatorInputView
import com.lanrotro.plantix.fertilizer_calculator.ui.FertilizerIngredientBox
import com.lanrotro.plantix.res.R as ResR

/**
 * Rows of the fertilizer calculator. The small rows are built in code; the input and the
 * fertilizer boxes use their layouts.
 */
object FertilizerCalculatorItemDelegateFactory {

    /**
     * Full width and content height, typed as RecyclerView.LayoutParams so the list accepts them
     * for a row built in code.
     */
    private fun ViewGroup.matchWidth() = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    /**
     * Keeps the row view with its concrete type, so the binds can call its own methods without
     * casting.
     */
    class ViewHolder<V : View>(val view: V) : RecyclerView.ViewHolder(view)

    /** The selected crop as a chip; a click offers the focus crops first, then the others. */
    class CropSelectionDelegate(
        private val onCropSelected: (Crop) -> Unit,
    ) : AbsListItemAdapterDelegate<FertilizerCalculatorCropSelectionItem, FertilizerCalculatorItem, ViewHolder<CropChipButton>>() {

        override fun isForViewType(item: FertilizerCalculatorItem, items: MutableList<FertilizerCalculatorItem>, position: Int) =
            item is FertilizerCalculatorCropSelectionItem

        override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(
            CropChipButton(parent.context).apply { id = R.id.crop_selection }
        )

        override fun onBindViewHolder(
            item: FertilizerCalculatorCropSelectionItem,
            holder: ViewHolder<CropChipButton>,
            payloads: MutableList<Any>,
        ) {
            val chip = holder.view
            chip.bindCrop(item.crop)
            // The listener is replaced on every bind, so a click always offers the crop lists of
            // the item bound at that moment.
            chip.setOnClickListener {
                // The names are built in the same order as crops, so the dialog's index maps
                // straight back. With focus crops [A, B] and other crops [C], choosing the third
                // name passes C to onCropSelected.
                val crops = item.focusCrops + item.nonFocusCrops
                val names = crops.map { chip.context.getString(CropPresentation[it].nameRes) }.toTypedArray()
                MaterialAlertDialogBuilder(chip.context)
                    .setItems(names) { _, which -> onCropSelected(crops[which]) }
                    .show()
            }
        }
    }

    /** The calculator input; the fragment wires its callbacks once per created view. */
    class InputDelegate(
        private val onInputCreated: (CalculatorInputView) -> Unit,
    ) : AbsListItemAdapterDelegate<FertilizerCalculatorInputItem, FertilizerCalculatorItem, ViewHolder<CalculatorInputView>>() {

        override fun isForViewType(item: FertilizerCalculatorItem, items: MutableList<FertilizerCalculatorItem>, position: Int) =
            item is FertilizerCalculatorInputItem

        override fun onCreateViewHolder(parent: ViewGroup): ViewHolder<CalculatorInputView> {
            // Inflating from the layout runs the view's onFinishInflate, which sets up its
            // binding. The view's bind depends on that, so a view made through its constructor
            // would fail there.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.fertilizer_calculator_view, parent, false) as CalculatorInputView
            onInputCreated(view)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(
            item: FertilizerCalculatorInputItem,
            holder: ViewHolder<CalculatorInputView>,
            payloads: MutableList<Any>,
        ) {
            // Bind runs again on each update of the same view; the callbacks set through
            // onInputCreated at creation stay in place.
            holder.view.bind(item)
        }
    }

    class HintDelegate : AbsListItemAdapterDelegate<FertilizerCalculatorHintItem, FertilizerCalculatorItem, ViewHolder<TextView>>() {

        override fun isForViewType(item: FertilizerCalculatorItem, items: MutableList<FertilizerCalculatorItem>, position: Int) =
            item is FertilizerCalculatorHintItem

        override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(
            TextView(parent.context).apply { id = R.id.hint; layoutParams = parent.matchWidth() }
        )

        override fun onBindViewHolder(item: FertilizerCalculatorHintItem, holder: ViewHolder<TextView>, payloads: MutableList<Any>) {
            // textRes is a string resource id, so the TextView resolves it itself.
            holder.view.setText(item.textRes)
        }
    }

    class LoadingDelegate : AbsListItemAdapterDelegate<FertilizerCalculatorLoadingItem, FertilizerCalculatorItem, ViewHolder<ProgressBar>>() {

        override fun isForViewType(item: FertilizerCalculatorItem, items: MutableList<FertilizerCalculatorItem>, position: Int) =
            item is FertilizerCalculatorLoadingItem

        override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(
            ProgressBar(parent.context).apply { id = R.id.progress_bar }
        )

        /**
         * The bar needs no data: it spins for as long as a loading item stays in the list.
         */
        override fun onBindViewHolder(item: FertilizerCalculatorLoadingItem, holder: ViewHolder<ProgressBar>, payloads: MutableList<Any>) = Unit
    }

    /** Why there is no result; a calculation that may work again offers a retry. */
    class StateDelegate(
        private val onRetry: () -> Unit,
    ) : AbsListItemAdapterDelegate<FertilizerCalculatorStateItem, FertilizerCalculatorItem, ViewHolder<LinearLayout>>() {

        override fun isForViewType(item: FertilizerCalculatorItem, items: MutableList<FertilizerCalculatorItem>, position: Int) =
            item is FertilizerCalculatorStateItem

        /**
         * The message and the retry button are built once per holder. Bind only changes their text
         * and visibility, found again through their ids.
         */
        override fun onCreateViewHolder(parent: ViewGroup): ViewHolder<LinearLayout> {
            val layout = LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = parent.matchWidth()
            }
            layout.addView(TextView(parent.context).apply { id = R.id.message })
            layout.addView(Button(parent.context).apply {
                id = R.id.action_button
                setText(ResR.string.error_please_try_again)
                // The retry click does not depend on the bound item; the button is shown only in
                // the one state that offers a retry.
                setOnClickListener { onRetry() }
            })
            return ViewHolder(layout)
        }

        override fun onBindViewHolder(item: FertilizerCalculatorStateItem, holder: ViewHolder<LinearLayout>, payloads: MutableList<Any>) {
            holder.view.findViewById<TextView>(R.id.message)!!.setText(
                when (item.calculatorState) {
                    CalculatorState.NO_CALCULATION -> ResR.string.npk_calculator_results_label
                    CalculatorState.ERROR_INVALID_NPK_INPUT -> ResR.string.npk_calculator_error_ratio
                    CalculatorState.ERROR_FAILED_CALCULATION -> ResR.string.error_generic_calculation_failed
                    CalculatorState.ERROR_RETRY_CALCULATION -> ResR.string.error_generic_network
                }
            )
            // For example, ERROR_FAILED_CALCULATION shows its message without the button, while
            // ERROR_RETRY_CALCULATION shows both.
            holder.view.findViewById<View>(R.id.action_button)!!.isVisible =
                item.calculatorState == CalculatorState.ERROR_RETRY_CALCULATION
        }
    }

    /** One mix: a box per fertilizer; a click opens the mix's details. */
    class SchemeDelegate(
        private val onSchemeClicked: (FertilizerCalculatorSchemeItem) -> Unit,
    ) : AbsListItemAdapterDelegate<FertilizerCalculatorSchemeItem, FertilizerCalculatorItem, ViewHolder<LinearLayout>>() {

        override fun isForViewType(item: FertilizerCalculatorItem, items: MutableList<FertilizerCalculatorItem>, position: Int) =
            item is FertilizerCalculatorSchemeItem

        override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(
            LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = parent.matchWidth()
            }
        )

        override fun onBindViewHolder(item: FertilizerCalculatorSchemeItem, holder: ViewHolder<LinearLayout>, payloads: MutableList<Any>) {
            val layout = holder.view
            // A recycled holder still has the boxes of its previous scheme. Without clearing,
            // binding a two-fertilizer scheme into a holder that showed three would show five
            // boxes.
            layout.removeAllViews()
            val inflater = LayoutInflater.from(layout.context)
            item.fertilizerCombinations.forEach { combination ->
                val box = inflater.inflate(R.layout.fertilizer_ingredient_box, layout, false) as FertilizerIngredientBox
                box.bind(combination)
                layout.addView(box)
            }
            // The listener is set again on each bind, so a click reports the item now shown rather
            // than the one first bound.
            layout.setOnClickListener { onSchemeClicked(item) }
        }
    }
}
