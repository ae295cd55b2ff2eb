/*
 * Shows the advisory items of one event category for one crop in a six-column grid, under a header
 * with the crop icon and the category title. The activity registers its view model as a lifecycle
 * observer and observes its items. Each Resource it emits replaces the adapter content: a single
 * progress item while loading, the data on success, or an empty list plus an error dialog on
 * failure. Tapping an event opens its details screen for the view model's crop. The system back
 * button, the up button and the dialog's leave actions all end in navigateBack.
 */
package com.lanrotro.plantix.crop_advisory

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.lanrotro.plantix.core.BaseActivity
import com.lanrotro.plantix.core.putParcelableExtra
import com.lanrotro.plantix.crop_advisory.adapter.CropAdvisoryAdapter
import com.lanrotro.plantix.crop_advisory.databinding.ActivityCropAdvisoryCategoryWeeksBinding
import com.lanrotro.plantix.crop_advisory.model.CropAdvisoryItem
import com.lanrotro.plantix.crop_advisory.model.ProgressItem
import com.lanrotro.plantix.crop_advisory.ui.ItemDotDividers
import com.lanrotro.plantix.crop_advisory.ui.ItemPaddingDividers
import com.lanrotro.plantix.crop_ui.CropPresentation
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryEventCategory
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryEventMinimal
import com.lanrotro.plantix.error_ui.ErrorDialog
import com.lanrotro.plantix.ui.R
import com.lanrotro.plantix.ui.utils.doEnterActivityTransition
import com.lanrotro.plantix.ui.utils.doExitActivityTransition
import com.lanrotro.plantix.ui.utils.UiUtils
import com.lanrotro.plantix.uxcam.UXCamTracking
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class CategoryWeeksActivity : Hilt_CategoryWeeksActivity() {

    @Inject
    lateinit var uxCam: UXCamTracking

    private lateinit var binding: ActivityCropAdvisoryCategoryWeeksBinding
    private val viewModel: CategoryWeeksViewModel by viewModels()

    /**
     * Built when the activity is constructed, but viewModel.crop is read only when an event is
     * tapped, after onCreate has run.
     */
    private val adapter = CropAdvisoryAdapter { event: CropAdvisoryEventMinimal ->
        val intent = CropAdvisoryEventDetailsActivity.IntentBuilder
            .getInstance(this, event.id, viewModel.crop)
        intent.start(this@CategoryWeeksActivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        doEnterActivityTransition()
        // Lets the view model receive this activity's lifecycle events.
        lifecycle.addObserver(viewModel)
        // Enabled from the start, so the system back button always goes through navigateBack and
        // its exit transition instead of the default finish.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateBack()
            }
        })
        binding = ActivityCropAdvisoryCategoryWeeksBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.cropAdvisoryCategoryHomeUp.setOnClickListener {
            navigateBack()
        }
        bindCropIcon()
        binding.cropAdvisoryCategoryTitle.setText(EventCategoryPresentation.get(viewModel.category).title)

        binding.cropAdvisoryCategoryRecyclerView.apply {
            layoutManager = GridLayoutManager(this@CategoryWeeksActivity, 6).apply {
                // Each item decides how many of the six grid columns it occupies.
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Reads adapter.itemList by position, so the list must match what the adapter
                    // reports to the RecyclerView. A spanCount of 6 fills a whole row, and a
                    // spanCount of 2 puts three items side by side.
                    override fun getSpanSize(position: Int) =
                        this@CategoryWeeksActivity.adapter.itemList[position].spanCount
                }
            }
        }
        // Both decorations get the adapter so they can inspect its items.
        binding.cropAdvisoryCategoryRecyclerView.addItemDecoration(ItemDotDividers(this, adapter))
        binding.cropAdvisoryCategoryRecyclerView.addItemDecoration(ItemPaddingDividers(this, adapter))
        binding.cropAdvisoryCategoryRecyclerView.adapter = adapter

        viewModel.items.observe(this) {
            bindStageList(it)
        }
        uxCam.setScreenTag(resources.getBoolean(R.bool.is_rtl), javaClass.simpleName)
    }

    fun bindCropIcon() {
        val cropPresentation = CropPresentation.get(viewModel.crop)
        binding.cropAdvisoryCategoryCropIcon.setImageResource(cropPresentation.drawableRes)
        val background = binding.cropAdvisoryCategoryCropIcon.background
        // Only a GradientDrawable background gets the colored border. Any other background is left
        // as it is.
        if (background is GradientDrawable) {
            val color = ContextCompat.getColor(this, cropPresentation.primaryColor)
            // One dp is converted to pixels and truncated, so 2.75 px at that density becomes a 2
            // px stroke.
            background.setStroke(UiUtils.dpToPx(1).toInt(), color)
        }
    }

    /**
     * Called for every emission of viewModel.items, replacing the whole adapter list each time.
     */
    fun bindStageList(resources: Resource<out List<CropAdvisoryItem>>) {
        when (resources) {
            is Loading -> adapter.updateItems(listOf(ProgressItem))
            is Failure -> showError(resources.failureType)
            is Success -> adapter.updateItems(resources.data)
        }
    }

    private fun showError(type: FailureType) {
        // Clears the progress item or any stale items so nothing is left behind the dialog.
        adapter.updateItems(emptyList())
        ErrorDialog.show(this, type) {
            when (it) {
                ErrorDialog.Action.BACK_PRESS -> navigateBack()
                // RETRY asks the view model to load again and keeps the screen open. FATAL leaves
                // the screen.
                ErrorDialog.Action.BUTTON_CLICK -> when (type) {
                    FailureType.RETRY -> viewModel.retry()
                    FailureType.FATAL -> navigateBack()
                }
            }
        }
    }

    private fun navigateBack() {
        // Finishes with the shared-element return transition where there is one, then applies the
        // screen's exit transition.
        supportFinishAfterTransition()
        doExitActivityTransition()
    }

    companion object {
        /**
         * Both keys are prefixed with the class name so they cannot clash with extras of other
         * screens.
         */
        val EXTRA_CROP = CategoryWeeksActivity::class.java.name + ".EXTRA_CROP"
        val EXTRA_CATEGORY = CategoryWeeksActivity::class.java.name + ".EXTRA_CATEGORY"

        /**
         * The category and crop are put into the intent as parcelable extras under the keys above.
         */
        fun start(
            context: Context,
            category: CropAdvisoryEventCategory,
            crop: Crop,
        ) {
            val intent = Intent(context, CategoryWeeksActivity::class.java).apply {
                putParcelableExtra(EXTRA_CATEGORY, category)
                putParcelableExtra(EXTRA_CROP, crop)
            }
            context.startActivity(intent)
        }
    }
}
