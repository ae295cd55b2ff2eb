/*
 * List entry for the ready button, with no question type and a fixed OPEN state; setState is
 * ignored.
 */
package com.lanrotro.plantix.crop_calendar.creation.model;

import com.lanrotro.plantix.crop_calendar.creation.data.CCQuestionItem;

/**
 * Done button question list item
 * */
public class ReadyButtonItem implements CCQuestionItemModel {

    @Override
    public CCQuestionItem getQuestionType() {
        return null;
    }

    @Override
    public void setState(CCQuestionItem.State state) {

    }

    @Override
    public CCQuestionItem.State getState() {
        return CCQuestionItem.State.OPEN;
    }

    @Override
    public boolean hasSameContent(CCQuestionItemModel other) {
        // Always false, so the diff treats this entry as changed on every update.
        return false;
    }
}
