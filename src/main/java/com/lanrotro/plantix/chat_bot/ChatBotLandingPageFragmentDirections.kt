/*
 * Builds the navigation action that carries a ChatBotArguments value to the conversation screen.
 * The companion factory wraps the value in a NavDirections. Its arguments getter packs the value
 * into a new Bundle under "chat_bot_arguments", the key the view models in this package read back
 * from SavedStateHandle.
 */
package com.lanrotro.plantix.chat_bot

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable

class ChatBotLandingPageFragmentDirections {
  data class ActionToChatBotConversationFragment(
    val chatBotArguments: ChatBotArguments
  ) : NavDirections {
    override val actionId: Int = R.id.action_toChatBotConversationFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The storage method is chosen at run time from the class type, and Parcelable is checked
        // first. If neither interface is implemented, every read of arguments throws.
        if (Parcelable::class.java.isAssignableFrom(ChatBotArguments::class.java)) {
          result.putParcelable("chat_bot_arguments", this.chatBotArguments as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ChatBotArguments::class.java)) {
          result.putSerializable("chat_bot_arguments", this.chatBotArguments as Serializable)
        } else {
          throw UnsupportedOperationException(ChatBotArguments::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun actionToChatBotConversationFragment(chatBotArguments: ChatBotArguments): NavDirections =
        ActionToChatBotConversationFragment(chatBotArguments)
  }
}
