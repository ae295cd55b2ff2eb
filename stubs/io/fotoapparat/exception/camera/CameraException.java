// Stand-in for the fotoapparat camera library (not served): a camera failure.
package io.fotoapparat.exception.camera;

public class CameraException extends RuntimeException {

    public CameraException(String message, Throwable cause) {
        super(message, cause);
    }
}
