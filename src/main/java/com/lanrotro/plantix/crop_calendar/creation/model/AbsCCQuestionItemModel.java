/*
 * Base for question item models: it holds a fixed question type and a mutable display state that
 * starts as IDLE. Identity and content are kept apart. equals and hashCode use only the class and
 * type, while hasSameContent compares only the state, which matches how CCQuestionItemModel.Diff
 * separates matching items from changed ones.
 */
package com.lanrotro.plantix.crop_calendar.creation.model;

import androidx.annotation.Nullable;

import com.lanrotro.plantix.crop_calendar.creation.data.CCQuestionItem;

import java.util.Objects;

public abstract class AbsCCQuestionItemModel implements CCQuestionItemModel {

    private final CCQuestionItem type;
    private CCQuestionItem.State state = CCQuestionItem.State.IDLE;

    AbsCCQuestionItemModel(CCQuestionItem type) {
        this.type = type;
    }

    @Override
    public final CCQuestionItem getQuestionType() {
        return type;
    }

    @Override
    public void setState(CCQuestionItem.State state) {
        this.state = state;
    }

    @Override
    public CCQuestionItem.State getState() {
        return state;
    }

    @Override
    public boolean hasSameContent(CCQuestionItemModel other) {
        // Compares the state alone, so changes to subclass fields such as a stored date do not
        // count as changed content.
        return other.getState() == state;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if(this == other) return true;
        if(other == null || getClass() != other.getClass()) return false;

        AbsCCQuestionItemModel that = (AbsCCQuestionItemModel) other;
        return type == that.type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type);
    }
}
