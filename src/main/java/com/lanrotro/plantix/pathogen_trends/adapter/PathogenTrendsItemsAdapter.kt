/*
 * Renders lists of PathogenTrendsItem into a RecyclerView, with one view type per item kind.
 * update swaps the list and lets DiffUtil compare the old and new items through isSameItem and
 * isSameContent, so rows are moved or rebound instead of the whole list being redrawn.
 * getItemViewType maps each item to a type number, onCreateViewHolder picks the layout by that
 * number, and onBindViewHolder fills the view and wires the constructor callbacks. The location,
 * notification, empty and failure kinds share the message layout through bindMessage. Every
 * callback defaults to doing nothing, so an instance only passes the ones its items use.
 */
package com.lanrotro.plantix.pathogen_trends.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.google.android.material.button.MaterialButton
import com.lanrotro.plantix.adaptive_image.AdaptiveSize
import com.lanrotro.plantix.adaptive_image.AdaptiveUrl
import com.lanrotro.plantix.crop_ui.CropPresentation
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.pathogens.PathogenTrend
import com.lanrotro.plantix.pathogen_trends.R
import com.lanrotro.plantix.pathogen_trends.databinding.PathogenTrendsFieldMonitorItemBinding
import com.lanrotro.plantix.pathogen_trends.model.PathogenTrendsEmptyItem
import com.lanrotro.plantix.pathogen_trends.model.PathogenTrendsFailureItem
import com.lanrotro.plantix.pathogen_trends.model.PathogenTrendsFieldMonitoringItem
import com.lanrotro.plantix.pathogen_trends.model.PathogenTrendsItem
import com.lanrotro.plantix.pathogen_trends.model.PathogenTrendsLoadingItem
import com.lanrotro.plantix.pathogen_trends.model.PathogenTrendsLocationPermissionItem
import com.lanrotro.plantix.pathogen_trends.model.PathogenTrendsNotificationPermissionItem
import com.lanrotro.plantix.pathogen_trends.model.PathogenTrendsPageContentLinksItem
import com.lanrotro.plantix.pathogen_trends.model.PathogenTrendsPathogenItem
import com.lanrotro.plantix.pathogen_trends.model.PathogenTrendsScoutingGuidesItem

/**
 * Shows every kind of [PathogenTrendsItem]; each section of the screen is one instance with the
 * callbacks it needs. The view type numbers are shared by all instances (the screen's decorations
 * and scroll targets use them).
 */
