/*
 * Builds a debug screen that lists buttons for triggering notifications by hand, either by feeding
 * fabricated message maps into the injected remote-message handlers or by posting example
 * notifications straight through NotificationManagerCompat. onCreateView turns the DebugItem list
 * from createContentList into a RecyclerView, and the DebugItemListBuilder extensions add one
 * section each. The example notifications are identified by a tag plus one of two fixed ids,
 * 1000001 for the group summary and 1000002 for the others. The companion cancel functions rely on
 * that same tag/id scheme, so they must change together with the notify calls.
 */
package com.lanrotro.plantix.debug.fragments

import android.app.Notification
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.plantix.core.LocalizedResourcesProvider
import com.lanrotro.plantix.core.pathogen.PathogenAlertNotificationHandler
import com.lanrotro.plantix.core.pathogen.PathogenNotificationNavigation
import com.lanrotro.plantix.debug.adapter.DebugItemListBuilder
import com.lanrotro.plantix.debug.adapter.DebugItemsAdapter
import com.lanrotro.plantix.debug.model.DebugItem
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.pathogens.PathogenTrend
import com.lanrotro.plantix.fcm.console.ConsoleMessageHandler
import com.lanrotro.plantix.image_download.ImageDownloader
import com.lanrotro.plantix.notification.NotificationIntent
import com.lanrotro.plantix.notification.checkHasNotificationPermission
import com.lanrotro.plantix.notification.NotificationUserReaction
import com.lanrotro.plantix.remote_notification.NoddyNotificationHandler
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.topics.TopicMessageHandler
import com.lanrotro.plantix.ui.utils.applyPadding
import com.lanrotro.plantix.ui.utils.getDpToPx
import com.lanrotro.plantix.ui.utils.showToast
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
internal class DebugNotificationsFragment : Hilt_DebugNotificationsFragment() {

    /**
     * Holds the root view only between onCreateView and onDestroyView, so the fragment does not
     * keep a destroyed view alive while it stays in the back stack.
     */
    private var recyclerView: RecyclerView? = null

    @Inject
    lateinit var pathogenNotificationNavigation: PathogenNotificationNavigation

    @Inject
    lateinit var pathogenAlertNotificationHandler: PathogenAlertNotificationHandler

    @Inject
    lateinit var noddyNotificationHandler: NoddyNotificationHandler

    @Inject
    lateinit var topicMessageHandler: TopicMessageHandler

    @Inject
    lateinit var consoleMessageHandler: ConsoleMessageHandler

    @Inject
    lateinit var imageDownloader: ImageDownloader

    @Inject
    lateinit var resourcesProvider: LocalizedResourcesProvider

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Whatever value the adapter hands to its callback is shown as a short toast.
        val adapter = DebugItemsAdapter {
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
        }
        // The adapter is filled before the RecyclerView exists, so the first layout pass already
        // has every item.
        adapter.updateList(createContentList())
        return RecyclerView(requireContext()).also {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(requireContext())
            // Disabling clipToPadding lets rows scroll through the 16dp side and 32dp bottom
            // padding instead of being cut off at it.
            it.clipToPadding = false
            it.applyPadding(
                sides = 16.getDpToPx().toInt(), bottom = 32.getDpToPx().toInt()
            )
        }.also {
            recyclerView = it
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.recyclerView = null
    }

    /**
     * Section order here is the on-screen order, because the builder emits items in the sequence
     * they are added.
     */
    private fun createContentList(): List<DebugItem> {
        return DebugItemListBuilder().apply {
            addHead1("Notifications")
            addText("Debug content for testing notifications send by the app. (The list is not complete)")

            addText("For some notifications a server is involved. Either by sending a \"ping\" to the client, or sending the full notification payload.")

            addDivider()

            addHead2("Server-involved notifications")
            addText("List of notifications where a server is involved.")

            addRemotePathogenAlert()

            addSpace()

            addRemoteCropTopic()

            addSpace()

            addRemoteConsoleNotification()

            addDivider()

            addHead2("Pure client notifications")
            addText("List of notifications where NO server is involved. Notifications are either scheduled or bound to some trigger event.")


            addHead2("Base example notification")
            addClientExampleNotification()
        }.build()
    }

