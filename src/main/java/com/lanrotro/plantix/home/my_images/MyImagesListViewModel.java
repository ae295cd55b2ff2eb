/*
 * Builds the list shown for the user's diagnosis images. Image records are loaded first. Each
 * change triggers a fresh pathogen query for the pathogen IDs they reference, and the pathogens
 * are indexed by ID. Each image is then paired with its pathogen into a Resource that also tells
 * whether any image is still syncing. The chain emits a result only when the pathogen stage emits,
 * reading the latest images at that moment.
 */
package com.lanrotro.plantix.home.my_images;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import android.util.SparseArray;

import com.crashlytics.android.Crashlytics;
import com.lanrotro.plantix.base.repos.Repositories;
import com.lanrotro.plantix.database.repositories.diagnosis.DiagnosisImageUpload;
import com.lanrotro.plantix.database.tables.diagnosis.ImageAdditionalInfoEntity;
import com.lanrotro.plantix.database.repositories.diagnosis.DiagnosisState;
import com.lanrotro.plantix.database.repositories.pathogen.Pathogen;
import com.lanrotro.plantix.database.repositories.pathogen.PathogenRepository;
import com.lanrotro.plantix.database.util.FinishedLiveData;
import com.lanrotro.plantix.home.my_images.models.MyImageItem;
import com.lanrotro.plantix.home.my_images.models.MyImageItemModel;
import com.lanrotro.plantix.repositories.common.Resource;
import com.lanrotro.plantix.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyImagesListViewModel extends ViewModel {

    private final LiveData<List<DiagnosisImageUpload>> imageLiveData;
    private final LiveData<SparseArray<Pathogen>> pathogenMap;
    private final LiveData<List<Pathogen>> pathogenLiveData;
    private final LiveData<Resource<Result>> resultLiveData;

    public MyImagesListViewModel() {
        imageLiveData = Repositories.getDiagnosisImageRepo().getAllImagesWithUriOrdered();
        // switchMap drops the previous pathogen query whenever the image list changes, so stale
        // pathogen lists are not delivered.
        pathogenLiveData = Transformations.switchMap(imageLiveData, this::getPathogens);
        pathogenMap = Transformations.map(pathogenLiveData, this::mapToId);
        // Images are read with getValue rather than passed down the chain, so the result relies on
        // switchMap having been triggered by the image list it now reads.
        resultLiveData = Transformations.map(pathogenMap, array -> mapResults(imageLiveData.getValue(), array));
    }

    public LiveData<Resource<Result>> getMyImages() {
        return resultLiveData;
    }

    /**
     * Collects distinct non-negative pathogen IDs in first-seen order. For example, IDs 3, -1, 3,
     * 7 become [3, 7].
     */
    private LiveData<List<Pathogen>> getPathogens(List<DiagnosisImageUpload> entityList) {
        List<Integer> pathogenIds = new ArrayList<>();
        if (entityList != null) {
            for (DiagnosisImageUpload diagnosisImage : entityList) {
                int pathogenId = diagnosisImage.getPathogenId();
                if (pathogenId >= 0 && !pathogenIds.contains(pathogenId)) {
                    pathogenIds.add(pathogenId);
                }
            }
        }

        if (!pathogenIds.isEmpty()) {
            return PathogenRepository.getInstance().getPathogens(pathogenIds);
        } else {
            // With no IDs, the repository is not queried. An already-finished empty list lets the
            // chain still emit, so images without pathogens still appear.
            return FinishedLiveData.forResult(Collections.emptyList());
        }
    }

    private SparseArray<Pathogen> mapToId(List<Pathogen> pathogens) {
        final SparseArray<Pathogen> pathogenIdMap = new SparseArray<>(pathogens.size());

        for (Pathogen pathogen : pathogens) {
            // If two pathogens share an ID, the later one replaces the earlier.
            pathogenIdMap.put(pathogen.getId(), pathogen);
        }

        return pathogenIdMap;
    }

    private Resource<Result> mapResults(List<DiagnosisImageUpload> diagnosisImages, SparseArray<Pathogen> pathogenIdMap) {
        if (diagnosisImages == null || diagnosisImages.isEmpty()) {
            // No images, or images not yet loaded, both produce an empty resource instead of an
            // empty success.
            return Resource.empty();
        }
        if (pathogenIdMap == null) {
            pathogenIdMap = new SparseArray<>();
        }

        boolean hasPending = false;
        List<MyImageItem> items = new ArrayList<>();
        for (DiagnosisImageUpload diagnosisImage : diagnosisImages) {
            final String timeStampAgo = DateUtil.getFormattedAbsolute(diagnosisImage.getCreatedAtDate(), false);
            final DiagnosisState state = diagnosisImage.getDiagnosisState();
            items.add(new MyImageItemModel(
                    diagnosisImage.getImageFileUri(),
                    diagnosisImage.getId(),
                    pathogenIdMap.get(diagnosisImage.getPathogenId()),
                    state,
                    timeStampAgo,
                    ((ImageAdditionalInfoEntity) diagnosisImage.getAdditionalInfo()).forumPostKey,
                    diagnosisImage.getCropKey()));
            // A single image in IN_SYNC marks the whole result as having pending items.
            hasPending |= state == DiagnosisState.IN_SYNC;
        }
        return Resource.success(new Result(items, hasPending));
    }

    public void deleteDiagnosisImage(int id) {
        // The log entry goes to crash reports before the delete is requested.
        Crashlytics.log("MyImagesListViewModel.deleteDiagnosisImage(" + id + ")");
        Repositories.getDiagnosisImageRepo().deleteById(id);
    }

    public class Result {
        public final List<MyImageItem> items;
        public final boolean hasPendingItems;

        public Result(List<MyImageItem> items, boolean hasPendingItems) {
            this.items = items;
            this.hasPendingItems = hasPendingItems;
        }
    }
}
