package com.lanrotro.plantix.data.database.room.daos;

import androidx.room.Dao;

/**
 * The crop and pathogen pairs of the shop's order flow (table sade_crop_pathogen). No queries are declared: nothing in the program reads or writes them through this DAO yet.
 */
@Dao
public abstract class SadeCropPathogensDao {
}
