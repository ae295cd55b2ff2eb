/*
 * Turns stored notification records into the flat list the notification screen shows. The
 * repository's records feed a switchMap that looks up sender profile images, then a map over the
 * set of expanded group keys, so toggling a group re-emits the list without reloading records or
 * images. Records are bucketed by a key built only for follower-comment events. Other records and
 * buckets of one stay plain items, and each open group gets its child items inserted right after
 * its header. Read and seen state changes go straight to the repository.
 */
package com.lanrotro.plantix.notifications;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.lanrotro.plantix.domain.community.ProfileImage;
import com.lanrotro.plantix.domain.community.UserProfileRepository;
import com.lanrotro.plantix.domain.notifications.FcmEvent;
import com.lanrotro.plantix.domain.notifications.FcmNotificationRepository;
import com.lanrotro.plantix.domain.notifications.FollowerCommented;
import com.lanrotro.plantix.domain.notifications.NotificationHolder;
import com.lanrotro.plantix.notifications.models.NotificationItem;
import com.lanrotro.plantix.notifications.models.NotificationItemGroup;
import com.lanrotro.plantix.notifications.models.NotificationItemModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import dagger.hilt.android.lifecycle.HiltViewModel;
import timber.log.Timber;

@HiltViewModel
public class NotificationsListViewModel extends ViewModel {

    public final LiveData<Integer> notReadCount;
    public final LiveData<List<NotificationItemModel>> notificationsLiveData;
    public final UserProfileRepository userProfileRepository;
    public final FcmNotificationRepository fcmNotificationRepository;
    /**
     * Starts empty, so every group begins collapsed. toggleGroup changes this same set and sets it
     * again to notify observers.
     */
    public final MutableLiveData<Set<String>> openGroupLiveData = new MutableLiveData<>(new HashSet<>());


    @Inject
    public NotificationsListViewModel(
            @NonNull FcmNotificationRepository fcmNotificationRepository,
            @NonNull UserProfileRepository userProfileRepository) {

        this.fcmNotificationRepository = fcmNotificationRepository;
        this.notReadCount = fcmNotificationRepository.getNotReadNotificationsCount();
        // Each new records list replaces the previous inner image and open-group chain.
        this.notificationsLiveData = Transformations.switchMap(
                fcmNotificationRepository.getAllNotificationsDescendingOrdered(),
                this::mapWithOpenGroups
        );
        this.userProfileRepository = userProfileRepository;
    }

    public LiveData<Integer> getNotReadCount() {
        return notReadCount;
    }

    public LiveData<List<NotificationItemModel>> getNotifications() {
        return notificationsLiveData;
    }

    public void toggleGroup(@NonNull NotificationItemGroup group) {
        Set<String> openGroups = openGroupLiveData.getValue();
        if (openGroups == null) {
            openGroups = new HashSet<>();
        }
        String groupKey = group.getGroupKey();
        if (openGroups.contains(groupKey)) {
            openGroups.remove(groupKey);
        } else {
            openGroups.add(groupKey);
        }
        // setValue dispatches even with the same set instance, which re-runs the open-group map.
        // It must be called on the main thread.
        openGroupLiveData.setValue(openGroups);
    }

    public void markNotificationAsRead(@NonNull NotificationItem note) {
        fcmNotificationRepository.setNotificationState(note.getId(), 2);
    }

    public void markAllAsRead() {
        fcmNotificationRepository.setAllNotificationAsRead();
    }

    public final LiveData<List<NotificationItemModel>> mapWithOpenGroups(List<NotificationHolder> holders) {
        // The set removes duplicate sender ids, so each profile image is requested once.
        Set<String> senderIds = new HashSet<>();
        for (NotificationHolder notificationHolder : holders) {
            String userId = notificationHolder.getUserId();
            senderIds.add(userId);
        }

        return Transformations.switchMap(userProfileRepository.getProfileImages(senderIds), profileImages -> {
            // If a user id appears twice in the results, the later image URL wins.
            Map<String, String> imageMap = new HashMap<>(profileImages.size());
            for (ProfileImage profileImage : profileImages) {
                imageMap.put(profileImage.getUserId(), profileImage.getImageUrl());
            }

            // Re-runs whenever the open-group set changes, reusing the holders and imageMap
            // captured here.
            return Transformations.map(openGroupLiveData, openGroups -> {
                return mapToModels(holders, openGroups, imageMap);
            });
        });
    }

    public void setAllNotificationsAsSeen() {
        fcmNotificationRepository.setAllNotificationsAsSeen();
    }

