/*
 * Feeds the product details list into a RecyclerView through AdapterDelegates, with one delegate
 * per kind of row, all built by PPPDetailsItemsDelegateFactory. The constructor callbacks default
 * to doing nothing and go only to the delegates whose rows react to taps. Callers push each new
 * snapshot through updateItems, which diffs it against the shown rows and refills one private list
 * in place rather than swapping it.
 */
package com.lanrotro.plantix.plant_protection_product.adapter

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.AbsDelegationAdapter
import com.lanrotro.plantix.plant_protection_product.delegate.PPPDetailsItemsDelegateFactory
import com.lanrotro.plantix.plant_protection_product.model.PPPDetailsCropPathogenItem
import com.lanrotro.plantix.plant_protection_product.model.PPPDetailsItem
import com.lanrotro.plantix.plant_protection_product_ui.PPPDosageCalculatorContent
import com.lanrotro.plantix.ui.recycler_view.PayloadDiffCallback

class PPPDetailsItemsAdapter(
    onOpenCalculatorClicked: ((PPPDosageCalculatorContent.TreatmentInput) -> Unit) = {},
    onSelectCrop: ((PPPDetailsCropPathogenItem) -> Unit) = {},
    onSelectPathogen: ((PPPDetailsCropPathogenItem) -> Unit) = {},
    onPreHarvestInfoIconClicked: ((View) -> Unit) = {},
    onApplicationInstructionsRetryLoadButtonClicked: (() -> Unit) = {},
) :
    AbsDelegationAdapter<List<PPPDetailsItem>>() {

    // Registered once as the adapter's items in init and only mutated afterwards, so the base
    // class and getItemCount always read this same list.
    private val itemList: MutableList<PPPDetailsItem> = mutableListOf()

    init {
        setItems(itemList)
        // The numbers are explicit view types and each must stay unique, while the order of the
        // addDelegate calls does not matter, as 10 before 1 and 9 before 8 show.
        delegatesManager.apply {
            addDelegate(
                0,
                PPPDetailsItemsDelegateFactory.createCropPathogenItemDelegate(
                    onSelectCrop = onSelectCrop,
                    onSelectPathogen = onSelectPathogen,
                ),
            )
            addDelegate(
                10,
                PPPDetailsItemsDelegateFactory.createSelectCropPathogenHintItemDelegate(),
            )
            addDelegate(
                1,
                PPPDetailsItemsDelegateFactory.createLoadingItemDelegate(),
            )
            addDelegate(
                2,
                PPPDetailsItemsDelegateFactory.createApplicationInstructionsHeadItemDelegate(),
            )
            addDelegate(
                3,
                PPPDetailsItemsDelegateFactory.createWeatherInstructionsItemDelegate(),
            )
            addDelegate(
                4,
                PPPDetailsItemsDelegateFactory.createApplicationMethodItemDelegate(),
            )
            addDelegate(
                5,
                PPPDetailsItemsDelegateFactory.createCalculatorItemDelegate(
                    onOpenCalculatorClicked = onOpenCalculatorClicked,
                    onPreHarvestInfoIconClicked = onPreHarvestInfoIconClicked,
                ),
            )
            addDelegate(
                6,
                PPPDetailsItemsDelegateFactory.createApplicationInstructionsErrorItemDelegate(onApplicationInstructionsRetryLoadButtonClicked),
            )
            addDelegate(
                7,
                PPPDetailsItemsDelegateFactory.createSafetyToxicityDelegate(),
            )
            addDelegate(
                9,
                PPPDetailsItemsDelegateFactory.createSafetyInstructionsTitleDelegate(),
            )
            addDelegate(
                8,
                PPPDetailsItemsDelegateFactory.createSafetyInstructionsStepDelegate(),
            )
        }
    }

    // The diff is computed while itemList still holds the old rows, and only then is the list
    // refilled and the result dispatched, so the notify calls describe the step from old to new;
    // for example, old [A, B] and new [A, B, C], with A and B matching, dispatch a single
    // insertion at position 2.
    fun updateItems(items: List<PPPDetailsItem>) {
        DiffUtil.calculateDiff(PayloadDiffCallback.Default(itemList, items)).also { result ->
            itemList.clear()
            itemList.addAll(items)
            result.dispatchUpdatesTo(this)
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }
}
