/*
 * Shows a debug screen as a RecyclerView of DebugItem rows built by DebugItemListBuilder, with
 * buttons that send a pathogen alert notification for a typed or fixed id, open the pathogen list
 * activity and time a bulk pathogen name lookup. Whenever shown text changes, createContentList
 * builds the whole list again and hands it to itemsAdapter. The name section reads its text from
 * pathogenNameTextProvider, so a new value shows up only after such a rebuild. Coroutines run on
 * lifecycleScope and use the injected repositories, use case and notification helpers.
 */
package com.lanrotro.plantix.debug.fragments

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.plantix.core.pathogen.PathogenNotificationNavigation
import com.lanrotro.plantix.debug.activities.DebugPathogenListActivity
import com.lanrotro.plantix.debug.adapter.DebugItemListBuilder
import com.lanrotro.plantix.debug.adapter.DebugItemsAdapter
import com.lanrotro.plantix.debug.model.DebugItem
import com.lanrotro.plantix.debug_drawer.dialog.TextInputDialog
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.pathogens.PathogenRepository
import com.lanrotro.plantix.domain.pathogens.usecase.GetPathogenNamesUseCase
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import com.lanrotro.plantix.image_download.ImageDownloader
import com.lanrotro.plantix.notification.checkNotificationPermission
import com.lanrotro.plantix.pathogen.notifications.PathogenAlertNotification
import com.lanrotro.plantix.permissions.Granted
import com.lanrotro.plantix.ui.utils.applyPadding
import com.lanrotro.plantix.ui.utils.dpToPx
import com.lanrotro.plantix.ui.utils.showToast
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint(Fragment::class)
internal class DebugLibraryFragment : Hilt_DebugLibraryFragment() {

    /**
     * Created once per fragment instance, so it outlives view recreation; its contents are always
     * replaced as a whole through updateList.
     */
    private val itemsAdapter = DebugItemsAdapter()
    /**
     * Keeps the text shown under "Pathogen names" across rebuilds, because each createContentList
     * call reads it again.
     */
    private val pathogenNameTextProvider = DebugTextProvider()

    /**
     * Set only between onCreateView and onDestroyView and cleared afterwards, so the fragment
     * holds no destroyed view.
     */
    private var recyclerView: RecyclerView? = null

    @Inject
    lateinit var pathogenRepository: PathogenRepository

    @Inject
    lateinit var getPathogenNamesUseCase: GetPathogenNamesUseCase

    @Inject
    lateinit var navigation: PathogenNotificationNavigation

    @Inject
    lateinit var imageDownloader: ImageDownloader

    @Inject
    lateinit var userSettingsRepository: UserSettingsRepository

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The list can be built before the view exists because the button lambdas call
        // requireContext only when clicked.
        itemsAdapter.updateList(createContentList())

