/*
 * Shows the chat bot's disclaimer page with its own toolbar as the action bar. Unless the view
 * model's arguments mark the page as view-only, it also shows a start button. The button records
 * the disclaimer as seen and then navigates to the conversation. Arguments the page received go on
 * to the conversation unchanged; with none, a new chat starts with this page as its source.
 */
package com.lanrotro.plantix.chat_bot

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.lanrotro.plantix.chat_bot.databinding.FragmentChatBotLandingPageBinding
import com.lanrotro.plantix.res.R as ResR
import com.lanrotro.plantix.ui.utils.viewBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * The chat bot's disclaimer. Accepting it starts the chat; opened from a running chat it is only
 * shown again.
 */
@AndroidEntryPoint(Fragment::class)
class ChatBotLandingPageFragment : Hilt_ChatBotLandingPageFragment(R.layout.fragment_chat_bot_landing_page) {

    private val binding by viewBinding(FragmentChatBotLandingPageBinding::bind)
    private val viewModel: ChatBotLandingPageViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires an AppCompatActivity host, since the cast throws otherwise; the layout's
        // toolbar becomes the action bar each time the view is created.
        val activity = requireActivity() as AppCompatActivity
        activity.setSupportActionBar(binding.toolbar)
        activity.supportActionBar?.setTitle(ResR.string.chat_bot_title)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val arguments = viewModel.arguments
        // A null argument, or one that is not a LandingPageArguments, counts as not in view mode;
        // only an explicit true hides the button.
        val isInViewMode = (arguments as? LandingPageArguments)?.isInViewMode == true
        binding.startButton.isVisible = !isInViewMode
        binding.startButton.setOnClickListener {
            viewModel.setDisclaimerSeen()
            findNavController().navigate(
                ChatBotLandingPageFragmentDirections.actionToChatBotConversationFragment(
                    arguments ?: ChatBotArguments.StartChat(source = SOURCE_LANDING_PAGE)
                )
            )
        }
    }

    private companion object {
        const val SOURCE_LANDING_PAGE = "chat_bot_landing_page"
    }
}
