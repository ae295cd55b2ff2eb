/*
 * Shows the list from ChatBotHistoryViewModel through ChatBotHistoryItemsAdapter, whose callbacks
 * open a chat, retry loading or leave. Opening a chat navigates to the conversation destination
 * with a ContinuePreviousChat argument under the chat_bot_arguments key. That argument carries the
 * chat id and this screen's source name.
 */
package com.lanrotro.plantix.chat_bot

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanrotro.plantix.chat_bot.adapter.ChatBotHistoryItemsAdapter
import com.lanrotro.plantix.chat_bot.databinding.FragmentChatBotHistoryBinding
import com.lanrotro.plantix.res.R as ResR
import com.lanrotro.plantix.ui.utils.viewBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * The user's past chats; one opens again in the conversation, where it can be continued.
 */
@AndroidEntryPoint(Fragment::class)
class ChatBotHistoryFragment : Hilt_ChatBotHistoryFragment(R.layout.fragment_chat_bot_history) {

    private val binding by viewBinding(FragmentChatBotHistoryBinding::bind)
    private val viewModel: ChatBotHistoryViewModel by viewModels()

    /**
     * Created once per fragment instance and reused if the view is recreated.
     */
    private val adapter by lazy {
        ChatBotHistoryItemsAdapter(
            onHistoryItemClicked = { chatId ->
                findNavController().navigate(
                    R.id.chatBotConversationFragment,
                    Bundle().apply {
                        // The bundle key and the ContinuePreviousChat type are what the
                        // conversation destination receives. SOURCE_HISTORY marks the opening as
                        // coming from this screen.
                        putParcelable("chat_bot_arguments", ChatBotArguments.ContinuePreviousChat(source = SOURCE_HISTORY, chatId = chatId))
                    }
                )
            },
            onErrorButtonClicked = { viewModel.loadHistory() },
            onEmptyButtonClicked = { findNavController().popBackStack() },
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity() as AppCompatActivity
        activity.setSupportActionBar(binding.toolbar)
        activity.supportActionBar?.setTitle(ResR.string.chat_bot_open_history)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.history.layoutManager = LinearLayoutManager(requireContext())
        binding.history.adapter = adapter
        // Each emission replaces the adapter's whole list through update.
        viewModel.history.observe(viewLifecycleOwner, adapter::update)
    }

    private companion object {
        const val SOURCE_HISTORY = "chat_bot_history"
    }
}
