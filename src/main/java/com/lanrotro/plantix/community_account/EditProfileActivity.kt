/*
 * Shows a screen for editing the user's community profile: name, description, avatar, app
 * language, country and extra community languages, plus save, logout, export and delete actions.
 * Two LiveData streams from EditProfileViewModel drive it. The profile stream fills the name,
 * description and avatar. The language stream wires the selection rows and is the only load path
 * that turns editing on. The isEditEnabled flag is shared state: it gates the text watchers, the
 * edit menu items and openGallery, and it is switched off while a save, logout or delete runs.
 * Edits go into the view model as they are made; save, logout and delete each observe a LiveData
 * result and then finish the activity or restore editing.
 */
package com.lanrotro.plantix.community_account

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputType
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.OvershootInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.activity.viewModels
import androidx.lifecycle.LiveData
import coil.imageLoader
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lanrotro.plantix.adaptive_image.AdaptiveUrl
import com.lanrotro.plantix.community_account.databinding.ActivityProfileEditBinding
import com.lanrotro.plantix.core.BaseActivity
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.core.community.UserNameValidator
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.common.UpdateInfo
import com.lanrotro.plantix.domain.community.UserProfile
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.forum.dialog.AccountDialog
import com.lanrotro.plantix.languages_ui.SelectCountryDialog
import com.lanrotro.plantix.lib_search_select_ui.MultiSelectableSearchDialog
import com.lanrotro.plantix.lib_search_select_ui.OnSelectionDoneListener
import com.lanrotro.plantix.lib_search_select_ui.Searchable
import com.lanrotro.plantix.navigation.CommunityNavigation
import com.lanrotro.plantix.permissions.AppSettingsLauncher
import com.lanrotro.plantix.permissions.Granted
import com.lanrotro.plantix.permissions.PermanentDenied
import com.lanrotro.plantix.permissions.PermissionAppSettingsRequest
import com.lanrotro.plantix.permissions.PermissionStateHelper
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.ui.R.bool
import com.lanrotro.plantix.ui.R.color
import com.lanrotro.plantix.ui.R.style
import com.lanrotro.plantix.ui.view.SettingsInputView
import com.lanrotro.plantix.ui.utils.ToolbarIconsTintHelper
import com.lanrotro.plantix.ui.utils.dpToPx
import com.lanrotro.plantix.ui.utils.showToast
import com.lanrotro.plantix.ui.utils.updateStatusBarIcons
import com.lanrotro.plantix.uxcam.UXCamTracking
import dagger.hilt.android.AndroidEntryPoint
import java.io.IOException
import java.util.Locale
import javax.inject.Inject
import kotlin.math.abs
import timber.log.Timber

@AndroidEntryPoint(BaseActivity::class)
class EditProfileActivity : Hilt_EditProfileActivity() {
    /**
     * Set up against the app bar in onCreate, and fed the toolbar's items and icons each time the
     * options menu is prepared.
     */
    private val toolbarIconsTintHelper = ToolbarIconsTintHelper()

    private val profileViewModel by viewModels<EditProfileViewModel>()
    private lateinit var binding: ActivityProfileEditBinding
    /**
     * Stays false until the language stream first succeeds. setEditEnabled keeps it in step with
     * the input views, and bindProfile clears it for a moment while it fills in loaded text.
     */
    private var isEditEnabled = false
    /**
     * Becomes true after the first setProfileImage call, so only the first image request sets the
     * default avatar as a placeholder.
     */
    private var isUserImageLoaded = false

    /**
     * All three launchers are assigned in onCreate, because the Activity Result API needs
     * registration before the activity reaches STARTED.
     */
    private lateinit var requestWriteStoragePermissionContract: ActivityResultLauncher<String>
    private lateinit var writeStoragePermissionsAppSettingsLauncher: AppSettingsLauncher
    private lateinit var galleryPickerContract: ActivityResultLauncher<PickVisualMediaRequest>

    @Inject lateinit var appSettings: AppSettings

    @Inject lateinit var uxCam: UXCamTracking

    @Inject lateinit var navigation: CommunityNavigation

