/*
 * Shows the user's notification list by observing the view model's list and unread count and
 * binding them to a RecyclerView adapter. Taps on items open a post or a user popup, and taps on
 * group headers expand or collapse a group. A group click stores a pending group key, and after
 * the next list bind the screen smooth-scrolls to that group. The unread count is kept in two
 * fields so that a rise between binds while the screen is visible shows a snackbar offering to
 * scroll to the top. The mark-all menu item only exists after onCreateOptionsMenu, so unread
 * binding does nothing until then.
 */
package com.lanrotro.plantix.notifications;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;

import com.google.android.material.snackbar.Snackbar;
import com.lanrotro.plantix.community_user_ui.UserPopupDialog;
import com.lanrotro.plantix.core.BaseActivity;
import com.lanrotro.plantix.domain.notifications.FcmEvent;
import com.lanrotro.plantix.domain.notifications.FcmFollowerEvent;
import com.lanrotro.plantix.domain.notifications.FcmPostEvent;
import com.lanrotro.plantix.domain.notifications.NewFollower;
import com.lanrotro.plantix.navigation.CommunityNavigation;
import com.lanrotro.plantix.notifications.adapter.NotificationModelDelegationAdapter;
import com.lanrotro.plantix.notifications.databinding.ActivityNotificationsBinding;
import com.lanrotro.plantix.notifications.delegate.NotificationItemActionListener;
import com.lanrotro.plantix.notifications.models.NotificationItem;
import com.lanrotro.plantix.notifications.models.NotificationItemGroup;
import com.lanrotro.plantix.notifications.models.NotificationItemModel;
import com.lanrotro.plantix.ui.recycler_view.DividerItemDecoration;
import com.lanrotro.plantix.ui.utils.ActivityTransitionExtensionsKt;
import com.lanrotro.plantix.ui.utils.UiUtils;
import com.lanrotro.plantix.uxcam.UXCamTracking;
import dagger.hilt.android.AndroidEntryPoint;

import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

@AndroidEntryPoint(BaseActivity.class)
public class NotificationActivity extends Hilt_NotificationActivity {

    @Inject
    public UXCamTracking uxCam;
    @Inject
    public CommunityNavigation communityNavigation;
    public NotificationsListViewModel vm;
    public ActivityNotificationsBinding binding;
    public final NotificationModelDelegationAdapter adapter;
    /**
     * Last unread count applied to the menu. A value of -1 means no baseline yet, so the first
     * bind after start or resume never shows the snackbar.
     */
    public int unreadNotifications = -1;
    /**
     * Latest unread count received from the view model, or -1 when it is null or has not arrived
     * yet.
     */
    public int tmpUnreadNotifications = -1;
    public MenuItem markAsReadAllButton;
    public Snackbar newNoteSnackBar;
    /**
     * Set when a group header is tapped and cleared only once that group is found in a bound list
     * and a scroll is started.
     */
    public String pendingScrollToGroupKey;

    public NotificationActivity() {
        // Built in the constructor so the field can be final. Item taps go to onOpenNotification
        // and group header taps go to onNotificationGroupClicked.
        this.adapter = new NotificationModelDelegationAdapter(new NotificationItemActionListener() {
            @Override
            public void onNotificationClicked(@NonNull NotificationItem notification) {
                onOpenNotification(notification);
            }
        }, this::onNotificationGroupClicked);
    }

