/*
 * Feeds a RecyclerView with crop-calendar question models and routes each one to a view delegate.
 * The constructor registers one delegate for each question type that supplies one and wires each
 * to the shared answer listener. It then adds the ready-button delegate. The adapter owns a single
 * list that updateItems changes in place, so the list handed to setItems stays the one the
 * delegates read.
 */
package com.lanrotro.plantix.crop_calendar.creation.adapter;

import androidx.recyclerview.widget.DiffUtil;

import com.hannesdorfmann.adapterdelegates4.AbsDelegationAdapter;
import com.lanrotro.plantix.crop_calendar.creation.activities.QuestionsAnswerListener;
import com.lanrotro.plantix.crop_calendar.creation.data.CCQuestionItem;
import com.lanrotro.plantix.crop_calendar.creation.delegate.AbsCCCreationItemDelegate;
import com.lanrotro.plantix.crop_calendar.creation.delegate.ReadyButtonDelegate;
import com.lanrotro.plantix.crop_calendar.creation.model.CCQuestionItemModel;

import java.util.ArrayList;
import java.util.List;

public class CCCreationItemsAdapter extends AbsDelegationAdapter<List<CCQuestionItemModel>> {
    /**
     * Passed to setItems once and never reassigned, only cleared and refilled, so the base adapter
     * keeps seeing the current contents.
     */
    private final List<CCQuestionItemModel> items = new ArrayList<>();

    public CCCreationItemsAdapter(QuestionsAnswerListener callback, ReadyButtonDelegate.ReadyButtonListener readyButtonListener) {
        this.setItems(items);

        for (CCQuestionItem questionType : CCQuestionItem.values()) {
            final AbsCCCreationItemDelegate delegate = questionType.createDelegate();
            // READY_BUTTON returns null here, so it is skipped and registered below with its own
            // listener.
            if (delegate != null) {
                this.delegatesManager.addDelegate(delegate);
                delegate.setCallback(callback);
            }
        }
        ReadyButtonDelegate readyButtonDelegate = new ReadyButtonDelegate(readyButtonListener);
        this.delegatesManager.addDelegate(readyButtonDelegate);
    }

    public void updateItems(List<CCQuestionItemModel> newItems) {
        // calculateDiff compares old and new contents right away, before the clear below empties
        // this.items.
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
                new CCQuestionItemModel.Diff(this.items, newItems)
        );

        this.items.clear();
        this.items.addAll(newItems);

        // Dispatched after the list holds the new items, so getItemCount reports the new size
        // while RecyclerView applies the changes.
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
