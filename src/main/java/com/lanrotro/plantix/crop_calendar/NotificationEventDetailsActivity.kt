/*
 * Shows a crop advisory event opened from a notification, outside the normal calendar flow.
 * onCreate requires an event identifier from the intent, reads an optional crop key, attaches
 * onLoadedEvent to the view model's event data and then writes the identifier into
 * eventIdentifierLiveData. onLoadedEvent turns each resource state into progress, error, empty or
 * detail screens, and on success stores the event that sharing later reads. Retry writes the same
 * identifier again.
 */
package com.lanrotro.plantix.crop_calendar

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.peat.GartenBank.R
import com.lanrotro.plantix.base.activities.MainActivity
import com.lanrotro.plantix.base.activities.MainActivityStack
import com.lanrotro.plantix.data.common.AdaptiveUrlImpl
import com.lanrotro.plantix.deeplink.AdvisoryEventShareTask
import com.lanrotro.plantix.domain.CropAdvisoryEvent
import com.lanrotro.plantix.domain.common.NetworkBoundResource
import com.lanrotro.plantix.fertilizer.NpkCalculatorActivity
import com.lanrotro.plantix.library.PathogenDetailActivity
import com.lanrotro.plantix.repositories.UserRepositoryImpl
import com.lanrotro.plantix.pathogen_ui.PathogenImageHolder

open class NotificationEventDetailsActivity : EventDetailsBaseActivity() {
    /**
     * The three lateinit fields below are set in order: eventViewModel and eventIdentifier in
     * onCreate, and event only on a successful load. Reading event earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var eventViewModel: NotificationEventDetailsViewModel
    lateinit var eventIdentifier: String
    lateinit var event: CropAdvisoryEvent
    @JvmField
    var cropKey: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showProgress()
        // The app bar is hidden and its offset listener detached for this screen.
        appBarLayout.visibility = View.GONE
        appBarLayout.removeOnOffsetChangedListener(appbarListener)

        // Closes this screen and brings MainActivity forward with REORDER_TO_FRONT, which reuses a
        // running instance instead of stacking a new one, passing -1 as OPEN_SCREEN.
        gotItButton.setOnClickListener {
            finish()
            val returnedList = ArrayList<Any?>()
            val mainActivityIntent = Intent(this, MainActivity::class.java)
            mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            mainActivityIntent.putExtra(MainActivityStack.OPEN_SCREEN, -1)
            startActivity(mainActivityIntent)
            overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back)
        }

        // checkNotNull throws IllegalStateException with this message when the extra is absent, so
        // the screen cannot run without an identifier.
        eventIdentifier = checkNotNull(intent.getStringExtra(EXTRA_EVENT_IDENTIFIER)) {
            "No event identifier defined in intent."
        }
        // A null crop key is allowed and is passed on as null to pathogen images, pathogen details
        // and the fertilizer calculator.
        this.cropKey = intent.getStringExtra(EXTRA_CROP_KEY)

       val factory = NotificationEventDetailsViewModel.Factory()
        // A provider built on viewModelStore returns the same view model after a configuration
        // change.
        eventViewModel = ViewModelProvider(viewModelStore, factory).get(NotificationEventDetailsViewModel::class.java)
        // The observer is attached before the identifier is written, and it only receives updates
        // while this activity is at least started.
        eventViewModel.eventLiveData.observe(this, ::onLoadedEvent)
        eventViewModel.eventIdentifierLiveData.value = eventIdentifier
    }

    fun onLoadedEvent(eventResource: NetworkBoundResource<EventDetails>?) {
        when {
            // A null resource is handled the same as a loading one.
            eventResource == null || eventResource.isLoading -> showProgress()
            eventResource.isFailure -> onError()
            eventResource.isEmpty -> showNoContent()
            eventResource.isSuccess -> {
                // A success is expected to carry data, and a null here throws
                // NullPointerException.
                val eventDetails = eventResource.data!!
                event = eventDetails.event
                // The opening is tracked only when the intent carries a caller id.
                val callerId = intent.getStringExtra(EXTRA_CALLER_ID)
                if (callerId != null) {
                    trackOpenEvent(callerId, cropKey, event.eventCategory, eventIdentifier)
                }
                val detailsItemsBuilder = EventDetailsItemsBuilder(event)

                // Pathogen id and images reach the builder only when the details include a
                // pathogen; otherwise they keep the builder's defaults.
                eventDetails.pathogen?.let { pathogen ->
                    detailsItemsBuilder.pathogenId = pathogen.id
                    detailsItemsBuilder.pathogenImageHolders = PathogenImageHolder.create(pathogen, cropKey, null)
                }

                showEventDetails(event, null, detailsItemsBuilder.build())
                showBottomButtons()
            }

        }
    }

    override fun onRetryLoading() {
        // Retry writes the same identifier into eventIdentifierLiveData again.
        eventViewModel.eventIdentifierLiveData.value = eventIdentifier
    }

    override fun openPathogenDetails(pathogenId: Int) {
        val defaultImage = currentPreventivePathogenImageName?.urlOrigin
        val intentBuilder = PathogenDetailActivity.IntentBuilder(
            this,
            pathogenId,
            1,
            "crop_guide_event_learn_more"
        )
        intentBuilder.setDefaultImage(defaultImage)
        intentBuilder.setCropKey(cropKey)

        startActivity(intentBuilder.intent)
    }

    override fun onShare() {
        // Image choice runs in order: the preventive pathogen image origin, else the first event
        // image requested at 600 by 600, else null. For example, no pathogen image and images
        // ["a", "b"] shares a URL built from "a".
        val sharedImageUrl: String? = currentPreventivePathogenImageName?.urlOrigin
            ?: if (event.imageNames.isEmpty()) null else AdaptiveUrlImpl(event.imageNames[0]).getUri(600, 600)
                ?.toString()
        // The cast throws ClassCastException if the view model holds another UserRepository
        // implementation.
        val userCountry = (eventViewModel.userRepository as UserRepositoryImpl).userCountry
        val userLanguage = (eventViewModel.userRepository as UserRepositoryImpl).userLanguage
        AdvisoryEventShareTask(
            userCountry,
            userLanguage,
            event,
            sharedImageUrl,
            "advisory_event_notification_detail"
        ).share(this, this)
    }


    override fun openFertilizerCalculator() {
        NpkCalculatorActivity.start(this, cropKey)
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The back transition plays after the default back handling.
        overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back)
    }

    companion object {
        @JvmField
        val EXTRA_EVENT_IDENTIFIER = NotificationEventDetailsActivity::class.java.name + ".EXTRA_EVENT_IDENTIFIER"
        @JvmField
        val EXTRA_CROP_KEY = NotificationEventDetailsActivity::class.java.name + ".EXTRA_CROP_KEY"
        @JvmField
        val EXTRA_CALLER_ID = NotificationEventDetailsActivity::class.java.name + ".EXTRA_CALLER_ID"

        @JvmStatic
        fun getStartIntent(
            context: Context,
            eventIdentifier: String?,
            cropKey: String?,
            callerId: String?
        ): Intent {
            val intent = Intent(context, NotificationEventDetailsActivity::class.java)
            intent.putExtra(EXTRA_EVENT_IDENTIFIER, eventIdentifier)
            intent.putExtra(EXTRA_CROP_KEY, cropKey)
            intent.putExtra(EXTRA_CALLER_ID, callerId)
            return intent
        }
    }
}
