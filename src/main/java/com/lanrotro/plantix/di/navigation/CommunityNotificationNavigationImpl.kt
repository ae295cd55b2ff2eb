/*
 * Builds the intents for the notification list and for a post's details without starting them, so
 * the caller decides when and how to start them.
 */
package com.lanrotro.plantix.di.navigation

import android.content.Context
import android.content.Intent
import com.lanrotro.plantix.community.PostDetailsActivity
import com.lanrotro.plantix.core.community.CommunityNotificationNavigation
import com.lanrotro.plantix.notifications.NotificationActivity
import javax.inject.Inject

class CommunityNotificationNavigationImpl @Inject constructor() : CommunityNotificationNavigation {

    override fun getNavIntentToNotifications(context: Context): Intent =
        NotificationActivity.getStartIntent(context)

    /**
     * commentKey may be null and is passed through as it is.
     */
    override fun getNavIntentToPostDetails(context: Context, postId: String, commentKey: String?): Intent =
        PostDetailsActivity.getStartIntent(context, postId, commentKey)
}
