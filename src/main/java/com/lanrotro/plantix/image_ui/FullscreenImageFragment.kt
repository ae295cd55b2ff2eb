/*
 * Shows a list of FullScreenImage items in a fullscreen dialog with a zoomable pager, a toolbar
 * carrying the title and an optional save action, a caption and an "n/m" position indicator.
 * Callers build the arguments through Builder or the companion show and create helpers.
 * onCreateView reads them, wires the pager listeners and offsets the pager onto the tapped view's
 * centre, and onViewCreated starts loading and animates that offset back to zero. Each selection
 * change goes through handleImageChange, which refreshes currentSelection, hasTitle and
 * hasCaption. Load states reported by the pager are kept in imageStates, so updateDownloadButton
 * and isTextsShown offer the save action only for the selected, loaded image.
 */
package com.lanrotro.plantix.image_ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.google.android.material.appbar.AppBarLayout
import com.peat.GartenBank.R
import com.lanrotro.plantix.util.PermissionUtils
import com.lanrotro.plantix.ui.imagepager.ImageDownloadWorker
import com.lanrotro.plantix.ui.zoomable_image.ZoomableImagePager

import java.util.Locale

open class FullscreenImageFragment : DialogFragment() {

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar
    @BindView(R.id.dialog_detailed_image_pager)
    lateinit var imagePager: ZoomableImagePager
    @BindView(R.id.appbarLayout)
    lateinit var appBarLayout: AppBarLayout
    @BindView(R.id.dialog_detailed_image_caption)
    lateinit var captionTextView: TextView
    @BindView(R.id.dialog_detailed_image_position_indicator)
    lateinit var positionIndicator: TextView

    private var unbinder: Unbinder? = null
    private var runOnDismiss: Runnable? = null
    private var downloadMenuItem: MenuItem? = null
    /**
     * Last load state the pager reported for each position, keyed by position. It is filled only
     * when downloads are enabled, because only then is the state listener registered.
     */
    private val imageStates = mutableMapOf<Int, Int>()
    /**
     * Set in onCreateView from the arguments and null before that, so every method that uses it
     * with !! needs the view to be created first.
     */
    private var fullScreenImages: List<FullScreenImage>? = null
    /**
     * True for two or more images, and only then is the position indicator shown and updated.
     */
    private var presentsMultipleImages: Boolean = false
    /**
     * Both flags describe the currently selected image and are recomputed on every
     * handleImageChange call.
     */
    private var hasTitle: Boolean = false
    private var hasCaption: Boolean = false
    private var showDownloadOption: Boolean = false

    /**
     * Hiding always hides the download button. Showing restores it only when downloads are
     * enabled and the current image last reported state 1. The caption is touched only when the
     * current image has one.
     */
    private var isTextsShown = true
        set(shown) {
            if (shown) {
                field = true
                toolbar.visibility = View.VISIBLE
                if (hasCaption) {
                    captionTextView.visibility = View.VISIBLE
                }
                if (showDownloadOption && imageStates[currentSelection] == ZoomableImagePager.STATE_LOADED) {
                    downloadMenuItem?.isVisible = true
                } else {
                    hideDownloadBtn()
                }
            } else {
                field = false
                toolbar.visibility = View.GONE
                if (hasCaption) {
                    captionTextView.visibility = View.GONE
                }
                hideDownloadBtn()
            }
        }

    /**
     * Does nothing when a fragment tagged TAG is already attached, so repeated taps do not stack
     * several viewers.
     */
    open fun show(manager: FragmentManager) {
        if (manager.findFragmentByTag(TAG) != null) {
            return
        }
        super.show(manager, TAG)
    }

