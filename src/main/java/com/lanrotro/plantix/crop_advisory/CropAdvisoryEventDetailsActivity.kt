/*
 * Shows one advisory event as a list drawn by EventDetailsAdapter from the view model's details
 * resource; on success that resource also sets the title and category. The activity is the
 * adapter's ActionListener, so rows call back into it to open the fertilizer calculator, open
 * pathogen details through LibraryNavigation, or retry. It is started through IntentBuilder with
 * an event id and a crop. The class is open, and onGotIt can be overridden to change the Got it
 * button.
 */
package com.lanrotro.plantix.crop_advisory

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanrotro.plantix.core.BaseActivity
import com.lanrotro.plantix.core.putParcelableExtra
import com.lanrotro.plantix.crop_advisory.adapter.EventDetailsAdapter
import com.lanrotro.plantix.crop_advisory.databinding.ActivityEventDetailsBinding
import com.lanrotro.plantix.crop_advisory.delegate.event_details.ActionListener
import com.lanrotro.plantix.crop_advisory.model.event_details.EventDetailsErrorItem
import com.lanrotro.plantix.crop_advisory.model.event_details.EventDetailsProgressItem
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.pathogens.PathogenTreatmentType
import com.lanrotro.plantix.fertilizer_calculator.FertilizerCalculatorActivity
import com.lanrotro.plantix.fertilizer_calculator.FertilizerCalculatorArguments
import com.lanrotro.plantix.navigation.LibraryNavigation
import com.lanrotro.plantix.ui.utils.doEnterActivityTransition
import com.lanrotro.plantix.ui.utils.doExitActivityTransition
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The details of one advisory event of a crop, opened from the advisory lists.
 */
@AndroidEntryPoint(BaseActivity::class)
open class CropAdvisoryEventDetailsActivity : Hilt_CropAdvisoryEventDetailsActivity(), ActionListener {

    /**
     * Hilt injects this before onCreate; openPathogenDetails is the only place in this class that
     * uses it.
     */
    @Inject
    lateinit var libraryNavigation: LibraryNavigation

    lateinit var binding: ActivityEventDetailsBinding
    val viewModel: EventDetailsViewModel by viewModels()
    /**
     * This is created at construction with this activity as listener; it needs no view, so it can
     * exist before onCreate.
     */
    private val adapter = EventDetailsAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        doEnterActivityTransition()
        binding = ActivityEventDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.activityEventDetailsToolbar.setNavigationOnClickListener { navigateBack() }
        binding.gotItButton.setOnClickListener { onGotIt() }
        // The share button is always hidden on this screen.
        binding.shareButton.visibility = View.GONE
        binding.activityEventDetailsRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.activityEventDetailsRecyclerView.adapter = adapter

        // Each state replaces the whole list: Loading and Failure each show one placeholder row,
        // and Success swaps in the real rows. Title and category change only on Success, so they
        // keep their last values during a reload.
        viewModel.details.observe(this) { resource ->
            when (resource) {
                is Loading -> adapter.updateItems(listOf(EventDetailsProgressItem()))
                is Failure -> adapter.updateItems(listOf(EventDetailsErrorItem()))
                is Success -> {
                    val details = resource.data
                    binding.activityEventDetailsTitle.text = details.title
                    binding.activityEventDetailsCategory.setText(EventCategoryPresentation.get(details.category).titleResId)
                    adapter.updateItems(details.items)
                }
            }
        }
    }

    /**
     * By default this only leaves the screen.
     */
    open fun onGotIt() = navigateBack()

    fun navigateBack() {
        supportFinishAfterTransition()
        doExitActivityTransition()
    }

    override fun openFertilizerCalculator(crop: Crop?) {
        // The crop may be null; it is handed to the calculator arguments as given.
        startActivity(FertilizerCalculatorActivity.getIntent(this, FertilizerCalculatorArguments(crop)))
    }

    override fun openPathogenDetails(pathogenId: Int, previewImage: String?) {
        // Without a crop in the view model the tap does nothing. The source string and the
        // PREVENTIVE treatment type are passed on unchanged.
        val crop = viewModel.crop ?: return
        libraryNavigation.navigateToPathogenDetails(
            this, crop, pathogenId, previewImage, "crop_guide_event_learn_more", PathogenTreatmentType.PREVENTIVE
        )
    }

    /**
     * A retry from a row goes to the view model, which emits into details again.
     */
    override fun onRetryLoading() = viewModel.retry()

    /**
     * Builds the start intent of the details of an event of a crop.
     */
    class IntentBuilder private constructor(@JvmField val intent: Intent) {

        fun start(activity: Activity) {
            activity.startActivity(intent)
        }

        companion object {
            /**
             * Crop is an enum, so the Enum overload of putParcelableExtra stores it as a
             * Serializable extra that a SavedStateHandle returns as the same constant. The event
             * id goes in as an Int.
             */
            @JvmStatic
            fun getInstance(context: Context, eventId: Int, crop: Crop): IntentBuilder =
                IntentBuilder(
                    Intent(context, CropAdvisoryEventDetailsActivity::class.java)
                        .putExtra(EXTRA_EVENT_ID, eventId)
                        .putParcelableExtra(EXTRA_CROP, crop)
                )
        }
    }

    companion object {
        /**
         * Keys carry the class name as prefix, so they do not clash with other extras in the same
         * intent.
         */
        val EXTRA_EVENT_ID = CropAdvisoryEventDetailsActivity::class.java.name + ".EXTRA_EVENT_ID"
        val EXTRA_CROP = CropAdvisoryEventDetailsActivity::class.java.name + ".EXTRA_CROP"
    }
}
