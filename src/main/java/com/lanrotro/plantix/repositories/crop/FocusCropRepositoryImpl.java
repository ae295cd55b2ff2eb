/*
 * Keeps the user's focus crops in a Room table and mirrors each change to three places: the user's
 * profile, two Firebase Analytics user properties and per-crop Firebase Messaging topic
 * subscriptions. Reads come straight from FocusCropDao, either synchronously or as LiveData mapped
 * to FocusCrop objects. Writes start from the stored key set and the wanted key set: the profile
 * and analytics helpers get the full new set, and upsertFocusCrops works on the difference between
 * the two sets. addAndSelect does all of this inside one Room transaction on the disk executor,
 * while updateFocusCrops sends the profile and analytics updates from the calling thread and only
 * does the table diff on the disk executor.
 */
package com.lanrotro.plantix.repositories.crop;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanrotro.plantix.util.FcmExecutors;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lanrotro.plantix.domain.common.AppExecutors;
import com.lanrotro.plantix.data.database.room.RoomDataSource;
import com.lanrotro.plantix.data.database.room.daos.FocusCropDao;
import com.lanrotro.plantix.data.database.room.entities.FocusCropEntity;
import com.lanrotro.plantix.domain.focus_crop.FocusCrop;
import com.lanrotro.plantix.domain.focus_crop.FocusCropRepository;
import com.lanrotro.plantix.domain.community.UserProfileRepository;
import com.lanrotro.plantix.domain.UserProfileUpdate;
import com.lanrotro.plantix.domain.community.UserRepository;
import com.lanrotro.plantix.domain.common.Preference;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class FocusCropRepositoryImpl implements FocusCropRepository {
    public static FocusCropRepositoryImpl instance;
    public final AppExecutors executors;
    public final RoomDataSource roomDataSource;
    public final FocusCropDao dao;
    public final UserProfileRepository profileRepo;
    public final UserRepository userRepo;
    public final Preference<Boolean> cropTopicNotificationEnabledPref;
    public final FirebaseAnalytics analytics;

    public FocusCropRepositoryImpl(AppExecutors executors, RoomDataSource roomDataSource, FocusCropDao dao, UserRepository userRepo, UserProfileRepository profileRepo,
            Preference<Boolean> cropTopicNotificationEnabledPref, FirebaseAnalytics analytics) {
        this.executors = executors;
        this.roomDataSource = roomDataSource;
        this.dao = dao;
        this.profileRepo = profileRepo;
        this.userRepo = userRepo;
        this.cropTopicNotificationEnabledPref = cropTopicNotificationEnabledPref;
        this.analytics = analytics;
    }

    @Override
    public List<String> getUserFocusCropKeysSync() {
        return dao.getUserFocusCropKeysSync();
    }

    @Override
    @WorkerThread
    public boolean isUserFocusCropSync(@NonNull String cropKey) {
        // The DAO returns an int, and only exactly 1 counts as a focus crop, so 0 or any other
        // value gives false.
        return dao.isUserFocusCropSync(cropKey) == 1;
    }

    @Override
    public LiveData<List<FocusCrop>> getUserFocusCrops() {
        // The DAO LiveData is wrapped by DISTINCT_CALLBACK.distinctList before FcmExecutors::map
        // turns the entity list into FocusCrop objects.
        return Transformations.map(FocusCropEntity.DISTINCT_CALLBACK.distinctList(dao.getUserFocusCrops()), FcmExecutors::map);
    }

    @Override
    public LiveData<Double> getPlotSize(@NonNull String cropKey) {
        return dao.getPlotSize(cropKey);
    }

    @Override
    @WorkerThread
    public List<FocusCrop> getUserFocusCropsSync() {
        return FcmExecutors.map(dao.getUserFocusCropsSync());
    }

    @Override
    public void addAndSelect(@NonNull String focusCropKey) {
        // Reading the old keys and writing the diff run in one transaction, so no other write can
        // slip in between them. Adding a key that is already stored leaves the set unchanged, so
        // upsertFocusCrops finds nothing to change, but the profile and analytics are still sent
        // and the crop is still selected.
        executors.diskIO().execute(() -> {
            roomDataSource.runInTransaction(() -> {
                Set<String> oldFocusCropKeys = new HashSet<>(dao.getUserFocusCropKeysSync());
                Set<String> newFocusCropKeys = new HashSet<>(oldFocusCropKeys);
                newFocusCropKeys.add(focusCropKey);

                updateUserProfile(newFocusCropKeys);
                updateUserProperty(newFocusCropKeys);
                upsertFocusCrops(oldFocusCropKeys, newFocusCropKeys);

                // Selection runs after the upsert, so a newly added key already has its row when
                // it is marked as the last selection.
                selectFocusCrop(focusCropKey);
            });
        });
    }

    @Override
    public void updateFocusCrops(@NonNull List<String> newFocusCrops) {
        // These two calls run on the caller's thread, before the stored keys are read on the disk
        // executor.
        updateUserProfile(newFocusCrops);
        updateUserProperty(newFocusCrops);
        executors.diskIO().execute(() -> {
            List<String> oldFocusCrops = dao.getUserFocusCropKeysSync();
            upsertFocusCrops(oldFocusCrops, newFocusCrops);
        });
    }

    @SuppressLint("RestrictedApi")
    public final void updatePlotSizeFor(@NonNull String cropKey, double plotSizeHa) {
        dao.updatePlotSizeFor(cropKey, plotSizeHa);
    }

    @SuppressLint("RestrictedApi")
    public final void updateSowingDateFor(@NonNull String cropKey, Date sowingDate) {
        dao.updateSowingDateFor(cropKey, sowingDate);
    }

    @SuppressLint("RestrictedApi")
    public final void selectFocusCrop(String focusCrop) {
        dao.setAsLastSelection(focusCrop);
    }

    @SuppressLint("RestrictedApi")
    public final void setAdvisoryRequested(@NonNull String cropKey) {
        dao.setAdvisoryRequested(cropKey);
    }

    @SuppressLint("RestrictedApi")
    public final void storeAdvisoryUid(@NonNull String cropKey, String advisoryUid) {
        dao.updateCropAdvisoryUid(cropKey, advisoryUid);
    }

    public final void updateUserProfile(@NonNull Collection<String> newFocusCrops) {
        UserProfileUpdate userProfileUpdate = new UserProfileUpdate(userRepo.getUserId());
        userProfileUpdate.setFocusCrops(newFocusCrops);
        profileRepo.updateMyProfile(userProfileUpdate);
    }

    public final void updateUserProperty(@NonNull Collection<String> newFocusCrops) {
        List<String> focusItems = new ArrayList<>(newFocusCrops);
        Collections.sort(focusItems, String::compareTo);
        // Keys are sorted, and each key is cut to 8 characters. For example, {wheat, cauliflower,
        // tomato} becomes "cauliflo,tomato,wheat" in the first property, and the second property
        // is empty. The second property holds every key after the fourth, so with 10 crops it
        // lists 6.
        String focusCrops1To4 = buildUserPropertyValue(focusItems.subList(0, Math.min(4, focusItems.size())));
        String focusCrops5To8 = focusItems.size() > 4 ? buildUserPropertyValue(focusItems.subList(4, focusItems.size())) : "";
        // An empty value is sent as null, which Firebase Analytics treats as clearing the
        // property.
        analytics.setUserProperty("FocusCrops1to4", focusCrops1To4.isEmpty() ? null : focusCrops1To4);
        analytics.setUserProperty("FocusCrops5to8", focusCrops5To8.isEmpty() ? null : focusCrops5To8);
    }

    public final String buildUserPropertyValue(List<String> crops) {
        StringBuilder stringBuilder = new StringBuilder();
        for (Iterator<String> it = crops.iterator(); it.hasNext(); ) {
            String crop = it.next();
            if (crop.length() > 8) {
                crop = crop.substring(0, 8);
            }
            stringBuilder.append(crop);
            if (it.hasNext()) {
                stringBuilder.append(",");
            }
        }
        return stringBuilder.toString();
    }

    public final void upsertFocusCrops(Collection<String> oldFocusCrops, Collection<String> newFocusCrops) {
        // Both differences are plain set subtraction. With old {a, b} and new {b, c}, a is deleted
        // and c is inserted. Keys found in both lists are left untouched.
        List<String> focusCropsToDelete = new ArrayList<>(oldFocusCrops);
        focusCropsToDelete.removeAll(newFocusCrops);

        List<String> focusCropsToInsert = new ArrayList<>(newFocusCrops);
        focusCropsToInsert.removeAll(oldFocusCrops);

        // The preference defaults to true when it is unset. Topic subscriptions only change while
        // it is enabled, but the table is updated either way.
        if (cropTopicNotificationEnabledPref.get(true)) {
            for (String cropToDelete : focusCropsToDelete) {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(cropToDelete);
            }
            for (String cropToInsert : focusCropsToInsert) {
                FirebaseMessaging.getInstance().subscribeToTopic(cropToInsert);
            }
        }
        // The delete list goes first and the insert list second.
        dao.update(buildEntities(focusCropsToDelete), buildEntities(focusCropsToInsert));
    }

    /**
     * Builds entities that carry only cropKey. It is used for both the delete list and the insert
     * list, despite the parameter name.
     */
    public final List<FocusCropEntity> buildEntities(List<String> focusCropsToDelete) {
        List<FocusCropEntity> entitiesToDelete = new ArrayList<>(focusCropsToDelete.size());
        for (String s : focusCropsToDelete) {
            FocusCropEntity item = new FocusCropEntity();
            item.cropKey = s;
            entitiesToDelete.add(item);
        }
        return entitiesToDelete;
    }
}
