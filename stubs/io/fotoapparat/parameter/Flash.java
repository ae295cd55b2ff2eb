// Stand-in for the fotoapparat camera library (not served): the flash modes of the camera.
package io.fotoapparat.parameter;

public enum Flash {
    Off,
    On,
    Auto
}
