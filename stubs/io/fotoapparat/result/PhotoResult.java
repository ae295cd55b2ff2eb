// Stand-in for the fotoapparat camera library (not served): the result of taking a picture.
package io.fotoapparat.result;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import io.fotoapparat.parameter.Resolution;

import kotlin.jvm.functions.Function1;

public final class PhotoResult {

    private final Photo photo;

    public PhotoResult(Photo photo) {
        this.photo = photo;
    }

    public PendingResult<Photo> toPendingResult() {
        return new PendingResult<>(photo);
    }

    /** Decodes the photo and scales the bitmap to the size the transformer gives for the photo's size. */
    public PendingResult<BitmapPhoto> toBitmap(Function1<? super Resolution, Resolution> sizeTransformer) {
        Bitmap decoded = BitmapFactory.decodeByteArray(photo.encodedImage, 0, photo.encodedImage.length);
        Resolution size = sizeTransformer.invoke(new Resolution(decoded.getWidth(), decoded.getHeight()));
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, size.width, size.height, true);
        return new PendingResult<>(new BitmapPhoto(scaled));
    }
}
