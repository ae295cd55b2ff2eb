/*
 * Defines the id and grid span count that every chat bot list item exposes, plus a DiffUtil
 * callback that compares two snapshots of such items to work out list updates.
 */
package com.lanrotro.plantix.boarding.boarding_bot.models;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public interface ChatBotItemModel {
    int getId();
    int getSpanCount();

    class Diff extends DiffUtil.Callback {

        private final List<ChatBotItemModel> oldList;
        private final List<ChatBotItemModel> newList;

        public Diff(List<ChatBotItemModel> oldList, List<ChatBotItemModel> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            ChatBotItemModel oldModel = oldList.get(oldItemPosition);
            ChatBotItemModel newModel = newList.get(newItemPosition);
            // Items count as the same entity only by id, so ids must be unique within one list or
            // DiffUtil will pair the wrong rows.
            return oldModel.getId() == newModel.getId();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            ChatBotItemModel oldModel = oldList.get(oldItemPosition);
            ChatBotItemModel newModel = newList.get(newItemPosition);

            // Text items match when their text is equal, and selectable items when only their
            // selection flag matches; any other pair with matching ids is treated as unchanged and
            // never rebound.
            if (oldModel instanceof TextChatBotItemModel && newModel instanceof TextChatBotItemModel) {
                return ((TextChatBotItemModel) oldModel).getText().equals(((TextChatBotItemModel) newModel).getText());
            } else if (oldModel instanceof Selectable && newModel instanceof Selectable) {
                return ((Selectable) oldModel).isSelected() == ((Selectable) newModel).isSelected();
            }
            return true;
        }
    }

    interface Selectable {
        boolean isSelected();
    }
}
