/*
 * Builds the notification list for the screen from the stored FCM notification entities, and
 * exposes the unread count next to it. The entity LiveData is mapped to holders, and switchMap
 * feeds each new list into mapWithOpenGroups, which in turn re-runs whenever the set of open group
 * keys changes. Each run turns entities into typed models by event and sub-event id, folds buckets
 * that share a group key into one group row, sorts newest first and splices the children of open
 * groups under their row. toggleGroup flips a key in that set; the mark-as-read methods write
 * through the repository.
 */
package com.lanrotro.plantix.notifications.models;

import androidx.lifecycle.Transformations;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.data.database.room.entities.FcmNotificationEntity;
import com.lanrotro.plantix.domain.notifications.NotificationHolder;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.notifications_fcm.FcmNotificationRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NotificationsListViewModel extends ViewModel {
    /**
     * Append-only record of every group key seen. A key's index here fixes the negative id of its
     * group row, so the row keeps the same id across rebuilds even when other groups vanish.
     */
    public List<String> groupIdList = new ArrayList<>();

    public LiveData<List<NotificationModel>> notificationsLiveData;
    public LiveData<Integer> notReadCount;
    @NonNull
    public MutableLiveData<Set<String>> openGroupLiveData = new MutableLiveData<>();

    public NotificationsListViewModel() {
        // The unread count comes straight from the repository and does not depend on grouping.
        notReadCount = FcmNotificationRepository.getInstance().getNotReadCount();

        final LiveData<List<FcmNotificationEntity>> notifications = FcmNotificationRepository.getInstance().dao.getAllDescending();
        final LiveData<List<NotificationHolder>> mapped = Transformations.map(notifications, FcmExecutors::map);
        // Each new entity list yields a fresh inner LiveData over openGroupLiveData, so the rows
        // rebuild both when stored notifications change and when a group is toggled.
        final LiveData<List<NotificationModel>> groupedList = Transformations.switchMap(mapped, this::mapWithOpenGroups);
        this.notificationsLiveData = groupedList;
    }

    public LiveData<Integer> getNotReadCount() {
        return notReadCount;
    }

    public LiveData<List<NotificationModel>> getNotifications() {
        // A LiveData with no value never calls its observers, so without this empty set the mapped
        // list would never emit.
        if (openGroupLiveData.getValue() == null) {
            openGroupLiveData.setValue(new HashSet<>());
        }

        return notificationsLiveData;
    }

    public final LiveData<List<NotificationModel>> mapWithOpenGroups(List<NotificationHolder> notifications) {
        return Transformations.map(openGroupLiveData, openGroups -> {
            if (openGroups == null) {
                openGroups = Collections.emptySet();
            }
            final List<NotificationModel> items = new ArrayList<>();
            final List<NotificationModel> currentOpenItems = new ArrayList<>();
            // Null or empty input falls through to the debug log below and yields an empty list.
            if (notifications != null && !notifications.isEmpty()) {
                Map<String, List<NotificationModel>> tempGroupMap = new HashMap<>();

                for (NotificationHolder nH : notifications) {
                    final NotificationModel m = mapToModel(nH);
                    if (m != null) {
                        // Holders are taken to be FcmNotificationEntity instances; mapToModel
                        // makes the same cast.
                        final FcmNotificationEntity entity = (FcmNotificationEntity) nH;
                        m.setId(entity.id);
                        m.setUserName(entity.userName);
                        m.setUserId(entity.userId);
                        // State 2 is the value that markNotificationAsRead writes; any other state
                        // shows as unread.
                        m.isRead = entity.state == 2;
                        m.eventId = entity.eventId;
                        m.subEventId = entity.subEventId;
                        m.setCreatedAt(entity.createdAt);

                        m.postKey = entity.postKey;
                        m.commentKey = entity.commentKey;
                    }
                    // Models for unknown event ids are null here and are dropped; mapToModel has
                    // already reported them.
                    if (m != null) {
                        // Rows that are not groupable or lack a key share this one bucket and are
                        // always shown singly.
                        String key = "NOT_GROUPED";
                        if (m.isGroupable()) {
                            String groupKey = m.getGroupKey();
                            if (groupKey != null && !groupKey.isEmpty()) {
                                key = groupKey;
                            }
                        }
                        List<NotificationModel> list = tempGroupMap.get(key);
                        if (list == null) {
                            list = new ArrayList<>();
                            tempGroupMap.put(key, list);
                        }
                        list.add(m);
                    }
                }

                // HashMap order is unspecified; the sort below fixes the final order.
                for (Map.Entry<String, List<NotificationModel>> entry : tempGroupMap.entrySet()) {
                    final List<NotificationModel> currentItems = entry.getValue();
                    final String key = entry.getKey();
                    if (currentItems != null && !currentItems.isEmpty()) {


                        // A bucket of one gets no group row and no group id, so a lone follower
                        // comment shows as a plain row.
                        if ("NOT_GROUPED".equals(key) || currentItems.size() == 1) {
                            items.addAll(currentItems);
                            continue;
                        }

                        if (!groupIdList.contains(key)) {
                            groupIdList.add(key);
                        }
                        // The first key seen gets -1, the second -2, and so on: with keys a and
                        // then b, b stays -2 even if a later disappears.
                        final int groupId = (groupIdList.indexOf(key) + 1) * -1;

                        // The group row copies user and time from the bucket's first model, which
                        // is the earliest of its members in the incoming list.
                        final NotificationModel model = currentItems.get(0);
                        final NotificationModel groupModel = mapToGrouped(model, currentItems, groupId);

                        if (groupModel != null) {
                            items.add(groupModel);
                            // Only the group row is remembered here; its children are inserted
                            // after the sort.
                            if (openGroups.contains(key)) {
                                currentOpenItems.add(groupModel);
                            }
                        } else {
                            // If no group type fits this event, every member is shown as its own
                            // row instead.
                            Budgie.e("Could not create group model for groupkey[" + key + "] with models:" + currentItems + "! Add all as fallback.");
                            items.addAll(currentItems);
                        }

                    } else {
                        Budgie.w("Previously empty / null created group was found, skip. [For : " + entry.getKey() + " with content: list = " + currentItems + " ]");
                    }
                }

                // Sorting before the children are inserted keeps each open group's children
                // directly under their row rather than scattered by time.
                Collections.sort(items, NotificationModel.TIME_COMPARATOR);

                // Each lookup runs after the earlier insertions, so an index shifted by a previous
                // group is found afresh.
                for (NotificationModel m : currentOpenItems) {
                    // mapToGrouped produces only this group type, so the cast holds for every
                    // entry.
                    final GroupFollowerCommentNotificationModel switchGroupModel = (GroupFollowerCommentNotificationModel) m;
                    // indexOf relies on equals, which NotificationModel does not override, so this
                    // finds this exact object.
                    final int idx = items.indexOf(switchGroupModel.getModel());
                    if (idx >= 0) {
                        addOpenGroupModels(items, idx, switchGroupModel);
                    } else {
                        Budgie.e("Could not find created group model for model: " + m);
                    }
                }

            } else {
                Budgie.d("Incoming list of notifications are empty or null, set empty list as result. [incoming notifications: " + notifications + "]");
            }

            return items;
        });
    }

    /**
     * Sorts the group's own child list newest first, in place, then inserts it right after the
     * group row at idx; a group in last place has its children appended.
     */
    private void addOpenGroupModels(List<NotificationModel> items, int idx, GroupFollowerCommentNotificationModel switchGroupModel) {
        List<NotificationModel> childModels = switchGroupModel.notifications;
        Collections.sort(childModels, NotificationModel.TIME_COMPARATOR);
        int afterGroupModel = idx + 1;
        if (afterGroupModel < items.size()) {
            items.addAll(afterGroupModel, childModels);
        } else {
            items.addAll(childModels);
        }
    }

    @Nullable
    private NotificationModel mapToModel(NotificationHolder holder) {
        if (holder == null) {
            return null;
        }
        final FcmNotificationEntity entity = (FcmNotificationEntity) holder;
        switch (entity.eventId) {
            case 1: {
                switch (entity.subEventId) {
                    case 1: {
                        final PostUpVotedNotificationModel resultModel = new PostUpVotedNotificationModel();
                        resultModel.title = entity.title;
                        return resultModel;
                    }
                    case 2: {
                        final PostAnsweredNotificationModel resultModel = new PostAnsweredNotificationModel();
                        resultModel.title = entity.title;
                        return resultModel;
                    }
                    case 3: {
                        final CommentReplyNotificationModel resultModel = new CommentReplyNotificationModel();
                        resultModel.title = entity.title;
                        return resultModel;
                    }
                    case 4: {
                        final FollowerPostNotificationModel resultModel = new FollowerPostNotificationModel();
                        resultModel.title = entity.title;
                        return resultModel;
                    }
                    case 5: {
                        final FollowerCommentNotificationModel resultModel = new FollowerCommentNotificationModel();
                        resultModel.text = entity.text;
                        return resultModel;
                    }
                    case 6: {
                        final CommentUpVoteNotificationModel resultModel = new CommentUpVoteNotificationModel();
                        resultModel.text = entity.text;
                        return resultModel;
                    }
                    case 7: {
                        return new CommentMentionNotificationModel();
                    }
                    case 8: {
                        final PostMentionNotificationModel resultModel = new PostMentionNotificationModel();
                        resultModel.title = entity.title;
                        return resultModel;
                    }
                    default: {
                        CaughtExceptionHandlerImpl.printAndReport(new IllegalStateException("Could not determine notificationModel for SubEventId in " + holder));
                        return null;
                    }
                }
            }
            case 2: {
                if (entity.subEventId == 1) {
                    return new NewFollowerNotificationModel();
                }
                CaughtExceptionHandlerImpl.printAndReport(new IllegalStateException("Could not determine notificationModel for SubEventId in " + holder));
                return null;
            }
            default: {
                CaughtExceptionHandlerImpl.printAndReport(new IllegalStateException("Could not determine notificationModel for EventId in " + holder));
                return null;
            }
        }
    }

    @Nullable
    private NotificationModel mapToGrouped(NotificationModel model, List<NotificationModel> items, int groupId) {
        final NotificationModel result;
        switch (model.eventId) {
            case 1: {
                switch (model.subEventId) {
                    case 5: {
                        final GroupFollowerCommentNotificationModel resultModel = new GroupFollowerCommentNotificationModel();
                        resultModel.notifications.addAll(items);
                        for (NotificationModel child : resultModel.notifications) {
                            child.groupParent = resultModel;
                        }
                        result = resultModel;
                        break;
                    }
                    default: {
                        CaughtExceptionHandlerImpl.printAndReport(new IllegalStateException("Could not determine GROUP-notificationModel for SubEventId[" + model.subEventId + "] in " + model));
                        result = null;
                    }
                }
                break;
            }
            default: {
                CaughtExceptionHandlerImpl.printAndReport(new IllegalStateException("Could not determine GROUP-notificationModel for EventId[" + model.eventId + "] in " + model));
                result = null;
            }
        }

        if (result != null) {
            result.setId(groupId);
            result.setUserName(model.userName);
            result.setUserId(model.userId);
            result.setCreatedAt(model.getCreatedAt());
        }

        return result;
    }

    /**
     * Runs the repository's mark-all routine on its disk IO executor, off the calling thread.
     */
    public void markAllAsRead() {
        FcmNotificationRepository instance = FcmNotificationRepository.getInstance();
        instance.executors.diskIO.execute(() -> instance._lambda$markAllAsRead$4$FcmNotificationRepository());
    }

    public void markNotificationAsRead(NotificationModel model) {
        // Writes state 2, which mapWithOpenGroups reads back as read.
        FcmNotificationRepository.getInstance().markNote(model.id, 2);
    }

    /**
     * Flips the clicked group's key in the open set. The argument must be a
     * GroupFollowerCommentNotificationModel or the cast fails. Because setValue is used, this must
     * be called on the main thread.
     */
    public void toggleGroup(NotificationGroup notification) {
        Set<String> openGroups = openGroupLiveData.getValue();
        if (openGroups == null) {
            openGroups = new HashSet<>();
        }
        GroupFollowerCommentNotificationModel group = (GroupFollowerCommentNotificationModel) notification;

        String groupKey = group.getGroupKey();
        if (openGroups.contains(groupKey)) {
            openGroups.remove(groupKey);
        } else {
            openGroups.add(groupKey);
        }
        // The same set object is passed back; setValue still notifies observers, and that triggers
        // the rebuild with the group's children shown or hidden.
        openGroupLiveData.setValue(openGroups);
    }
}
