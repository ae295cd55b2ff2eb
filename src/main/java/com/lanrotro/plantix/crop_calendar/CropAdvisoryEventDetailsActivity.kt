/*
 * Displays one crop advisory event. IntentBuilder writes the event id and crop key as intent
 * extras, and its Resolver reads them back along with an optional pathogen image. onCreate hands
 * the id to the view model, whose eventDetailsLiveData drives onLoadedEvent through its loading,
 * empty, failure and success states. The first success builds the list, shows the bottom buttons
 * and tracks the open; later successes only refresh event and eventDateHolder. For dated, unmissed
 * and unrated events, a one-in-five draw shows a survey bar whose thumb buttons store a rating,
 * slide the bar away and restore the list's bottom padding.
 */
package com.lanrotro.plantix.crop_calendar

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.snackbar.Snackbar
import com.peat.GartenBank.R
import com.lanrotro.plantix.data.common.AdaptiveUrlImpl
import com.lanrotro.plantix.deeplink.AdvisoryEventShareTask
import com.lanrotro.plantix.domain.AdaptiveUrl
import com.lanrotro.plantix.domain.CropAdvisoryEvent
import com.lanrotro.plantix.domain.Pathogen
import com.lanrotro.plantix.domain.common.NetworkBoundResource
import com.lanrotro.plantix.fertilizer.NpkCalculatorActivity
import com.lanrotro.plantix.library.PathogenDetailActivity
import com.lanrotro.plantix.tracking.Firebase
import com.lanrotro.plantix.ui.StickyBottomBarLayout
import com.lanrotro.plantix.pathogen_ui.PathogenImageHolder

import java.util.Random

class CropAdvisoryEventDetailsActivity : EventDetailsBaseActivity() {

    lateinit var eventViewModel: CropAdvisoryEventDetailsViewModel
    /**
     * Bottom padding from before the survey bar added its space; the dismiss animation returns the
     * padding to this value.
     */
    var initialRecyclerViewPadding = 0
    var cropKey: String? = null
    lateinit var intentResolver: IntentBuilder.Resolver
    var eventId = 0
    var eventDateHolder: EventDateHolder? = null
    lateinit var event: CropAdvisoryEvent
    var surveyBottomBar: StickyBottomBarLayout? = null
    /**
     * Set on the first success, so later emissions do not rebuild the list, re-show the survey or
     * track the open again.
     */
    var isDataInitialized = false
    /**
     * animatedValue is an Int because the animator passed in is built with ValueAnimator.ofInt.
     */
    private fun setRecyclerViewPadding(animator: ValueAnimator) {
        val offset = animator.animatedValue as Int
        recyclerView.setPadding(0, 0, 0, offset)
    }

