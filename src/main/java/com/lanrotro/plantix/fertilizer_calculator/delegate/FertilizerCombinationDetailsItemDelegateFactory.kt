/*
 * Builds the list adapter delegates that render each kind of FertilizerCombinationDetailsItem:
 * step heads, an application-instruction head, week scheme views and a products row. Each delegate
 * inflates its view binding, claims items by a type check and fills the views from the item in its
 * bind block. The products-row delegate wires its callbacks and styles its step head once per
 * created view holder. On each bind it reads the change payload to decide whether to rebind the
 * products, the fertilizer filter chips or both. The two private helpers do that rebinding and
 * post their scroll resets to the next animation frame.
 */
package com.lanrotro.plantix.fertilizer_calculator.delegate

import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.fertilizer_calculator.databinding.FertilizerApplicationInstructionHeadBinding
import com.lanrotro.plantix.fertilizer_calculator.databinding.FertilizerCombinationProductsRowBinding
import com.lanrotro.plantix.fertilizer_calculator.databinding.FertilizerInstructionStepHeadBinding
import com.lanrotro.plantix.fertilizer_calculator.databinding.FertilizerWeekInputCombinationViewBinding
import com.lanrotro.plantix.fertilizer_calculator.model.FertilizerCombinationApplicationInstructionItem
import com.lanrotro.plantix.fertilizer_calculator.model.FertilizerCombinationDetailsItem
import com.lanrotro.plantix.fertilizer_calculator.model.FertilizerCombinationDetailsWeekItem
import com.lanrotro.plantix.fertilizer_calculator.model.FertilizerCombinationProductsRowItem
import com.lanrotro.plantix.fertilizer_calculator.model.FertilizerCombinationStepHeadItem
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.ui.utils.dpToPx

object FertilizerCombinationDetailsItemDelegateFactory {

    internal fun createStepHeadItemDelegate() =
        adapterDelegateViewBinding<FertilizerCombinationStepHeadItem, FertilizerCombinationDetailsItem, FertilizerInstructionStepHeadBinding>(
            { layoutInflater, parent -> FertilizerInstructionStepHeadBinding.inflate(layoutInflater, parent, false) },
            { item, _, _ -> item is FertilizerCombinationStepHeadItem },
        ) {
            bind {
                // The step number is shown as text, while headerRes is a string resource id passed
                // to setText.
                binding.step.text = item.stepNumber.toString()
                binding.title.setText(item.headerRes)
            }
        }

    /**
     * With no bind block, the inflated layout is shown as it is and no field of the item is read.
     */
    internal fun createApplicationInstructionItemDelegate() =
        adapterDelegateViewBinding<FertilizerCombinationApplicationInstructionItem, FertilizerCombinationDetailsItem, FertilizerApplicationInstructionHeadBinding>(
            { layoutInflater, parent -> FertilizerApplicationInstructionHeadBinding.inflate(layoutInflater, parent, false) },
            { item, _, _ -> item is FertilizerCombinationApplicationInstructionItem },
        ) {
        }

    internal fun createSchemeItemDelegate() =
        adapterDelegateViewBinding<FertilizerCombinationDetailsWeekItem, FertilizerCombinationDetailsItem, FertilizerWeekInputCombinationViewBinding>(
            { layoutInflater, parent -> FertilizerWeekInputCombinationViewBinding.inflate(layoutInflater, parent, false) },
            { item, _, _ -> item is FertilizerCombinationDetailsWeekItem },
        ) {
            bind {
                // The root view of this binding takes the whole combination and draws it itself.
                binding.root.bind(item.combination)
            }
        }

    internal fun createProductsRowItemDelegate(
        onProductClicked: (DukaanProduct) -> Unit,
        onFertilizerSelected: (String) -> Unit,
        onAllFertilizersSelected: () -> Unit,
    ) = adapterDelegateViewBinding<FertilizerCombinationProductsRowItem, FertilizerCombinationDetailsItem, FertilizerCombinationProductsRowBinding>(
        { layoutInflater, parent -> FertilizerCombinationProductsRowBinding.inflate(layoutInflater, parent, false) },
        { item, _, _ -> item is FertilizerCombinationProductsRowItem },
    ) {
        // Statements before bind run once, when the view holder is created, so this wiring and
        // styling carry over to every item later bound to the same holder.
        binding.filterChips.onFertilizerSelected = onFertilizerSelected
        binding.filterChips.onAllSelected = onAllFertilizersSelected
        binding.stepHead.title.setText(R.string.fertilizer_calculator_products_title)
        // Dropping the background and setting the bottom padding to 8dp sets this step head apart
        // from the standalone step-head rows.
        binding.stepHead.root.background = null
        binding.stepHead.root.setPadding(
            binding.stepHead.root.paddingLeft,
            binding.stepHead.root.paddingTop,
            binding.stepHead.root.paddingRight,
            8.dpToPx.toInt()
        )
        bind { changePayload ->
            binding.productsRow.setOnRowItemClick { onProductClicked.invoke(it.product) }
            binding.stepHead.step.text = item.stepNumber.toString()

            // Payload 1 refreshes the products, payload 2 the fertilizer filter.
            @Suppress("UNCHECKED_CAST")
            val filter = changePayload.getOrNull(0) as? Collection<Any?>
            if (filter.isNullOrEmpty()) {
                bindProducts(item)
                bindFertilizerFilter(item)
            } else {
                if (filter.contains(1)) {
                    // Products scroll back to the start only when the same payload also holds 2,
                    // meaning the filter changed as well.
                    bindProducts(item, scrollToStartOnChange = filter.contains(2))
                }
                if (filter.contains(2)) {
                    bindFertilizerFilter(item)
                }
            }
        }
    }

    private fun AdapterDelegateViewBindingViewHolder<FertilizerCombinationProductsRowItem, FertilizerCombinationProductsRowBinding>.bindProducts(
        item: FertilizerCombinationProductsRowItem,
        scrollToStartOnChange: Boolean = false,
    ) {
        binding.productsRow.bindProducts(item.productRowItems, false) {
            if (scrollToStartOnChange) {
                // The scroll is posted to the next animation frame rather than run at once inside
                // the callback.
                binding.productsRow.postOnAnimation {
                    binding.productsRow.scrollToPosition(0)
                }
            }
        }
    }

    private fun AdapterDelegateViewBindingViewHolder<FertilizerCombinationProductsRowItem, FertilizerCombinationProductsRowBinding>.bindFertilizerFilter(
        item: FertilizerCombinationProductsRowItem,
    ) {
        // The chip container is scrolled fully left on the next animation frame every time the
        // filter is bound.
        binding.filterChips.updateFertilizers(item.fertilizerFilterItems)

        binding.filterChipsContainer.postOnAnimation {
            binding.filterChipsContainer.fullScroll(View.FOCUS_LEFT)
        }
    }
}
