/*
 * Builds a scrollable debug screen: a RecyclerView whose rows come from a DebugItemListBuilder.
 * createContentList fills the builder in a fixed order, and each add* method appends one titled
 * section of buttons and texts through addDebugContent. The showDevOptions flag decides whether
 * the developer sections are included. Its Show/Hide buttons rebuild the whole list through
 * updateList, which swaps the adapter contents. Button handlers launch other debug activities,
 * open custom tabs, copy Firebase tokens or the user id to the clipboard, change settings, or open
 * crop selection dialogs; the injected fields are first read in onCreateView, so they must be set
 * before then.
 */
package com.lanrotro.plantix.debug.fragments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.lanrotro.plantix.base.activities.MainStack
import com.lanrotro.plantix.chrome_tabs.CustomTabsHelper
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.core.util.copyTextToClipboard
import com.lanrotro.plantix.crop_ui.CropPresentation
import com.lanrotro.plantix.crop_ui.CropSectionItem
import com.lanrotro.plantix.crop_ui.CropSelectionArguments
import com.lanrotro.plantix.crop_ui.CropSelectionArgumentsFactory
import com.lanrotro.plantix.crop_ui.CropSelectionDialog
import com.lanrotro.plantix.crop_ui.CropSelectionSection
import com.lanrotro.plantix.debug.activities.DebugAdMobActivity
import com.lanrotro.plantix.debug.activities.DebugAnimatedVectorsActivity
import com.lanrotro.plantix.debug.activities.DebugButtonColorsActivity
import com.lanrotro.plantix.debug.activities.DebugExtractDatabaseFileActivity
import com.lanrotro.plantix.debug.activities.DebugIndicatorsActivity
import com.lanrotro.plantix.debug.activities.DebugLoadBitmapWithCoilActivity
import com.lanrotro.plantix.debug.activities.DebugMaterial3ThemeActivity
import com.lanrotro.plantix.debug.activities.DebugOpenPostActivity
import com.lanrotro.plantix.debug.activities.DebugPesticideCalculatorActivity
import com.lanrotro.plantix.debug.activities.DebugPostRequestActivity
import com.lanrotro.plantix.debug.activities.DebugRecyclerViewTooltipBoxActivity
import com.lanrotro.plantix.debug.activities.DebugRemoteConfigValuesActivity
import com.lanrotro.plantix.debug.activities.DebugStaticTooltipBoxActivity
import com.lanrotro.plantix.debug.activities.DebugTokenizationActivity
import com.lanrotro.plantix.debug.activities.DebugYoutubeViewActivity
import com.lanrotro.plantix.debug.adapter.DebugItemListBuilder
import com.lanrotro.plantix.debug.adapter.DebugItemsAdapter
import com.lanrotro.plantix.debug.model.DebugItem
import com.lanrotro.plantix.domain.community.UserRepository
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.location.LocationStorage
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.share.ShareIntentHelper
import com.lanrotro.plantix.ui.R as UiR
import com.lanrotro.plantix.ui.utils.applyPadding
import com.lanrotro.plantix.ui.utils.dpToPx
import com.lanrotro.plantix.ui.utils.showToast
import com.lanrotro.plantix.util.BugReportLinkBuilder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import timber.log.Timber

@AndroidEntryPoint(Fragment::class)
class DebugDevelopFragment : Hilt_DebugDevelopFragment() {

    /**
     * Holds the created RecyclerView only between onCreateView and onDestroyView, so no view
     * reference outlives the fragment's view.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * The adapter lives as long as the fragment, not its view, so updateList can replace its items
     * at any time and each newly created RecyclerView reuses it.
     */
    private val itemsAdapter: DebugItemsAdapter = DebugItemsAdapter()

    @Inject
    lateinit var locationStorage: LocationStorage

    @Inject
    lateinit var appSettings: AppSettings

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var buildInformation: BuildInformation

    /**
     * A Provider, so each restart calls get() for its own IntentBuilder instead of sharing one
     * instance.
     */
    @Inject
    lateinit var mainStackBuilder: Provider<MainStack.IntentBuilder>

