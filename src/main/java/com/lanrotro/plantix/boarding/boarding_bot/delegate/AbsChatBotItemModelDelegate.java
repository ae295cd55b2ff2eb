/*
 * Base for the chat row delegates that fixes the list element type to ChatBotItemModel, so
 * subclasses only name their model subtype and holder.
 */
package com.lanrotro.plantix.boarding.boarding_bot.delegate;

import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.lanrotro.plantix.boarding.boarding_bot.models.ChatBotItemModel;

public abstract class AbsChatBotItemModelDelegate<M extends ChatBotItemModel, VH extends RecyclerView.ViewHolder>
        extends AbsListItemAdapterDelegate<M, ChatBotItemModel, VH> {

}
