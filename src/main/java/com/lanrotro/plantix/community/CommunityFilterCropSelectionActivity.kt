/*
 * Shows crops in a three-column grid, lets the user toggle them, and returns the chosen set to the
 * caller. Each toggle in the adapter adds or removes a crop in the view model. The view model's
 * cropItems feed back into the adapter. The Done action stores RESULT_OK with the selected crops
 * under RESULT_SELECTIONS before closing. System back stores RESULT_CANCELED instead.
 */
package com.lanrotro.plantix.community

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
import com.google.android.material.button.MaterialButton
import com.lanrotro.plantix.community.adapter.CropSelectionDelegateAdapter
import com.lanrotro.plantix.community.databinding.ActivityFilterSelectCropsBinding
import com.lanrotro.plantix.community.model.CommunityFilterCropSelectionItem
import com.lanrotro.plantix.core.BaseActivity
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.ui.R.bool
import com.lanrotro.plantix.ui.utils.doEnterActivityTransition
import com.lanrotro.plantix.ui.utils.doExitActivityTransition
import com.lanrotro.plantix.uxcam.UXCamTracking
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class CommunityFilterCropSelectionActivity : Hilt_CommunityFilterCropSelectionActivity() {
    val viewModel: CommunityFilterCropSelectionViewModel by viewModels()

    @Inject
    lateinit var uxCamTracking: UXCamTracking

    /**
     * The callback receives the tapped crop and its new state, and keeps the view model's
     * selection in step with the grid.
     */
    private val adapter = CropSelectionDelegateAdapter { crop, isSelected ->
        if (isSelected) {
            viewModel.addSelectedCrop(crop)
        } else {
            viewModel.removeSelectedCrop(crop)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        doEnterActivityTransition()

        val binding = ActivityFilterSelectCropsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        // This callback is always enabled, so it handles every back press. It marks the result
        // cancelled, then closes with the same exit transition as the other paths.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                setResult(RESULT_CANCELED)
                navigateBack()
            }
        })

        val gridLayoutManager = GridLayoutManager(this, 3)
        // Each item's width in columns comes from its view type, out of three columns. For
        // example, a span count of 3 fills a whole row and 1 takes a third.
        gridLayoutManager.spanSizeLookup = object : SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val viewType = adapter.getItemViewType(position)
                return CommunityFilterCropSelectionItem.getSpanCount(viewType)
            }
        }

        with(binding.content) {
            setHasFixedSize(false)
            layoutManager = gridLayoutManager
            adapter = this@CommunityFilterCropSelectionActivity.adapter
        }

        // Each emission replaces the adapter's items, and only while this activity is at least
        // started.
        viewModel.cropItems.observe(this, adapter::updateItems)

        // Tags the screen for UXCam by class name, along with whether the layout is right-to-left.
        uxCamTracking.setScreenTag(
            isRTL = resources.getBoolean(bool.is_rtl),
            screenTag = CommunityFilterCropSelectionActivity::class.java.simpleName
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_community_filter, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The Done item shows a custom action view, and taps on such a view are not routed to
        // onOptionsItemSelected. So the button copies the item's title and forwards its clicks by
        // hand.
        menu.findItem(R.id.action_done_button).let { item ->
            val customView = item.actionView
            if (customView != null) {
                val button = customView.findViewById<MaterialButton>(R.id.button)
                if (button != null) {
                    button.text = item.title
                    button.setOnClickListener { onOptionsItemSelected(item) }
                }
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up closes the screen without setting a result, so the caller sees the last one set,
        // which is cancelled by default.
        if (item.itemId == android.R.id.home) {
            navigateBack()
            return true
        }
        if (item.itemId == R.id.action_done_button) {
            finishForResult()
            return true
        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * The result must be set before finishing, or the caller would not receive it.
     */
    fun finishForResult() {
        setActivityResult()
        navigateBack()
    }

    fun setActivityResult() {
        val resultIntent = Intent()
        // Crops travel as a serializable ArrayList, so the selection must be copied from its
        // original collection.
        resultIntent.putExtra(RESULT_SELECTIONS, viewModel.selectedCrops.toCollection(ArrayList()))
        // Overwrites any earlier result, so the latest selection is what the caller gets.
        setResult(RESULT_OK, resultIntent)
    }

    /**
     * Starts any shared-element return transition, then plays the exit animation that pairs with
     * doEnterActivityTransition.
     */
    private fun navigateBack() {
        finishAfterTransition()
        doExitActivityTransition()
    }

    companion object {
        /**
         * Both keys are prefixed with the class name so they do not clash with other extras.
         */
        val RESULT_SELECTIONS = CommunityFilterCropSelectionActivity::class.java.name + ".RESULT_SELECTIONS"
        val EXTRA_PRE_SELECT = CommunityFilterCropSelectionActivity::class.java.name + ".EXTRA_PRE_SELECT"

        /**
         * The set is copied into an ArrayList so it is stored through the Serializable putExtra
         * overload, the same way the result is returned.
         */
        fun getStartIntent(context: Context, preSelectedCrops: Set<Crop>): Intent {
            return Intent(context, CommunityFilterCropSelectionActivity::class.java).also { intent ->
                intent.putExtra(EXTRA_PRE_SELECT, preSelectedCrops.toCollection(ArrayList()))
            }
        }
    }
}
