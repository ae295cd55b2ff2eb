// Stand-in for the fotoapparat camera library (not served): sets up a Fotoapparat camera.
package io.fotoapparat;

import io.fotoapparat.characteristic.LensPosition;
import io.fotoapparat.error.CameraErrorListener;
import io.fotoapparat.log.Logger;
import io.fotoapparat.parameter.Flash;
import io.fotoapparat.parameter.Resolution;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.view.CameraView;
import io.fotoapparat.view.FocusView;

import kotlin.jvm.functions.Function1;

public final class FotoapparatBuilder {

    CameraView cameraView;
    FocusView focusView;
    ScaleType previewScaleType = ScaleType.CenterCrop;
    /**
     * Selectors left unset stay null in this stub, while the library's builder starts from its own
     * default selectors for resolutions, lens position and flash.
     */
    Function1<? super Iterable<Resolution>, ? extends Resolution> photoResolution;
    Function1<? super Iterable<Resolution>, ? extends Resolution> previewResolution;
    Function1<? super Iterable<LensPosition>, ? extends LensPosition> lensPosition;
    Function1<? super Iterable<Flash>, ? extends Flash> flash;
    CameraErrorListener cameraErrorCallback;
    Logger logger;

    /**
     * Takes no context here, while the library's builder is created with an Android context
     * through Fotoapparat.with.
     */
    FotoapparatBuilder() {
    }

    public FotoapparatBuilder into(CameraView cameraView) {
        this.cameraView = cameraView;
        return this;
    }

    public FotoapparatBuilder focusView(FocusView focusView) {
        this.focusView = focusView;
        return this;
    }

    public FotoapparatBuilder previewScaleType(ScaleType scaleType) {
        this.previewScaleType = scaleType;
        return this;
    }

    public FotoapparatBuilder photoResolution(Function1<? super Iterable<Resolution>, ? extends Resolution> selector) {
        this.photoResolution = selector;
        return this;
    }

    public FotoapparatBuilder previewResolution(Function1<? super Iterable<Resolution>, ? extends Resolution> selector) {
        this.previewResolution = selector;
        return this;
    }

    public FotoapparatBuilder lensPosition(Function1<? super Iterable<LensPosition>, ? extends LensPosition> selector) {
        this.lensPosition = selector;
        return this;
    }

    public FotoapparatBuilder flash(Function1<? super Iterable<Flash>, ? extends Flash> selector) {
        this.flash = selector;
        return this;
    }

    public FotoapparatBuilder cameraErrorCallback(CameraErrorListener callback) {
        this.cameraErrorCallback = callback;
        return this;
    }

    public FotoapparatBuilder logger(Logger logger) {
        this.logger = logger;
        return this;
    }

    public Fotoapparat build() {
        return new Fotoapparat(this);
    }
}
