package com.lanrotro.plantix.core.community

import android.content.Context
import android.content.Intent

/**
 * Where a community notification leads when it is tapped.
 */
interface CommunityNotificationNavigation {
    fun getNavIntentToNotifications(context: Context): Intent

    fun getNavIntentToPostDetails(context: Context, postId: String, commentKey: String?): Intent
}
