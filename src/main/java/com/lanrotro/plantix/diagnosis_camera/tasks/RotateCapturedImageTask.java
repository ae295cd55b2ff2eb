/*
 * Rotates the preview bitmap of a captured image by the image's capture rotation on a background
 * thread and hands the result out as a Play services Task. The task is backed by one completion
 * source per instance, which the worker thread sets once the rotated bitmap is ready.
 */
package com.lanrotro.plantix.diagnosis_camera.tasks;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.lanrotro.plantix.camera.CapturedImage;

/**
 * Helper changes the orientation of the preview image.
 */
public class RotateCapturedImageTask {

    public final TaskCompletionSource<Bitmap> rotateImageSource = new TaskCompletionSource<>();
    public Thread rotateImageThread;

    public static Task<Bitmap> create(@NonNull CapturedImage capturedImage) {
        return new RotateCapturedImageTask().get(capturedImage);
    }

    public final Task<Bitmap> get(@NonNull CapturedImage capturedImage) {
        // Only the first call starts the worker; later calls, even with another image, get that
        // same task.
        if (rotateImageThread == null) {
            rotateImageThread = new Thread(rotate(capturedImage), "RotateImage-Thread");
            rotateImageThread.start();
        }
        return rotateImageSource.getTask();
    }

    public final Runnable rotate(@NonNull CapturedImage capturedImage) {
        return () -> {
            Matrix matrix = new Matrix();
            matrix.postRotate(capturedImage.getCapturedRotationDegrees());
            Bitmap previewBitmap = capturedImage.getPreviewBitmap();
            // Filtering is off; for a 90 or 270 degree rotation the new bitmap's width and height
            // are swapped.
            Bitmap rotated = Bitmap.createBitmap(previewBitmap,
                    0,
                    0,
                    previewBitmap.getWidth(),
                    previewBitmap.getHeight(),
                    matrix,
                    false
            );
            rotateImageSource.setResult(rotated);
        };
    }
}