        val recyclerView = RecyclerView(requireContext())
        recyclerView.adapter = itemsAdapter
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Turning clipping off lets rows scroll into the 32dp bottom padding instead of being cut
        // off at its edge.
        recyclerView.clipToPadding = false
        recyclerView.applyPadding(
            left = 16.dpToPx.toInt(),
            right = 16.dpToPx.toInt(),
            bottom = 32.dpToPx.toInt()
        )
        this.recyclerView = recyclerView
        return recyclerView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        recyclerView = null
    }

    private fun createContentList(): List<DebugItem> {
        return DebugItemListBuilder().apply {
            addHead3("Pathogen Alert Notification")
            addText("Enter a pathogen id to show a pathogen alert for.")
            addButton("Enter Id") {
                // The callback returns null after dismissing for a parsed id, or an error string
                // for bad input: "abc" gives "Could not parse abc to peat id." and the dialog
                // stays open.
                TextInputDialog.show(
                    context = requireContext(),
                    title = "Enter a Pathogen Id",
                    hint = "peat-id / pathogen-id"
                ) { dialog, idText ->
                    val pathogenId = idText.toIntOrNull()
                    if (pathogenId != null) {
                        dialog.dismiss()
                        startNotificationFor(pathogenId)
                        null
                    } else {
                        "Could not parse $idText to peat id."
                    }
                }
            }
            addDivider()
            addButton(
                "Fall Armyworm"
            ) {
                // This fixed id takes the same permission check and load path as a typed id.
                startNotificationFor(600039)
            }
            addDivider()
            addHead3("Pathogens")
            addText("A List of all pathogens")
            addButton("Open all pathogens") {
                startActivity(Intent(requireContext(), DebugPathogenListActivity::class.java))
            }
            addSpace()
            // The name section goes into the same builder, so its rows come last in the list.
            addPathogenNameFetch(this)
        }.build()
    }

    private fun addPathogenNameFetch(builder: DebugItemListBuilder) {
        builder.addHead3("Pathogen names")
        // A new buffer is made on every list build; a running load keeps appending to the one its
        // button captured.
        val logStringBuilder = SpannableStringBuilder()
        builder.addButton(
            "Load names"
        ) {
            logStringBuilder.clear()
            // The start time is taken before launch, so the measured time also covers dispatch and
            // the rebuild before the use case call.
            val startTime = System.currentTimeMillis()
            lifecycleScope.launch {
                pathogenNameTextProvider.text = "Loading names."
                itemsAdapter.updateList(createContentList())
                val nameMap = getPathogenNamesUseCase.invoke(PATHOGEN_NAME_IDS)
                val endTime = System.currentTimeMillis()
                // The list holds 48 ids, so a call taking 350 ms logs "Loading time: 350ms for 48
                // names.".
                logStringBuilder.append("Loading time: ${endTime - startTime}ms for ${PATHOGEN_NAME_IDS.size} names.\n")
                PATHOGEN_NAME_IDS.forEach { pathogenId ->
                    val name = nameMap[pathogenId]
                    // A missing name prints as "200003 : null" in red; found names are dark gray.
                    logStringBuilder.append(
                        "$pathogenId : $name",
                        ForegroundColorSpan(if (name == null) Color.RED else Color.DKGRAY),
                        0
                    )
                    logStringBuilder.append(System.lineSeparator())
                    // The same mutable buffer is published and the list rebuilt after each id, so
                    // one load causes 48 rebuilds after the first.
                    pathogenNameTextProvider.text = logStringBuilder
                    itemsAdapter.updateList(createContentList())
                }
            }
        }

        // The provider is read at build time, so this row shows the text held at the moment of
        // this rebuild.
        builder.addText(pathogenNameTextProvider.invoke())
    }

    private fun startNotificationFor(pathogenId: Int) {
        // Without notification permission it only shows a toast and returns before any coroutine
        // starts.
        if (checkNotificationPermission() != Granted) {
            showToast("No permission.")
            return
        }
        showToast("Please wait...")
        Timber.i("Event pathogen_alert_send_notification will not be send for debug.")
        lifecycleScope.launch {
            // The language is fetched first because the pathogen lookup needs it.
            val language = userSettingsRepository.getLanguage()
            val resource = pathogenRepository.getPathogen(language, pathogenId)
            when (resource) {
                is Failure -> {
                    showToast("Failed to load pathogen: ${resource.failureType}")
                }
                is Loading -> error("Loading not expected here.")
                is Success -> {
                    // The crop is always WHEAT, whatever pathogen id was given.
                    PathogenAlertNotification(
                        pathogenId = pathogenId,
                        crop = Crop.WHEAT,
                        pathogenName = resource.data.name,
                        defaultImage = resource.data.defaultImageName,
                        navigation = navigation,
                        resources = resources,
                        imageDownloader = imageDownloader,
                    ).sendNotification(requireContext())
                }
            }
        }
    }

    /**
     * Implements a function type so the list code can call it like a lambda, while text stays
     * mutable for the load coroutine.
     */
    private class DebugTextProvider : () -> CharSequence {

        var text: CharSequence = "Nothing loaded yet."

        override fun invoke(): CharSequence {
            return text
        }

    }

    companion object {
        /**
         * The ids queried by "Load names" and printed in this order.
         */
        private val PATHOGEN_NAME_IDS = listOf(
            200003,
            200004,
            200005,
            200006,
            200011,
            200012,
            200013,
            200014,
            200015,
            200016,
            200018,
            200019,
            200020,
            200021,
            200022,
            200024,
            200025,
            200030,
            200031,
            200032,
            200033,
            200034,
            200035,
            200036,
            200037,
            200039,
            200040,
            200041,
            200042,
            200043,
            200044,
            200046,
            200047,
            200048,
            200049,
            200050,
            200051,
            200052,
            200053,
            200055,
            200057,
            200059,
            200060,
            200061,
            200065,
            200066,
            200068,
            200070
        )
    }

}
