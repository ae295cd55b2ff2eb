/*
 * Runs the screen where a user writes or edits a community post with a title, text with tags, a
 * crop, images or one video link, and sends or deletes it. The activity keeps only view flags and
 * wiring, while ComposePostViewModel holds the post content and drives progress through LiveData
 * that the on… methods render. Sending passes through a chain of checks whose dialogs set ignore
 * flags and call sendPost again, so the next check runs in turn. Flows that leave the screen
 * (permission prompts, the picker, sign-in) switch off the draft saving in onPause and switch it
 * back on in their result callbacks.
 */
package com.lanrotro.plantix.community

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickMultipleVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lanrotro.plantix.adaptive_image.AdaptiveUrl
import com.lanrotro.plantix.community.adapter.ComposePostImagePagerAdapter
import com.lanrotro.plantix.community.databinding.ActivityComposePostBinding
import com.lanrotro.plantix.core.BaseActivity
import com.lanrotro.plantix.core.util.PhoneNumberUtils
import com.lanrotro.plantix.core.util.ShortcutHelper
import com.lanrotro.plantix.util.StringUtils
import com.lanrotro.plantix.crop_ui.CropPresentation
import com.lanrotro.plantix.crop_ui.CropSelectionArgumentsFactory
import com.lanrotro.plantix.crop_ui.CropSelectionDialog
import com.lanrotro.plantix.domain.community.CommunityPostPrefillText
import com.lanrotro.plantix.domain.community.TextReplacement
import com.lanrotro.plantix.domain.community.UserProfile
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.forum.post.dialog.ConfirmToDeleteDialog
import com.lanrotro.plantix.image_ui.FullScreenImage
import com.lanrotro.plantix.image_ui.FullscreenImageFragment
import com.lanrotro.plantix.image_ui.ImagePagerView
import com.lanrotro.plantix.image_ui.ImagePickerViewModel
import com.lanrotro.plantix.navigation.CommunityNavigation
import com.lanrotro.plantix.permissions.AppSettingsLauncher
import com.lanrotro.plantix.permissions.Granted
import com.lanrotro.plantix.permissions.PermanentDenied
import com.lanrotro.plantix.permissions.PermissionAppSettingsRequest
import com.lanrotro.plantix.permissions.PermissionStateHelper
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.tracking.AnalyticsService
import com.lanrotro.plantix.ui.R as UiR
import com.lanrotro.plantix.ui.utils.forceHideKeyboard
import com.lanrotro.plantix.ui.utils.showToast
import com.lanrotro.plantix.uxcam.UXCamTracking
import com.lanrotro.plantix.youtube_ui.YoutubeVideoException
import com.lanrotro.plantix.youtube_ui.YoutubeVideoLinkHelper
import com.lanrotro.plantix.youtube_ui.YoutubeVideoState
import com.lanrotro.plantix.youtube_ui.YoutubeVideoStateListener
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint(BaseActivity::class)
internal class ComposePostActivity : Hilt_ComposePostActivity() {

    @Inject
    lateinit var uxCamTracking: UXCamTracking

    @Inject
    lateinit var appSettings: AppSettings

    @Inject
    lateinit var navigation: CommunityNavigation

    @Inject
    lateinit var analyticsService: AnalyticsService

    private val composeViewModel: ComposePostViewModel by viewModels()
    private val imagePickerViewModel: ImagePickerViewModel by viewModels()
    /**
     * Reads the activity's own Intent object. injectPostArgumentsIfNeededOrThrow adds extras to
     * that same object, so later reads through this reader see the injected arguments.
     */
    private val intentReader by lazy { IntentReader(intent) }

    private lateinit var galleryPickerContract: ActivityResultLauncher<PickVisualMediaRequest>
    private lateinit var writeStoragePermissionsAppSettingsLauncher: AppSettingsLauncher
    private lateinit var requestWriteStoragePermissionContract: ActivityResultLauncher<String>
    private val imageAdapter = ComposePostImagePagerAdapter()

    /**
     * Set when sending stopped for sign-in; onActivityResult then sends again only if this is
     * still true.
     */
    private var isPendingPostAfterSignIn = false
    /**
     * These two flags are set only after the user confirms a prompt. A later sendPost then skips
     * that check, and they are never reset while the activity lives.
     */
    private var isIgnoreTooFewWords = false
    private var isIgnoreCropTag = false
    /**
     * Remembers a gallery tap that had to wait for the storage permission, so the gallery opens
     * once the permission is granted.
     */
    private var pendingGalleryClick = false
    /**
     * While false, onPause stores no draft. It is cleared before launching a permission request or
     * the picker and set back in each result callback.
     */
    private var isStoreDraftActive = true
    /**
     * Makes shared images from the launch intent load once, even though checkExternalImages runs
     * both at start and after a permission grant.
     */
    private var sharedImagesLoaded = false

