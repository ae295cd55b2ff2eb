/*
 * Models one numbered step of an event, with its text and image name. The step number identifies
 * the row, so a renumbered step counts as a different row, while text and image name decide
 * whether the content changed.
 */
package com.lanrotro.plantix.crop_calendar.model.event_details;

public class CCEventDetailsStepItem implements CCEventDetailsItem {
    public final int stepNumber;
    public final String text;
    public final String imageName;

    public CCEventDetailsStepItem(int stepNumber, int total, String text, String imageName) {
        this.stepNumber = stepNumber;
        this.text = text;
        this.imageName = imageName;
    }

    @Override
    public CCEventDetailsType getType() {
        return CCEventDetailsType.StepItem;
    }

    @Override
    public boolean isSameItem(Object other) {
        return other instanceof CCEventDetailsStepItem && stepNumber == ((CCEventDetailsStepItem) other).stepNumber;
    }

    @Override
    public boolean isSameContent(Object other) {
        // text and imageName must be non-null here, since equals is called on them.
        return other instanceof CCEventDetailsStepItem && text.equals(((CCEventDetailsStepItem) other).text) && imageName.equals(((CCEventDetailsStepItem) other).imageName);
    }
}
