// Stand-in for the fotoapparat camera library (not served): told when the camera fails.
package io.fotoapparat.error;

import io.fotoapparat.exception.camera.CameraException;

public interface CameraErrorListener {
    void onError(CameraException e);
}
