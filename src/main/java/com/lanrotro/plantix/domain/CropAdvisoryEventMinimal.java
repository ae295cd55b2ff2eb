package com.lanrotro.plantix.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * An advisory event as the stage and week lists show it. Days count from the first day of the
 * first stage.
 */
public interface CropAdvisoryEventMinimal {

    int getId();

    String getIdentifier();

    int getStartDay();

    int getEndDay();

    String getEventCategory();

    String getTitle();

    List<CropAdvisoryEventImage> getEventImages();

    /**
     * The image names in the order of {@link #getEventImages()}.
     */
    default List<String> getImageNames() {
        List<String> names = new ArrayList<>();
        for (CropAdvisoryEventImage image : getEventImages()) {
            names.add(image.getImageName());
        }
        return names;
    }

    /**
     * The image captions in the order of {@link #getEventImages()}.
     */
    default List<String> getImageCaptions() {
        List<String> captions = new ArrayList<>();
        for (CropAdvisoryEventImage image : getEventImages()) {
            captions.add(image.getCaption());
        }
        return captions;
    }
}
