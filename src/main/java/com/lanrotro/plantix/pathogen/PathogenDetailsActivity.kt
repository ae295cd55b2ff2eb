/*
 * Hosts the pathogen details screen: a toolbar, an image pager, a media player overlay and one
 * list built from six item adapters chained in a ConcatAdapter. The view model supplies the data;
 * each LiveData feeds one adapter's update or one view, and every adapter passes its clicks to the
 * view model, a feedback bottom sheet or another screen. Sharing reads the loaded pathogen's name.
 */
package com.lanrotro.plantix.pathogen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanrotro.plantix.core.BaseActivity
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.feedback.FeedbackUserRating
import com.lanrotro.plantix.navigation.CommunityNavigation
import com.lanrotro.plantix.pathogen.adapter.PathogenDetailsItemsAdapter
import com.lanrotro.plantix.pathogen.databinding.ActivityPathogenDetailsBinding
import com.lanrotro.plantix.pesticides.PesticideDetailActivity
import com.lanrotro.plantix.plant_protection_product.PlantProtectionProductArguments
import com.lanrotro.plantix.share.ShareApp
import com.lanrotro.plantix.ui.utils.showToast
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * A pathogen from the library: images, symptoms, trigger, treatments (treat now / preventive,
 * with products for the chosen crop), community posts and feedback; each text can be read aloud.
 */
@AndroidEntryPoint(BaseActivity::class)
class PathogenDetailsActivity : Hilt_PathogenDetailsActivity() {

    private val viewModel: PathogenDetailsViewModel by viewModels()

    @Inject
    lateinit var communityNavigation: CommunityNavigation

    private lateinit var binding: ActivityPathogenDetailsBinding

    /**
     * Every adapter gets the same callbacks, so a row behaves alike in any section. Pesticide
     * clicks open the product screen with this screen's source tag and the row's crop, pathogen
     * and control method; the more-info click flips the view model's expanded flag and then calls
     * retry; the feedback sheet's result is passed on with a positive or negative rating,
     * depending on whether yes or no was pressed.
     */
    private fun createAdapter() = PathogenDetailsItemsAdapter(
        onPlayTts = { item -> viewModel.playTts(item) },
        onTreatmentTypeSelected = { type -> viewModel.setSelectedTab(type) },
        onCropSelected = { crop -> viewModel.onCropSelected(crop) },
        onPesticideClicked = { item ->
            startActivity(
                PesticideDetailActivity.getStartIntent(
                    this,
                    PlantProtectionProductArguments(
                        plantProtectionProductId = item.plantProtectionProduct.id,
                        source = SOURCE,
                        crop = item.crop,
                        pathogenId = item.pathogenId,
                        controlMethod = item.controlMethod,
                    )
                )
            )
        },
        onPostClicked = { item -> communityNavigation.navigateToPost(this, item.post.key, null) },
        onShareClicked = ::share,
        onFeedbackClicked = { isPositive ->
            PathogenFeedback.showBottomSheet(this, isPositive) { result ->
                viewModel.onFeedbackGiven(
                    if (isPositive) FeedbackUserRating.POSITIVE else FeedbackUserRating.NEGATIVE,
                    result,
                )
            }
        },
        onMoreInfoClicked = {
            viewModel.isMoreInfoExpanded = !viewModel.isMoreInfoExpanded
            viewModel.retry()
        },
    )

    /**
     * Six separate instances, so each section's list is diffed and updated apart from the others;
     * their lambdas touch viewModel only when invoked, so creating them as fields does not read
     * the view model yet.
     */
    private val pathogenAdapter = createAdapter()
    private val treatmentAdapter = createAdapter()
    private val relatedArticlesAdapter = createAdapter()
    private val postsAdapter = createAdapter()
    private val advertisementAdapter = createAdapter()
    private val feedbackAdapter = createAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPathogenDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Registers the view model for this activity's lifecycle callbacks.
        lifecycle.addObserver(viewModel)

        binding.content.layoutManager = LinearLayoutManager(this)
        // Sections show in this order from top to bottom; reordering the arguments reorders the
        // screen.
        binding.content.adapter = ConcatAdapter(
            pathogenAdapter,
            treatmentAdapter,
            relatedArticlesAdapter,
            postsAdapter,
            advertisementAdapter,
            feedbackAdapter,
        )
        binding.mediaPlayerOverlay.setOverlayListener(viewModel.getMediaOverlayListener())

        // Only the title and a failure toast come from the pathogen itself; any other state
        // changes nothing here.
        viewModel.pathogenLiveData.observe(this) { resource ->
            when (resource) {
                is Success -> supportActionBar?.title = resource.data.name
                is Failure -> showToast(R.string.pathogen_details_load_failed)
                else -> Unit
            }
        }
        // An empty image list hides the pager; the image click callback is left empty.
        viewModel.images.observe(this) { images ->
            binding.pathogenImagesPager.isVisible = images.isNotEmpty()
            binding.pathogenImagesPager.bindImages(images) {}
        }
        viewModel.pathogenItems.observe(this, pathogenAdapter::update)
        viewModel.pathogenTreatmentItems.observe(this, treatmentAdapter::update)
        viewModel.relatedArticleItems.observe(this, relatedArticlesAdapter::update)
        viewModel.postItems.observe(this, postsAdapter::update)
        viewModel.advertisementItem.observe(this, advertisementAdapter::update)
        viewModel.feedbackItems.observe(this, feedbackAdapter::update)
        viewModel.mediaPlayerUiState.observe(this, binding.mediaPlayerOverlay::bindUiState)
        // Null means no scroll; a position is an index into the concatenated list spanning all six
        // adapters.
        viewModel.scrollToItem.observe(this) { position ->
            if (position != null) binding.content.smoothScrollToPosition(position)
        }
    }

    private fun share(app: ShareApp) {
        // Sharing does nothing until the pathogen has loaded, since the shared text is its name.
        val name = (viewModel.pathogenLiveData.value as? Success)?.data?.name ?: return
        viewModel.onSharingStarted(app)
        val sendIntent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, name)
        // Targets the first of the app's package names that has a launch intent on this device; if
        // none does, the package stays null and a chooser is shown instead.
        app.packageNames.firstOrNull { packageName ->
            packageManager.getLaunchIntentForPackage(packageName) != null
        }?.let(sendIntent::setPackage)
        startActivity(if (sendIntent.`package` != null) sendIntent else Intent.createChooser(sendIntent, null))
        // startActivity returns right after launching, so the view model hears of the finish as
        // soon as the share screen is started, not when the user comes back.
        viewModel.onSharingFinished()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow closes this screen.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object {
        private const val SOURCE = "pathogen_details"

        /** The view model reads the arguments from the intent's extras under this key. */
        fun getIntent(context: Context, arguments: PathogenDetailsArguments): Intent =
            Intent(context, PathogenDetailsActivity::class.java).putExtra("KEY_ARGUMENTS", arguments)
    }
}