    /**
     * Whether the developer sections are shown. It is reset from the build's debug flag in every
     * onCreateView and then flipped by the Show/Hide buttons, so a toggle does not survive
     * recreation of the view.
     */
    private var showDevOptions = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        showDevOptions = buildInformation.isDebug
        // The list is built before the view exists; the item lambdas capture this fragment and
        // read requireContext only when they run.
        itemsAdapter.updateList(createContentList())

        return RecyclerView(requireContext()).apply {
            adapter = itemsAdapter
            layoutManager = LinearLayoutManager(requireContext())
            // With clipToPadding off, items scroll through the 32dp bottom padding instead of
            // being cut off at its edge.
            clipToPadding = false
            applyPadding(left = 16.dpToPx.toInt(), right = 16.dpToPx.toInt(), bottom = 32.dpToPx.toInt())
            recyclerView = this
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference keeps the fragment from holding a destroyed view while it stays
        // on the back stack.
        recyclerView = null
    }

    /**
     * Rebuilds every item from scratch on each call. The report and export sections always come
     * first, then either all developer sections or a single Show button, and the activation
     * section always comes last.
     */
    private fun createContentList(): List<DebugItem> {
        val itemListBuilder = DebugItemListBuilder()
        itemListBuilder.addHead1("Non dev options")
        addReportOptions(itemListBuilder)
        addExportDatabase(itemListBuilder)
        itemListBuilder.addDivider()
        if(showDevOptions) {
            itemListBuilder.addHead3("Developer options")
            itemListBuilder.addButton("Hide dev options") {
                showDevOptions = false
                updateList()
            }
            itemListBuilder.addHead1("Dev options")
            // showDevOptions can be true in a non-debug build after the Show button is pressed;
            // this second check still leaves the AdMob section out there.
            if (buildInformation.isDebug) {
                addAdMob(itemListBuilder)
            }
            addCropSelection(itemListBuilder)
            addRemoteConfig(itemListBuilder)
            addInAppUpdate(itemListBuilder)
            addPosts(itemListBuilder)
            addAutoComplete(itemListBuilder)
            addUUid(itemListBuilder)
            addFCM(itemListBuilder)
            addFirebaseIdToken(itemListBuilder)
            addTooltips(itemListBuilder)
            addMisc(itemListBuilder)
        } else {
            itemListBuilder.addHead3("Developer options")
            itemListBuilder.addButton("Show dev options") {
                showDevOptions = true
                updateList()
            }
        }

        itemListBuilder.addSpace()
        addDisableDebugActivity(itemListBuilder)

        return itemListBuilder.build()
    }

    fun addCropSelection(builder: DebugItemListBuilder) = builder.addDebugContent("CropSelection") {
        addButton("Open CropSelection with Search") {
            showCropSelectionDialog(true)
        }
        addButton("Open CropSelection without Search") {
            showCropSelectionDialog(false)
        }
        addButton("Open CropSelection with labels") {
            showCropSelectionDialogWithLabels()
        }
        addButton("Open CropSelection with hint") {
            showCropSelectionDialogWithHint()
        }
    }

    /**
     * The active state is read once while the list is built, and the button's lambda captures it.
     * The label, the toggle target and the follow-up action therefore all match until the list is
     * rebuilt. The argument passed is whether the build flavor is ALPHA.
     */
    fun addDisableDebugActivity(builder: DebugItemListBuilder) = builder.addDebugContent("Disable debug activity") {
        addText(createNonDeveloperText())
        val isActive = appSettings.isQaActivityActive(buildInformation.flavor == BuildInformation.Flavor.ALPHA)
        addButton((if (isActive) "Deactivate" else "Activate") + " Options") {
            appSettings.setQaActivityActive(!isActive)
            showToast(if (!isActive) "Activated" else "Deactivated")
            // Deactivating restarts the main stack with setRecreate rather than only refreshing
            // this list. Activating just rebuilds the list, so the status text and the button
            // label flip.
            if (isActive) {
                mainStackBuilder.get().setRecreate().start()
            } else {
                updateList()
            }
        }
    }

