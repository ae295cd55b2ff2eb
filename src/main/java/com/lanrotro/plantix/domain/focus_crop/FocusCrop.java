package com.lanrotro.plantix.domain.focus_crop;

import com.lanrotro.plantix.domain.crop.Crop;

/**
 * A crop the user follows; at most one is the selected one. (Java getters, so Kotlin callers read
 * them as the properties crop and isSelected.)
 */
public interface FocusCrop {
    Crop getCrop();

    boolean isSelected();
}
