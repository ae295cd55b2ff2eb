/*
 * Schedules and performs a one-time background upload of a diagnosis image's metadata through
 * WorkManager. The static run method packs the image id into the work input, requires a network
 * connection and enqueues the request under a name tied to that image. WorkManager later calls
 * doWork, which reads the id back and asks the repository to upload, retrying a bounded number of
 * times.
 */
package com.lanrotro.plantix.workers.diagnosis;

import android.app.Application;
import android.content.Context;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.data.repositories.DiagnosisImageRepositoryImpl;
import com.lanrotro.plantix.domain.DiagnosisImageRepository;

import java.io.IOException;
import java.util.HashMap;

public class ImageMetaUploadWorker
  extends Worker
{
  public final DiagnosisImageRepository diagnosisImageRepository;
  
  public ImageMetaUploadWorker(Context context, WorkerParameters parameters, DiagnosisImageRepository repository)
  {
    super(context, parameters);
    diagnosisImageRepository = repository;
  }
  
  public static void run(Application application, String imageId)
  {
    HashMap<String, Object> inputMap = new HashMap<>();
    inputMap.put("arg_image_id", imageId);
    Data inputData = FcmExecutors.buildData(inputMap);
    Constraints.Builder constraintsBuilder = new Constraints.Builder();
    constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
    Constraints constraints = constraintsBuilder.build();
    OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(ImageMetaUploadWorker.class);
    requestBuilder.setInputData(inputData);
    requestBuilder.setConstraints(constraints);
    OneTimeWorkRequest request = (OneTimeWorkRequest)requestBuilder.build();
    // Because the name is per image and the policy is KEEP, calling run again for the same id
    // while its work is still pending or running keeps the existing request and drops the new one.
    String workName = "diagnosis_meta_" + imageId;
    WorkManagerImpl.getInstance(application).enqueueUniqueWork(workName, ExistingWorkPolicy.KEEP, request);
  }
  
  @Override
  public ListenableWorker.Result doWork()
  {
    // The key must match the one written in run.
    String imageId = mWorkerParams.mInputData.getString("arg_image_id");
    if (imageId != null)
    {
      // Stays false when uploadMetaData throws an IOException, so an I/O failure takes the same
      // retry path as a false result.
      boolean uploaded = false;
      try
      {
        DiagnosisImageRepositoryImpl repositoryImpl = (DiagnosisImageRepositoryImpl)diagnosisImageRepository;
        uploaded = repositoryImpl.uploadMetaData(imageId);
      }
      catch (IOException ignored) {}
      // Retry a failed upload until the third run attempt, then give up.
      if ((!uploaded) && (mWorkerParams.mRunAttemptCount < 3))
      {
        // The run attempt count starts at 0, so counts 0, 1 and 2 retry, and the run at count 3
        // falls through to Success even if the upload failed.
        return new ListenableWorker.Result.Retry();
      }
      return new ListenableWorker.Result.Success();
    }
    // A missing id cannot be fixed by retrying, so the worker throws instead of returning Retry.
    throw new IllegalStateException("Received null image id for meta upload.");
  }
}