    /**
     * Applies the same duplicate check to a caller-supplied tag, and a null tag skips the check.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        if (tag != null && manager.findFragmentByTag(tag) != null) {
            return
        }
        super.show(manager, tag)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate because DialogFragment applies it when it creates the
        // dialog, which happens later.
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullscreenImageFragmentStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Builder and the companion helpers always set arguments, so this only fails when the
        // fragment is created some other way.
        val fragmentArguments = arguments ?: throw IllegalArgumentException("No arguments provided.")
        val root = inflater.inflate(R.layout.fragment_full_screen_image, container, false)
        unbinder = ButterKnife.bind(this, root)
        fullScreenImages = fragmentArguments.getParcelableArrayList(Builder.EXTRA_IMAGES)
                ?: throw IllegalStateException("No images attached to Arguments.")
        showDownloadOption = fragmentArguments.getBoolean(Builder.EXTRA_IS_DOWNLOADABLE, false)
        // A saved position takes priority over the preselected one, so after recreation the viewer
        // reopens on the image the user last had rather than the initial one.
        currentSelection = if (savedInstanceState != null && savedInstanceState.containsKey(SAVE_STATE_IMG_POSITION)) {
            savedInstanceState.getInt(SAVE_STATE_IMG_POSITION, 0)
        } else {
            fragmentArguments.getInt(Builder.EXTRA_PRE_SELECT, 0)
        }

        presentsMultipleImages = this.fullScreenImages!!.size > 1
        positionIndicator.visibility = if (presentsMultipleImages) View.VISIBLE else View.GONE

        toolbar.setNavigationIcon(R.drawable.ic_clear)
        toolbar.setNavigationOnClickListener { dismiss() }
        toolbar.inflateMenu(R.menu.menu_save_image)
        toolbar.setOnMenuItemClickListener { menuItem ->
            if (menuItem.itemId == R.id.action_save_image) {
                fetchImage()
                true
            } else {
                false
            }
        }
        downloadMenuItem = toolbar.menu.findItem(R.id.action_save_image)
        // The action starts hidden and only appears after the pager reports the selected image as
        // loaded.
        hideDownloadBtn()
        if (showDownloadOption) {
            imagePager.setImageStateChangeListener { state, position ->
                updateDownloadButton(state, position)
            }
        }
        val safeFullScreenImage = fullScreenImages
        val imageCount = safeFullScreenImage!!.size
        // Fills the title, caption and indicator for the starting image before the pager reports
        // any selection change.
        handleImageChange(currentSelection, imageCount)

        imagePager.setOnSelectionChangedListener { currentSelection, imageCount ->
            handleImageChange(currentSelection, imageCount)
        }
        imagePager.setTapListener {
            onSimpleImageTap()
        }
        imagePager.setOnOutSideImageClickedListener {
            dismiss()
        }
        // Moves the app bar down by the top system inset so it sits below the status bar, and
        // returns the insets so the rest of the hierarchy still receives them.
        ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets: WindowInsetsCompat ->
            val layoutParams = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
            layoutParams.topMargin = insets.systemWindowInsetTop
            appBarLayout.layoutParams = layoutParams
            insets
        }
        // Places the pager's centre on the tapped view's centre. For example, on a 1080x1920
        // display a centre at (200, 300) gives halfWidth 540 and halfHeight 960, so the
        // translation is (-340, -660). Without both centre keys, or without a dialog window, the
        // pager stays centred.
        val centerPoint = extractCenterPoint(fragmentArguments)
        centerPoint?.let { centerPoint ->
            dialog?.let {dialog ->
                dialog.window?.let {
                    val displayMetrics = Point()
                    dialog.window!!.windowManager.defaultDisplay.getSize(displayMetrics)
                    val halfWidth = displayMetrics.x / 2f
                    val halfHeight = displayMetrics.y / 2f
                    val offsetX = centerPoint.x - halfWidth
                    val offsetY = centerPoint.y - halfHeight
                    imagePager.translationX = offsetX
                    imagePager.translationY = offsetY
                }
            }
        }
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Listeners are cleared before unbinding so the pager no longer calls back into a fragment
        // whose views are gone.
        imagePager.setTapListener(null)
        imagePager.setOnOutSideImageClickedListener(null)
        imagePager.setImageStateChangeListener(null)
        unbinder?.unbind()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        runOnDismiss?.run()
        runOnDismiss = null
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        // Request code 0 is the one fetchImage passes to PermissionUtils. Once the permission is
        // granted, this downloads the image currently shown in the pager.
        if (requestCode == 0 && PermissionUtils.checkPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            val image = fullScreenImages!![imagePager.currentItem]
            ImageDownloadWorker.start(requireContext(), image.uri.toString())
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreateView, where it takes priority over EXTRA_PRE_SELECT.
        outState.putInt(SAVE_STATE_IMG_POSITION, imagePager.currentItem)
    }

    fun onSimpleImageTap() {
        // When the image has no title or caption and downloads are off, there is nothing to hide,
        // so the tap is ignored.
        if (hasCaption || hasTitle || showDownloadOption) {
            isTextsShown = !isTextsShown
        }
    }

    /**
     * Index of the selected image, updated by handleImageChange and compared against the positions
     * in load-state reports.
     */
    private var currentSelection: Int = 0

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // The full-size layout and status bar colour are applied in onStart, when the dialog
            // window exists.
            setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT
            )
            statusBarColor = ContextCompat.getColor(requireContext(), R.color.alpha_black_dark)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Loading starts here because onCreateView has already filled fullScreenImages and
        // currentSelection.
        imagePager.startLoading(fullScreenImages!!, currentSelection)
        // If onCreateView applied an entrance offset, the pager animates from the tapped view's
        // position to the centre. When there is no offset, no animation runs.
        if (imagePager.translationX != 0f || imagePager.translationY != 0f) {
            ViewCompat.animate(imagePager).apply {
                translationX(0f)
                translationY(0f)
                setInterpolator(AccelerateDecelerateInterpolator())
                start()
            }
        }
    }

    /**
     * Every report is stored in imageStates, even for positions that are not selected, so
     * isTextsShown can later restore the button for whichever image becomes current.
     */
    open fun updateDownloadButton(state: Int, position: Int) {
        // Only the selected image in STATE_LOADED may offer the download option
        imageStates[position] = state
        if (position == currentSelection) {
            if (state == ZoomableImagePager.STATE_LOADED) {
                if (showDownloadOption) {
                    downloadMenuItem?.isVisible = true
                } else {
                    hideDownloadBtn()
                }
            } else {
                hideDownloadBtn()
            }
        }
    }

    fun hideDownloadBtn() {
        downloadMenuItem?.isVisible = false
    }

    @SuppressLint("SetTextI18n")
    fun handleImageChange(currentSelection: Int, imageCount: Int) {
        this.currentSelection = currentSelection
        // An out-of-range index, such as a preselected position past the end of the list, throws
        // here.
        val fullScreenImage = fullScreenImages!!.get(currentSelection)
        val captionText = fullScreenImage.description.orEmpty()
        val titleText = fullScreenImage.title.orEmpty()

        hasTitle = titleText.isNotEmpty()
        hasCaption = captionText.isNotEmpty()

        if (hasTitle) {
            toolbar.title = titleText
        } else {
            // A single space replaces the previous image's title when the new image has none.
            toolbar.title = " "
        }

        if (hasCaption) {
            captionTextView.text = captionText
            // The caption only becomes visible while the texts are shown.
            if (isTextsShown && captionTextView.visibility != View.VISIBLE) {
                captionTextView.visibility = View.VISIBLE
            }
        } else {
            if (captionTextView.visibility != View.GONE) {
                captionTextView.visibility = View.GONE
            }
        }

        if (presentsMultipleImages) {
            positionIndicator.text = String.format(Locale.getDefault(), "%d/%d", currentSelection + 1, imageCount)
        }
    }

    @SuppressLint("MissingPermission")
    fun fetchImage() {
        // Downloads the pager's current item. On Android 10 and later the download starts
        // directly. Below that it starts only when PermissionUtils.checkPermission returns true
        // for request code 0, and otherwise onRequestPermissionsResult starts it once the
        // permission is granted.
        val image = fullScreenImages!![imagePager.currentItem]
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ImageDownloadWorker.start(requireContext(), image.uri.toString())
        } else if (PermissionUtils.checkPermission(requireActivity(), true, 0, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ImageDownloadWorker.start(requireContext(), image.uri.toString())
        }
    }

    /**
     * Collects images and an arguments Bundle. Extras other than the image list, such as the
     * preselect, downloadable and centre keys, go straight into arguments.
     */
    class Builder {
        @JvmField val arguments = Bundle()
        @JvmField val fullScreenImages = ArrayList<FullScreenImage>()

        fun addImage(image: FullScreenImage): Builder {
            this.fullScreenImages.add(image)
            return this
        }

        fun build(): FullscreenImageFragment {
            // Rejecting an empty list guarantees that onCreateView always has at least one image
            // to show.
            if (fullScreenImages.isEmpty()) {
                throw IllegalStateException("No images added to the builder!")
            }
            arguments.putParcelableArrayList(EXTRA_IMAGES, fullScreenImages)
            return FullscreenImageFragment().apply {
                arguments = this@Builder.arguments
            }
        }

        companion object {
            /**
             * Keys are prefixed with the class name so they do not clash with other entries merged
             * into the same Bundle.
             */
            val EXTRA_CENTER_X = FullscreenImageFragment::class.java.name + ".EXTRA_CENTER_X"
            val EXTRA_CENTER_Y = FullscreenImageFragment::class.java.name + ".EXTRA_CENTER_Y"
            @JvmField val EXTRA_PRE_SELECT = FullscreenImageFragment::class.java.name + ".EXTRA_PRE_SELECT"
            val EXTRA_IMAGES = FullscreenImageFragment::class.java.name + ".EXTRA_IMAGES"
            val EXTRA_IS_DOWNLOADABLE = FullscreenImageFragment::class.java.name + ".EXTRA_IS_DOWNLOADABLE"
        }

    }

    companion object {
        val TAG = FullscreenImageFragment::class.java.simpleName
        val SAVE_STATE_IMG_POSITION = FullscreenImageFragment::class.java.name + ".SAVE_STATE_IMG_POSITION"

        /** Shows [images] from [currentPosition] on, growing from the view [sharedElementInfo] was made of. */
        fun show(
            activity: FragmentActivity,
            images: List<FullScreenImage>,
            currentPosition: Int = 0,
            sharedElementInfo: Bundle? = null
        ) {
            // Neither show helper sets EXTRA_IS_DOWNLOADABLE, so viewers opened this way have the
            // save action off.
            create(images, currentPosition, sharedElementInfo).show(activity.supportFragmentManager)
        }

        /** Shows [images] over [hostFragment], growing from the view [animationArguments] were made of. */
        fun show(
            hostFragment: Fragment,
            images: List<FullScreenImage>,
            currentPosition: Int = 0,
            animationArguments: Bundle? = null
        ) {
            create(images, currentPosition, animationArguments).show(hostFragment.childFragmentManager)
        }

        private fun create(images: List<FullScreenImage>, currentPosition: Int, animationArguments: Bundle?): FullscreenImageFragment {
            val builder = Builder()
            images.forEach { builder.addImage(it) }
            builder.arguments.putInt(Builder.EXTRA_PRE_SELECT, currentPosition)
            // The animation Bundle is merged last, so any of its keys overwrite values already in
            // the arguments, including the preselect.
            animationArguments?.let { builder.arguments.putAll(it) }
            return builder.build()
        }

        /** The on-screen centre of [imageView], where the viewer starts its entrance. */
        fun createAnimationArgsByView(imageView: View): Bundle {
            // For example, a 200x100 view at screen position (100, 400) yields a centre of (200,
            // 450).
            val location = IntArray(2)
            imageView.getLocationOnScreen(location)
            return Bundle().apply {
                putInt(Builder.EXTRA_CENTER_X, location[0] + imageView.width / 2)
                putInt(Builder.EXTRA_CENTER_Y, location[1] + imageView.height / 2)
            }
        }

        /**
         * Returns null unless both centre keys are present, in which case no entrance offset is
         * applied.
         */
        fun extractCenterPoint(fragmentArguments: Bundle): Point? {
            return if (!fragmentArguments.containsKey(Builder.EXTRA_CENTER_X) || !fragmentArguments.containsKey(Builder.EXTRA_CENTER_Y)) {
                null
            } else {
                Point(fragmentArguments.getInt(Builder.EXTRA_CENTER_X), fragmentArguments.getInt(Builder.EXTRA_CENTER_Y))
            }
        }
    }
}