    /**
     * Reads the same QA flag as addDisableDebugActivity and renders "[Active]" in the success
     * color or "[Inactive]" in red, followed by a blank line and an explanation in the primary
     * text color.
     */
    fun createNonDeveloperText(): CharSequence {
        val isActive = appSettings.isQaActivityActive(buildInformation.flavor == BuildInformation.Flavor.ALPHA)
        val activeColor = ContextCompat.getColor(requireContext(), if(isActive) UiR.color.success else UiR.color.red)
        val statusDebugText = if (isActive) "[Active]" else "[Inactive]"
        return SpannableStringBuilder().apply {
            append("This option is: ")
            // This overload attaches the span only to the text appended in this call, so just the
            // status word is colored.
            append(statusDebugText, ForegroundColorSpan(activeColor), 18)
            append(System.lineSeparator())
            append(System.lineSeparator())
            append("Activates options for non developers, this options can be found as own sub menu option in home settings overflow menu (The three dots top right).", ForegroundColorSpan(ContextCompat.getColor(requireContext(), UiR.color.text_primary)), 18)
        }
    }

    fun addExportDatabase(builder: DebugItemListBuilder) = builder.addDebugContent("Export of application database") {
        addButton("Export Plantix database") {
            startAnActivity(DebugExtractDatabaseFileActivity::class.java)
        }
    }

    /**
     * The bug report link is built from the app language, the user's country code and the stored
     * admin area, then opened in a custom tab.
     */
    fun addReportOptions(builder: DebugItemListBuilder) = builder.addDebugContent("Bug report and feature request") {
        addButton("File Bug Report") {
            CustomTabsHelper.openCustomTab(
                requireContext(),
                BugReportLinkBuilder.getLink(
                    requireContext(),
                    appSettings.language,
                    appSettings.userCountryCode,
                    locationStorage.adminArea
                )
            )
        }
        addButton("File Feature Request") {
            CustomTabsHelper.openCustomTab(
                requireContext(),
                Uri.parse("https://feature-request.example/")
            )
        }
    }

    fun addInAppUpdate(builder: DebugItemListBuilder) = builder.addDebugContent("App Update Check") {
        addButton("Reset Timeout") {
            // Storing 0 as the denial time clears the timeout this button is named for.
            appSettings.inAppUpdateDeniedAt = 0
            showToast("Reset.")
        }
    }

    fun addAdMob(builder: DebugItemListBuilder) = builder.addDebugContent("AdMob") {
        addButton("AdMob Playground") {
            startAnActivity(DebugAdMobActivity::class.java)
        }
    }

    fun addRemoteConfig(builder: DebugItemListBuilder) = builder.addDebugContent("Remote Config") {
        addButton("Remote Config Values") {
            // This activity is started through its own start helper, not startAnActivity.
            DebugRemoteConfigValuesActivity.start(requireActivity())
        }
    }

    fun addFCM(builder: DebugItemListBuilder) = builder.addDebugContent("FCM notifications") {
        addButton("Copy FCM registration token to Clipboard") {
            // The token arrives asynchronously. A failed task or a null result shows the generic
            // error, a blank token reports that none exists yet, and any other value is copied.
            FirebaseMessaging.getInstance().token.addOnCompleteListener(
                OnCompleteListener { task: Task<String> ->
                    if (!task.isSuccessful || task.result == null) {
                        showToast(R.string.error_unexpected)
                        return@OnCompleteListener
                    }
                    val token = task.result
                    if (!token.isNullOrBlank()) {
                        copyTextToClipboard(requireContext(), token)
                        showToast("Copied to clipboard.")
                    } else {
                        showToast("No token yet.")
                    }
                })
        }
        addText("Option to delete the current user FCM token, to force an update in the beginning of the next app session.")
        addButton("Delete current FCM token") {
            // deleteToken returns a task that is not awaited, so the toast appears before the
            // deletion has finished.
            FirebaseMessaging.getInstance().deleteToken()
            showToast("Fcm token deleted.")
        }
    }

