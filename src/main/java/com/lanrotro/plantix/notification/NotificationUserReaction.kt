package com.lanrotro.plantix.notification

/**
 * How the user reacted to a notification: tapped it, swiped it away or pressed one of its action
 * buttons.
 */
enum class NotificationUserReaction {
    CLICK,
    DISMISS,
    ACTION
}