    /**
     * Used for the OS SDK check in saveProfile and for the ALPHA flavor flag passed to the app
     * language dialog.
     */
    @Inject lateinit var buildInformation: BuildInformation
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is created enabled and never disabled, so every system back press goes
        // through navigateBack, which may ask about unsaved changes.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateBack()
            }
        })
        // The isGranted flag is not read. The permission is checked again with
        // shouldRequest=false, so a denial opens nothing and does not start another request.
        requestWriteStoragePermissionContract =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                if (checkWriteStoragePermission(shouldRequest = false)) {
                    openGallery()
                }
            }
        // Used only after a permanent denial, when the user was sent to the app settings screen;
        // on return it re-checks the permission the same way.
        writeStoragePermissionsAppSettingsLauncher =
            PermissionAppSettingsRequest.registerToPermissionResult(
                activity = this,
                permissions = listOf(WRITE_EXTERNAL_STORAGE)
            ) { isGranted ->
                if (checkWriteStoragePermission(shouldRequest = false)) {
                    Looper.myLooper()?.let { looper ->
                        // Opens the gallery with a short delay after returning from the app settings.
                        Handler(looper).postDelayed({
                            openGallery()
                        }, 500)
                    }
                }
            }
        // The photo picker gives a null Uri when the user cancels, and then nothing changes. A
        // picked image is shown as the avatar at once and also handed to the view model.
        galleryPickerContract =
            registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri: Uri? ->
                uri?.let {
                    setProfileImage(AdaptiveUrl(uri.toString()))
                    profileViewModel.setUserImage(uri)
                }
            }

        binding = ActivityProfileEditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        toolbarIconsTintHelper.setupWith(
            binding.activityProfileEditAppbar,
            ContextCompat.getColor(this, color.white),
            ContextCompat.getColor(this, color.black),
            0f,
            1f
        )
        setSupportActionBar(binding.activityProfileEditToolbar)

        supportActionBar?.setHomeButtonEnabled(true)

        // The layout draws edge to edge. The listener therefore pads the toolbar by the status bar
        // height and the content by the bottom bar height. Returning CONSUMED stops the insets
        // from reaching child views.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
            val systemBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.activityProfileEditToolbar.setPadding(0, systemBarInsets.top, 0, 0)
            // The content's top padding is a fixed 8 dp and does not depend on the insets.
            binding.content.setPadding(
                0,
                8.dpToPx.toInt(),
                0,
                systemBarInsets.bottom
            )
            WindowInsetsCompat.CONSUMED
        }

        // Both observers use this activity as lifecycle owner, so LiveData delivers values only
        // once it is at least started. By then initViews has already attached the text watchers.
        initViews()
        observerProfile()
        observerLanguages()

        uxCam.setScreenTag(
            isRTL = resources.getBoolean(bool.is_rtl),
            screenTag = EditProfileActivity::class.java.simpleName
        )
    }

    override fun onStart() {
        super.onStart()
        // The isFinishing guard keeps an activity that is already closing from being recreated
        // after a background language change.
        if (profileViewModel.shouldRecreateOnBackgroundLanguageChange() && !isFinishing) {
            recreate()
        }
    }

    /**
     * Only a successful profile binds data; a failure turns editing off. logoutUser removes this
     * observer and calls this method again if logout fails, which restores exactly one profile
     * observer.
     */
    private fun observerProfile() {
        val profileLiveData = profileViewModel.userProfileLiveData
        profileLiveData.observe(this) { resource: Resource<*> ->
            when (resource) {
                is Loading -> {
                    // TODO: show some loading progress in case of reloading.
                }
                is Success<*> -> {
                    // The resource is typed Resource<*>, so the stream must carry a UserProfile;
                    // any other data type makes this cast throw ClassCastException.
                    val profile = resource.data as UserProfile
                    bindProfile(profile)
                }
                is Failure -> {
                    setEditEnabled(false)
                    showToast(
                        context = this,
                        textRes = R.string.error_generic_profile_update_failed,
                        duration = Toast.LENGTH_LONG
                    )
                }
            }
        }
    }

    /**
     * This is the only load path that turns editing on. A language failure turns it off again, and
     * the toast text depends on whether the failure type is RETRY or FATAL.
     */
    private fun observerLanguages() {
        val languagesLiveData = profileViewModel.languageLiveData
        languagesLiveData.observe(this) { resource: Resource<*> ->
            when (resource) {
                is Loading -> {
                    // TODO: show some loading progress in case of reloading.
                }
                is Success<*> -> {
                    val languageResults = resource.data as EditProfileViewModel.LanguageUiData
                    bindLanguages(languageResults)
                    setEditEnabled(true)
                }
                is Failure -> {
                    setEditEnabled(false)
                    when (resource.failureType) {
                        FailureType.RETRY -> showToast(
                            context = this,
                            textRes = R.string.error_unexpected_try_again,
                            duration = Toast.LENGTH_LONG
                        )
                        FailureType.FATAL -> showToast(
                            context = this,
                            textRes = R.string.error_unexpected_message,
                            duration = Toast.LENGTH_LONG
                        )
                    }
                }
            }
        }
    }

    /**
     * The avatar and the toolbar actions are not disabled as views. They read isEditEnabled
     * instead, in openGallery and onOptionsItemSelected.
     */
    private fun setEditEnabled(enabled: Boolean) {
        binding.editContent.profileEditContentNameEd.isEnabled = enabled
        binding.editContent.profileEditContentAboutEd.isEnabled = enabled
        binding.editContent.profileEditLangContainer.isEnabled = enabled
        binding.editContent.profileEditCountryContainer.isEnabled = enabled
        binding.editContent.profileEditAddlangContainer.isEnabled = enabled
        binding.editContent.profileEditLogout.isEnabled = enabled
        isEditEnabled = enabled
    }

    private fun bindProfile(profile: UserProfile) {
        // The profile can arrive after the languages enabled editing; its text is no edit.
        val editEnabled = isEditEnabled
        // The name and description watchers from initViews forward text only while isEditEnabled
        // is true. Clearing it here keeps the loaded values from being sent back to the view model
        // as edits; the previous value is restored afterward.
        isEditEnabled = false
        binding.editContent.profileEditContentNameEd.setSettingsText(profile.name)
        binding.editContent.profileEditContentAboutEd.setSettingsText(profile.description)
        isEditEnabled = editEnabled
        setProfileImage(AdaptiveUrl(profile.imageUrl))
    }

    /**
     * The click listeners are replaced on every successful language result. Each dialog therefore
     * opens with the most recent LanguageUiData.
     */
    private fun bindLanguages(data: EditProfileViewModel.LanguageUiData) {
        binding.editContent.profileEditLangContainer.setOnClickListener {
            showAppLanguageSelection(data)
        }
        binding.editContent.profileEditAddlangContainer.setOnClickListener {
            showCommunityLanguageSelection(data)
        }
        binding.editContent.profileEditCountryContainer.setOnClickListener {
            showCountrySelection(data)
        }
        // displayLanguage and displayCountry without an argument name the locales in the device's
        // default display locale.
        binding.editContent.profileEditLangContainer.setSettingsText(data.userLangLocale.displayLanguage)
        binding.editContent.profileEditCountryContainer.setSettingsText(data.userCountryLocale.displayCountry)
        binding.editContent.profileEditAddlangContainer.setSettingsText(data.additionalLangString)
    }

    /**
     * Asks the adaptive URL for a square image 120 dp wide. Coil then loads it into the avatar
     * view asynchronously, with a circle crop, a crossfade and the default avatar as the error
     * image.
     */
    private fun setProfileImage(adaptiveUrl: AdaptiveUrl) {
        val size = 120.dpToPx.toInt()
        val uri = adaptiveUrl.getUri(width = size, height = size)
        binding.activityProfileEditAvatar.let { imageView ->
            val loader = imageView.context.imageLoader
            val request = ImageRequest.Builder(imageView.context)
                .data(uri)
                .target(imageView)
                .apply {
                    crossfade(true)
                    transformations(CircleCropTransformation())
                    error(com.lanrotro.plantix.post_ui.R.drawable.user_profile_avatar_default)
                    if (!isUserImageLoaded) {
                        placeholder(com.lanrotro.plantix.post_ui.R.drawable.user_profile_avatar_default)
                    }
                }
                .build()
            loader.enqueue(request)
            isUserImageLoaded = true
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(com.lanrotro.plantix.community_account.R.menu.menu_profile_edit, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Runs each time the menu is prepared, and hands the toolbar's item backgrounds, up icon,
     * overflow icon and menu items to the tint helper.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        toolbarIconsTintHelper.collectAndAddToolbarItemBackgrounds(binding.activityProfileEditToolbar)
        toolbarIconsTintHelper.collectAndAddHomeUpIcon(binding.activityProfileEditToolbar)
        toolbarIconsTintHelper.collectAndAddOverflowIcon(
            binding.activityProfileEditToolbar,
            getString(R.string.action_more_options)
        )

        toolbarIconsTintHelper.collectAndAddMenuItems(menu)

        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Home and logout are always handled. Save, image change, export and delete act only while
     * isEditEnabled is true; otherwise they fall through to super, so taps during loading or
     * saving do nothing here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                navigateBack()
                true
            }
            com.lanrotro.plantix.community_account.R.id.action_logout -> {
                showLogoutDialog()
                true
            }
            else -> if (isEditEnabled) {
                when (item.itemId) {
                    com.lanrotro.plantix.community_account.R.id.action_save -> {
                        saveProfile()
                        true
                    }
                    com.lanrotro.plantix.community_account.R.id.action_change_userimage -> {
                        // On API 29 and above this opens the gallery at once. Below that, it may
                        // start a permission request whose callback opens the gallery later.
                        if (checkWriteStoragePermission(shouldRequest = true)) {
                            openGallery()
                        }
                        true
                    }
                    com.lanrotro.plantix.community_account.R.id.action_export_account -> {
                        ExportUserDataDialog.show(this)
                        true
                    }
                    com.lanrotro.plantix.community_account.R.id.action_delete_account -> {
                        AccountDialog.showDeleteDialog(this) {
                            deleteAccount()
                        }
                        true
                    }
                    else -> super.onOptionsItemSelected(item)
                }
            } else {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * The isEditEnabled check is repeated here because this method is also reached from the
     * permission callbacks and the delayed handler, which can run after editing was turned off.
     * ActivityNotFoundException means no app handles the picker request, and it is shown as a
     * toast.
     */
    private fun openGallery() {
        if (isEditEnabled) {
            try {
                val request = PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                    .build()
                galleryPickerContract.launch(request)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(this, R.string.error_generic_no_application, Toast.LENGTH_LONG)
                    .show()
            }
        }
    }

    /**
     * After a permanent denial the system prompt would no longer appear, so an explanation dialog
     * offers to open the app settings instead. Otherwise the normal runtime request is launched.
     */
    private fun requestWriteStoragePermission(shouldRedirectToAppSettings: Boolean) {
        if (shouldRedirectToAppSettings) {
            val permissionMessageRes = R.string.permission_dialog_message_image_picker
            PermissionAppSettingsRequest.showDialog(
                this,
                getString(permissionMessageRes),
                {
                    writeStoragePermissionsAppSettingsLauncher.launch()
                }
            )
        } else {
            requestWriteStoragePermissionContract.launch(WRITE_EXTERNAL_STORAGE)
        }
    }

    /**
     * Checks whether write storage permission is granted or not
     * @param shouldRequest Whether the permission should be requested when not granted yet.
     * @return Whether write storage permission is granted.
     */
    private fun checkWriteStoragePermission(shouldRequest: Boolean): Boolean {
        // On API 29 and above it returns true without checking. Below that, for example after a
        // permanent denial with shouldRequest=true, it shows the settings dialog and returns
        // false, and the gallery opens later from the settings launcher's callback.
        if (!IS_SDK_29_OR_HIGHER) {
            when (val permissionState =
                PermissionStateHelper.checkPermissionState(this, listOf(WRITE_EXTERNAL_STORAGE))) {
                is Granted -> return true
                else -> {
                    if (shouldRequest) {
                        requestWriteStoragePermission(
                            shouldRedirectToAppSettings = permissionState is PermanentDenied
                        )
                    }
                }
            }
        } else {
            return true
        }
        return false
    }

    /**
     * Profile observers are removed first, so profile updates or failures during deletion neither
     * rebind the views nor show a toast. A null value on the result LiveData means success and
     * closes the screen.
     */
    private fun deleteAccount() {
        setEditEnabled(false)
        profileViewModel.userProfileLiveData.removeObservers(this)
        val deleteAccount: LiveData<Throwable> = profileViewModel.deleteAccount(this)
        deleteAccount.observe(this) { error ->
            if (error == null) { // Success
                finish()
            } else {
                showToast(
                    context = this,
                    textRes = R.string.error_generic_profile_update_failed,
                    duration = Toast.LENGTH_LONG
                )
                // An IOException is reported only by the toast; other errors are also logged
                // through Timber.
                if (error !is IOException) {
                    Timber.e(error)
                }
            }
        }
    }

    // UI Stuff ////////////////////////////////////////////////////////////////////////////////////

    private fun saveProfile() {
        // Editing is turned off so no further edits reach the view model while the save runs.
        setEditEnabled(false)
        showToast(
            context = this,
            textRes = R.string.error_generic_waiting_prompt
        )
        // The language-change flag is read before saveProfile is called, so the branch below uses
        // the state from the moment the save started.
        val updateLanguage = profileViewModel.hasLanguageUpdate
        val saveProfileLive = profileViewModel.saveProfile()
        saveProfileLive.observe(this) { updateInfo: UpdateInfo<*> ->
            if (updateInfo.isSuccess) {
                // A successful save with a language change restarts the app to the account screen
                // when the OS SDK is below TIRAMISU (33). For example, SDK 32 restarts, while SDK
                // 33, or any save without a language change, just finishes.
                if (updateLanguage && buildInformation.osSdkVersion < Build.VERSION_CODES.TIRAMISU) {
                    navigation.restartAppNavigateToAccount()
                } else {
                    finish()
                }
            } else {
                showToast(
                    context = this,
                    textRes = R.string.error_generic_profile_update_failed,
                    duration = Toast.LENGTH_LONG
                )
                // After a failed save editing is turned back on, so the user can retry with the
                // edits still in place.
                setEditEnabled(true)
            }
        }
    }

    private fun initViews() {
        binding.editContent.profileEditLogout.setOnClickListener { showLogoutDialog() }
        binding.activityProfileEditAvatar.setOnClickListener {
            if (checkWriteStoragePermission(shouldRequest = true)) {
                openGallery()
            }
        }
        // The title text is set here, and the app bar offset listener below fades it in and out.
        binding.activityProfileEditToolbarTitle.setText(R.string.action_edit)

        with(binding.editContent.profileEditContentNameEd) {
            inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME
            imeOptions = EditorInfo.IME_ACTION_DONE
            // The watcher is added to the view's inner text field and forwards only while editing
            // is on. This is what lets bindProfile fill in text without it counting as an edit.
            text.addTextChangedListener(object : SettingsInputView.SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable) {
                    if (isEditEnabled) {
                        onNameChanged(s)
                    }
                }
            })
        }

        with(binding.editContent.profileEditContentAboutEd) {
            inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            imeOptions = EditorInfo.IME_ACTION_DONE
            text.addTextChangedListener(object : SettingsInputView.SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable) {
                    if (isEditEnabled) {
                        // The predicate trims every character up to and including space, which
                        // covers control characters such as newlines. For example, "  Hi\n"
                        // becomes "Hi".
                        val description = s.toString().trim { it <= ' ' }
                        profileViewModel.setDescription(description)
                    }
                }
            })
        }

        binding.activityProfileEditAppbar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            private var isTitleShown = false
            private var isAvatarShown = true
            // -1 marks "not read yet"; the first callback stores totalScrollRange and the value is
            // then reused for the title check.
            private var scrollRange = -1

            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.totalScrollRange
                }

                // verticalOffset runs from 0 when expanded to -scrollRange when fully collapsed.
                // With a range of 400, an offset of -400 fades the title in. isTitleShown makes
                // sure the fade-out runs once per collapse, not on every callback.
                if (scrollRange + verticalOffset == 0) {
                    ViewCompat.animate(binding.activityProfileEditToolbarTitle).alpha(1f).start()
                    isTitleShown = true
                } else if (isTitleShown) {
                    ViewCompat.animate(binding.activityProfileEditToolbarTitle).alpha(0f).start()
                    isTitleShown = false
                }

                // This is the fraction of the app bar that has collapsed. For example, an offset
                // of -100 with a range of 400 gives 0.25, so the second argument to
                // updateStatusBarIcons is false because 0.25 is not below 0.18, and the avatar
                // stays shown because 0.25 is not above 0.3.
                val offsetAlpha = abs(verticalOffset) / appBarLayout.totalScrollRange.toFloat()
                updateStatusBarIcons(
                    this@EditProfileActivity,
                    offsetAlpha < 0.18f
                )

                // isAvatarShown means each shrink or grow animation starts only once per crossing
                // of the 0.3 threshold. The shrink sets the avatar to GONE when it ends, and the
                // grow makes it VISIBLE when it starts.
                if (offsetAlpha > 0.3f) {
                    if (isAvatarShown) {
                        isAvatarShown = false
                        binding.activityProfileEditAvatar.clearAnimation()
                        ViewCompat
                            .animate(binding.activityProfileEditAvatar)
                            .withLayer()
                            .scaleX(0f)
                            .scaleY(0f)
                            .setInterpolator(FastOutSlowInInterpolator())
                            .withEndAction { binding.activityProfileEditAvatar.visibility = View.GONE }
                            .start()
                    }
                } else {
                    if (!isAvatarShown) {
                        isAvatarShown = true
                        binding.activityProfileEditAvatar.clearAnimation()
                        ViewCompat.animate(binding.activityProfileEditAvatar).withLayer().scaleX(1f)
                            .scaleY(1f)
                            .setInterpolator(OvershootInterpolator())
                            .withStartAction { binding.activityProfileEditAvatar.visibility =
                                View.VISIBLE }
                            .start()
                    }
                }
            }
        })
    }

    /**
     * Only valid trimmed names reach the view model. An invalid name shows an error on the field
     * and is not passed on.
     */
    private fun onNameChanged(s: CharSequence) {
        val newName = s.toString().trim()
        val nameCheckResult: UserNameValidator.Result = UserNameValidator.validate(newName)
        if (nameCheckResult != UserNameValidator.Result.VALID) {
            val errorMessage = getUserNameErrorMessage(nameCheckResult)
            binding.editContent.profileEditContentNameEd.setError(errorMessage)
        } else {
            binding.editContent.profileEditContentNameEd.setError(null)
            profileViewModel.setName(newName)
        }
    }

    private fun getUserNameErrorMessage(nameCheckResult: UserNameValidator.Result): String {
        return when (nameCheckResult) {
            UserNameValidator.Result.INVALID_EMPTY -> getString(R.string.sign_in_error_enter_name)
            UserNameValidator.Result.INVALID_NO_LETTERS -> getString(R.string.sign_in_error_name_no_letters)
            UserNameValidator.Result.INVALID_ILLEGAL_WORD -> getString(R.string.sign_in_error_name_illegal_word)
            UserNameValidator.Result.INVALID_TOO_MANY_DIGITS -> getString(R.string.sign_in_error_name_too_many_digits)
            // validate results of VALID never reach this method from onNameChanged; error() throws
            // IllegalStateException if they do.
            UserNameValidator.Result.VALID -> error("Can't map '$nameCheckResult' to error string.")
        }
    }

    /**
     * The items are built from the view model's community language codes and preselected from the
     * user's additional languages. For example, with an English user, "de" appears as German,
     * while "en" is left out.
     */
    private fun showCommunityLanguageSelection(data: EditProfileViewModel.LanguageUiData) {
        val userLanguage = data.userLangLocale
        val selectedLanguages = data.additionalLanguages
        val languageItems = profileViewModel.communityLanguages
            .mapNotNull { language ->
                val languageLocale = Locale(language)
                // Skips languages without a display name and the user's own language.
                if (languageLocale.getDisplayLanguage(userLanguage) != language &&
                    userLanguage.language != language
                ) {
                    SearchableLanguageItem(
                        value = languageLocale,
                        userLanguageLocale = userLanguage
                    ).apply {
                        isSelected = selectedLanguages.contains(language)
                    }
                } else {
                    null
                }
            }
        MultiSelectableSearchDialog(
            context = this@EditProfileActivity,
            titlePropRes = getString(R.string.boarding_welcome_select_language),
            items = languageItems,
            listener = object : OnSelectionDoneListener<List<Locale>> {
                override fun onSelectionDone(selection: List<Locale>) {
                    // The chosen locales are turned back into plain language codes before they
                    // reach the view model.
                    profileViewModel.setAdditionalLanguages(
                        languages = selection.map { locale -> locale.language }
                    )
                }
            }
        ).show()
    }

    /**
     * The ALPHA flavor flag is passed through to the dialog. A null choice leaves the language
     * unchanged.
     */
    private fun showAppLanguageSelection(data: EditProfileViewModel.LanguageUiData) {
        SelectLanguagesDialog.show(
            this,
            data.selectedLanguage,
            data.languages,
            buildInformation.flavor == BuildInformation.Flavor.ALPHA,
            { language ->
                if (language != null) {
                    profileViewModel.setLanguage(language)
                }
            }
        )
    }

    private fun showCountrySelection(data: EditProfileViewModel.LanguageUiData) {
        SelectCountryDialog.show(
            context = this@EditProfileActivity,
            languageLocale = data.userLangLocale,
            currentCountryLocale = data.userCountryLocale,
            listener = object : SelectCountryDialog.Listener {
                override fun onNewCountrySelected(countryLocale: Locale) {
                    profileViewModel.setCountry(countryLocale)
                }
            })
    }

    /**
     * The negative button has no listener, so Cancel only dismisses the dialog.
     */
    private fun showLogoutDialog() {
        MaterialAlertDialogBuilder(this, style.MaterialAlertDialogStyle_Negative)
            .setTitle(R.string.profile_edit_alert_logout_title)
            .setPositiveButton(R.string.action_sign_out) { _, _ -> logoutUser() }
            .setNegativeButton(R.string.action_cancel, null)
            .show()
    }

    /**
     * Profile observers are removed before logout so profile changes during logout do not rebind
     * the views. A Failure re-enables editing and re-attaches the profile observer.
     */
    private fun logoutUser() {
        profileViewModel.userProfileLiveData.removeObservers(this)

        val logoutResultLiveData: LiveData<Resource<*>> = profileViewModel.logoutUser()
        setEditEnabled(false)
        logoutResultLiveData.observe(this) { resource: Resource<*> ->
            logoutResultLiveData.removeObservers(this)
            when (resource) {
                is Loading -> {
                    setEditEnabled(false)
                }
                is Success<*> -> finish()
                is Failure -> {
                    setEditEnabled(true)
                    observerProfile()
                    showToast(
                        context = this,
                        textRes = R.string.error_generic_profile_update_failed,
                        duration = Toast.LENGTH_LONG
                    )
                }
            }
        }
    }

    /**
     * The neutral button has no listener, so it only dismisses the dialog and the user stays on
     * the screen. Discard leaves without saving, through finishAfterTransition.
     */
    private fun navigateBack() {
        if (profileViewModel.hasUpdates()) {
            MaterialAlertDialogBuilder(this, style.MaterialAlertDialogStyle_Negative)
                .setTitle(R.string.profile_edit_alert_open_changes_title)
                .setPositiveButton(R.string.action_save) { _, _ -> saveProfile() }
                .setNegativeButton(R.string.action_discard) { _, _ -> finishAfterTransition() }
                .setNeutralButton(R.string.action_edit, null)
                .show()
        } else {
            finishAfterTransition()
        }
    }

    /**
     * Wraps a locale for the multi-select dialog and shows its language name in the user's
     * language. equals and hashCode use both locales and ignore isSelected, so two items differing
     * only in selection are equal.
     */
    class SearchableLanguageItem(
        override val value: Locale,
        val userLanguageLocale: Locale
    ) : Searchable<Locale> {
        override var isSelected = false

        override fun getText(resources: Resources): String {
            return value.getDisplayLanguage(userLanguageLocale)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SearchableLanguageItem) return false
            if (value != other.value) return false
            if (userLanguageLocale != other.userLanguageLocale) return false
            return true
        }

        override fun hashCode(): Int {
            var result = value.hashCode()
            result = 31 * result + userLanguageLocale.hashCode()
            return result
        }

        override fun toString(): String {
            return "SearchableLanguageItem(value=$value, userLanguageLocale=$userLanguageLocale)"
        }
    }

    companion object {
        /**
         * Evaluated once, when the companion is first used, from the device's SDK_INT; API 29 is
         * Build.VERSION_CODES.Q.
         */
        val IS_SDK_29_OR_HIGHER = SDK_INT >= Build.VERSION_CODES.Q

        /**
         * Builds an explicit intent with no extras. The screen loads all of its data through the
         * view model.
         */
        fun getStartIntent(context: Context): Intent {
            return Intent(context, EditProfileActivity::class.java)
        }
    }
}
