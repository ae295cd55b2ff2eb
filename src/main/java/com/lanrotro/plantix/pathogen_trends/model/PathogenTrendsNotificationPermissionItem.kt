package com.lanrotro.plantix.pathogen_trends.model

/**
 * Asks for the notification permission, so that pathogen alerts can reach the user.
 */
object PathogenTrendsNotificationPermissionItem : PathogenTrendsItem {

    override fun isSameItem(otherItem: PathogenTrendsItem): Boolean =
        otherItem is PathogenTrendsNotificationPermissionItem

    override fun isSameContent(otherItem: PathogenTrendsItem): Boolean =
        otherItem is PathogenTrendsNotificationPermissionItem
}