    /**
     * Declared as a member extension so the button lambdas can reach the injected handlers and
     * requireContext while the list is built inside apply.
     */
    fun DebugItemListBuilder.addRemotePathogenAlert() {
        addHead3("Pathogen Alert (by Noddy)")

        // This map and the next differ only by the missing pathogen_name entry, so the two buttons
        // compare the handler with and without a name in the payload.
        addButton("Noddy message with full payload. No fetch necessary.") {
            noddyNotificationHandler.onReceive(
                data = mapOf(
                    "notification_type" to "pathogen_alert",
                    "pathogen_id" to "100058",
                    "pathogen_name" to "Blast of Rice(Payload)",
                    "default_image" to "https://i.ibb.co/g69BJNZ/PEAT-20200112-211240360-67e35341-53ef-465d-984b-588bd1a94bf7.jpg",
                    "host_id" to "RICE",
                    "event_type" to PathogenTrend.EventType.HIGH_OCCURRENCE.key
                )
            )

            Toast.makeText(requireContext(), "Send", Toast.LENGTH_SHORT).show()
        }

        addButton("Noddy message without name in payload. Fetch necessary.") {
            noddyNotificationHandler.onReceive(
                data = mapOf(
                    "notification_type" to "pathogen_alert",
                    "pathogen_id" to "100058",
                    "default_image" to "https://i.ibb.co/g69BJNZ/PEAT-20200112-211240360-67e35341-53ef-465d-984b-588bd1a94bf7.jpg",
                    "host_id" to "RICE",
                    "event_type" to PathogenTrend.EventType.HIGH_OCCURRENCE.key
                )
            )

            Toast.makeText(requireContext(), "Send", Toast.LENGTH_SHORT).show()
        }

        // Uses an event_type string that is not an EventType key, and the toast tells the tester
        // to expect no notification.
        addButton("Noddy message with unknown event type. Ignored.") {
            noddyNotificationHandler.onReceive(
                data = mapOf(
                    "notification_type" to "pathogen_alert",
                    "pathogen_id" to "600026",
                    "pathogen_name" to "Blast of Rice(Payload)",
                    "default_image" to "https://i.ibb.co/8xJgQ0J/cabbage-moth-tomato-1.jpg",
                    "host_id" to "TOMATO",
                    "event_type" to "Unknown event type."
                )
            )

            Toast.makeText(requireContext(), "Send. No notification should be shown.", Toast.LENGTH_SHORT).show()
        }
    }

    fun DebugItemListBuilder.addRemoteCropTopic() {
        addHead3("Crop Topic")

        addText("Send from server.")
        addText("Preconditions -> Focus crop: COTTON. Language: en / sp. Country: India")
        addText("This will fake a wolpertinger payload to simulate a received remote crop event.")
        addButton("Fake focus crop wolpertinger event with events payload") {
            // The events value is a JSON object keyed by event id, and the IN entry names that
            // same id; trimIndent strips the shared leading whitespace of the raw string.
            topicMessageHandler.onReceive(
                topicId = 0,
                cropId = Crop.COTTON.key,
                payload = mapOf(
                    "events" to """
                    {
                      "cotton_ss_a_choosingweather": {
                        "image": "cotton_ss_h_choosingweather-1557400031.jpg",
                        "i8n": {
                          "en": {
                            "title": "Payload.title: The best climate for growing cotton"
                          },
                          "sp": {
                            "title": "Payload.title: something in spanish"
                          }
                        }
                      }
                    }""".trimIndent(),
                    "IN" to "cotton_ss_a_choosingweather"
                )
            )
            Toast.makeText(requireContext(), "Send", Toast.LENGTH_SHORT).show()
        }

        addText("This will fake a wolpertinger message without payload to simulate a fetch.")
        addText("Preconditions -> Focus crop: WHEAT.")
        addButton("Fake focus crop wolpertinger event without payload") {
            // Sends only the IN entry with no events JSON, which the button label describes as
            // simulating a fetch.
            topicMessageHandler.onReceive(
                topicId = 0,
                cropId = Crop.WHEAT.key,
                payload = mapOf(
                    "IN" to "wheat_pm_a_termites"
                )
            )
            Toast.makeText(requireContext(), "Send", Toast.LENGTH_SHORT).show()
        }
    }

