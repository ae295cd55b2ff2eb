package com.lanrotro.plantix.notifications.delegate

import androidx.annotation.DrawableRes

/**
 * Title, text and type icon of one row of the notification list.
 */
class NotificationItemPresenter(
    val title: String,
    val text: String?,
    @DrawableRes iconRes: Int,
) {
    @DrawableRes
    val icon: Int = iconRes
}
