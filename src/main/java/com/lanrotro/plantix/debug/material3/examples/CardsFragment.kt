/*
 * Builds three checkable cards from one local helper, each with a different Material style
 * attribute, and lays them out with examplePage. Each card flips its own checked state on click,
 * and nothing else reads that state.
 */
package com.lanrotro.plantix.debug.material3.examples

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.R
import com.google.android.material.card.MaterialCardView
import com.lanrotro.plantix.ui.utils.dpToPx

/**
 * The Material 3 cards: elevated, filled and outlined; a click checks or unchecks a card.
 */
class CardsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // styleAttr is passed as defStyleAttr, which is all that makes the elevated, filled and
        // outlined cards differ.
        fun card(title: String, styleAttr: Int) = MaterialCardView(context, null, styleAttr).apply {
            // LinearLayout params, because examplePage stacks the views in a vertical
            // LinearLayout; each card is 96dp high with an 8dp gap below.
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 96.dpToPx.toInt()).apply {
                bottomMargin = 8.dpToPx.toInt()
            }
            // Without this, setting isChecked does not change the card.
            isCheckable = true
            setOnClickListener { isChecked = !isChecked }
            addView(TextView(context).apply {
                text = title
                // The same 16dp on every side of the title.
                val padding = 16.dpToPx.toInt()
                setPadding(padding, padding, padding, padding)
            })
        }
        return examplePage(
            context,
            "Cards (click to check)" to listOf(
                card("Elevated", R.attr.materialCardViewElevatedStyle),
                card("Filled", R.attr.materialCardViewFilledStyle),
                card("Outlined", R.attr.materialCardViewOutlinedStyle),
            ),
        )
    }
}
