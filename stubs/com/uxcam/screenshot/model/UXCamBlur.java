// Stand-in for UXCam's blur occlusion (not served): holds the blur settings and screens.
package com.uxcam.screenshot.model;

import java.util.ArrayList;
import java.util.List;

public final class UXCamBlur implements UXCamOcclusion {

    private final int blurRadius;
    private final boolean withoutGesture;
    private final List<String> screens;

    private UXCamBlur(Builder builder) {
        blurRadius = builder.blurRadius;
        withoutGesture = builder.withoutGesture;
        screens = builder.screens;
    }

    public static final class Builder {
        private int blurRadius;
        private boolean withoutGesture;
        private List<String> screens = new ArrayList<>();

        public Builder blurRadius(int blurRadius) {
            this.blurRadius = blurRadius;
            return this;
        }

        public Builder withoutGesture(boolean withoutGesture) {
            this.withoutGesture = withoutGesture;
            return this;
        }

        public Builder screens(List<String> screens) {
            this.screens = new ArrayList<>(screens);
            return this;
        }

        public UXCamBlur build() {
            return new UXCamBlur(this);
        }
    }
}
