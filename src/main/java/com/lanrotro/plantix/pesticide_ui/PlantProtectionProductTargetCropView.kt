/*
 * Shows one crop with a collapsible group of pathogen chips and hands clicks to two callbacks that
 * the host sets. bind fills in the crop icon and name, then rebuilds one chip per map entry.
 * expand and collapse switch the chip container's visibility, optionally animated, and swap the
 * arrow icon to match. The template is inflated in a property initializer, so binding is ready
 * before init runs. At runtime the chips start hidden; in the layout editor they are shown and
 * filled with sample data.
 */
package com.lanrotro.plantix.pesticide_ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.lanrotro.plantix.crop_ui.CropPresentation
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.pesticide_ui.databinding.PlantProtectTargetPathogenChipBinding
import com.lanrotro.plantix.pesticide_ui.databinding.PlantProtectionProductTargetCropTemplateBinding
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.ui.utils.endTransition

class PlantProtectionProductTargetCropView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflates the template into this view as its parent.
     */
    private val binding = PlantProtectionProductTargetCropTemplateBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    /**
     * Both callbacks default to no-ops, so clicks that happen before the host assigns them are
     * dropped.
     */
    var onPathogenClicked: (pathogenId: Int) -> Unit = {}
    var onExpandIconClicked: () -> Unit = {}

    init {
        // Starts collapsed at runtime. In the editor it starts expanded so the sample chips show
        // in the preview.
        binding.targetPathogens.isVisible = isInEditMode
        binding.expandClickView.setOnClickListener {
            onExpandIconClicked()
        }
        // Sample content for the layout preview
        if (isInEditMode) {
            bind(
                crop = Crop.COTTON, pathogens = mapOf(
                    0 to "Pathogen 1",
                    1 to "Pathogen two",
                    2 to "Pathogen three abc",
                    3 to "Aphids",
                    4 to "Virus on Crop"
                )
            )
        }
    }

    fun expand(animate: Boolean) {
        showTargetPathogens(true, animate)
    }

    fun collapse(animate: Boolean) {
        showTargetPathogens(false, animate)
    }

    /**
     * Does nothing when the container is already in the requested state. For example, expand(true)
     * on an expanded view leaves the icon and layout untouched and starts no animation.
     */
    fun showTargetPathogens(show: Boolean, animate: Boolean) {
        endTransition()
        if (binding.targetPathogens.isVisible != show) {
            if (animate) {
                val transition = AutoTransition()
                // beginDelayedTransition must run before the visibility change so the transition
                // captures the before and after layouts.
                TransitionManager.beginDelayedTransition(this, transition)
            }
            binding.expandIcon.setImageResource(
                if (show) R.drawable.ic_expand_less else R.drawable.ic_expand_more
            )
            binding.targetPathogens.isVisible = show
        }
    }

    /**
     * Rebinding doesn't change the expanded or collapsed state. Chips follow the map's iteration
     * order, and a null label yields a chip with no text.
     */
    fun bind(crop: Crop, pathogens: Map<Int, String?>) {
        val presenter = CropPresentation.get(crop)
        binding.cropIcon.setImageResource(presenter.drawableRes)
        binding.cropName.setText(presenter.nameRes)
        // Clears the old chips first so a rebind doesn't duplicate them.
        binding.targetPathogens.removeAllViews()
        pathogens.forEach { (pathogenId, pathogenLabel) ->
            addPathogenChip(pathogenId, pathogenLabel)
        }
    }

    private fun addPathogenChip(pathogenId: Int, pathogenLabel: String?) {
        val pathogenItemBinding =
            PlantProtectTargetPathogenChipBinding.inflate(LayoutInflater.from(context))
        pathogenItemBinding.root.text = pathogenLabel
        pathogenItemBinding.root.setOnClickListener {
            // Captures pathogenId, but reads onPathogenClicked only at click time, so reassigning
            // the callback later still takes effect for existing chips.
            onPathogenClicked(pathogenId)
        }
        binding.targetPathogens.addView(pathogenItemBinding.root)
    }
}
