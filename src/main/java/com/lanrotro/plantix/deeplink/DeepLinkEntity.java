/*
 * Room entity for the deep_link table, holding a link string, an int type, a done flag and a
 * creation time that the DAO queries sort newest first.
 */
package com.lanrotro.plantix.deeplink;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "deep_link")
public class DeepLinkEntity {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int id;
    @ColumnInfo(name = "link")
    public String link;
    @ColumnInfo(name = "type")
    public int type;
    @ColumnInfo(name = "done")
    public boolean isDone;
    @ColumnInfo(name = "created_at")
    public long createdAt;

    /**
     * id is left at 0 here, which the insert statement treats as a request for an automatically
     * assigned key.
     */
    public DeepLinkEntity(String link, int type, boolean isDone, long createdAt) {
        this.link = link;
        this.type = type;
        this.isDone = isDone;
        this.createdAt = createdAt;
    }
}
