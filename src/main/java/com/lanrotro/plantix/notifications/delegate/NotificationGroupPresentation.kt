package com.lanrotro.plantix.notifications.delegate

import android.content.Context
import com.lanrotro.plantix.domain.notifications.FollowerCommented
import com.lanrotro.plantix.notifications.models.NotificationItemGroup
import com.lanrotro.plantix.res.R as StringRes

/** Title and text of a group row of the notification list. */
class NotificationGroupPresenter(
    val title: String,
    val text: String,
)

/**
 * Maps a notification group to its row texts. Only comments of a followed user are grouped (see
 * NotificationsListViewModel.getGroupKey); the title names the user and the text the number.
 */
object NotificationGroupPresentation {

    @JvmStatic
    fun get(group: NotificationItemGroup, context: Context): NotificationGroupPresenter {
        val userName = group.notificationHolders.firstOrNull()?.userName
        val count = group.notificationHolders.size
        return when (group.groupFcmEvent) {
            FollowerCommented -> NotificationGroupPresenter(
                title = context.getString(StringRes.string.fcm_notification_eventId_1_sub_5_title, userName),
                text = context.getString(StringRes.string.fcm_notification_group_content, count),
            )
            else -> throw IllegalArgumentException("Unhandled notification group event ${group.groupFcmEvent}")
        }
    }
}
