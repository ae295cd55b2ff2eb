/*
 * Button row that follows the steps. It holds an int buttonText, an ActionListener whose single
 * method is onCompleteProcedure, and a mutable canMarkAsDone flag. Identity is the row type alone,
 * and content compares buttonText and the listener.
 */
package com.lanrotro.plantix.crop_calendar.detail.model;

import androidx.annotation.NonNull;

public class CCEventDetailsStepsButtonItem implements CCEventDetailsItem {
    /**
     * This is the only non-final field, and setCanMarkAsDone changes it in place. isSameContent
     * never reads it, so toggling the flag alone is not seen as a content change.
     */
    private boolean canMarkAsDone;
    public final int buttonText;
    private final ActionListener actionListener;

    public CCEventDetailsStepsButtonItem(boolean canMarkAsDone, int buttonText, ActionListener actionListener) {
        this.canMarkAsDone = canMarkAsDone;
        this.buttonText = buttonText;
        this.actionListener = actionListener;
    }

    public void setCanMarkAsDone(boolean canMarkAsDone) {
        this.canMarkAsDone = canMarkAsDone;
    }

    public boolean isCanMarkAsDone() {
        return canMarkAsDone;
    }

    public ActionListener getActionListener() {
        return actionListener;
    }

    @Override
    public CCEventDetailsType getType() {
        return CCEventDetailsType.StepButtonItem;
    }

    @Override
    public boolean isSameItem(@NonNull CCEventDetailsItem item) {
        return getType().equals(item.getType());
    }

    @Override
    public boolean isSameContent(@NonNull CCEventDetailsItem item) {
        if (item instanceof CCEventDetailsStepsButtonItem) {
            CCEventDetailsStepsButtonItem buttonItem = (CCEventDetailsStepsButtonItem) item;
            return buttonText == buttonItem.buttonText
                    && actionListener == buttonItem.actionListener;
        }
        return  false;
    }

    public interface ActionListener {
        void onCompleteProcedure();
    }
}