    @NonNull
    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, NotificationActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. From an
        // Activity it opens in the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTransitionExtensionsKt.doEnterActivityTransition(this);
        // System back goes through navigateBack so it plays the same exit transition as the
        // toolbar home button.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                navigateBack();
            }
        });
        binding = ActivityNotificationsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);

        binding.activityNotificationsList.setLayoutManager(new LinearLayoutManager(this));
        binding.activityNotificationsList.addItemDecoration(new DividerItemDecoration(
                ContextCompat.getColor(this, com.lanrotro.plantix.ui.R.color.neutrals_grey_300),
                UiUtils.dpToPx(0.75f)
        ));
        // Loading state: the spinner is shown and the list is INVISIBLE rather than GONE until the
        // first data arrives.
        binding.activityNotificationsProgress.setVisibility(View.VISIBLE);
        binding.fragmentNotificationEmptyScreen.getRoot().setVisibility(View.GONE);
        binding.activityNotificationsList.setVisibility(View.INVISIBLE);
        binding.activityNotificationsList.setAdapter(adapter);

        // Observers are added after the adapter is attached, so the first emission binds into a
        // ready list.
        vm = new ViewModelProvider(this).get(NotificationsListViewModel.class);
        vm.getNotifications().observe(this, this::onBindNotifications);
        vm.getNotReadCount().observe(this, this::onChangeReadCount);

        uxCam.setScreenTag(getResources().getBoolean(com.lanrotro.plantix.ui.R.bool.is_rtl), this.getClass().getSimpleName());
    }

    public final void onBindNotifications(List<NotificationItemModel> notifications) {
        boolean notificationsAvailable = !notifications.isEmpty();
        adapter.updateItems(notifications);
        // Posted so the visibility switch and the pending group scroll run on a later main-thread
        // pass, not inside the observer callback. An empty list shows the empty screen and hides
        // the list.
        binding.activityNotificationsList.post(() -> {
            binding.fragmentNotificationEmptyScreen.getRoot().setVisibility(notificationsAvailable ? View.GONE : View.VISIBLE);
            binding.activityNotificationsProgress.setVisibility(View.GONE);
            binding.activityNotificationsList.setVisibility(notificationsAvailable ? View.VISIBLE : View.GONE);

            scrollToGroupIfNeeded(notifications);
        });
    }

    public final void scrollToGroupIfNeeded(@NonNull List<NotificationItemModel> notifications) {
        // If the group is not in this list, the key stays pending and the scroll is tried again on
        // a later bind.
        if (pendingScrollToGroupKey != null && binding.activityNotificationsList.getLayoutManager() != null) {
            int position = findGroupPositionInList(notifications, pendingScrollToGroupKey);
            if (position >= 0) {
                LinearSmoothScroller smoothScroller = new Scroller(this);
                smoothScroller.setTargetPosition(position);
                binding.activityNotificationsList.getLayoutManager().startSmoothScroll(smoothScroller);
                pendingScrollToGroupKey = null;
            }
        }
    }

    /**
     * Returns the index of the first group header whose key matches, or -1 if none does. For
     * example, with [item, group "A", item] and key "A" the result is 1. indexOf searches again
     * from the start and relies on the models' equals.
     */
    public final int findGroupPositionInList(@NonNull List<NotificationItemModel> notifications, @NonNull String groupKey) {
        for (NotificationItemModel itemModel : notifications) {
            if (itemModel instanceof NotificationItemGroup && groupKey.equals(((NotificationItemGroup) itemModel).getGroupKey())) {
                return notifications.indexOf(itemModel);
            }
        }
        return -1;
    }

    public final void onChangeReadCount(Integer notReadNotifications) {
        // A null count becomes -1, so it is treated as unknown rather than as zero.
        tmpUnreadNotifications = notReadNotifications != null ? notReadNotifications : -1;
        onBindUnreadNotifications();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_notifications, menu);
        markAsReadAllButton = menu.findItem(R.id.item_mark_all);
        // Unread counts may arrive before the menu exists. Binding again here applies the latest
        // count to the new item.
        onBindUnreadNotifications();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            navigateBack();
            return true;
        } else if (item.getItemId() == R.id.item_mark_all) {
            vm.markAllAsRead();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.refreshTimeAgo();
        // On each return to the screen, relative times are refreshed and all notifications are
        // marked as seen.
        vm.setAllNotificationsAsSeen();
        onBindUnreadNotifications();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resetting the baseline means counts that arrive while the screen is away do not trigger
        // the snackbar on return.
        unreadNotifications = -1;
    }

    private void navigateBack() {
        finish();
        ActivityTransitionExtensionsKt.doExitActivityTransition(this);
    }

    public final void onBindUnreadNotifications() {
        if (markAsReadAllButton == null) {
            return;
        }
        // The snackbar shows only when both counts are known and the new count is higher. For
        // example, unread 2 and new 3 shows it, then unread becomes 3 and the mark-all item stays
        // visible.
        if (tmpUnreadNotifications != -1 && unreadNotifications != -1 && unreadNotifications < tmpUnreadNotifications) {
            showSnackBar();
        }
        // A count of -1 is clamped to 0, which hides the mark-all item.
        unreadNotifications = Math.max(tmpUnreadNotifications, 0);
        markAsReadAllButton.setVisible(unreadNotifications > 0);
    }

    public final void showSnackBar() {
        // A new snackbar is not created while one is already showing, so repeated count increases
        // do not stack.
        if (newNoteSnackBar == null || !newNoteSnackBar.isShown()) {
            newNoteSnackBar = Snackbar.make(binding.activityNotificationsList, com.lanrotro.plantix.res.R.string.notification_received_new, Snackbar.LENGTH_LONG);
            newNoteSnackBar.setAction(com.lanrotro.plantix.res.R.string.action_scroll_top, view -> scrollToTop());
            newNoteSnackBar.show();
        }
    }

    public final void scrollToTop() {
        binding.activityNotificationsList.post(() -> binding.activityNotificationsList.smoothScrollToPosition(0));
    }



    public final void onNotificationGroupClicked(@NonNull NotificationItemGroup notificationItemGroup) {
        // The key is stored before the toggle, so the list re-emitted by the toggle scrolls to
        // this group.
        pendingScrollToGroupKey = notificationItemGroup.getGroupKey();
        vm.toggleGroup(notificationItemGroup);
    }

    public final void onOpenNotification(@NonNull NotificationItem notification) {
        // The notification is marked as read before the event is dispatched, even when the event
        // type then throws below.
        vm.markNotificationAsRead(notification);
        FcmEvent fcmEvent = notification.getFcmEvent();
        if (fcmEvent instanceof FcmFollowerEvent) {
            FcmFollowerEvent followerEvent = (FcmFollowerEvent) fcmEvent;
            if (followerEvent instanceof NewFollower) {
                // The popup's callback opens sign-in. It returns Unit.INSTANCE because the
                // callback is a Kotlin function type.
                UserPopupDialog.show(this, notification.getUserId(), () -> {
                    communityNavigation.navigateToSignIn(this);
                    return Unit.INSTANCE;
                });
            } else {
                throw new IllegalArgumentException("Unhandled follower sub event: " + followerEvent);
            }
        } else if (fcmEvent instanceof FcmPostEvent) {
            String postKey = notification.getPostKey();
            if (postKey == null) {
                throw new NullPointerException("Post key for FcmPostEvent is null.");
            } else {
                communityNavigation.navigateToPost(this, postKey, notification.getCommentKey());
            }
        } else {
            throw new IllegalArgumentException("Unhandled notification event " + fcmEvent);
        }
    }

    /**
     * Smooth scroller that puts the target item at the top edge. Speed is 60 / densityDpi ms per
     * pixel, so at 480 dpi it is 0.125 ms per pixel.
     */
    public static class Scroller extends LinearSmoothScroller {
        public Scroller(Context context) {
            super(context);
        }

        @Override
        public int getVerticalSnapPreference() {
            return LinearSmoothScroller.SNAP_TO_START;
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            return 60f / (float) displayMetrics.densityDpi;
        }
    }
}
