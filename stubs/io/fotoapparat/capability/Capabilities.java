// Stand-in for the fotoapparat camera library (not served): what the stand-in camera device offers.
package io.fotoapparat.capability;

import io.fotoapparat.parameter.Flash;
import io.fotoapparat.parameter.Resolution;

import java.util.Set;

public final class Capabilities {

    private final Set<Resolution> pictureResolutions;
    private final Set<Resolution> previewResolutions;
    private final Set<Flash> flashModes;
    /**
     * Focus modes are plain strings in this stub, while the library types them as FocusMode
     * values.
     */
    private final Set<String> focusModes;

    public Capabilities(Set<Resolution> pictureResolutions, Set<Resolution> previewResolutions,
                        Set<Flash> flashModes, Set<String> focusModes) {
        this.pictureResolutions = pictureResolutions;
        this.previewResolutions = previewResolutions;
        this.flashModes = flashModes;
        this.focusModes = focusModes;
    }

    public Set<Resolution> getPictureResolutions() {
        return pictureResolutions;
    }

    public Set<Resolution> getPreviewResolutions() {
        return previewResolutions;
    }

    public Set<Flash> getFlashModes() {
        return flashModes;
    }

    public Set<String> getFocusModes() {
        return focusModes;
    }
}
