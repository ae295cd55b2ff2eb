/*
 * Declares the Room database class that DatabaseInitializer builds under the file name
 * gartenbank_v2.db. Room generates the implementation, and each of the eighteen abstract accessors
 * hands out one DAO for a group of tables: languages, pathogens, crops, pesticides, weather,
 * notifications, deep links and community data.
 */
package com.lanrotro.plantix.database;

import androidx.annotation.Keep;
import androidx.room.RoomDatabase;

import com.lanrotro.plantix.database.daos.CropAdvisoryDao;
import com.lanrotro.plantix.database.daos.CropDao;
import com.lanrotro.plantix.database.daos.FcmNotificationDao;
import com.lanrotro.plantix.database.daos.FocusCropDao;
import com.lanrotro.plantix.database.daos.LanguageDao;
import com.lanrotro.plantix.database.daos.NpkCalculatorDao;
import com.lanrotro.plantix.database.daos.PathogenAlertDao;
import com.lanrotro.plantix.database.daos.PathogenDao;
import com.lanrotro.plantix.database.daos.PesticideDao;
import com.lanrotro.plantix.database.daos.SadeCropPathogensDao;
import com.lanrotro.plantix.database.daos.UserSelectedResultDao;
import com.lanrotro.plantix.deeplink.DeepLinkDao;
import com.lanrotro.plantix.repositories.community.CommentDao;
import com.lanrotro.plantix.repositories.community.FeedDao;
import com.lanrotro.plantix.repositories.community.PostDao;
import com.lanrotro.plantix.repositories.community.UserFollowDao;
import com.lanrotro.plantix.repositories.community.UserProfileDao;
import com.lanrotro.plantix.weather.repository.WeatherDao;

@Keep
public abstract class PeatDatabase extends RoomDatabase {
    /**
     * Room generates the body of each accessor. A DAO needs an accessor here to be reachable from
     * a PeatDatabase instance.
     */
    public abstract LanguageDao languageDao();

    public abstract PathogenDao pathogenDao();

    public abstract UserSelectedResultDao userSelectedResultDao();

    public abstract PathogenAlertDao pathogenAlertDao();

    public abstract CropAdvisoryDao advisoryDao();

    public abstract UserProfileDao userProfileDao();

    public abstract CommentDao commentDao();

    public abstract PostDao postDao();

    public abstract WeatherDao weatherDao();

    public abstract UserFollowDao followDao();

    public abstract FocusCropDao focusCropDao();

    public abstract CropDao cropDao();

    public abstract FcmNotificationDao fcmNotificationDao();

    public abstract SadeCropPathogensDao sadeCropPathogensDao();

    public abstract NpkCalculatorDao npkCalculatorDao();

    public abstract PesticideDao pesticideDao();

    public abstract DeepLinkDao deepLinkDao();

    public abstract FeedDao feedDao();
}
