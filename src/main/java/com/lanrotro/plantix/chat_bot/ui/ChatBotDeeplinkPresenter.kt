package com.lanrotro.plantix.chat_bot.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * The icon and the text of a link the chat bot gives into the app.
 */
data class ChatBotDeeplinkPresenter(
    @DrawableRes val iconId: Int,
    @StringRes val textId: Int,
)
