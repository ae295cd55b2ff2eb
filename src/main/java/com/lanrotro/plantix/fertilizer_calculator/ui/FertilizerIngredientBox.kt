/*
 * A fertilizer box inflated from its layout. When inflation finishes, onFinishInflate binds the
 * children and sets up the two amount switchers. After that, bind fills in the name and amounts
 * and hides the bag amount when that text is empty.
 */
package com.lanrotro.plantix.fertilizer_calculator.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.lanrotro.plantix.fertilizer_calculator.databinding.FertilizerIngredientBoxBinding

/**
 * One fertilizer of a mix: its name, the amount by weight and, where worth showing, in bags.
 */
class FertilizerIngredientBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * It is set only in onFinishInflate, so a box made without its layout throws on bind.
     */
    private lateinit var binding: FertilizerIngredientBoxBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = FertilizerIngredientBoxBinding.bind(this)
        // The factories supply the TextViews that the switchers display. They must be in place
        // before any setCurrentText call in bind.
        binding.amount.setFactory { TextView(context) }
        binding.bagAmount.setFactory { TextView(context) }
    }

    fun bind(item: FertilizerCombinationItem) {
        binding.name.text = item.fertilizerName
        binding.amount.setCurrentText(item.amountByWeightUnit)
        binding.bagAmount.setCurrentText(item.amountByBagUnit)
        // An empty bag amount hides the bag line; any other text shows it.
        binding.bagAmount.isVisible = item.amountByBagUnit.isNotEmpty()
    }
}
