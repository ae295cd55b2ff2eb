/*
 * Declares an observable list of alert pathogen ids and a direct count of alert rows.
 */
package com.lanrotro.plantix.database.daos;

import androidx.lifecycle.LiveData;

import java.util.List;

public abstract class PathogenAlertDao {

    public abstract LiveData<List<Integer>> getAllPathogenIdsSorted();

    public abstract int getCount();

}