class PathogenTrendsItemsAdapter(
    private val onPestAndDiseasesLinkClicked: () -> Unit = {},
    private val onFieldScoutingLinkClicked: () -> Unit = {},
    private val onLearnMoreLinkClicked: () -> Unit = {},
    private val onRetryButtonClicked: (FailureType) -> Unit = {},
    private val onEnableLocationButtonClicked: (PathogenTrendsLocationPermissionItem.State) -> Unit = {},
    private val onEnableNotificationsButtonClicked: () -> Unit = {},
    private val onPathogenClicked: (pathogenId: Int, stitchedPathogenPreviewImage: String?, crop: Crop) -> Unit = { _, _, _ -> },
    private val onCreateNewFieldScouting: () -> Unit = {},
    private val onScoutingGuideBollwormClicked: () -> Unit = {},
    private val onScoutingGuideYellowStemBorerClicked: () -> Unit = {},
) : RecyclerView.Adapter<PathogenTrendsItemsAdapter.ViewHolder>() {

    // Replaced as a whole by update. Every other method reads it by position.
    private var items: List<PathogenTrendsItem> = emptyList()

    // The old list is captured before the swap so that the diff can compare both lists. items is
    // set before dispatching, so any bind caused by the notifications reads the new list.
    fun update(newItems: List<PathogenTrendsItem>) {
        val oldItems = items
        items = newItems
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size
            override fun getNewListSize() = newItems.size
            // For failure, location and scouting guide items, same item only means same kind. A
            // failure that changes from RETRY to another type therefore counts as the same item
            // with changed content and is rebound in place.
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
                oldItems[oldPosition].isSameItem(newItems[newPosition])
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
                oldItems[oldPosition].isSameContent(newItems[newPosition])
        }).dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = items.size

    // Objects are matched by equality and classes with is. Any kind not listed throws, so a new
    // item kind needs a type here, a layout and a bind branch.
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is PathogenTrendsPathogenItem -> VIEW_TYPE_PATHOGEN
        PathogenTrendsPageContentLinksItem -> VIEW_TYPE_CONTENT_LINKS
        is PathogenTrendsLocationPermissionItem -> VIEW_TYPE_LOCATION_PERMISSION
        PathogenTrendsFieldMonitoringItem -> VIEW_TYPE_FIELD_MONITORING
        PathogenTrendsEmptyItem -> VIEW_TYPE_EMPTY
        PathogenTrendsLoadingItem -> VIEW_TYPE_LOADING
        is PathogenTrendsFailureItem -> VIEW_TYPE_FAILURE
        is PathogenTrendsScoutingGuidesItem -> VIEW_TYPE_SCOUTING_GUIDES
        PathogenTrendsNotificationPermissionItem -> VIEW_TYPE_NOTIFICATION_PERMISSION
        else -> throw IllegalArgumentException("Unknown item ${items[position]}")
    }

    // The location, notification, empty and failure types have no branch here and fall through to
    // the message layout.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val layout = when (viewType) {
            VIEW_TYPE_PATHOGEN -> R.layout.pathogen_trends_pathogen_item
            VIEW_TYPE_CONTENT_LINKS -> R.layout.pathogen_trends_content_links_item
            // Inflated through its binding and returned early, which skips the shared inflate
            // below.
            VIEW_TYPE_FIELD_MONITORING -> return ViewHolder(
                PathogenTrendsFieldMonitorItemBinding.inflate(inflater, parent, false).root
            )
            VIEW_TYPE_LOADING -> R.layout.pathogen_trends_loading_item
            VIEW_TYPE_SCOUTING_GUIDES -> R.layout.pathogen_trends_scouting_guides_item
            else -> R.layout.pathogen_trends_message_item
        }
        // The view is inflated with attachToParent false because the RecyclerView adds it itself.
        return ViewHolder(inflater.inflate(layout, parent, false))
    }

    // Listeners and texts are set again on every bind because holders are reused for other
    // positions of the same type.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val view = holder.itemView
        when (val item = items[position]) {
            is PathogenTrendsPathogenItem -> bindPathogen(view, item)
            PathogenTrendsPageContentLinksItem -> {
                // Each link only calls its callback. The links carry no data.
                ViewCompat.requireViewById<View>(view, R.id.link_pests_and_diseases).setOnClickListener { onPestAndDiseasesLinkClicked() }
                ViewCompat.requireViewById<View>(view, R.id.link_field_scouting).setOnClickListener { onFieldScoutingLinkClicked() }
                ViewCompat.requireViewById<View>(view, R.id.link_learn_more).setOnClickListener { onLearnMoreLinkClicked() }
            }
            is PathogenTrendsLocationPermissionItem -> bindMessage(
                view,
                text = when (item.state) {
                    PathogenTrendsLocationPermissionItem.State.NO_PERMISSION -> R.string.pathogen_trends_location_permission_text
                    PathogenTrendsLocationPermissionItem.State.PERMISSION_PERMANENT_DENIED -> R.string.pathogen_trends_location_permission_settings_text
                    PathogenTrendsLocationPermissionItem.State.NO_LOCATION_SERVICE -> R.string.pathogen_trends_location_service_text
                },
                button = if (item.state == PathogenTrendsLocationPermissionItem.State.NO_LOCATION_SERVICE) {
                    R.string.pathogen_trends_location_service_button
                } else {
                    R.string.pathogen_trends_location_button
                },
            ) { onEnableLocationButtonClicked(item.state) }
            PathogenTrendsNotificationPermissionItem -> bindMessage(
                view, R.string.pathogen_trends_notification_text, R.string.pathogen_trends_notification_button,
                onEnableNotificationsButtonClicked,
            )
            // The empty message hides the button and gives it a no-op click.
            PathogenTrendsEmptyItem -> bindMessage(view, R.string.pathogen_trends_empty, null) {}
            is PathogenTrendsFailureItem -> bindMessage(
                view,
                text = if (item.failureType == FailureType.RETRY) R.string.pathogen_trends_failure_retry else R.string.pathogen_trends_failure_fatal,
                button = if (item.failureType == FailureType.RETRY) R.string.button_retry else R.string.pathogen_trends_close,
            ) { onRetryButtonClicked(item.failureType) }
            PathogenTrendsFieldMonitoringItem -> {
                // The holder was created from the same binding layout in onCreateViewHolder, so
                // bind finds the head title, text and button.
                val binding = PathogenTrendsFieldMonitorItemBinding.bind(view)
                binding.headTitle.setText(R.string.pathogen_trends_field_scouting_title)
                binding.text.setText(R.string.pathogen_trends_field_scouting_text)
                binding.button.setText(R.string.pathogen_trends_field_scouting_button)
                binding.button.setOnClickListener { onCreateNewFieldScouting() }
            }
            is PathogenTrendsScoutingGuidesItem -> {
                // The badge is shown or removed from the layout according to the flag the view
                // model read from settings.
                ViewCompat.requireViewById<View>(view, R.id.badge).visibility = if (item.showNewBadge) View.VISIBLE else View.GONE
                ViewCompat.requireViewById<View>(view, R.id.button_bollworm).setOnClickListener { onScoutingGuideBollwormClicked() }
                ViewCompat.requireViewById<View>(view, R.id.button_yellow_stem_borer).setOnClickListener { onScoutingGuideYellowStemBorerClicked() }
            }
            // The loading layout needs no data.
            PathogenTrendsLoadingItem -> Unit
        }
    }

    // Loads the thumbnail size of the trend's default image, shows the pathogen name and the crop
    // name, and joins the event types. For example, [HIGH_OCCURRENCE, ASCENDING_TREND] becomes the
    // two event strings separated by " · ".
    private fun bindPathogen(view: View, item: PathogenTrendsPathogenItem) {
        val trend = item.trend
        ViewCompat.requireViewById<ImageView>(view, R.id.image).load(AdaptiveUrl(trend.defaultImage).getUri(AdaptiveSize.THUMB))
        ViewCompat.requireViewById<TextView>(view, R.id.title).text = trend.pathogenName
        ViewCompat.requireViewById<TextView>(view, R.id.sub_title).setText(CropPresentation[trend.crop].nameRes)
        ViewCompat.requireViewById<TextView>(view, R.id.text).text = item.eventTypes.joinToString(" · ") { eventType ->
            view.context.getString(
                when (eventType) {
                    PathogenTrend.EventType.HIGH_OCCURRENCE -> R.string.pathogen_trends_event_high_occurrence
                    PathogenTrend.EventType.ASCENDING_TREND -> R.string.pathogen_trends_event_ascending_trend
                }
            )
        }
        // The whole card is clickable. It passes the pathogen id, the default image as the preview
        // image, and the crop.
        view.setOnClickListener { onPathogenClicked(trend.pathogenId, trend.defaultImage, trend.crop) }
    }

    // A null button resource hides the button and leaves its text untouched. The listener is still
    // set, so a reused view never keeps the previous item's click.
    private fun bindMessage(view: View, text: Int, button: Int?, onClick: () -> Unit) {
        ViewCompat.requireViewById<TextView>(view, R.id.text).setText(text)
        val buttonView = ViewCompat.requireViewById<MaterialButton>(view, R.id.button)
        buttonView.visibility = if (button != null) View.VISIBLE else View.GONE
        button?.let { buttonView.setText(it) }
        buttonView.setOnClickListener { onClick() }
    }

    // A plain holder. Each bind looks up its views by ID.
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    // One type number for each of the nine item kinds. getItemViewType writes these numbers and
    // onCreateViewHolder reads them, so the two must agree.
    private companion object {
        const val VIEW_TYPE_PATHOGEN = 0
        const val VIEW_TYPE_CONTENT_LINKS = 1
        const val VIEW_TYPE_LOCATION_PERMISSION = 2
        const val VIEW_TYPE_FIELD_MONITORING = 3
        const val VIEW_TYPE_EMPTY = 4
        const val VIEW_TYPE_LOADING = 5
        const val VIEW_TYPE_FAILURE = 6
        const val VIEW_TYPE_SCOUTING_GUIDES = 7
        const val VIEW_TYPE_NOTIFICATION_PERMISSION = 8
    }
}
