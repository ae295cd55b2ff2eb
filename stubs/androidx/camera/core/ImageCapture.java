// Stand-in for CameraX ImageCapture (CameraX is not in the build): only the flash mode constants.
package androidx.camera.core;

public final class ImageCapture {

    public static final int FLASH_MODE_AUTO = 0;
    public static final int FLASH_MODE_ON = 1;
    public static final int FLASH_MODE_OFF = 2;

    private ImageCapture() {
    }
}
