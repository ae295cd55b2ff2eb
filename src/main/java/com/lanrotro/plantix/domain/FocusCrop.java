package com.lanrotro.plantix.domain;

import androidx.annotation.Nullable;

import java.util.Date;

/**
 * A crop the user follows, as the older home, advisory and debug screens see it: its key, the
 * sowing date of its crop guide (null while none is set), whether it is the selected crop and
 * whether an advisory was already requested for it.
 */
public interface FocusCrop {

    String getCropKey();

    @Nullable
    Date getSowingDate();

    boolean isSelected();

    boolean isAdvisoryRequested();
}
