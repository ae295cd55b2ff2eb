/*
 * Shows one plant protection product as a single scrolling list, built by chaining three adapters
 * for the head, application-instruction and safety-instruction sections. The view model supplies
 * the product load state and one item list per section, and the activity observes each of them.
 * Crop, pathogen, calculator and retry actions from the list are passed back to the view model.
 * The help menu item and its dialog stay inactive until the product has loaded, because showHelp
 * and openInfoDialog are only set in the Success branch before the menu is invalidated.
 */
package com.lanrotro.plantix.pesticides

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanrotro.plantix.core.BaseActivity
import com.lanrotro.plantix.crop_ui.CropSelectionDialog
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.error_ui.ErrorDialog
import com.lanrotro.plantix.pesticides.adapter.PesticideDetailAdapter
import com.lanrotro.plantix.pesticides.databinding.ActivityPesticideDetailsBinding
import com.lanrotro.plantix.pesticides.dialog.PesticideInfoDialog
import com.lanrotro.plantix.pesticides.dialog.PesticideValueInputDialog
import com.lanrotro.plantix.pesticides.dialog.ProductPathogenSelectionDialog
import com.lanrotro.plantix.pesticides.model.PesticideDetailsCalculatorItem
import com.lanrotro.plantix.plant_protection_product.PlantProtectionProductArguments
import com.lanrotro.plantix.tooltip_ui.TooltipBox
import com.lanrotro.plantix.tracking.AnalyticsService
import com.lanrotro.plantix.ui.recycler_view.DividerItemDecoration
import com.lanrotro.plantix.ui.recycler_view.ItemViewTypeDividerDecoration
import com.lanrotro.plantix.ui.recycler_view.RecyclerViewScroller
import com.lanrotro.plantix.ui.utils.dpToPx
import com.lanrotro.plantix.ui.utils.doEnterActivityTransition
import com.lanrotro.plantix.ui.utils.doExitActivityTransition
import com.lanrotro.plantix.ui.utils.findFirstViewTypePosition
import com.lanrotro.plantix.uxcam.UXCamTracking
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class PesticideDetailActivity : Hilt_PesticideDetailActivity() {
    /**
     * Inside the dialog callbacks, it is still the clicked head item, so the selection that is not
     * being changed is copied from that item.
     */
    private val headAdapter = PesticideDetailAdapter(
        cropSelectionDialogClick = {
            CropSelectionDialog.show(
                activity = this,
                cropSelectionArguments = it.cropSelectionDialogArguments,
                onCropSelected = { selectedCrop ->
                    if (selectedCrop != it.selectedCrop) {
                        // The view model is called only when the crop really changed, and the
                        // current pathogen id, possibly null, is kept.
                        viewModel.onSelectTreatmentCropPathogen(
                            crop = selectedCrop,
                            pathogenId = it.selectedPathogen?.pathogenId
                        )
                    }
                }
            )
        },
        pathogenSelectionDialogClick = {
            ProductPathogenSelectionDialog.show(
                context = this,
                arguments = it.pathogenSelectionDialogArguments,
                onPathogenSelected = { pathogenId ->
                    if (pathogenId != it.selectedPathogen?.pathogenId) {
                        // Here the pathogen changed and the crop already shown is kept, so each
                        // selection dialog updates only its own half of the crop and pathogen
                        // pair.
                        viewModel.onSelectTreatmentCropPathogen(
                            crop = it.selectedCrop,
                            pathogenId = pathogenId
                        )
                    }
                },
            )
        }
    )
    /**
     * The pre-harvest click hands over the clicked view, and the lambda returns that same view as
     * the tooltip anchor.
     */
    private val applicationInstructionsAdapter = PesticideDetailAdapter(
        calculatorClick = this::onCalculatorOpen,
        preHarvestClick = {
            showPreHarvestTooltip { it }
        },
        retryProductAdaptionsClick = { viewModel.retryLoadApplicationInstructions() }
    )
    private val safetyInstructionsAdapter = PesticideDetailAdapter()
    /**
     * Turning off isolated view types makes the ConcatAdapter report each adapter's own view type
     * constants. The item decorations and findFirstViewTypePosition below depend on this. The
     * adapter order sets the section order on screen.
     */
    private val concatAdapter = ConcatAdapter(
        ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(),
        headAdapter,
        applicationInstructionsAdapter,
        safetyInstructionsAdapter,
    )

    private lateinit var binding: ActivityPesticideDetailsBinding
    /**
     * Stays false until the product loads, and onPrepareOptionsMenu reads it to hide the help
     * item.
     */
    private var showHelp = false
    private val viewModel: PesticideViewModel by viewModels()

    @Inject
    lateinit var analyticsService: AnalyticsService

    @Inject
    lateinit var uxCam: UXCamTracking

    /**
     * Does nothing until a product is loaded, so selecting help earlier has no effect.
     */
    private var openInfoDialog: () -> Unit = {}

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        doEnterActivityTransition()
        binding = ActivityPesticideDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Back presses go through navigateBack, the same as the toolbar home button, so both play
        // the exit transition.
        onBackPressedDispatcher.addCallback {
            navigateBack()
        }
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // A single space keeps the collapsing toolbar title blank until the product name is set on
        // success.
        binding.collapsingToolbar.title = " "
        binding.content.layoutManager = LinearLayoutManager(this)
        binding.content.adapter = concatAdapter
        // The three decorations differ in color, in the view type they match and in start offset;
        // 48dp on VIEW_TYPE_APPLICATION_METHOD indents its divider more than the 16dp ones.
        binding.content.addItemDecoration(
            ItemViewTypeDividerDecoration(
                dividerColor = ContextCompat.getColor(
                    this,
                    com.lanrotro.plantix.ui.R.color.m3_surface_variant
                ),
                dividerHeight = 0.5.dpToPx,
                dividerPadding = 16.dpToPx,
                side = DividerItemDecoration.Side.TOP,
                shouldDrawDivider = { _, type, _ ->
                    type == PesticideDetailAdapter.VIEW_TYPE_APPLICATION_HEAD
                },
            )
        )
        // Only the safety section head gets the outline-colored divider, which sets that section
        // apart from the application section.
        binding.content.addItemDecoration(
            ItemViewTypeDividerDecoration(
                dividerColor = ContextCompat.getColor(this, com.lanrotro.plantix.ui.R.color.m3_outline),
                dividerHeight = 0.5.dpToPx,
                dividerPadding = 16.dpToPx,
                side = DividerItemDecoration.Side.TOP,
                shouldDrawDivider = { _, type, _ ->
                    type == PesticideDetailAdapter.VIEW_TYPE_SAFETY_HEAD
                },
            )
        )
        binding.content.addItemDecoration(
            ItemViewTypeDividerDecoration(
                dividerColor = ContextCompat.getColor(
                    this,
                    com.lanrotro.plantix.ui.R.color.m3_surface_variant
                ),
                dividerHeight = 0.5.dpToPx,
                dividerPadding = 48.dpToPx,
                side = DividerItemDecoration.Side.TOP,
                shouldDrawDivider = { _, type, _ ->
                    type == PesticideDetailAdapter.VIEW_TYPE_APPLICATION_METHOD
                },
            )
        )

        // Each state switches the whole screen: Failure opens an error dialog, Loading shows the
        // spinner and Success shows the list and turns on help.
        viewModel.plantProtectionProduct.observe(this) { productResource ->
            when (productResource) {
                is Failure -> showError(productResource.failureType)
                is Loading -> showLoading()
                is Success -> {
                    val product = productResource.data
                    showHelp = true
                    openInfoDialog = {
                        PesticideInfoDialog.show(supportFragmentManager, product.name)
                    }
                    // Must come after showHelp is set so that onPrepareOptionsMenu runs again and
                    // shows the help item.
                    invalidateOptionsMenu()
                    showContent()
                    // The title is posted so it is applied after the current message, once
                    // showContent has started expanding the app bar.
                    binding.collapsingToolbar.post {
                        binding.collapsingToolbar.title = product.name
                    }
                }
            }
        }
        // Each section has its own observer, so an update to one list reloads only that adapter's
        // part of the concatenated list.
        viewModel.headItems.observe(this, headAdapter::updateItems)
        viewModel.applicationInstructionsItems.observe(
            this,
            applicationInstructionsAdapter::updateItems
        )
        viewModel.safetyInstructionsItems.observe(this, safetyInstructionsAdapter::updateItems)
        uxCam.setScreenTag(
            resources.getBoolean(com.lanrotro.plantix.ui.R.bool.is_rtl),
            PesticideDetailActivity::class.java.simpleName
        )
    }

    /**
     * Nested scrolling is turned off and the app bar collapses without animation, so the toolbar
     * does not react while the list is hidden.
     */
    private fun showLoading() {
        binding.progress.isVisible = true
        binding.content.isVisible = false
        binding.content.isNestedScrollingEnabled = false
        binding.appBar.setExpanded(false, false)
    }

    /**
     * Reverses showLoading and expands the app bar with animation.
     */
    private fun showContent() {
        binding.progress.isVisible = false
        binding.content.isVisible = true
        binding.content.isNestedScrollingEnabled = true
        binding.appBar.setExpanded(true, true)
    }

    /**
     * A button click ends the screen for FATAL, reloads for RETRY and does nothing for other
     * types. A back press in the dialog always finishes the activity.
     */
    private fun showError(type: FailureType) {
        ErrorDialog.show(this, type) {
            when (it) {
                ErrorDialog.Action.BUTTON_CLICK -> {
                    when (type) {
                        FailureType.FATAL -> finish()
                        FailureType.RETRY -> viewModel.retry()
                        else -> {}
                    }
                }

                ErrorDialog.Action.BACK_PRESS -> finish()
                else -> {}
            }
        }
    }

    /**
     * Logs the calculator opening, then asks for an area. A null area, as when the input is
     * dismissed, leaves the list unchanged.
     */
    private fun onCalculatorOpen(input: PesticideDetailsCalculatorItem.TreatmentInput) {
        analyticsService.onPesticideOpenCalculator(
            plantProtectionProductId = viewModel.plantProtectionProductId,
            crop = input.crop.key,
            pathogenId = input.pathogenId
        )
        PesticideValueInputDialog.show(
            fragmentManager = supportFragmentManager,
            lifecycleOwner = this,
            inputParams = input.inputParams,
            outputCallback = { area ->
                if (area != null) {
                    viewModel.onCalculate(area, input.treatment)
                    // The lookup is posted so it runs after onCalculate returns, which gives the
                    // adapters a chance to receive the updated items first.
                    binding.content.post {
                        // Searches across all three adapters for the first item with view type 5.
                        // This only works because view types are not isolated. A negative result
                        // skips the scroll.
                        val calculatorItemPosition = concatAdapter.findFirstViewTypePosition(5)
                        if (calculatorItemPosition >= 0) {
                            // If there is no layout manager, nothing scrolls.
                            binding.content.layoutManager?.let { layoutManager ->
                                val smoothScroller = RecyclerViewScroller(this)
                                smoothScroller.targetPosition = calculatorItemPosition
                                layoutManager.startSmoothScroll(smoothScroller)
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * The tooltip opens below the anchor view that anchorFinder returns inside the list. It is
     * dismissed by a touch on the window background, which is configured not to consume that
     * touch.
     */
    private fun showPreHarvestTooltip(anchorFinder: () -> View) {
        TooltipBox.Builder(this, this)
            .asDarkTooltip()
            .setTitle(com.lanrotro.plantix.res.R.string.plant_protection_product_pre_harvest_tooltip_title)
            .setMessage(com.lanrotro.plantix.res.R.string.plant_protection_product_pre_harvest_tooltip_message)
            .setHighlightAnchor(
                TooltipBox.HighlightAnchorParams(
                    highlightDrawable = null,
                    windowBackgroundTouchMode = TooltipBox.WindowBackgroundTouchMode.DismissOnTouch(
                        consumeTouchEvent = false
                    )
                )
            )
            .setTooltipBoxParams(
                TooltipBox.TooltipBoxParams(
                    tooltipGravity = TooltipBox.TooltipGravity.BOTTOM,
                )
            )
            .setAnchorFinder(binding.content, anchorFinder)
            .show()
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The help item is visible only after a successful load, because showHelp is true only
        // then.
        menu.findItem(R.id.action_help).isVisible = showHelp
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_pesticides_details, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Both home and help are handled here and return true. Any other item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            navigateBack()
            true
        }

        R.id.action_help -> {
            openInfoDialog()
            true
        }

        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Finishes after any shared element transition, then applies the screen's exit transition.
     */
    private fun navigateBack() {
        supportFinishAfterTransition()
        doExitActivityTransition()
    }

    companion object {
        /**
         * Builds an explicit intent for this activity, and the arguments object writes its own
         * values into it through putInto.
         */
        fun getStartIntent(
            context: Context,
            arguments: PlantProtectionProductArguments
        ): Intent {
            return Intent(context, PesticideDetailActivity::class.java).also {
                arguments.putInto(it)
            }
        }
    }
}