    fun addFirebaseIdToken(builder: DebugItemListBuilder) = builder.addDebugContent("Firebase Token") {
        addText("Firebase ID tokens are short lived and last for an hour.")
        addButton("Copy token to Clipboard") {
            copyFirebaseIdTokenToClipboard(forceRefresh = false)
        }
        addText("Force refreshes the token. Should only be set to true if the token is invalidated out of band.")
        addButton("Copy token to Clipboard (force refresh)") {
            copyFirebaseIdTokenToClipboard(forceRefresh = true)
        }
    }

    /**
     * Needs a signed-in Firebase user; without one only a toast is shown. With forceRefresh false,
     * Firebase may return a cached unexpired token, while true always fetches a new one. A success
     * with a null token and a failure each end in a toast instead of a copy.
     */
    fun copyFirebaseIdTokenToClipboard(forceRefresh: Boolean) {
        val currentUser = FirebaseAuth.getInstance().currentUser
        if(currentUser == null) {
            showToast("No user found. Try login first.")
        } else {
            showToast("Please wait...")
            currentUser.getIdToken(forceRefresh)
                .addOnSuccessListener {
                    val token = it.token
                    if(token == null) {
                        showToast("Token is null for unknown reason.")
                    } else {
                        copyTextToClipboard(requireContext(), token)
                        showToast("Copied to clipboard.")
                    }
                }
                .addOnFailureListener {
                    showToast("Failure during token refresh: ${it.message}")
                }
        }
    }

    fun addPosts(builder: DebugItemListBuilder) = builder.addDebugContent("Posts") {
        addButton("Open Post by Key") {
            startAnActivity(DebugOpenPostActivity::class.java)
        }
        addButton("Show Post Key Request") {
            startAnActivity(DebugPostRequestActivity::class.java)
        }
    }

    fun addUUid(builder: DebugItemListBuilder) = builder.addDebugContent("Plantix UUID") {
        // The sign-out button appears only in non-release build types; the copy button below is
        // always present.
        if (buildInformation.buildType != BuildInformation.BuildType.RELEASE) {
            addButton("Reset Plantix UUID (will logout user)") {
                userRepository.signOut()
            }
        }
        addButton("Copy uuid to clipboard") {
            // userId is read as a flow, and first() suspends until its first value. Because the
            // job runs in lifecycleScope, it is cancelled if the fragment is destroyed before a
            // value arrives.
            lifecycleScope.launch {
                val userId = appSettings.userId.first()
                withContext(Dispatchers.Main) {
                    copyTextToClipboard(requireContext(), userId)
                    showToast("Copied to clipboard.")
                }
            }
        }
    }

    fun addAutoComplete(builder: DebugItemListBuilder) = builder.addDebugContent("Auto complete") {
        addButton("Tokenize activity") {
            startAnActivity(DebugTokenizationActivity::class.java)
        }
    }

    fun addTooltips(builder: DebugItemListBuilder) = builder.addDebugContent("Tooltips") {
        addButton("Open Debug Static Tooltips") {
            startAnActivity(DebugStaticTooltipBoxActivity::class.java)
        }
        addButton("Open Debug recycler view Tooltips") {
            startAnActivity(DebugRecyclerViewTooltipBoxActivity::class.java)
        }
    }

