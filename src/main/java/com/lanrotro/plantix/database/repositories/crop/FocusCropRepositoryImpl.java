/*
 * Keeps the user's focus crops in the local table and mirrors each change to the user's profile
 * and to analytics user properties. Reads wrap the DAO's observables with
 * FocusCropEntity.DISTINCT_CALLBACK and expose the entities as FocusCrop. Writes work out which
 * stored keys to delete and which new keys to insert, and hand both lists to one DAO call.
 * updateFocusCrops queues this on the disk executor, while addAndSelect runs it in a database
 * transaction and also marks the new key as the last selection. Profile and analytics are updated
 * before the table changes.
 */
package com.lanrotro.plantix.database.repositories.crop;

import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.domain.common.AppExecutors;
import com.lanrotro.plantix.database.daos.FocusCropDao;
import com.lanrotro.plantix.database.tables.FocusCropEntity;
import com.lanrotro.plantix.domain.focus_crop.FocusCrop;
import com.lanrotro.plantix.domain.focus_crop.FocusCropRepository;
import com.lanrotro.plantix.domain.community.UserProfileRepository;
import com.lanrotro.plantix.domain.UserProfileUpdate;
import com.lanrotro.plantix.domain.community.UserRepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class FocusCropRepositoryImpl implements FocusCropRepository {

    public final AppExecutors executors;
    public final FocusCropDao dao;
    public final UserProfileRepository profileRepo;
    public final UserRepository userRepo;
    public final FirebaseAnalytics analytics;

    public FocusCropRepositoryImpl(AppExecutors executors, FocusCropDao dao, UserRepository userRepo,
                                   UserProfileRepository profileRepo, FirebaseAnalytics analytics) {
        this.executors = executors;
        this.dao = dao;
        this.profileRepo = profileRepo;
        this.userRepo = userRepo;
        this.analytics = analytics;
    }

    @Override
    public LiveData<List<FocusCrop>> getFocusCrops() {
        // The double cast through List<?> reuses the list without copying it; element types are
        // not checked here.
        return Transformations.map(FocusCropEntity.DISTINCT_CALLBACK.distinctList(dao.getAll()),
                input -> {

                    //noinspection unchecked
                    return (List<FocusCrop>) (List<?>) input;
                }
        );
    }

    @Override
    public LiveData<FocusCrop> getFocusCrop(String cropKey) {
        return Transformations.map(FocusCropEntity.DISTINCT_CALLBACK.distinct(dao.getFocusCrop(cropKey)),
                input -> {
                    return (FocusCrop) input;
                }
        );
    }

    @Override
    public LiveData<Double> getPlotSize(String cropKey) {
        return dao.getPlotSize(cropKey);
    }

    /**
     * @return List of crop keys that are in FocusCrop list
     */
    @Override
    @WorkerThread
    public List<String> getFocusCropKeysSync() {
        return dao.getAllCropKeysSync();
    }

    @Override
    public void updateFocusCrops(final List<String> newFocusCrops){
        // Profile and analytics updates happen on the calling thread; only the table write is
        // queued.
        updateUserProfile(newFocusCrops);
        updateUserProperty(newFocusCrops);

        // An empty list clears the table directly instead of computing a difference.
        if(newFocusCrops.isEmpty()){
            executors.diskIO.execute(dao::deleteAll);
        } else {
            // The stored keys are read on the disk thread when the task runs, so the difference is
            // taken against the table as it is at that moment.
            executors.diskIO.execute(() ->
                    upsertFocusCrops(dao.getAllCropKeysSync(), newFocusCrops)
            );
        }
    }

    /**
     * Runs synchronously inside a transaction on the calling thread. Because both key collections
     * are sets, adding a key that is already stored inserts and deletes nothing but still updates
     * the profile, analytics and last selection. For example, stored {maize, rice} plus "rice"
     * changes no rows.
     */
    public final void addAndSelect(final String newCropKey) {
        App.get().getPeatDatabase().runInTransaction(() ->{
            Set<String> currentCropList = new HashSet<>(dao.getAllCropKeysSync());
            Set<String> editedCropList = new HashSet<>(currentCropList);
            editedCropList.add(newCropKey);

            updateUserProfile(editedCropList);
            updateUserProperty(editedCropList);
            upsertFocusCrops(currentCropList, editedCropList);
            setAsLastSelection(newCropKey);
        });
    }

    /**
     * Calls the DAO on the calling thread, unlike updateSowingDateFor, which queues its write on
     * the disk executor.
     */
    public final void setAdvisoryRequested(String cropKey) {
        dao.setAdvisoryRequested(cropKey);
    }

    public final void updatePlotSizeFor(String cropKey, double plotSize) {
        dao.updatePlotSizeFor(cropKey, plotSize);
    }

    @Override
    public void updateSowingDateFor(String cropKey, Date sowingDate) {
        executors.diskIO.execute(() ->
                dao.updateSowingDateFor(cropKey, sowingDate)
        );
    }

    public final void updateUserProfile(Collection<String> cropKeys) {
        UserProfileUpdate userProfileUpdate = new UserProfileUpdate(userRepo.getUserId());
        userProfileUpdate.setFocusCrops(cropKeys);
        profileRepo.updateMyProfile(userProfileUpdate);
    }

    public final void updateUserProperty(Collection<String> cropKeys) {

        // Sorting fixes the split: keys wheat, rice, potato, maize, banana become banana, maize,
        // potato, rice, wheat. The first property then gets "banana,maize,potato,rice" and the
        // second gets "wheat"; every key after the fourth goes into the second value.
        final List<String> sortedCropList = new ArrayList<>(cropKeys);
        Collections.sort(sortedCropList, String::compareTo);

        // The first four keys go into one property, all remaining keys into a second one

        final List<String> tokenList1 = sortedCropList.subList(0, Math.min(4, sortedCropList.size()));
        final String userPropValue1 = buildUserPropertyValue(tokenList1);

        final String userPropValue2;
        if (sortedCropList.size() > 4) {
            List<String> tokenList2 = sortedCropList.subList(4, sortedCropList.size());
            userPropValue2 = buildUserPropertyValue(tokenList2);
        } else {
            userPropValue2 = "";
        }

        // An empty value is passed as null, which clears the property in Firebase Analytics
        // instead of storing an empty string.
        analytics.setUserProperty("FocusCrops1to4", userPropValue1.isEmpty() ? null : userPropValue1);
        analytics.setUserProperty("FocusCrops5to8", userPropValue2.isEmpty() ? null : userPropValue2);

        // The same values are also written under a second pair of property names
       analytics.setUserProperty("Topactive", userPropValue1.isEmpty() ? null : userPropValue1);
       analytics.setUserProperty("UserActivity", userPropValue2.isEmpty() ? null : userPropValue2);


    }

    /**
     * Joins keys with commas after cutting each to its first eight characters, so "cauliflower"
     * becomes "cauliflo"; an empty list gives an empty string.
     */
    public final String buildUserPropertyValue(List<String> listPart) {
        StringBuilder builder = new StringBuilder();

        final Iterator<String> crops = listPart.iterator();
        while (crops.hasNext()) {
            final String crop = crops.next();
            String shortCrop = crop.length() > 8 ? crop.substring(0, 8) : crop;
            builder.append(shortCrop);

            if (crops.hasNext()) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    /**
     * Keys present in both collections appear in neither list and are left alone; for example,
     * current [a, b] and edited [b, c] delete a and insert c.
     */
    public final void upsertFocusCrops(Collection<String> currentCropList, Collection<String> editedCropList){
        List<String> keysToRemove = new ArrayList<>(currentCropList);
        keysToRemove.removeAll(editedCropList);
        List<String> keysToInsert = new ArrayList<>(editedCropList);
        keysToInsert.removeAll(currentCropList);
        List<FocusCropEntity> userCropsToInsert = buildEntities(keysToInsert);
        List<FocusCropEntity> userCropsToDelete = buildEntities(keysToRemove);

        dao.updateFocusCrops(userCropsToDelete, userCropsToInsert);
    }

    /**
     * Each entity carries only its crop key; all other fields keep the entity's defaults.
     */
    public final List<FocusCropEntity> buildEntities(List<String> cropKeys) {
        List<FocusCropEntity> entities = new ArrayList<>(cropKeys.size());
        FocusCropEntity entity;
        for (String cropKey : cropKeys) {
            entity = new FocusCropEntity();
            entity.cropKey = cropKey;
            entities.add(entity);
        }
        return entities;
    }

    public final void setAsLastSelection(String cropKey) {
        dao.setAsLastSelection(cropKey);
    }
}
