// Stand-in for the fotoapparat camera library (not served): how the preview fills its view.
package io.fotoapparat.parameter;

public enum ScaleType {
    CenterCrop
}
