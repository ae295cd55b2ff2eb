// Stand-in for the fotoapparat camera library (not served): a camera device that takes solid-colour photos.
package io.fotoapparat;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import io.fotoapparat.capability.Capabilities;
import io.fotoapparat.characteristic.LensPosition;
import io.fotoapparat.configuration.UpdateConfiguration;
import io.fotoapparat.exception.camera.CameraException;
import io.fotoapparat.parameter.Flash;
import io.fotoapparat.parameter.Resolution;
import io.fotoapparat.result.Photo;
import io.fotoapparat.result.PhotoResult;
import io.fotoapparat.result.PendingResult;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class Fotoapparat {

    /** Colour of everything the stand-in camera sees. */
    private static final int SCENE_COLOR = 0xFF5B8C3A;
    private static final List<Resolution> SIZES = Arrays.asList(
            new Resolution(640, 480), new Resolution(640, 360), new Resolution(320, 240));

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Capabilities capabilities = new Capabilities(
            new LinkedHashSet<>(SIZES), new LinkedHashSet<>(SIZES),
            EnumSet.allOf(Flash.class), new LinkedHashSet<>(Arrays.asList("Auto", "Fixed")));
    private final FotoapparatBuilder config;
    private Resolution photoResolution = SIZES.get(0);
    private Flash flash = Flash.Off;

    Fotoapparat(FotoapparatBuilder config) {
        this.config = config;
    }

    public static FotoapparatBuilder with(Context context) {
        return new FotoapparatBuilder();
    }

    /** Opens the camera with the selected lens, sizes and flash, or reports a CameraException. */
    public void start() {
        try {
            select(config.lensPosition, Arrays.asList(LensPosition.values()), "lens position");
            photoResolution = select(config.photoResolution, capabilities.getPictureResolutions(), "photo resolution");
            Resolution previewResolution = select(config.previewResolution, capabilities.getPreviewResolutions(), "preview resolution");
            flash = select(config.flash, capabilities.getFlashModes(), "flash");
            log("Started: photo " + photoResolution + ", preview " + previewResolution + ", flash " + flash);
        } catch (RuntimeException e) {
            reportError(e);
            return;
        }
        if (config.cameraView != null) {
            config.cameraView.setBackgroundColor(SCENE_COLOR);
        }
    }

    public void stop() {
        if (config.cameraView != null) {
            config.cameraView.setBackground(null);
        }
        log("Stopped.");
    }

    /** Takes a JPEG photo of the scene at the selected photo resolution. */
    public PhotoResult takePicture() {
        Bitmap frame = Bitmap.createBitmap(photoResolution.width, photoResolution.height, Bitmap.Config.ARGB_8888);
        frame.eraseColor(SCENE_COLOR);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        frame.recycle();
        log("Took a photo of " + photoResolution + " with flash " + flash + ".");
        return new PhotoResult(new Photo(jpeg.toByteArray(), 0));
    }

    public void updateConfiguration(UpdateConfiguration configuration) {
        if (configuration.getFlashMode() == null) {
            return;
        }
        try {
            flash = select(configuration.getFlashMode(), capabilities.getFlashModes(), "flash");
            log("Flash " + flash + ".");
        } catch (RuntimeException e) {
            reportError(e);
        }
    }

    public PendingResult<Capabilities> getCapabilities() {
        return new PendingResult<>(capabilities);
    }

    /** Runs a selector over the options; without a selector the first option is taken. */
    private static <T> T select(Function1<? super Iterable<T>, ? extends T> selector,
                                Collection<T> options, String what) {
        List<T> available = new ArrayList<>(options);
        T selected = selector == null ? available.get(0) : selector.invoke(available);
        if (selected == null) {
            throw new IllegalArgumentException("No " + what + " of " + available + " was selected.");
        }
        return selected;
    }

    private void reportError(RuntimeException e) {
        CameraException error = e instanceof CameraException ? (CameraException) e
                : new CameraException("The camera could not be configured: " + e.getMessage(), e);
        log(error.getMessage());
        if (config.cameraErrorCallback != null) {
            mainHandler.post(() -> config.cameraErrorCallback.onError(error));
        }
    }

    private void log(String message) {
        if (config.logger != null) {
            config.logger.log(message);
        }
    }
}