    fun DebugItemListBuilder.addRemoteConsoleNotification() {
        addHead3("Firebase console notifications")

        addText("From the firebase console, one can send a notification to the client.")
        addText("The notification must include notification text/title and CAN include a payload.")
        addText("Within the payload, we can handle deeplinks, linking the user into the app, on click.")
        addText("(This list is not complete yet.)")

        addButton("Simple text/title notification. No Data.") {
            // The handler is reached only when checkHasNotificationPermission returns true;
            // otherwise only a toast appears and nothing is posted.
            if (requireContext().checkHasNotificationPermission()) {
                consoleMessageHandler.onReceive(
                    "Test console title",
                    "Test console message",
                    mapOf()
                )
            } else {
                showToast("No permission.")
            }
        }

        addButton("Notification with diagnosis deeplink.") {
            if (requireContext().checkHasNotificationPermission()) {
                consoleMessageHandler.onReceive(
                    "Test console title",
                    "Test console message",
                    mapOf()
                )
            } else {
                showToast("No permission.")
            }
        }
    }

    fun DebugItemListBuilder.addClientExampleNotification() {

        addHead3("Showcase grouped example notifications")

        addButton("Show group notifications") {
            sendExampleButtonNotificationInGroup()
        }

        addHead3("Showcase single example notifications")

        addButton("Show single notifications") {
            sendSingleExampleNotification()
        }

        addText("This will send out 3 example notifications in a group with buttons, to show case what we can do.")

        addButton("Clear all notifications") {
            cancelAllExampleNotifications(requireContext())
            // Removes the untagged id 1000002 posted by sendSingleExampleNotification, which is a
            // separate notification from the tagged 1000002 entries because the system identifies
            // notifications by tag and id together.
            NotificationManagerCompat.from(requireContext()).cancel(1000002)
        }

        addText("This will cancel all currently shown example notifications.")
    }

    /**
     * Clears any earlier summary first, then posts the summary (id 0) before its three children.
     * Child 1 is dismissable, while children 2 and 3 are ongoing.
     */
    fun sendExampleButtonNotificationInGroup() {
        if (!requireContext().checkHasNotificationPermission()) {
            showToast("No permissions.")
            return
        }

        cancelAllExampleNotifications(requireContext())

        sendExampleNotificationInGroup(
            requireContext(),
            0,
            false,
            true
        )

        sendExampleNotificationInGroup(
            requireContext(),
            1,
            true,
            false
        )

        sendExampleNotificationInGroup(
            requireContext(),
            2,
            false,
            false
        )

        sendExampleNotificationInGroup(
            requireContext(),
            3,
            false,
            false
        )
    }

