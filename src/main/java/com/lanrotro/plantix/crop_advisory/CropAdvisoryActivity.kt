/*
 * Hosts the crop advisory screen: a toolbar with a crop picker, a sowing-date row, and a pager
 * with one tab per CropAdvisoryContentPage value. State lives in CropAdvisoryViewModel. The
 * activity writes the user's choices into it (crop, sowing date, retry) and draws the crop, the
 * sowing date and task-list failures from its LiveData. Every way out goes through navigateBack,
 * so the exit transition always runs.
 */
package com.lanrotro.plantix.crop_advisory

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.lanrotro.plantix.core.BaseActivity
import com.lanrotro.plantix.crop_advisory.adapter.CropAdvisoryContentPage
import com.lanrotro.plantix.crop_advisory.databinding.ActivityCropAdvisoryBinding
import com.lanrotro.plantix.crop_advisory.dialog.SowingDateDialog
import com.lanrotro.plantix.crop_ui.CropPresentation
import com.lanrotro.plantix.date_ui.DateHelper
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.crop.SupportedAdvisoryCrops
import com.lanrotro.plantix.error_ui.ErrorDialog
import com.lanrotro.plantix.ui.utils.doEnterActivityTransition
import com.lanrotro.plantix.ui.utils.doExitActivityTransition
import dagger.hilt.android.AndroidEntryPoint

/**
 * The crop advisory of one crop: its task categories and its stages on the sowing date, one page
 * each. The crop starts as the last advisory crop (or a focus crop) and can be changed.
 */
@AndroidEntryPoint(BaseActivity::class)
class CropAdvisoryActivity : Hilt_CropAdvisoryActivity() {

    private lateinit var binding: ActivityCropAdvisoryBinding
    /**
     * This is activity-scoped, so fragments that use activityViewModels, such as the stage list,
     * get this same instance.
     */
    private val viewModel: CropAdvisoryViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        doEnterActivityTransition()
        binding = ActivityCropAdvisoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { navigateBack() }

        // Page count, page order and tab titles all come from this one array, so adding an enum
        // value adds a page and its tab together.
        val pages = CropAdvisoryContentPage.values()
        // FragmentStateAdapter asks createFragment for a fragment per position whenever one is
        // needed, so each page is built afresh from its enum value.
        binding.activityCropAdvisoryViewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = pages.size
            override fun createFragment(position: Int): Fragment = pages[position].createFragment()
        }
        // The mediator links tabs and pager only after attach(); without it the tabs stay empty.
        TabLayoutMediator(binding.twoTabsLayout, binding.activityCropAdvisoryViewPager) { tab, position ->
            tab.setText(pages[position].titleRes)
        }.attach()

        binding.cropSelection.cropSelectionButton.setOnClickListener { showCropSelection() }
        binding.activityCropAdvisoryDate.root.setOnClickListener {
            // The dialog opens on the current sowing date, which may be null. The picked date goes
            // to the view model, whose sowingDate observer then updates the row.
            SowingDateDialog.show(this, viewModel.sowingDate.value) { viewModel.setSowingDate(it) }
        }

        viewModel.crop.observe(this) { crop ->
            binding.cropSelection.cropSelectionButton.bindCrop(crop)
            binding.cropSelection.cropSelectionText.setText(CropPresentation.get(crop).nameRes)
        }
        // A null date shows the prompt to add one; otherwise the formatted date is set into the
        // sowing-date string.
        viewModel.sowingDate.observe(this) { sowingDate ->
            binding.activityCropAdvisoryDate.advisorySowingDateText.text = if (sowingDate == null) {
                getString(R.string.crop_advisory_add_sowing_date)
            } else {
                getString(R.string.crop_advisory_sowing_date, DateHelper.getFormattedAbsoluteDate(sowingDate, false, true))
            }
        }
        // Only failures are handled by the activity; nothing else of the task items is drawn here.
        viewModel.taskItems.observe(this) { resource ->
            if (resource is Failure) {
                showError(resource.failureType)
            }
        }
    }

    private fun showCropSelection() {
        // Only crops in SupportedAdvisoryCrops are offered, in Crop.values() order. The picked
        // index is looked up in this same filtered list, so labels and crops stay aligned.
        val crops = Crop.values().filter { SupportedAdvisoryCrops.contains(it) }
        AlertDialog.Builder(this)
            .setTitle(R.string.crop_advisory_select_crop)
            .setItems(crops.map<Crop, CharSequence> { getString(CropPresentation.get(it).nameRes) }.toTypedArray()) { _, which ->
                viewModel.selectCrop(crops[which])
            }
            .show()
    }

    private fun showError(type: FailureType) {
        // Back on the dialog always leaves. The button retries on a RETRY failure and leaves on a
        // FATAL one.
        ErrorDialog.show(this, type) {
            when (it) {
                ErrorDialog.Action.BACK_PRESS -> navigateBack()
                ErrorDialog.Action.BUTTON_CLICK -> when (type) {
                    FailureType.RETRY -> viewModel.retry()
                    FailureType.FATAL -> navigateBack()
                }
            }
        }
    }

    private fun navigateBack() {
        // The activity finishes after any return transition, then the exit animation is applied.
        supportFinishAfterTransition()
        doExitActivityTransition()
    }

    companion object {
        /**
         * Carries no extras; the view model decides the starting crop.
         */
        fun getStartIntent(context: Context): Intent = Intent(context, CropAdvisoryActivity::class.java)
    }
}
