/*
 * Room database for the app, with one DAO accessor per data area, such as crops, pathogens,
 * pesticides, weather, posts, feed, comments, notifications and user profiles. Each accessor is
 * abstract, and a concrete subclass supplies the DAO instances. Callers therefore obtain every DAO
 * from one database instance rather than constructing DAOs themselves.
 */
package com.lanrotro.plantix.data.database.room;

import androidx.annotation.Keep;
import androidx.room.RoomDatabase;

import com.lanrotro.plantix.data.database.room.daos.CropAdvisoryDao;
import com.lanrotro.plantix.data.database.room.daos.CropDao;
import com.lanrotro.plantix.data.database.room.daos.DeepLinkDao;
import com.lanrotro.plantix.data.database.room.daos.FcmNotificationDao;
import com.lanrotro.plantix.data.database.room.daos.FeedDao;
import com.lanrotro.plantix.data.database.room.daos.FocusCropDao;
import com.lanrotro.plantix.data.database.room.daos.LanguageDao;
import com.lanrotro.plantix.data.database.room.daos.NpkCalculatorDao;
import com.lanrotro.plantix.data.database.room.daos.PathogenAlertDao;
import com.lanrotro.plantix.data.database.room.daos.PathogenDao;
import com.lanrotro.plantix.data.database.room.daos.PesticideDao;
import com.lanrotro.plantix.data.database.room.daos.PostDao;
import com.lanrotro.plantix.data.database.room.daos.SadeCropPathogensDao;
import com.lanrotro.plantix.data.database.room.daos.UserFollowDao;
import com.lanrotro.plantix.data.database.room.daos.UserProfileDao;
import com.lanrotro.plantix.data.database.room.daos.UserSelectedResultDao;
import com.lanrotro.plantix.data.database.room.daos.WeatherDao;
import com.lanrotro.plantix.data.database.room.daos.CommentDao;

/**
 * Keep stops code shrinking from removing or renaming this class, because Room finds its generated
 * implementation by class name at runtime.
 */
@Keep
public abstract class PeatDatabase extends RoomDatabase {
    public abstract CropDao cropDao();

    public abstract PathogenDao pathogenDao();

    public abstract PesticideDao pesticideDao();

    public abstract WeatherDao weatherDao();

    public abstract NpkCalculatorDao npkCalculatorDao();

    public abstract FocusCropDao focusCropDao();

    public abstract UserProfileDao userProfileDao();

    public abstract CropAdvisoryDao advisoryDao();

    public abstract LanguageDao languageDao();

    public abstract FcmNotificationDao fcmNotificationDao();

    public abstract UserSelectedResultDao userSelectedResultDao();

    public abstract PostDao postDao();

    public abstract FeedDao feedDao();

    public abstract CommentDao commentDao();

    public abstract DeepLinkDao deepLinkDao();

    public abstract UserFollowDao followDao();

    public abstract PathogenAlertDao pathogenAlertDao();

    public abstract SadeCropPathogensDao sadeCropPathogensDao();
}
