/*
 * Rotates a captured image's preview bitmap by its recorded rotation. It runs on a worker thread
 * and delivers the rotated bitmap through rotateImageSource's task to whoever waits on it.
 */
package com.lanrotro.plantix.diagnosis.tasks;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.lanrotro.plantix.camera.CapturedImage;

public class RotateCapturedImageTask {

    public TaskCompletionSource<Bitmap> rotateImageSource = new TaskCompletionSource<>();
    public Thread rotateImageThread;

    @WorkerThread
    public void rotateCapturedImage(@NonNull CapturedImage capturedImage) {
        Matrix matrix = new Matrix();
        matrix.postRotate(capturedImage.getCapturedRotationDegrees());
        Bitmap previewBitmap = capturedImage.getPreviewBitmap();
        Bitmap bmRotated = Bitmap.createBitmap(previewBitmap,
                0,0, previewBitmap.getWidth(), previewBitmap.getHeight(), matrix, false);

        // A TaskCompletionSource accepts only one result, so a second rotateCapturedImage call on
        // the same instance throws here.
        rotateImageSource.setResult(bmRotated);
    }
}
