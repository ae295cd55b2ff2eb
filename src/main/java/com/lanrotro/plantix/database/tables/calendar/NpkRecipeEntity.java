/*
 * Recipe row holding its own id and the npkId it refers to. The constructor sets only npkId,
 * leaving id at 0.
 */
package com.lanrotro.plantix.database.tables.calendar;

public class NpkRecipeEntity {
    public int id;
    public int npkId;

    public NpkRecipeEntity(int npkId) {
        this.npkId = npkId;
    }
}
