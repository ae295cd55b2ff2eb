/*
 * Declares the focus-crop DAO on top of BaseDao. Abstract queries return focus crops, keys, plot
 * size and advisory uids either as LiveData or synchronously, and abstract updates change a crop's
 * sowing date or advisory uid by crop key. updateFocusCrops combines BaseDao's list delete and
 * list insert into one replacement step.
 */
package com.lanrotro.plantix.database.daos;

import androidx.lifecycle.LiveData;

import com.lanrotro.plantix.data.database.daos.BaseDao;
import com.lanrotro.plantix.database.tables.FocusCropAdvisoryData;
import com.lanrotro.plantix.database.tables.FocusCropEntity;

import java.util.Date;
import java.util.List;

public abstract class FocusCropDao extends BaseDao<FocusCropEntity> {

    public abstract LiveData<List<FocusCropEntity>> getAll();

    public abstract List<FocusCropEntity> getAllCropsSync();

    public abstract List<String> getAllCropKeysSync();

    public abstract void deleteAll();

    /**
     * Deletes before inserting, so a crop that appears in both lists ends up stored. The two calls
     * are separate operations with no enclosing transaction in this method.
     */
    public void updateFocusCrops(List<FocusCropEntity> cropsToRemove, List<FocusCropEntity> newCrops) {
        delete(cropsToRemove);
        insert(newCrops);
    }

    public abstract void updateSowingDateFor(String cropKey, Date newSowingDate);

    public abstract void updateCropAdvisoryUid(String cropKey, String advisoryUid);

    public abstract List<FocusCropAdvisoryData> getAllFocusCropsWithAdvisorySync();

    public abstract void setAsLastSelection(String newPrimaryKey);

    public abstract LiveData<Double> getPlotSize(String cropKey);

    public abstract LiveData<FocusCropEntity> getFocusCrop(String cropKey);

    public abstract LiveData<String> getCropAdvisoryUid(String cropKey);

    public abstract String getCropAdvisoryUidSync(String cropKey);

    public abstract int isFocusCropSelectedSync(String cropId);

}
