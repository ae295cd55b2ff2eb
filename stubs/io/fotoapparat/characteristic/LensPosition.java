// Stand-in for the fotoapparat camera library (not served): the lenses of the stand-in device.
package io.fotoapparat.characteristic;

public enum LensPosition {
    Back,
    Front
}
