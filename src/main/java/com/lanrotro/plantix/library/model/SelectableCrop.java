package com.lanrotro.plantix.library.model;

import com.lanrotro.plantix.library.Hosts;

/**
 * A crop the pathogens list can switch to; isFocusCrop marks one of the user's focus crops.
 */
public class SelectableCrop {
    public final Hosts crop;
    public final boolean isFocusCrop;

    public SelectableCrop(Hosts crop, boolean isFocusCrop) {
        this.crop = crop;
        this.isFocusCrop = isFocusCrop;
    }
}
