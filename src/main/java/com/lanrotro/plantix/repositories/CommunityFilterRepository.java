/*
 * Persists the community feed's filter settings in PeatPreferences and reads them back as typed
 * values. Getters turn stored string keys into Hosts, SortVariant, CommunityFilter or
 * FeedTypeMapping values, and store methods write the keys back as a set or a single string. Reset
 * methods delete an entry so that its getter's default applies again. Some defaults depend on
 * other state: the sort order on the stored user rank, and the language list on the user's
 * language from UserRepositoryImpl.
 */
package com.lanrotro.plantix.repositories;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.base.repos.CommunityFilterRepo;
import com.lanrotro.plantix.forum.backend.feed.FeedTypeMapping;
import com.lanrotro.plantix.forum.backend.util.UserRank;
import com.lanrotro.plantix.library.Hosts;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CommunityFilterRepository implements CommunityFilterRepo {

    private static volatile CommunityFilterRepository instance;

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second check stops two threads that both passed the first one from each creating an
     * instance. The field is volatile so a thread seeing a non-null reference also sees the fully
     * built object.
     */
    public static CommunityFilterRepository getInstance() {
        if(instance == null) {
            synchronized (CommunityFilterRepository.class) {
                if(instance == null) {
                    instance = new CommunityFilterRepository();
                }
            }
        }
        return instance;
    }

    private CommunityFilterRepository() { }

    @Override
    public List<Hosts> getFilterCrops() {
        final List<Hosts> crops = new ArrayList<>();
        // Returns a new, empty list when no crops have been stored or after resetCropFilter.
        if (PeatPreferences.COMM_FILTER_FILTER_CROPS.exists()) {
            crops.addAll(Hosts.getActiveFrom(PeatPreferences.COMM_FILTER_FILTER_CROPS.get(Collections.emptySet())));
        }
        return crops;
    }

    @Override
    public void storeFilterCrops(Collection<Hosts> crops) {
        // Only the keys are stored, as a set, so the order of crops and any duplicates are lost.
        PeatPreferences.COMM_FILTER_FILTER_CROPS.set(new HashSet<>(Hosts.getKeysFor(crops)));
    }

    @Override
    public SortVariant getSortVariant() {
        final String userRankKey = PeatPreferences.USER_RANK.get("no_profile");
        // Users whose stored rank key equals Rank_5's key default to Newest and others to Popular;
        // an already stored sort key overrides this default.
        final SortVariant defaultVariant = UserRank.Rank_5.key.equals(userRankKey) ? SortVariant.Newest : SortVariant.Popular;
        return SortVariant.byKey(PeatPreferences.COMM_FILTER_SORT_BY.get(defaultVariant.key));
    }

    @Override
    public void storeSortVariant(SortVariant sort) {
        PeatPreferences.COMM_FILTER_SORT_BY.set(sort.key);
    }

    @Override
    public List<CommunityFilter> getCommunityFilters() {
        Set<String> keySet = PeatPreferences.COMM_FILTER_ACTIVE_FILTERS.get(Collections.emptySet());
        // Unknown keys in the stored set are skipped, and with nothing stored the result is an
        // empty list.
        return CommunityFilter.byKeys(keySet);
    }

    @Override
    public void storeCommunityFilters(Collection<CommunityFilter> filters) {
        PeatPreferences.COMM_FILTER_ACTIVE_FILTERS.set(new HashSet<>(CommunityFilter.getKeys(filters)));
    }

    @Override
    public FeedTypeMapping getFeed() {
        String value = PeatPreferences.COMM_FILTER_ACTIVE_FEED.get(FeedTypeMapping.MY_COMMUNITY.key);
        return FeedTypeMapping.byKey(value);
    }

    @Override
    public void storeFeed(FeedTypeMapping feed) {
        PeatPreferences.COMM_FILTER_ACTIVE_FEED.set(feed.key);
    }

    @Override
    public List<String> getLanguages() {
        final List<String> languageIsos = new ArrayList<>();
        // The presence check matters: an explicitly stored empty set yields an empty list. A
        // missing entry, as after resetLanguageFilter, falls back to the user's own language as
        // the single entry.
        if (PeatPreferences.COMM_FILTER_LANGUAGES.exists()) {
            languageIsos.addAll(PeatPreferences.COMM_FILTER_LANGUAGES.get(Collections.emptySet()));
        } else {
            languageIsos.add(UserRepositoryImpl.getInstance().getUserLanguage());
        }
        return languageIsos;
    }

    @Override
    public void storeLanguages(List<String> languages) {
        // Stored as a set, so duplicates collapse and the list order is not kept; getLanguages may
        // return the languages in another order.
        PeatPreferences.COMM_FILTER_LANGUAGES.set(new HashSet<>(languages));
    }

    @Override
    public void resetLanguageFilter() {
        // Removing the entry, rather than storing an empty set, makes getLanguages fall back to
        // the user's language again.
        PeatPreferences.COMM_FILTER_LANGUAGES.remove();
    }

    @Override
    public void resetCropFilter() {
        PeatPreferences.COMM_FILTER_FILTER_CROPS.remove();
    }

    /**
     * Each variant pairs the key persisted in preferences with a string resource for its label.
     */
    public enum SortVariant {
        Newest("newest", R.string.post_sort_type_latest),
        Popular("popular", R.string.post_sort_type_popular),
        Nearby("nearby", R.string.post_sort_type_nearby);

        @StringRes public final int name;
        public final String key;

        SortVariant(String key, @StringRes int name) {
            this.name = name;
            this.key = key;
        }

        /**
         * Linear search over the values. An unknown or null key returns Newest, which differs from
         * the Popular default that getSortVariant uses for users without the Rank_5 rank.
         */
        public static SortVariant byKey(String key) {
            SortVariant[] values = SortVariant.values();
            for (SortVariant sortVariant : values) {
                if (sortVariant.key.equals(key)) {
                    return sortVariant;
                }
            }
            return Newest;
        }
    }

    public enum CommunityFilter {
        OwnPosts("own_posts", R.string.post_filter_type_user),
        Unsolved("unsolved", R.string.post_filter_type_unsolved);

        @StringRes public final int name;
        @NonNull public final String key;

        CommunityFilter(@NonNull String key, @StringRes int name) {
            this.key = key;
            this.name = name;
        }

        /**
         * Keeps the iteration order of keys and drops keys that match no filter. A filter appears
         * twice if its key appears twice in the collection.
         */
        public static List<CommunityFilter> byKeys(Collection<String> keys) {
            List<CommunityFilter > communityFilters = new ArrayList<>();
            for (String key : keys) {
                for (CommunityFilter filter : values()) {
                    if (filter.key.equals(key)) {
                        communityFilters.add(filter);
                        break;
                    }
                }
            }
            return communityFilters;
        }

        /**
         * Inverse of byKeys: maps each filter to its key, in the same order.
         */
        public static List<String> getKeys(Collection<CommunityFilter> filters) {
            List<String> keys = new ArrayList<>();
            for (CommunityFilter filter : filters) {
                keys.add(filter.key);
            }
            return keys;
        }
    }

}