    public final List<NotificationItemModel> mapToModels(
            List<NotificationHolder> holders,
            @NonNull Set<String> openGroups,
            @NonNull Map<String, String> imagesMap
    ) {
        // A null or empty input yields an immutable empty list.
        if (holders != null && !holders.isEmpty()) {
            final Map<String, List<NotificationHolder>> foundGroups = findGroups(holders);
            final List<NotificationItemModel> notificationItems = new ArrayList<>();
            final List<NotificationItemGroup> openItemGroups = new ArrayList<>();
            for (Map.Entry<String, List<NotificationHolder>> entry : foundGroups.entrySet()) {
                List<NotificationHolder> groupHolders = entry.getValue();
                String groupKey = entry.getKey();
                // The shared "NOT_GROUPED" bucket and any single-record bucket become plain
                // top-level items.
                if ("NOT_GROUPED".equals(groupKey) || groupHolders.size() == 1) {
                    // Not grouped add simple element
                    notificationItems.addAll(createNotificationItems(groupHolders, false, imagesMap));
                } else {
                    boolean isOpen = openGroups.contains(groupKey);
                    // The header takes its event and image from the first record of the bucket in
                    // input order.
                    NotificationHolder firstEntry = groupHolders.get(0);
                    NotificationItemGroup group = new NotificationItemGroup(
                            groupKey,
                            firstEntry.getFcmEvent(),
                            imagesMap.get(firstEntry.getUserId()),
                            isOpen,
                            groupHolders
                    );
                    notificationItems.add(group);
                    if (isOpen) {
                        openItemGroups.add(group);
                    }
                }
            }

            Collections.sort(notificationItems, NOTIFICATION_TIME_COMPARATOR);
            for (NotificationItemGroup openItemGroup : openItemGroups) {
                // Each open group is looked up again after earlier insertions, so its index
                // reflects the shifted positions.
                int groupIndex = notificationItems.indexOf(openItemGroup);
                if (groupIndex >= 0) {
                    List<NotificationItem> groupItems = createNotificationItems(
                            openItemGroup.getNotificationHolders(),
                            true,
                            imagesMap
                    );
                    Collections.sort(groupItems, NOTIFICATION_TIME_COMPARATOR);
                    notificationItems.addAll(groupIndex + 1, groupItems);
                } else {
                    // A group that cannot be located is logged and skipped instead of throwing.
                    Timber.e(new IllegalStateException("Failed to add open group with group key: " + openItemGroup.getGroupKey()));
                }
            }

            return notificationItems;
        } else {
            return Collections.emptyList();
        }
    }

    public final List<NotificationItem> createNotificationItems(
            @NonNull List<NotificationHolder> groupHolders,
            boolean displayAsSubItem,
            Map<String, String> imagesMap
    ) {
        // displayAsSubItem marks the items as children shown under an open group header.
        List<NotificationItem> itemGroups = new ArrayList<>(groupHolders.size());
        for (NotificationHolder groupHolder : groupHolders) {
            itemGroups.add(new NotificationItem(
                    groupHolder.getId(),
                    groupHolder,
                    imagesMap.get(groupHolder.getUserId()),
                    displayAsSubItem
            ));
        }
        return itemGroups;
    }

    @NonNull
    public final Map<String, List<NotificationHolder>> findGroups(@NonNull List<NotificationHolder> holders) {
        Map<String, List<NotificationHolder>> itemGroups = new HashMap<>();
        for (NotificationHolder holder : holders) {
            String groupKey = getGroupKey(holder);
            List<NotificationHolder> allGroupHolders = itemGroups.get(groupKey);
            if (allGroupHolders == null) {
                allGroupHolders = new ArrayList<>();
                itemGroups.put(groupKey, allGroupHolders);
            }
            allGroupHolders.add(holder);
        }
        return itemGroups;
    }

    @NonNull
    public final String getGroupKey(@NonNull NotificationHolder holder) {
        // By default, every record that is not a follower comment shares one bucket, which
        // mapToModels shows ungrouped.
        String dateString = "NOT_GROUPED";
        FcmEvent event = holder.getFcmEvent();
        if (event instanceof FollowerCommented) {
            // Joins event id, sub-event id and user id. For example, "7", "c" and "u1" give
            // "7_c_u1", so follower comments with the same three values are grouped together.
            dateString = holder.getFcmEvent().getEventId() + "_"
                    + event.getSubEventId() + "_"
                    + holder.getUserId();
        }
        return dateString;
    }

    /**
     * The arguments are swapped in the comparison, which sorts by createdAt in descending order,
     * newest first.
     */
    public static final Comparator<NotificationItemModel>NOTIFICATION_TIME_COMPARATOR = (item1, item2) -> Long.compare(item2.getCreatedAt(), item1.getCreatedAt());
}
