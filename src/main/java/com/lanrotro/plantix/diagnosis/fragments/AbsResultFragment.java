/*
 * Base for result fragments. Each subclass passes a ResultFragmentType whose tag becomes the
 * fragment tag, and attachInformation stores the image id that subclasses read back in onCreate.
 */
package com.lanrotro.plantix.diagnosis.fragments;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

public abstract class AbsResultFragment extends Fragment {
    public static final String ARGUMENT_IMAGE_ID = AbsResultFragment.class.getName() + "ARGUMENT_IMAGE_ID";

    private final ResultFragmentType type;

    protected AbsResultFragment(ResultFragmentType type) {
        this.type = type;
    }

    public final String getFragmentTag() {
        return type.getTag();
    }

    /**
     * This replaces any earlier arguments with a fresh bundle and returns this, so it can be
     * chained right after construction.
     */
    public final AbsResultFragment attachInformation(int imageId) {
        Bundle arguments = new Bundle();
        arguments.putInt(ARGUMENT_IMAGE_ID, imageId);
        setArguments(arguments);
        return this;
    }
}
