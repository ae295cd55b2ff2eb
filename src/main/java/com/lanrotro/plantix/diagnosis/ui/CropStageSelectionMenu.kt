/*
 * Shows a popup menu anchored to a view that lists crop stages by their display names and passes
 * the tapped stage to a callback. Each menu item's id is the stage's index in the list, which is
 * how a click maps back to its stage.
 */
package com.lanrotro.plantix.diagnosis.ui

import android.annotation.SuppressLint
import android.view.View

import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.PopupMenu

import com.lanrotro.plantix.crop_ui.CropStagePresentation
import com.lanrotro.plantix.domain.crop_advisory.CropStage
import com.lanrotro.plantix.ui.R

class CropStageSelectionMenu(private val anchor: View) {

    /**
     * The ContextThemeWrapper gives the popup Material 3 styling whatever the anchor's theme.
     */
    @SuppressLint("RestrictedApi")
    fun show(
        cropStages: List<CropStage>,
        onSelectCropStage: (cropStage: CropStage) -> Unit,
    ) = PopupMenu(ContextThemeWrapper(anchor.context, R.style.Base_Theme_M3), anchor).also {
        // Example: for stages [A, B, C], tapping the second entry yields itemId 1 and so
        // cropStages[1], B.
        cropStages.forEachIndexed { index, cropStage ->
            it.menu.add(0, index, 0, CropStagePresentation[cropStage].nameRes)
        }
        it.setOnMenuItemClickListener { menuItem ->
            onSelectCropStage(cropStages[menuItem.itemId])
            // Returning true marks the click as handled.
            true
        }
    }.show()

}
