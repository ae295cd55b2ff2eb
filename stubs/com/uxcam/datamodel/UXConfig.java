// Stand-in for UXCam's start configuration (not served): holds the settings it is built with.
package com.uxcam.datamodel;

import com.uxcam.screenshot.model.UXCamOcclusion;

import java.util.ArrayList;
import java.util.List;

public final class UXConfig {

    private final String appKey;
    private final List<UXCamOcclusion> occlusions;
    private final boolean automaticScreenNameTagging;

    private UXConfig(Builder builder) {
        appKey = builder.appKey;
        occlusions = builder.occlusions;
        automaticScreenNameTagging = builder.automaticScreenNameTagging;
    }

    public static final class Builder {
        private final String appKey;
        private List<UXCamOcclusion> occlusions = new ArrayList<>();
        private boolean automaticScreenNameTagging = true;

        public Builder(String appKey) {
            this.appKey = appKey;
        }

        public Builder occlusions(List<UXCamOcclusion> occlusions) {
            this.occlusions = new ArrayList<>(occlusions);
            return this;
        }

        public Builder enableAutomaticScreenNameTagging(boolean enable) {
            this.automaticScreenNameTagging = enable;
            return this;
        }

        public UXConfig build() {
            return new UXConfig(this);
        }
    }
}
