/*
 * Lists the kinds of result screen and builds the fragment for each. createFragment(int) creates
 * the instance through the constant's own override and attaches the image id, and getTag returns
 * the constant's name. For CropDetected, a remote config flag chooses between two fragment
 * variants.
 */
package com.lanrotro.plantix.diagnosis.fragments;

import com.lanrotro.plantix.remote_config.RemoteConfigValues;

public enum ResultFragmentType {
    CropDetected {
        @Override
        protected AbsResultFragment createFragment() {
            // The flag is read every time a fragment is created, so a changed value affects the
            // next screen built.
            if (RemoteConfigValues.TEST_COMPARE_DISEASES.value()) {
                return new CropDetectedFragment_B();
            } else {
                return new CropDetectedFragment_A();
            }
        }
    },

    CropGroupDetected {
        @Override
        protected AbsResultFragment createFragment() {
            return new CropGroupDetectedFragment();
        }
    },

    PathogenDetected {
        @Override
        protected AbsResultFragment createFragment() {
            return  new PathogenDetectedFragment();
        }
    }
    ;

    public final AbsResultFragment createFragment(int imageId) {
        return createFragment().attachInformation(imageId);
    }

    protected abstract AbsResultFragment createFragment();

    public final String getTag() {
        return name();
    }
}
