/*
 * Downloads an image from a URI with Picasso, writes it as a JPEG to a target file on the given
 * executor and reports the outcome through a Play services Task. download builds a task object and
 * starts the Picasso load on the main thread. Picasso then calls onBitmapLoaded or onBitmapFailed,
 * which complete the shared TaskCompletionSource with a Result or an exception.
 */
package com.lanrotro.plantix.ui.imagepager;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.data.tasks.TaskException;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class ExternalImageDownloadTask implements Target {

    /**
     * Keeps a strong reference to each pending download until Picasso calls back, since Picasso
     * does not keep its Target alive.
     */
    public final static List<ExternalImageDownloadTask> picassoReferenceHackList = new ArrayList<>();

    public final Executor executor;
    public final Uri downloadUri;
    public final File targetFile;
    public TaskCompletionSource<Result> source = new TaskCompletionSource<>();
    public Task<Result> task;
    public Result result = new Result();

    public ExternalImageDownloadTask(Executor executor, Uri downloadUri, File targetFile) {
        this.executor = executor;
        this.downloadUri = downloadUri;
        this.targetFile = targetFile;
    }

    @SuppressLint("MissingPermission")
    public static Task<Result> download(Executor executor, final Uri downloadUri, final File targetFile) {
        Budgie.t();
        final ExternalImageDownloadTask task = new ExternalImageDownloadTask(executor, downloadUri, targetFile);
        Budgie.t();
        // A freshly built instance has no task yet, so this branch runs on every call.
        boolean isNewExternalUri = task.task == null;
        if (isNewExternalUri) {
            Budgie.d("new task for " + task.downloadUri);
            picassoReferenceHackList.add(task);
            // The load is started on the main thread because Picasso's into(Target) must be called
            // there.
            App.get().getAppExecutors().mainThread().execute(() -> Picasso.get().load(task.downloadUri).into(task));
            task.task = task.source.getTask();
        }
        return task.task;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        Budgie.t();
        picassoReferenceHackList.remove(this);
        // The file write runs on the executor, off the thread Picasso calls back on.
        executor.execute(() -> {
            Budgie.t();
            Budgie.t();
            File resultFile = null;
            try (FileOutputStream outputStream = new FileOutputStream(targetFile)) {
                // Quality 100 JPEG; a false return leaves resultFile null, and so does any
                // exception, so the task fails in both cases.
                boolean success = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
                if (success) {
                    resultFile = targetFile;
                } else {
                    CaughtExceptionHandlerImpl.printAndReport(new IllegalStateException("Could not compress image with File[" + targetFile + "]"));
                }
            } catch (Exception exception) {
                CaughtExceptionHandlerImpl.printAndReport(exception);
            }
            Budgie.d("Successful download external image to device. URI: " + downloadUri);
            if (resultFile != null) {
                // The single Result instance is filled only on success and handed to the task.
                result.bitmap = bitmap;
                result.file = resultFile;
                source.setResult(result);
            } else {
                Budgie.e("Error while compressing image: " + downloadUri);
                source.setException(new TaskException("Error while compressing image: " + downloadUri));
            }
        });
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable drawable) {
        Budgie.e("Could not download image: " + downloadUri);
        picassoReferenceHackList.remove(this);
        // Wraps Picasso's failure, so listeners see a TaskException whose cause is the original
        // exception.
        source.setException(new TaskException(e));
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }

    /**
     * Both fields are set together, and only for a successful download.
     */
    public static class Result {
        public File file;
        public Bitmap bitmap;

    }
}
