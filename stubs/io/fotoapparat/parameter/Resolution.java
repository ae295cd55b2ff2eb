// Stand-in for the fotoapparat camera library (not served): a picture or preview size in pixels.
package io.fotoapparat.parameter;

public final class Resolution {

    public final int width;
    public final int height;

    public Resolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Resolution
                && ((Resolution) other).width == width && ((Resolution) other).height == height;
    }

    @Override
    public int hashCode() {
        return 31 * width + height;
    }

    @Override
    public String toString() {
        return "Resolution(width=" + width + ", height=" + height + ")";
    }
}
