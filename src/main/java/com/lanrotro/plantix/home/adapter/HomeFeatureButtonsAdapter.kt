/*
 * Renders one group of home feature buttons, laid out as two rows of two. Only the features
 * present in the latest item are shown, and each shown button gets that feature's badge count.
 * update diffs the old list of zero or one item against the new item and dispatches the result.
 * The group is therefore inserted on the first call, and later calls change it as
 * SimpleDiffCallback.Default decides. Each view holder tags its four buttons with a HomeFeature
 * when it is created, and clicks and lookups both go through these tags. The tags must be in place
 * before bind runs or any click happens.
 */
package com.lanrotro.plantix.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.plantix.home.databinding.HomeFeatureButtonGroupBinding
import com.lanrotro.plantix.home.model.HomeFeatureButtonsItem
import com.lanrotro.plantix.home.ui.HomeFeature
import com.lanrotro.plantix.home.ui.HomeFeatureButton
import com.lanrotro.plantix.ui.recycler_view.SimpleDiffCallback

class HomeFeatureButtonsAdapter(
    val onFeatureButtonClicked: (HomeFeature) -> Unit
) : RecyclerView.Adapter<HomeFeatureButtonsAdapter.ViewHolder>() {

    /**
     * Holds zero items before the first update and exactly one item after it.
     */
    private val items: MutableList<HomeFeatureButtonsItem> = ArrayList()

    fun update(item: HomeFeatureButtonsItem) {
        // The diff must be computed before the list is cleared. oldList is this same list object,
        // so clearing it first would leave the diff no old item to compare.
        val diffUtilResult = DiffUtil.calculateDiff(
            SimpleDiffCallback.Default(
                oldList = items,
                newList = listOf(item)
            )
        )
        items.clear()
        items.add(item)
        diffUtilResult.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            binding = HomeFeatureButtonGroupBinding.inflate(
                /* inflater = */ LayoutInflater.from(parent.context),
                /* parent = */ parent,
                /* attachToParent = */ false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].viewType

    inner class ViewHolder(private val binding: HomeFeatureButtonGroupBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Each pair is one visual row, with the left button first. bindButtonRow decides
         * visibility and style for each row separately.
         */
        private val buttonRows: List<Pair<HomeFeatureButton, HomeFeatureButton>> = listOf(
            binding.buttonFertilizer to binding.buttonPests,
            binding.buttonAdvisory to binding.buttonPathogenTrends
        )

        /**
         * A single listener is shared by all buttons, and the feature is read from the tag of the
         * clicked view.
         */
        private val onFeatureButtonClick = View.OnClickListener { view ->
            onFeatureButtonClicked(getFeatureFromButton(view as HomeFeatureButton))
        }

        init {
            binding.buttonFertilizer.tag = HomeFeature.FERTILIZER_CALCULATOR
            binding.buttonPests.tag = HomeFeature.PATHOGENS
            binding.buttonAdvisory.tag = HomeFeature.ADVISORY
            binding.buttonPathogenTrends.tag = HomeFeature.PATHOGEN_TRENDS
            // Only direct children of the root that are HomeFeatureButton get the listener; a
            // button nested inside another layout would not.
            binding.root.children
                .filterIsInstance<HomeFeatureButton>()
                .forEach { button -> button.setOnClickListener(onFeatureButtonClick) }
        }

        fun bind(item: HomeFeatureButtonsItem) {
            buttonRows.forEach { buttonRow ->
                bindButtonRow(
                    buttonRow = buttonRow,
                    features = item.features.map(HomeFeatureButtonsItem.FeatureButtonHolder::feature)
                )
            }
            // Badges are set after visibility. Every feature in the item needs a tagged button, or
            // getButtonFromFeature throws.
            item.features.forEach { holder ->
                val button = getButtonFromFeature(holder.feature)
                button.badgeCount = holder.badgeCount
            }
        }

        private fun bindButtonRow(
            features: List<HomeFeature>,
            buttonRow: Pair<HomeFeatureButton, HomeFeatureButton>
        ) {
            val left = buttonRow.first
            val right = buttonRow.second
            val leftFeature = getFeatureFromButton(left)
            val rightFeature = getFeatureFromButton(right)

            // Example: features [FERTILIZER_CALCULATOR, ADVISORY] leave only the fertilizer button
            // visible in row one and only advisory in row two, both single-line. With all four
            // features, every button is visible and two-line. Hidden buttons keep whatever style
            // they last had.
            if (features.containsAll(listOf(leftFeature, rightFeature))) {
                left.isVisible = true
                right.isVisible = true
                left.applyButtonStyle(HomeFeatureButton.FeatureButtonStyle.TWO_LINE)
                right.applyButtonStyle(HomeFeatureButton.FeatureButtonStyle.TWO_LINE)
            } else if (features.contains(leftFeature)) {
                left.isVisible = true
                right.isVisible = false
                left.applyButtonStyle(HomeFeatureButton.FeatureButtonStyle.SINGLE_LINE)
            } else if (features.contains(rightFeature)) {
                left.isVisible = false
                right.isVisible = true
                right.applyButtonStyle(HomeFeatureButton.FeatureButtonStyle.SINGLE_LINE)
            } else {
                left.isVisible = false
                right.isVisible = false
            }
        }

        private fun getButtonFromFeature(feature: HomeFeature): HomeFeatureButton {
            // findViewWithTag searches the whole root hierarchy and matches tags with equals. A
            // matching view that is not a HomeFeatureButton causes a ClassCastException instead of
            // the IllegalArgumentException.
            return binding.root.findViewWithTag<View>(feature)
                ?.let { it as HomeFeatureButton }
                ?: throw IllegalArgumentException("No ${HomeFeatureButton::class.simpleName} found for $feature.")
        }

        private fun getFeatureFromButton(button: HomeFeatureButton): HomeFeature {
            // A missing tag, or one that is not a HomeFeature, throws IllegalArgumentException.
            // Every button passed here must therefore be one of the four tagged in init.
            return button.tag
                ?.let { it as? HomeFeature }
                ?: throw IllegalArgumentException("${HomeFeatureButton::class.simpleName} has no ${HomeFeature::class.simpleName} set.")
        }
    }

}
