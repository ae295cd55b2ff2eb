// Stand-in for UXCam's text field occlusion (not served): holds the screens it applies to.
package com.uxcam.screenshot.model;

import java.util.ArrayList;
import java.util.List;

public final class UXCamOccludeAllTextFields implements UXCamOcclusion {

    private final List<String> screens;

    private UXCamOccludeAllTextFields(Builder builder) {
        screens = builder.screens;
    }

    public static final class Builder {
        private List<String> screens = new ArrayList<>();

        public Builder screens(List<String> screens) {
            this.screens = new ArrayList<>(screens);
            return this;
        }

        public UXCamOccludeAllTextFields build() {
            return new UXCamOccludeAllTextFields(this);
        }
    }
}
