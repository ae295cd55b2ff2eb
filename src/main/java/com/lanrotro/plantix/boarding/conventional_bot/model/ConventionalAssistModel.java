/*
 * Wraps one AssistType as a one-column ASSIST grid item; two instances are equal exactly when they
 * hold the same constant.
 */
package com.lanrotro.plantix.boarding.conventional_bot.model;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.boarding.data.AssistType;

import java.util.Objects;

public class ConventionalAssistModel implements ConventionalItemModel {
    @NonNull
    public final AssistType assistType;

    public ConventionalAssistModel(@NonNull AssistType assistType) {
        this.assistType = assistType;
    }

    @Override
    public int getSpan() {
        // The span is read from the item type, so changing ASSIST's spanSize resizes every assist
        // item.
        return getType().spanSize;
    }

    @NonNull
    @Override
    public ConventionalItemType getType() {
        return ConventionalItemType.ASSIST;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ConventionalAssistModel that = (ConventionalAssistModel) o;
        // Enum constants are singletons, so == fully compares the wrapped values.
        return assistType == that.assistType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(assistType);
    }
}