    /**
     * Adds 48dp of bottom padding at once so the list can scroll clear of the bar, then expands
     * the bar 2500 ms later on the animation timeline.
     */
    private fun showSurveyBottomBar(bar: StickyBottomBarLayout) {
        recyclerView.setPadding(
            0,
            0,
            0,
            recyclerView.paddingBottom + resources.getDimensionPixelSize(R.dimen.d_48dp)
        )
        bar.postOnAnimationDelayed({ bar.showExpanded() }, 2500)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
        // Same reverse slide as the got-it button, so both ways out look alike.
        overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showProgress()
        intentResolver = IntentBuilder.Resolver.resolve(intent)
        cropKey = intentResolver.cropKey
        eventId = intentResolver.eventId
        gotItButton.setOnClickListener {
            finish()
            overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back)
        }
        eventViewModel = ViewModelProvider(this, CropAdvisoryEventDetailsViewModel.Factory())[CropAdvisoryEventDetailsViewModel::class.java]
        eventViewModel.eventDetailsLiveData.observe(this) { networkResource: NetworkBoundResource<EventDetails>? ->
            onLoadedEvent(networkResource)
        }
        // Posted only after the observer is registered; onRetryLoading posts the same id again.
        eventViewModel.eventIdLiveData.value = eventId
        appBarLayout.visibility = View.GONE
        appBarLayout.removeOnOffsetChangedListener(appbarListener)
    }

    /**
     * A null resource counts as loading. The checks run as loading, empty, failure, success, so a
     * resource reporting more than one state takes the first match; any other state throws.
     */
    fun onLoadedEvent(networkResource: NetworkBoundResource<EventDetails>?) {
        if (networkResource == null || networkResource.isLoading()) {
            showProgress()
        } else if (networkResource.isEmpty()) {
            showNoContent()
        } else if (networkResource.isFailure()) {
            onError()
        } else if (networkResource.isSuccess()) {
            // Success requires non-null data; the !! throws otherwise.
            val eventDetails = networkResource.data!!
            // Updated on every success, even after initialization, so sharing and the survey
            // listener see the latest event.
            event = eventDetails.event
            eventDateHolder = eventDetails.eventDateHolder
            if (!isDataInitialized) {
                isDataInitialized = true
                val pathogen: Pathogen? = eventDetails.pathogen
                val itemsBuilder = EventDetailsItemsBuilder(event)
                itemsBuilder.dateHolder = eventDateHolder
                if (pathogen != null) {
                    itemsBuilder.pathogenId = pathogen.id
                    itemsBuilder.pathogenImageHolders =
                        PathogenImageHolder.create(pathogen, cropKey, intentResolver.pathogenImage)
                }
                showEventDetails(event, eventDateHolder, itemsBuilder.build())
                buttonContent.visibility = View.VISIBLE
                // Posted so showBottomButtons runs after buttonContent has been laid out as
                // visible.
                buttonContent.post { showBottomButtons() }
                if (eventDateHolder != null && !eventDateHolder!!.isMissed) {
                    // Only unrated events (userRating 0) qualify. nextInt(100) + 1 is uniform over
                    // 1..100 and only values up to 20 pass, a 20% chance: a draw of 19 gives 20
                    // and shows the bar, a draw of 20 gives 21 and does not.
                    if (event.userRating == 0 && Random().nextInt(100) + 1 <= 20) {
                        initialRecyclerViewPadding = recyclerView.paddingBottom
                        // A ViewStub can be inflated only once, so the inflated bar is kept in the
                        // base class field and reused.
                        if (super.surveyBottomBar == null) {
                            super.surveyBottomBar =
                                surveyBottomBarStub.inflate() as StickyBottomBarLayout
                        }
                        // Mirrored into this class's own field, which SurveyClickedListener reads
                        // when a thumb is tapped.
                        surveyBottomBar = super.surveyBottomBar
                        // Capture a non-null reference for consistent null checking
                        val nonNullSurveyBottomBar = surveyBottomBar!!
                        val thumbUp: View =
                            nonNullSurveyBottomBar.findViewById(R.id.activity_event_details_surveyThumbUp)
                        val thumbDown: View =
                            nonNullSurveyBottomBar.findViewById(R.id.activity_event_details_surveyThumbDown)
                        // One listener serves both buttons and tells them apart by view id.
                        val surveyClickListener = SurveyClickedListener()
                        thumbUp.setOnClickListener(surveyClickListener)
                        thumbDown.setOnClickListener(surveyClickListener)
                        nonNullSurveyBottomBar.onLayoutPreparedListener =
                            object : StickyBottomBarLayout.OnLayoutPreparedListener {
                                override fun onStickyBottomLayoutPrepared(layout: StickyBottomBarLayout) {
                                    showSurveyBottomBar(layout)
                                }
                            }
                        // If the bar was laid out before the listener was set, the callback is
                        // invoked directly so the bar is still shown; otherwise
                        // showSurveyBottomBar runs only when the listener is called.
                        if (nonNullSurveyBottomBar.isLayoutPrepared) {
                            nonNullSurveyBottomBar.onLayoutPreparedListener
                                ?.onStickyBottomLayoutPrepared(nonNullSurveyBottomBar)
                        }
                    }
                }

                Firebase.track(
                    "guide_event_detail_opened",
                    bundleOf(
                        "crop_id" to cropKey,
                        "event_category" to event.eventCategory,
                        "event_identifier" to event.identifier
                    )
                )
                trackOpenEvent(
                    "guide",
                    cropKey,
                    event.eventCategory,
                    event.identifier
                )
            }
        } else {
            // Reached only if the resource matches none of the four states.
            throw IllegalStateException("Unknown NetworkBoundResource state: $networkResource")
        }
    }

    override fun onRetryLoading() {
        eventViewModel.eventIdLiveData.value = eventId
    }

    inner class SurveyClickedListener : View.OnClickListener {
        override fun onClick(view: View) {
            val thumbUp = view.id == R.id.activity_event_details_surveyThumbUp
            // Logged as 1 for thumb up and 0 for thumb down.
            val feedbackSent = if (thumbUp) 1 else 0
            Firebase.track(
                "guide_event_feedback", bundleOf(
                    "event_id" to event.identifier,
                    "feedback" to feedbackSent
                )
            )
            // Slides the bar down by its own measured height and hides it at the end, while the
            // padding animates back to its value from before the bar.
            surveyBottomBar?.let { bottomBar ->
                ViewCompat.animate(bottomBar)
                    .translationY(bottomBar.measuredHeight.toFloat())
                    .withEndAction { bottomBar.hide() }
                    .start()
                val bottomInsetAnimator = ValueAnimator.ofInt(
                    recyclerView.paddingBottom,
                    initialRecyclerViewPadding
                )
                bottomInsetAnimator.addUpdateListener {
                    setRecyclerViewPadding(bottomInsetAnimator)
                }
                bottomInsetAnimator.start()
                // Cancels the padding animation if the list leaves the window, so it stops setting
                // padding on a detached view.
                recyclerView.addOnAttachStateChangeListener(
                    object : View.OnAttachStateChangeListener {
                        override fun onViewAttachedToWindow(v: View) {}

                        override fun onViewDetachedFromWindow(v: View) {
                            bottomInsetAnimator.cancel()
                        }
                    }
                )
            }
            // The rating is stored only when the view model holds an event id.
            eventViewModel.eventIdLiveData.value?.let { eventId ->
                // Rating 2 marks a helpful event, 1 an unhelpful one
                if (thumbUp) {
                    eventViewModel.calendarRepository.updateEventUserRating(eventId, 2)
                } else {
                    eventViewModel.calendarRepository.updateEventUserRating(eventId, 1)
                }
            }
            // Anchored to the tapped thumb button.
            Snackbar.make(
                view,
                R.string.cc_user_request_feedback_text, Snackbar.LENGTH_LONG
            ).show()
        }
    }

    override fun onShare() {
        val userCountry = eventViewModel.userRepository.getUserCountry()
        val userLanguage = eventViewModel.userRepository.getUserLanguage()
        // The intent's pathogen image comes first, then the event's first image name; with
        // neither, the share has no image.
        val adaptiveImageUrl: AdaptiveUrl? = when {
            intentResolver.pathogenImage != null -> AdaptiveUrlImpl(intentResolver.pathogenImage!!)
            event.imageNames.isNotEmpty() -> AdaptiveUrlImpl(event.imageNames[0]!!)
            else -> null
        }
        // Requested at 600 by 600; stays null when no image was chosen.
        val imageUrl: String? = adaptiveImageUrl?.getUri(600, 600)?.toString()
        AdvisoryEventShareTask(
            userCountry, userLanguage, event, imageUrl,
            "advisory_event_detail"
        ).share(this, this)
    }

    override fun openFertilizerCalculator() {
        NpkCalculatorActivity.start(this, cropKey)
        // Forward slide, the counterpart of the back transition used on leaving.
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
    }

    override fun openPathogenDetails(pathogenId: Int) {
        PathogenDetailActivity.IntentBuilder(
            this,
            pathogenId,
            1,
            "crop_guide_event_learn_more"
        ).apply {
            setDefaultImage(intentResolver.pathogenImage)
            setCropKey(this@CropAdvisoryEventDetailsActivity.cropKey)
            startActivity(intent)
        }
    }

    /**
     * Builds the launch intent for this activity; Resolver reads back the extras it writes.
     */
    class IntentBuilder(context: Context, eventId: Int, cropKey: String?) {

        @JvmField
        val intent: Intent = Intent(context, CropAdvisoryEventDetailsActivity::class.java)

        class Resolver private constructor(@JvmField val intent: Intent) {
            // -1 when the extra is absent.
            val eventId: Int get() = intent.getIntExtra(EXTRA_EVENT_ID, -1)

            val cropKey: String? get() = intent.getStringExtra(EXTRA_CROP)

            // IntentBuilder does not write this extra, so it is null unless the caller adds it to
            // the intent.
            val pathogenImage: String? get() = intent.getStringExtra(EXTRA_PATHOGEN_IMAGE)

            companion object {
                fun resolve(intent: Intent) = Resolver(intent)
            }
        }

        companion object {
            /**
             * Keys are prefixed with the activity's class name.
             */
            @JvmField
            val EXTRA_EVENT_ID =
                CropAdvisoryEventDetailsActivity::class.java.name + ".EXTRA_EVENT_ID"
            @JvmField
            val EXTRA_CROP =
                CropAdvisoryEventDetailsActivity::class.java.name + ".EXTRA_CROP"
            @JvmField
            val EXTRA_PATHOGEN_IMAGE =
                CropAdvisoryEventDetailsActivity::class.java.name + ".EXTRA_PATHOGEN_IMAGE"
        }

        init {
            intent.putExtra(EXTRA_EVENT_ID, eventId)
            intent.putExtra(EXTRA_CROP, cropKey)
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
    }
}
