/*
 * Shows the user's diagnosis images as a list, and each item can be opened, deleted or inspected
 * in a debug dialog. The activity observes three LiveData streams from DiagnosisGalleryViewModel.
 * The item list switches between the recycler and the empty screen, the delete-mode flag rebuilds
 * the toolbar menu and sets its end padding, and the undo flag shows or dismisses a snackbar. Menu
 * items switch delete mode on and off in the view model, and a confirmed delete is sent to the
 * view model, which the snackbar's undo action can cancel. The back gesture and the toolbar home
 * button both leave through navigateBack, so they play the same exit transition.
 */
package com.lanrotro.plantix.diagnosis_gallery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.lanrotro.plantix.core.BaseActivity
import com.lanrotro.plantix.diagnosis_gallery.adapter.DiagnosisGalleryAdapter
import com.lanrotro.plantix.diagnosis_gallery.databinding.ActivityDiagnosisGalleryBinding
import com.lanrotro.plantix.diagnosis_gallery.dialog.DebugGalleryImageDialog
import com.lanrotro.plantix.diagnosis_gallery.models.DiagnosisGalleryItem
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageGallery
import com.lanrotro.plantix.navigation.DiagnosisGalleryNavigation
import com.lanrotro.plantix.res.R as ResR
import com.lanrotro.plantix.ui.R as UiR
import com.lanrotro.plantix.ui.recycler_view.DividerItemDecoration
import com.lanrotro.plantix.ui.utils.doEnterActivityTransition
import com.lanrotro.plantix.ui.utils.doExitActivityTransition
import com.lanrotro.plantix.ui.utils.dpToPx
import com.lanrotro.plantix.ui.utils.showToast
import com.lanrotro.plantix.uxcam.UXCamTracking
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class DiagnosisGalleryActivity : Hilt_DiagnosisGalleryActivity() {

    @Inject
    lateinit var navigation: DiagnosisGalleryNavigation

    @Inject
    lateinit var uxCam: UXCamTracking

    private lateinit var binding: ActivityDiagnosisGalleryBinding
    private val viewModel: DiagnosisGalleryViewModel by viewModels()
    /**
     * Holds the undo snackbar last shown, so that a later false emission can dismiss it; each true
     * emission replaces it with a new one.
     */
    private var snackbar: Snackbar? = null
    /**
     * The adapter is built when the activity is constructed, but its callbacks run only on item
     * clicks, after onCreate has set up the binding and the view model.
     */
    private val adapter = DiagnosisGalleryAdapter(
        onDeleteClicked = {
            showDeleteDialog(it)
        },
        onOpenClicked = {
            openDiagnosis(it)
        },
        onDebugImageClicked = {
            DebugGalleryImageDialog(this, it).show()
        }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        doEnterActivityTransition()
        // An enabled callback takes over the system back action and routes it through
        // navigateBack, so back and the home button behave the same.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateBack()
            }
        })
        binding = ActivityDiagnosisGalleryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        binding.content.run {
            layoutManager = LinearLayoutManager(this@DiagnosisGalleryActivity)
            adapter = this@DiagnosisGalleryActivity.adapter
            addItemDecoration(
                DividerItemDecoration(
                    dividerColor = ContextCompat.getColor(this@DiagnosisGalleryActivity, UiR.color.neutrals_grey_300),
                    endPadding = 32.dpToPx
                )
            )
        }

        viewModel.galleryItemsLiveData.observe(this) { galleryItems ->
            onBindData(galleryItems)
        }

        // invalidateOptionsMenu makes onPrepareOptionsMenu run again, so the visible delete item
        // follows the new flag.
        viewModel.deleteModeActive.observe(this) { deleteActive ->
            invalidateOptionsMenu()

            // Adjust paddingEnd of toolbar for optimal image delete button positioning
            binding.toolbar.run {
                val endPadding = if (deleteActive) 8.dpToPx.toInt() else 0
                setPaddingRelative(paddingStart, paddingTop, endPadding, paddingBottom)
            }
        }

        viewModel.showUndoDeleteImageSnackBar.observe(this) { show ->
            if (show) {
                // LENGTH_INDEFINITE keeps the snackbar on screen until the view model emits false
                // or the user taps undo, which calls cancelDeleteDiagnosisImage.
                snackbar = Snackbar.make(
                    binding.root,
                    ResR.string.diagnosis_gallery_image_success_deleted,
                    Snackbar.LENGTH_INDEFINITE
                ).setAction(ResR.string.action_undo) { viewModel.cancelDeleteDiagnosisImage() }
                snackbar?.show()
            } else {
                snackbar?.dismiss()
            }
        }

        uxCam.setScreenTag(
            isRTL = resources.getBoolean(UiR.bool.is_rtl),
            screenTag = this::class.java.simpleName
        )
    }

    private fun navigateBack() {
        finishAfterTransition()
        doExitActivityTransition()
    }

    /**
     * On an empty list the adapter is left unchanged and keeps its old items, but the recycler is
     * hidden and the empty screen is shown instead.
     */
    private fun onBindData(galleryItems: List<DiagnosisGalleryItem>) {
        val isEmpty = galleryItems.isEmpty()
        if (!isEmpty) {
            adapter.update(galleryItems)
        }
        binding.content.isVisible = !isEmpty
        binding.emptyScreen.root.isVisible = isEmpty
    }

    /**
     * Picks the action from the gallery's subtype. Detected results open the matching screen by
     * imageId, an image still syncing only shows a pending toast, and a failed sync restarts the
     * upload instead of navigating.
     */
    private fun openDiagnosis(gallery: DiagnosisImageGallery) {
        val imageId = gallery.imageId
        when (gallery) {
            is DiagnosisImageGallery.CropGroupDetected -> {
                navigation.navigateToCropGroupDetected(this, imageId)
            }
            is DiagnosisImageGallery.CropDetected -> {
                navigation.navigateToCropDetected(this, imageId)
            }
            is DiagnosisImageGallery.ImageInSync -> {
                showToast(ResR.string.my_images_pending)
            }
            is DiagnosisImageGallery.ImageSyncFailed -> {
                viewModel.startImageUpload(imageId)
            }
            is DiagnosisImageGallery.PathogenDetected -> {
                navigation.navigateToDiagnosisOverview(this, imageId)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_diagnosis_gallery, menu)
        // setOptionalIconsVisible exists only on MenuBuilder, hence the type check; any other Menu
        // implementation is left as it is.
        if (menu is MenuBuilder) {
            menu.setOptionalIconsVisible(true)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val deleteStartMenuItem = menu.findItem(R.id.action_delete)
        // The comparisons with false and true mean that a null flag, before the first emission,
        // hides both delete items.
        deleteStartMenuItem.isVisible = viewModel.deleteModeActive.value == false

        val deleteStopMenuItem = menu.findItem(R.id.action_delete_stop)
        deleteStopMenuItem.isVisible = viewModel.deleteModeActive.value == true
        if (deleteStopMenuItem.isVisible) {
            // The button inside the action view takes the click, so its listener forwards it to
            // onOptionsItemSelected to stop delete mode. The listener is set again each time the
            // menu is prepared while the stop item is visible.
            deleteStopMenuItem.actionView?.let { actionView ->
                actionView.findViewById<MaterialButton>(R.id.button)?.setOnClickListener {
                    onOptionsItemSelected(deleteStopMenuItem)
                }
            }
        }

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_delete -> {
                viewModel.enableDeleteMode(true)
                true
            }
            R.id.action_delete_stop -> {
                viewModel.enableDeleteMode(false)
                true
            }
            android.R.id.home -> {
                navigateBack()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The image is deleted only from the positive button; the negative button has a null listener,
     * so it just closes the dialog.
     */
    private fun showDeleteDialog(imageId: String) {
        MaterialAlertDialogBuilder(this)
            .setMessage(ResR.string.diagnosis_gallery_delete_image_message)
            .setPositiveButton(ResR.string.action_delete) { _, _ ->
                viewModel.deleteDiagnosisImage(imageId)
            }
            .setNegativeButton(ResR.string.action_cancel, null)
            .show()
    }

    companion object {
        /**
         * The intent carries no extras, because the gallery gets all of its content from the view
         * model.
         */
        fun getStartIntent(
            context: Context,
        ): Intent {
            return Intent(context, DiagnosisGalleryActivity::class.java)
        }
    }
}