    fun addMisc(builder: DebugItemListBuilder) = builder.addDebugContent("Misc") {
        addButton("Open Material 3 theme") {
            startAnActivity(DebugMaterial3ThemeActivity::class.java)
        }
        addButton("Open Youtube debug") {
            startAnActivity(DebugYoutubeViewActivity::class.java)
        }
        addButton("Open Button colors") {
            startAnActivity(DebugButtonColorsActivity::class.java)
        }
        addButton("Open Load Web-Bitmaps") {
            startAnActivity(DebugLoadBitmapWithCoilActivity::class.java)
        }
        // The exception escapes the click handler uncaught and crashes the process. The
        // Crashlytics log line written just before is attached to that crash report.
        addButton("Crash the app hard") {
            FirebaseCrashlytics.getInstance().log("This is triggered by a debug options.")
            throw IllegalStateException("Expected UNCAUGHT exception for debug purposes.")
        }
        addButton("Track fake crash") {
            FirebaseCrashlytics.getInstance().log("This is triggered by a debug options.")
            // Passes the exception to Timber as an error without throwing, so the app keeps
            // running.
            Timber.e(IllegalStateException("Expected CAUGHT exception for debug purposes."))
            showToast("Crash tracked.")
        }
        addButton("Open Pesticides Calc") {
            startAnActivity(DebugPesticideCalculatorActivity::class.java)
        }
        addButton("Open Indicators") {
            startAnActivity(DebugIndicatorsActivity::class.java)
        }
        addButton("Open Debug Animated vectors") {
            startAnActivity(DebugAnimatedVectorsActivity::class.java)
        }
        addButton("Test WhatsApp Retailer Conversation") {
            val message = getString(R.string.dukaan_retailer_contact_default_text)
            val number = "+910000000001"
            // The helper's result is shown as-is in the toast, as true or false.
            val opened = ShareIntentHelper.openWhatsAppConversation(requireContext(), number, message)
            showToast("WhatsApp opened: $opened")
        }
    }

    /**
     * Splits the Crop values into two halves using integer division. With 9 crops, size / 2 is 4,
     * so the left list gets the first 4, the right list the last 4, and the middle crop appears in
     * neither list. With an even count, every crop appears exactly once.
     */
    fun showCropSelectionDialog(withSearch: Boolean) {
        val cropListLeft = Crop.values().toList().take(Crop.values().size / 2)
        val cropListRight = Crop.values().toList().takeLast(Crop.values().size / 2)
        CropSelectionDialog.show(
            this,
            CropSelectionArgumentsFactory.createFocusCropSelectionArguments(
                context = requireContext(),
                cropListLeft = cropListLeft,
                cropListRight = cropListRight,
                showSearchView = withSearch,
            ),
            { crop: Crop ->
                showToast("Selected: ${crop.key}")
            }
        )
    }

    fun showCropSelectionDialogWithLabels() {
        // Takes the first ten crops, or all of them if there are fewer. Each is labeled with its
        // localized name and "L: " plus its enum name, and all go into one section with an empty
        // title.
        val cropListLeft = Crop.values().take(10).map { CropSectionItem(it, getString(CropPresentation.get(it).nameRes), "L: ${it.name}") }
        CropSelectionDialog.show(
            this,
            CropSelectionArguments(listOf(CropSelectionSection("", items = cropListLeft))),
            { crop: Crop ->
                showToast("Selected: ${crop.key}")
            }
        )
    }

    fun showCropSelectionDialogWithHint() {
        // Builds the same ten-crop section as the labels dialog and adds the search hint string.
        val cropListLeft = Crop.values().take(10).map { CropSectionItem(it, getString(CropPresentation.get(it).nameRes), "L: ${it.name}") }
        CropSelectionDialog.show(
            this,
            CropSelectionArguments(
                sections = listOf(CropSelectionSection("", items = cropListLeft)),
                searchHint = getString(R.string.crop_advisory_only_featured_crops_supported)
            ),
            { crop: Crop ->
                showToast("Selected: ${crop.key}")
            }
        )
    }

    /**
     * Starts the activity with no extras, so it only suits activities that need no arguments.
     */
    fun startAnActivity(activityClass: Class<out Activity>) {
        startActivity(Intent(requireContext(), activityClass))
    }

    /**
     * Rebuilds the whole list rather than patching single items, so every section reflects the
     * current showDevOptions and settings values.
     */
    private fun updateList() {
        itemsAdapter.updateList(createContentList())
    }

    // Adds a titled, collapsible section whose items are built by the given content block.
    fun DebugItemListBuilder.addDebugContent(
        title: String,
        content: DebugItemListBuilder.() -> Unit
    ) : DebugItemListBuilder {
        // Declared inside the fragment, this extension can call requireContext, so it only works
        // while the fragment is attached. It returns the builder from addListContent, which lets
        // every add* method be a single expression.
        return addListContent(DebugContentListContent(title, content, requireContext()))
    }
}