    private lateinit var binding: ActivityComposePostBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before anything else reads the intent. It throws for an intent that has no post
        // arguments and is neither an image share nor the alias entry.
        injectPostArgumentsIfNeededOrThrow(intent)
        onBackPressedDispatcher.addCallback {
            // Always signal result as cancelled.
            setResult(RESULT_CANCELED)
            navigateBack()
        }
        // Draws edge to edge. The insets listener below then applies the bar and keyboard insets
        // as margins and consumes them, so child views get no insets.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        binding = ActivityComposePostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
            updateRootViewInsets(windowInsets)
            WindowInsetsCompat.CONSUMED
        }

        requestWriteStoragePermissionContract = registerForActivityResult(
            RequestPermission()
        ) {
            // Restored because checkWriteStoragePermission cleared it before launching this
            // request. The pause caused by the system dialog therefore stores no draft.
            isStoreDraftActive = true
            // Passes false so a denial here does not open another prompt right away.
            if (checkWriteStoragePermission(false)) {
                if(intentReader.isImageSendAction()) {
                    checkExternalImages(false)
                }
                if (pendingGalleryClick) {
                    pendingGalleryClick = false
                    openGallery()
                }
            }
        }
        writeStoragePermissionsAppSettingsLauncher = PermissionAppSettingsRequest.registerToPermissionResult(
            activity = this,
            permissions = listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
        ) { isGranted ->
            isStoreDraftActive = true
            if (isGranted) {
                if(intentReader.isImageSendAction()) {
                    checkExternalImages(false)
                }
                if (pendingGalleryClick) {
                    // Unlike the direct prompt above, this opens the gallery after a 500 ms delay
                    // on the current thread's looper, and pendingGalleryClick is left unchanged.
                    Handler(Looper.myLooper()!!).postDelayed({ openGallery() }, 500)
                }
            }
        }

        galleryPickerContract = registerForActivityResult(
            PickMultipleVisualMedia(5)
        ) { images ->
            isStoreDraftActive = true
            if(!images.isNullOrEmpty()) {
                // Picked URIs are copied into the app's gallery folder before they join the post.
                // Only the copies are added.
                copyImagesToGallery(images)
            }
        }

        imageAdapter.setOnClickListener(object : ImagePagerView.Adapter.OnClickListener {
            override fun onClick(view: ImageView, position: Int) {
                val displayMetrics = view.resources.displayMetrics
                val image = imageAdapter.images[position]
                // Resolves the image URL for the screen's width and height in pixels. If no URI
                // comes back, the tap does nothing.
                val uri = AdaptiveUrl(image.url).getUri(displayMetrics.widthPixels, displayMetrics.heightPixels)
                if (uri != null) {
                    FullscreenImageFragment.show(this@ComposePostActivity, listOf(FullScreenImage(uri)))
                }
            }
        })

        binding.addMediaContainer.addCrop.setOnClickListener {
            showSelectCropDialog(false)
        }
        binding.addMediaContainer.addVideo.setOnClickListener {
            showVideoUrlDialog()
        }
        binding.upperButtonContainer.deleteButton.setOnClickListener { showDeletePostDialog() }
        binding.upperButtonContainer.sendButton.setOnClickListener { onSendingPost() }
        binding.lowerButtonContainer.deleteButton.setOnClickListener { showDeletePostDialog() }
        binding.lowerButtonContainer.sendButton.setOnClickListener { onSendingPost() }
        // With the permission missing, the tap is remembered so one of the permission callbacks
        // can open the gallery afterwards.
        binding.addMediaContainer.addPicture.setOnClickListener {
            if (checkWriteStoragePermission(true)) {
                openGallery()
            } else {
                pendingGalleryClick = true
            }
        }

        binding.imagesView.bindExternalImagePagerIndicator(binding.imagesIndicator)
        binding.imagesView.setAdapter(imageAdapter)

        // Each observer renders one part of the view model's state: images, prefilled text, crop,
        // video, send progress and the profile that gates the video button.
        composeViewModel.images.observe(this, ::onImagesAdded)
        composeViewModel.titleAndText.observe(this, ::onPresetTitleAndText)
        composeViewModel.crop.observe(this, ::onPresetCropTag)
        composeViewModel.videoURL.observe(this, ::onPresetVideoTag)
        composeViewModel.getCompositionState().observe(this, ::onCompositionStateChange)
        composeViewModel.userProfile.observe(this, ::onUserProfileLoaded)
        // The post text field can suggest several kinds of tags. Pathogen and user tags come from
        // observed lists, while product tags are filtered in the view model as the query changes.
        val pathogenTagSource = PathogenTagsSource(this)
        composeViewModel.pathogensTags.observe(this, pathogenTagSource::bindPathogens)
        binding.postText.addTagSource(pathogenTagSource)
        val availableTagsSource = UserTagsSource(this)
        composeViewModel.availableProfiles.observe(this, availableTagsSource::bindUsers)
        binding.postText.addTagSource(availableTagsSource)
        binding.postText.addTagSource(
            ProductsTagsSource(
                context = this,
                productTagsLiveData = composeViewModel.productTags,
                onProductQueryChanged = { query ->
                    composeViewModel.filterProductTags(query)
                },
                onProductQueryCleared = { composeViewModel.cancelFiltering() }
            )
        )

        // Edit mode shows the delete buttons and changes the toolbar title and the send label to
        // the edit variants.
        val isEditPost = composeViewModel.isEditPost
        binding.upperButtonContainer.deleteButton.isVisible = isEditPost
        binding.lowerButtonContainer.deleteButton.isVisible = isEditPost
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setTitle(
            if (isEditPost) R.string.action_edit
            else R.string.action_ask_community
        )

        val sendButtonTextRes = if (isEditPost) R.string.action_save else R.string.action_send
        binding.upperButtonContainer.sendButton.setText(sendButtonTextRes)
        binding.lowerButtonContainer.sendButton.setText(sendButtonTextRes)

        ShortcutHelper(this).reportCreatePostUsed()
        // Passes true, so a missing storage permission is requested here. The permission callbacks
        // then finish loading the shared images.
        if (intentReader.isImageSendAction()) {
            checkExternalImages(true)
        }

        uxCamTracking.setScreenTag(
            resources.getBoolean(UiR.bool.is_rtl),
            ComposePostActivity::class.java.simpleName
        )

        // Both limits match the checks in isValidPost: 2500 characters for the text and 200 for
        // the title. Counters start at 0 before any prefill arrives.
        updateCharactersCount(0, 2500, binding.textCharCount)
        updateCharactersCount(0, 200, binding.titleCharCount)
        binding.postText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // nothing to do here
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Counts the field's full text after each edit. For example, 2501 characters shows
                // "2501" of 2500 in the error color.
                val textCharCount: Int = binding.postText.text.toString().length
                updateCharactersCount(textCharCount, 2500, binding.textCharCount)
            }
        })

        binding.postTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // nothing to do here
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                val titleCharCount: Int = binding.postTitle.text.toString().length
                updateCharactersCount(titleCharCount, 200, binding.titleCharCount)
            }
        })
    }

    private fun onCompositionStateChange(state: CompositionState) {
        // Maps the view model's integer flag to UI. Any flag not listed here only goes through the
        // progress check below.
        when (state.flag) {
            // post sent
            2 -> onPostSent(state.postKey)

            // post deleted
            3 -> finishOnDelete()
            // sending failed
            -1 -> {
                showToast(this, R.string.error_send_post, Toast.LENGTH_LONG)
                enableEditText(true)
            }

            // image upload failed
            -2 -> {
                showToast(this, R.string.error_image_upload_multiple, Toast.LENGTH_LONG)
                enableEditText(true)
            }

            // sending
            1 -> {
                binding.sendPostProgress.isVisible = true
                enableEditText(false)
            }

            // input enabled
            0 -> enableEditText(true)
        }
        // The progress indicator stays visible only while the flag is 1. Every other value, listed
        // or not, hides it.
        if (state.flag != 1) {
            binding.sendPostProgress.isVisible = false
        }
    }

    private fun onPresetVideoTag(videoUrl: String?) {
        // A video and pictures are kept apart: with a video set, both add buttons hide and the
        // shared remove button removes the video. The add-video button is offered only to admins.
        binding.addMediaContainer.addPicture.isVisible = videoUrl == null
        binding.addMediaContainer.addVideo.isVisible =
            videoUrl == null && composeViewModel.isUserAdmin()
        binding.videoView.isVisible = videoUrl != null
        binding.removeMediaButton.isVisible = videoUrl != null
        if (videoUrl != null) {
            // A URL from which no video id can be extracted throws here instead of showing an
            // empty player.
            val videoId = YoutubeVideoLinkHelper.getVideoId(videoUrl)
                ?: throw IllegalStateException("Invalid video url set.")
            binding.videoView.setVideoId(videoId)
            binding.videoView.setListener(object : YoutubeVideoStateListener {
                override fun onVideoStateChanged(youtubeVideoState: YoutubeVideoState) {
                    if (youtubeVideoState == YoutubeVideoState.PLAYING) {
                        // Reports every change into the PLAYING state, so resuming after a pause
                        // is counted again.
                        analyticsService.onVideoPlay(videoId, "compose_post")
                    }
                }

                override fun onVideoError(exception: YoutubeVideoException) {
                    Timber.e(exception)
                }
            })
            // removeMediaButton is shared with images. Whichever media last set the listener
            // decides what it removes.
            binding.removeMediaButton.setOnClickListener { composeViewModel.removeVideoUrl() }
        }
    }

    private fun onUserProfileLoaded(userProfile: UserProfile?) {
        // All three must hold: a loaded profile, an images value that is present and empty, and an
        // admin user. If the images LiveData has no value yet, the button stays hidden.
        binding.addMediaContainer.addVideo.isVisible = userProfile != null
                && composeViewModel.images.value?.images?.isEmpty() == true
                && composeViewModel.isUserAdmin()
    }

    private fun onPresetCropTag(crop: Crop?) {
        // The hint text next to the chip appears only while no crop is chosen. With a crop, the
        // chip shows its icon, its name and a close icon that clears it.
        binding.addMediaContainer.cropTagText.isVisible = crop == null
        if (crop != null) {
            val cropPresentation = CropPresentation.get(crop)
            binding.addMediaContainer.addCrop.setChipIconResource(cropPresentation.drawableRes)
            binding.addMediaContainer.addCrop.setText(cropPresentation.nameRes)
            binding.addMediaContainer.addCrop.isCloseIconVisible = true
            binding.addMediaContainer.addCrop.setOnCloseIconClickListener {
                composeViewModel.removeCrop()
            }
        } else {
            binding.addMediaContainer.addCrop.chipIcon = null
            binding.addMediaContainer.addCrop.isCloseIconVisible = false
            binding.addMediaContainer.addCrop.setText(R.string.action_add_crop)
        }
    }

    private fun onImagesAdded(images: ComposePostImagesHolder?) {
        // A null holder only sets the admin-gated video button. A non-empty list replaces the
        // adapter's content, and an empty list leaves the adapter as it is.
        if (images != null) {
            val imageList = images.images
            binding.addMediaContainer.addVideo.isVisible = imageList.isEmpty() && composeViewModel.isUserAdmin()
            if (imageList.isNotEmpty()) {
                imageAdapter.set(imageList)
                // Posted so the selection runs after the pager has taken the new adapter content.
                // A negative preSelectPosition means no selection.
                binding.imagesView.post {
                    if (images.preSelectPosition >= 0) {
                        binding.imagesView.selectItem(images.preSelectPosition, false)
                    }
                }
                binding.removeMediaButton.setOnClickListener {
                    removeCurrentImage()
                }
            }
            // Visibility follows the adapter, not the incoming list, so an empty update keeps
            // images that are already shown visible.
            binding.imagesView.isVisible = !imageAdapter.isEmpty
            binding.removeMediaButton.isVisible = !imageAdapter.isEmpty
        } else {
            binding.addMediaContainer.addVideo.isVisible = composeViewModel.isUserAdmin()
        }
    }

    private fun removeCurrentImage() {
        // The adapter returns the image it removed, or null when there was none. Only a real
        // removal reaches the view model.
        imageAdapter.removeCurrentImage()?.let { image ->
            composeViewModel.removeImage(image)
        }
        binding.removeMediaButton.isVisible = !imageAdapter.isEmpty
        binding.imagesView.isVisible = !imageAdapter.isEmpty
    }

    private fun updateRootViewInsets(windowInsets: WindowInsetsCompat) {
        // The keyboard inset replaces the bottom system bar margin while the keyboard is open, so
        // the layout ends above it.
        val isImeVisible = windowInsets.isVisible(WindowInsetsCompat.Type.ime())
        val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = systemBars.top
            bottomMargin = if (isImeVisible) {
                windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            } else {
                systemBars.bottom
            }
        }
        // With the keyboard open, the upper buttons are gone and the lower ones are shown.
        // Otherwise the lower ones are invisible but keep their space, and their clicks are turned
        // off.
        binding.upperButtonContainer.root.isVisible = !isImeVisible
        binding.lowerButtonContainer.root.isInvisible = !isImeVisible
        binding.lowerButtonContainer.sendButton.isClickable = isImeVisible
        binding.lowerButtonContainer.deleteButton.isClickable = isImeVisible
    }

    private fun showDeletePostDialog() {
        // Deletes only after the user confirms. The callback given to deletePost shows a generic
        // network error toast.
        ConfirmToDeleteDialog.showForPost(this) {
            composeViewModel.deletePost {
                showToast(this, R.string.error_generic_network)
            }
        }
    }

    private fun updateCharactersCount(length: Int, max: Int, textView: TextView) {
        textView.text = getString(R.string.community_characters_count, length, max)
        // Only a length above the maximum turns the counter red. At 200 of 200 it keeps the normal
        // color.
        if (length > max) {
            textView.setTextColor(ContextCompat.getColor(this, UiR.color.m3_error))
        } else {
            textView.setTextColor(ContextCompat.getColor(this, UiR.color.m3_on_surface))
        }
    }

    private fun checkExternalImages(requestPermission: Boolean) {
        if (sharedImagesLoaded) {
            return
        }
        // The flag is set once the permission is present, before reading the intent. An intent
        // with no images therefore shows its error toast once and is not read again.
        if (checkWriteStoragePermission(requestPermission = requestPermission)) {
            sharedImagesLoaded = true
            val images = getImagesFromIntent(intentReader.intent)
            if (images.isNotEmpty()) {
                copyImagesToGallery(images)
            }
        }
    }

    private fun checkWriteStoragePermission(requestPermission: Boolean): Boolean {
        // From Android 10 (API 29), the code returns true without checking the write storage
        // permission.
        if (IS_SDK_29_OR_HIGHER) {
            return true
        }
        val permissionState = PermissionStateHelper.checkPermissionState(
            context = this,
            permissions = listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        )
        // When the permission is missing, a request also clears isStoreDraftActive so the pause
        // caused by the prompt stores no draft.
        return if (permissionState is Granted) {
            true
        } else {
            if (requestPermission) {
                isStoreDraftActive = false
                // A permanently denied permission can no longer be asked for, so the app settings
                // dialog is shown instead of the system prompt.
                requestWriteStoragePermission(permissionState is PermanentDenied)
            }
            false
        }
    }

    private fun requestWriteStoragePermission(showSettings: Boolean) {
        if (showSettings) {
            PermissionAppSettingsRequest.showDialog(
                this,
                getString(R.string.permission_dialog_message_image_picker),
                {
                    // Opens the system settings page; its outcome comes back in the callback
                    // registered in onCreate. The dialog has no negative action.
                    writeStoragePermissionsAppSettingsLauncher.launch()
                }, null
            )
        } else {
            requestWriteStoragePermissionContract.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    /** Copies the given images into the app gallery directory and adds the copies to the post. */
    private fun copyImagesToGallery(images: List<Uri>) {
        // The localized app name is used as the folder name for the copies.
        val pictureFolderName = getString(R.string.app_name)
        val imagesLiveData = imagePickerViewModel.copyImagesToAppGalleryDirectory(pictureFolderName, images, false)
        imagesLiveData.observe(this) { resultList: List<Uri> ->
            imagesLiveData.removeObservers(this)
            // Fewer results than inputs means some copies failed. For example, 3 picked and 2
            // copied shows the plural error, and the 2 copies are still added.
            if (resultList.size != images.size) {
                showToast(
                    this,
                    if (images.size == 1) {
                        R.string.error_generic_loading_gallery_image
                    } else {
                        R.string.error_loading_gallery_images
                    },
                    Toast.LENGTH_LONG
                )
            }
            for (uri in resultList) {
                addImage(uri)
            }
        }
    }

    private fun onPostSent(postKey: String?) {
        // Without a key the screen stays open and the error is logged. A new post, unlike an edit,
        // also opens the community main screen after this activity finishes.
        if (postKey != null) {
            finishOnSuccess(postKey)
            if (!composeViewModel.isEditPost) {
                navigation.navigateToCommunityMainScreen(
                    isDiagnoseCommunity = composeViewModel.isDiagnosisPost
                )
            }
        } else {
            Timber.e(IllegalStateException("Can't open post without key."))
        }
    }

    private fun enableEditText(enabled: Boolean) {
        binding.postText.isEnabled = enabled
        binding.postTitle.isEnabled = enabled
    }

    private fun finishOnDelete() {
        val data = Intent()
        // The caller tells a deletion apart from a send by these extra keys: a boolean here, and
        // the post key in finishOnSuccess.
        data.putExtra("RESULT_EXTRA_DELETED", true)
        setResult(RESULT_OK, data)
        navigateBack()
    }

    private fun finishOnSuccess(postKey: String) {
        val data = Intent()
        data.putExtra("RESULT_POST_KEY", postKey)
        setResult(RESULT_OK, data)
        navigateBack()
    }

    private fun onPresetTitleAndText(textAndTitle: CommunityPostPrefillText?) {
        if (textAndTitle != null) {
            val replacements = textAndTitle.textReplacements
            val title = textAndTitle.title
            val text = textAndTitle.text
            binding.postTitle.setText(title)
            // Replacements are passed to the text field only when there are some. Otherwise the
            // plain text is set.
            if (replacements.isNotEmpty()) {
                binding.postText.setText(text, replacements)
            } else {
                binding.postText.setText(text)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            navigateBack()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun onSendingPost() {
        sendPost()
        forceHideKeyboard()
    }

    private fun sendPost() {
        // Checks run in this order and the first one that fails stops the send: phone numbers in
        // title or text, then required and length checks, then the optional word count and crop
        // checks, then sign-in.
        val postTitle = postTitle
        val postText = getPostText()
        // A phone number in either field blocks sending with a rules dialog that has no way to
        // continue.
        if (PhoneNumberUtils.Tools.containsPhoneNumber(postTitle) || PhoneNumberUtils.Tools.containsPhoneNumber(postText)) {
            val alertDialog = MaterialAlertDialogBuilder(this)
                .setMessage(R.string.dialogue_violation_community_rules)
                .setPositiveButton(R.string.action_ok, null)
                .create()
            alertDialog.show()
            return
        }
        if (isValidPost(postTitle, postText) && hasValidOptionalData(postText)) {
            // Passes true, so a signed-out user is sent to sign in, and onActivityResult resends
            // the post after a successful sign-in.
            if (isSignedIn(true)) {
                composeViewModel.send(
                    title = postTitle,
                    text = postText,
                    textReplacements = getTextReplacements()
                )
            } else {
                isPendingPostAfterSignIn = true
            }
        }
    }

    private fun isValidPost(postTitle: String, postText: String): Boolean {
        // The title is checked before the text, and the blank checks come before the length
        // checks. A blank title and a 3000-character text therefore report only the missing title.
        if (postTitle.trim().isBlank()) {
            showToast(this, R.string.post_create_error_add_title, Toast.LENGTH_LONG)
            binding.postTitle.requestFocus()
        } else if (postText.trim().isBlank()) {
            showToast(this, R.string.post_create_error_add_text, Toast.LENGTH_LONG)
            binding.postText.requestFocus()
        } else if (postTitle.length > 200) {
            showTooMuchCharactersDialog { _, _ ->
                binding.postTitle.requestFocus()
            }
        } else if (postText.length > 2500) {
            showTooMuchCharactersDialog { _, _ ->
                binding.postText.requestFocus()
            }
        } else {
            return true
        }
        return false
    }

    private fun showTooMuchCharactersDialog(listener: DialogInterface.OnClickListener) {
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.community_error_too_many_characters)
            .setMessage(R.string.community_error_message_too_many_characters)
            .setPositiveButton(R.string.action_ok, listener)
            .show()
    }

    private fun hasValidOptionalData(postText: String): Boolean {
        // At most one prompt appears per attempt. Confirming it sets the matching ignore flag and
        // calls sendPost again, and that call then reaches the next check.
        var hasValidData = false
        when {
            !isIgnoreTooFewWords && !hasEnoughWords(postText) -> showAlertForTooFewWord()
            !isIgnoreCropTag && !composeViewModel.hasCropAdded() -> showSelectCropDialog(true)
            else -> hasValidData = true
        }
        return hasValidData
    }

    private fun hasEnoughWords(postText: String): Boolean {
        // At least 4 words are needed, so a text that StringUtils counts as 3 words opens the
        // too-few-words prompt.
        return StringUtils.getWordCount(postText) >= 4
    }

    private fun isSignedIn(showSignInMessage: Boolean): Boolean {
        // Returns false while signed out. Only with showSignInMessage does it show the toast and
        // start sign-in under REQUEST_SIGN_IN.
        return if (!composeViewModel.isSignedIn()) {
            if (showSignInMessage) {
                showToast(this, R.string.error_sign_in_required, Toast.LENGTH_LONG)
                val intent = navigation.getNavIntentToSignIn(this)
                // The result comes back in onActivityResult, which checks this request code.
                startActivityForResult(intent, REQUEST_SIGN_IN)
            }
            false
        } else {
            true
        }
    }

    private fun showSelectCropDialog(sendPagerWhenResult: Boolean) {
        // Offers every crop. When a selection is left empty, the generic crop is chosen. The send
        // label is used only in the send flow, and -1 means no custom positive text.
        val arguments = CropSelectionArgumentsFactory.createSingleCropSectionArguments(
            context = this,
            selectableCrops = Crop.entries,
            selectGenericWhenNoSelection = true,
            positiveActionTextRes = if (sendPagerWhenResult) {
                R.string.post_create_too_few_words_send_btn
            } else {
                -1
            }
        )
        // In the send flow, either picking a crop or ignoring the dialog continues sending. When
        // opened from the crop chip, ignoring does nothing.
        CropSelectionDialog.show(this, arguments,
            onCropSelected = {
                composeViewModel.setCrop(it)
                if (sendPagerWhenResult) {
                    sendPost()
                }
            },
            onIgnored = {
                if (sendPagerWhenResult) {
                    isIgnoreCropTag = true
                    sendPost()
                }
            }
        )
    }

    private fun showVideoUrlDialog() {
        // Prefills the dialog with the current video URL, if any. A confirmed URL goes to the view
        // model, and onPresetVideoTag renders it.
        CommunityVideoUrlInputDialog.show(
            fragmentManager = supportFragmentManager,
            context = this,
            prefillText = composeViewModel.videoURL.value,
            onInputConfirmed = { videoUrl ->
                composeViewModel.setVideoURL(videoUrl)
            }
        )
    }

    private fun showAlertForTooFewWord() {
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.post_create_too_few_words_title)
            .setMessage(R.string.post_create_too_few_words_message)
            .setNegativeButton(R.string.post_create_too_few_words_back_btn) { _, _ ->
                binding.postText.requestFocus()
            }
            .setPositiveButton(R.string.post_create_too_few_words_send_btn) { _, _ ->
                isIgnoreTooFewWords = true
                sendPost()
            }
            .show()
    }

    private fun addImage(uri: Uri) {
        // Each copied URI is added to the view model one at a time. The shared remove button is
        // set to remove images.
        composeViewModel.addImage(uri)
        binding.imagesView.isVisible = true
        binding.removeMediaButton.isVisible = true
        binding.removeMediaButton.setOnClickListener {
            removeCurrentImage()
        }
    }

    private fun openGallery() {
        try {
            // Cleared so the pause caused by the picker stores no draft; the picker's result
            // callback sets it back.
            isStoreDraftActive = false
            val pickVisualMediaRequest = PickVisualMediaRequest.Builder()
                .setMediaType(PickVisualMedia.ImageOnly)
                .build()
            galleryPickerContract.launch(pickVisualMediaRequest)
        } catch (e: ActivityNotFoundException) {
            showToast(
                this,
                R.string.error_generic_no_application,
                Toast.LENGTH_LONG
            )
        }
    }

    @Suppress("deprecation")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_SIGN_IN) {
            // Resends only after a successful sign-in that was started by a send attempt. Passing
            // false avoids a second sign-in prompt if the user is still signed out.
            if (resultCode == RESULT_OK && isPendingPostAfterSignIn && isSignedIn(false)) {
                sendPost()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun getTextReplacements(): List<TextReplacement> {
        return binding.postText.trimAndGetReplacements()
    }

    private fun getPostText(): String {
        return binding.postText.trimText()
    }

    private val postTitle: String
        /**
         * The title is trimmed here, so the blank and length checks in isValidPost count only the
         * trimmed characters.
         */
        private get() = binding.postTitle.text.toString().trim()

    override fun onPause() {
        super.onPause()
        // Saves the current title, text and tag replacements as a draft on each pause, unless a
        // permission, picker or similar flow has switched this off. The toast appears only when
        // storeDraft reports that a draft was stored.
        if (isStoreDraftActive) {
            val isDraftStored = composeViewModel.storeDraft(
                postTitle = postTitle,
                postText = getPostText(),
                textReplacements = getTextReplacements()
            )
            if (isDraftStored) {
                showToast(this, R.string.post_create_saved_as_draft, Toast.LENGTH_SHORT)
            }
        }
    }

    private fun getImagesFromIntent(intent: Intent): List<Uri> {
        val imageUris = imagePickerViewModel.getImagesFromIntent(intent)
        // An image share that yields no URIs shows the single-image error. The empty list is still
        // returned.
        if (imageUris.isEmpty()) {
            // Show generic error
            showToast(
                this,
                R.string.error_generic_loading_gallery_image,
                Toast.LENGTH_LONG
            )
        }
        return imageUris
    }

    private fun navigateBack() {
        finish()
    }

    private fun injectPostArgumentsIfNeededOrThrow(intent: Intent) {
        // Launches coming from outside the app carry no arguments, so the matching ones are added
        // to the intent here. Later readings, including after the activity is recreated with the
        // same intent, find them and skip this step.
        if (!intentReader.hasPostArguments()) {
            if (intentReader.isImageSendAction()) {
                val imageSendSize: Int = intentReader.getImageSendSize()
                // The referrer comes from the number of shared streams. For example,
                // ACTION_SEND_MULTIPLE with 3 streams gives "share_multiple_images", and
                // ACTION_SEND without a stream gives "share".
                val referrer = when  {
                    imageSendSize > 1 -> "share_multiple_images"
                    imageSendSize == 1 -> "share_single_image"
                    else -> "share"
                }
                analyticsService.onCommunityOpenCreatePost(referrer)
                intent.putExtra(
                    "composePostArguments",
                    SendPostImagesActionArguments(referrer)
                )
            } else if (intentReader.isAliasIntent()) {
                analyticsService.onCommunityOpenCreatePost("alias")
                intent.putExtra(
                    "composePostArguments",
                    NewPostArguments("alias")
                )
            } else {
                val activityComponentName = intent.component
                val componentName = if (activityComponentName != null) {
                    activityComponentName.flattenToString()
                } else {
                    "Unknown component (null)"
                }
                throw IllegalStateException("Unable to inject arguments. Intent component: $componentName")
            }
        }
    }

    /**
     * Answers questions about the launch intent using only its extras, action, type and component.
     */
    class IntentReader(val intent: Intent) {

        @Suppress("DEPRECATION")
        fun hasPostArguments(): Boolean {
            // Only checks that the arguments extra is present, not what type it has.
            return intent.extras?.get("composePostArguments") != null
        }

        fun isAliasIntent(): Boolean {
            val component = intent.component
            // The alias entry point is recognized by the class name of the component it launched.
            return component != null && "com.lanrotro.plantix.createPostFromGallery" == component.className
        }

        fun isImageSendAction(): Boolean {
            val action = intent.action
            val type = intent.type
            // Any image MIME type matches, for example "image/jpeg". A share with no type is not
            // treated as an image share.
            return (Intent.ACTION_SEND == action || Intent.ACTION_SEND_MULTIPLE == action)
                    && type != null
                    && type.startsWith("image/")
        }

        /**
         * Returns 1 for ACTION_SEND with a stream, the list size for ACTION_SEND_MULTIPLE, and 0
         * for anything else or when the stream extra is missing.
         */
        fun getImageSendSize(): Int {
            val action = intent.action
            if (Intent.ACTION_SEND == action) {
                if (IntentCompat.getParcelableExtra(intent, Intent.EXTRA_STREAM, Parcelable::class.java) != null) {
                    return 1
                }
            } else if (Intent.ACTION_SEND_MULTIPLE == action) {
                val streams = IntentCompat.getParcelableArrayListExtra(intent, Intent.EXTRA_STREAM, Parcelable::class.java)
                if (streams != null) {
                    return streams.size
                }
            }
            return 0
        }

        companion object
    }

    companion object {

        private const val REQUEST_SIGN_IN = 1
        /**
         * Evaluated once when the companion object loads. Android 10 and later skip the write
         * storage permission checks.
         */
        private val IS_SDK_29_OR_HIGHER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

        fun getStartIntent(context: Context, arguments: ComposePostArguments): Intent {
            val intent = Intent(context, ComposePostActivity::class.java)
            intent.putExtra("composePostArguments", arguments)
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }
    }
}