    /**
     * Posts one example notification, tagged with id as a string. For example, id 1, dismissable
     * true and isGroup false give the title "Notification Test. Dismissible: true. Tag: (1)", the
     * text "Click, Dismiss or use the Buttons.", the uid example_notification_1_false and notify
     * id 1000002.
     */
    fun sendExampleNotificationInGroup(
        context: Context,
        id: Int,
        dismissable: Boolean,
        isGroup: Boolean,
    ) {
        val header = "Notification Test. Dismissible: $dismissable. Tag: ($id)"
        val text = if (isGroup) {
            "Group notification."
        } else {
            if (dismissable) {
                "Click, Dismiss or use the Buttons."
            } else {
                "Click or use the Buttons."
            }
        }

        val style = NotificationCompat.BigTextStyle().run {
            setBigContentTitle(header)
            bigText(text)
        }

        // Posts to channel general_other; on Android 8 and later the system drops the notification
        // if no channel with that id is registered. Non-dismissable entries are made ongoing, so
        // they cannot be swiped away, while auto-cancel still removes them on tap.
        val builder = NotificationCompat
            .Builder(context, "general_other")
            .setSmallIcon(R.drawable.notification_icon).setStyle(style)
            .setContentTitle(header).setContentText(text)
            .setGroup("ngroup_community_social").setOngoing(!dismissable)
            .setAutoCancel(true).setGroupSummary(isGroup).setPriority(
                NotificationCompat.PRIORITY_HIGH
            ).setDefaults(Notification.DEFAULT_ALL)

        val notificationReceiverClass = ExampleNotificationReceiver::class.java
        // Including isGroup in the uid keeps the summary and the children with the same id from
        // sharing one NotificationIntent uid.
        val notificationUid = "example_notification_${id}_$isGroup"
        val notificationIntent =
            NotificationIntent(context, notificationReceiverClass, notificationUid)
        val extras = ExampleNotificationReceiver.buildExtras(id.toString(), isGroup)

        // Click and dismiss share the same extras and differ only in the user reaction passed to
        // getPendingIntent.
        val onClickIntent = notificationIntent.getPendingIntent(
            userReaction = NotificationUserReaction.CLICK, extras = extras
        )

        val onDismissIntent = notificationIntent.getPendingIntent(
            userReaction = NotificationUserReaction.DISMISS, extras = extras
        )

        // Only non-summary notifications get the Positive and Cancel actions; both use the ACTION
        // reaction and are told apart by their extras.
        if (!isGroup) {
            builder.addAction(
                0,
                "Positive",
                notificationIntent.getPendingIntent(
                    userReaction = NotificationUserReaction.ACTION,
                    extras = ExampleNotificationReceiver.buildExtrasPositiveButton(id.toString())
                )
            ).addAction(
                0,
                "Cancel",
                notificationIntent.getPendingIntent(
                    userReaction = NotificationUserReaction.ACTION,
                    extras = ExampleNotificationReceiver.buildExtrasCancel(id.toString())
                )
            )
        }

        builder.setContentIntent(onClickIntent).setDeleteIntent(onDismissIntent)

        // The group summary and the single notifications use separate ids, tagged by the notification id.
        val notifyId = if (isGroup) {
            1000001
        } else {
            1000002
        }
        NotificationManagerCompat.from(context).notify(id.toString(), notifyId, builder.build())
    }

    /**
     * Posts a plain notification with no tag, group or action buttons, so it replaces any earlier
     * untagged 1000002 notification instead of stacking.
     */
    fun sendSingleExampleNotification() {
        if (!requireContext().checkHasNotificationPermission()) {
            requireContext().showToast("No permissions.")
            return
        }

        val header = "One or more diseases occurred nearby"
        val text = "See preventive measures and treatment."
        val style = NotificationCompat.BigTextStyle().run {
            setBigContentTitle(header)
            bigText(text)
        }

        val builder = NotificationCompat
            .Builder(requireContext(), "general_other")
            .setSmallIcon(R.drawable.notification_icon).setStyle(style)
            .setContentTitle(header).setContentText(text).setAutoCancel(true)
            .setPriority(
                NotificationCompat.PRIORITY_HIGH
            ).setDefaults(Notification.DEFAULT_ALL)

        NotificationManagerCompat.from(requireContext())
            .notify(
                1000002,
                builder.build()
            )
    }

    companion object {

        /**
         * Removes one child posted by sendExampleNotificationInGroup, where tag is that child's id
         * as a string, for example "2".
         */
        internal fun cancelSingleExampleNotification(context: Context, tag: String) {
            NotificationManagerCompat.from(context)
                .cancel(
                    tag,
                    1000002,
                )
        }

        /**
         * Targets only the summary, which is posted with id 0 and therefore tag "0" under notify
         * id 1000001.
         */
        internal fun cancelAllExampleNotifications(context: Context) {
            NotificationManagerCompat.from(context)
                .cancel(
                    "0",
                    1000001,
                )
        }
    }
}
