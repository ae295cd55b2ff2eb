// Stand-in for the fotoapparat camera library (not served): a taken photo as JPEG bytes.
package io.fotoapparat.result;

import android.graphics.BitmapFactory;

public final class Photo {

    public final byte[] encodedImage;
    public final int rotationDegrees;
    public final int width;
    public final int height;

    public Photo(byte[] encodedImage, int rotationDegrees) {
        this.encodedImage = encodedImage;
        this.rotationDegrees = rotationDegrees;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(encodedImage, 0, encodedImage.length, bounds);
        this.width = bounds.outWidth;
        this.height = bounds.outHeight;
    }
}
