/*
 * Describes the navigation actions that leave the conversation screen: one to the landing page,
 * which can carry chat arguments, and one to the history screen, which carries none.
 */
package com.lanrotro.plantix.chat_bot

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable

class ChatBotConversationFragmentDirections private constructor() {
  data class ActionToChatBotLandingPageFragment(
    val chatBotArguments: ChatBotArguments? = null,
  ) : NavDirections {
    override val actionId: Int = R.id.action_toChatBotLandingPageFragment 

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Chooses the bundle type by checking at runtime which interface ChatBotArguments
        // implements. If it implemented neither, the bundle would stay empty. A null value is
        // still stored under the key.
        if (Parcelable::class.java.isAssignableFrom(ChatBotArguments::class.java)) {
          result.putParcelable("chat_bot_arguments", this.chatBotArguments as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ChatBotArguments::class.java)) {
          result.putSerializable("chat_bot_arguments", this.chatBotArguments as Serializable?)
        }
        return result
      }
  }

  companion object {
    fun actionToChatBotLandingPageFragment(chatBotArguments: ChatBotArguments? = null):
        NavDirections = ActionToChatBotLandingPageFragment(chatBotArguments)

    fun actionToChatBotHistoryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_toChatBotHistoryFragment)
  }
}
