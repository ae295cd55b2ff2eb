package com.lanrotro.plantix.notifications.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.account.UserPopupDialog;
import com.lanrotro.plantix.core.SecondLevelActivity;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.forum.post.details.activity.PostDetailsActivity;
import com.lanrotro.plantix.notifications.adapter.NotificationModelDelegationAdapter;
import com.lanrotro.plantix.notifications.delegate.AbsNotificationAdapterDelegate;
import com.lanrotro.plantix.notifications.models.NotificationGroup;
import com.lanrotro.plantix.notifications.models.NotificationModel;
import com.lanrotro.plantix.notifications.models.NotificationsListViewModel;
import com.lanrotro.plantix.notifications_fcm.FcmNotificationRepository;
import com.lanrotro.plantix.ui.recyclerview.NpaLinearLayoutManager;
import com.lanrotro.plantix.ui.recyclerview.decoration.DividerDecoration;
import com.lanrotro.plantix.util.Toaster;

import java.util.List;

public class NotificationActivity extends SecondLevelActivity implements AbsNotificationAdapterDelegate.ActionListener {
	public RecyclerView recyclerView;
	public ProgressBar progressBar;
	public View emptyView;

	public NotificationModelDelegationAdapter adapter = new NotificationModelDelegationAdapter(this);
	public NotificationsListViewModel vm;
	public MenuItem markAsReadAll;
	/**
	 * -1 means "unknown". unreadNotifications is the count last applied; tmpUnreadNotifications is
	 * the latest one from the view model.
	 */
	public int unreadNotifications = -1;
	public int tmpUnreadNotifications = -1;
	public Snackbar newNoteSnackBar;

	public static Intent getShowIntent(Context context) {
		return new Intent(context, NotificationActivity.class);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notifications);
		ButterKnife.bind(this);

		recyclerView.setLayoutManager(new NpaLinearLayoutManager(this));
		recyclerView.addItemDecoration(new DividerDecoration(this) {
			@Override
			public int getDividerHeight(int i) {
				return getSize(R.dimen.divider_height);
			}
			@Override
			public Integer getDividerColor(int i) {
				return getColor(R.color.pale_grey);
			}
		});

		progressBar.setVisibility(View.VISIBLE);
		// The spinner shows until the first list arrives. INVISIBLE keeps the list's layout space
		// while loading.
		recyclerView.setVisibility(View.INVISIBLE);
		emptyView.setVisibility(View.GONE);

		recyclerView.setAdapter(adapter);

		vm = ViewModelProviders.of(this).get(NotificationsListViewModel.class);
		vm.getNotifications().observe(this, this::onBindNotifications);
		vm.getNotReadCount().observe(this, this::onChangeReadCount);

		setToolbarTitle(R.string.tab_notifications);
	}

	@Override
	public int getToolbarIdResource() {
		return R.id.toolbar;
	}

	/**
	 * Adds an options item to mark all as read.
	 *
	 * @param menu The menu handle.
	 * @return Always true.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_notification_fragment, menu);
		markAsReadAll = menu.findItem(R.id.item_mark_all);
		// Counts may arrive before the menu exists, so the stored count is applied once the item
		// is found.
		onBindUnreadNotifications();
		return true;
	}

	/**
	 * Handles the menu actions.
	 *
	 * @param item The item.
	 * @return Is consumed.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.item_mark_all) {
			vm.markAllAsRead();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	public final void onBindNotifications(List<NotificationModel> list) {

		Budgie.t(list.size());

		Toaster.showShortDebugText("Loaded " + list.size() + " items.");
		boolean hasItems = !list.isEmpty();

		// The diff must be computed against the old items before they are replaced. Otherwise it
		// compares the new list with itself and dispatches no changes.
		DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new NotificationModel.DiffCallback(adapter.items, list));
		adapter.items.clear();
		adapter.items.addAll(list);
		diffResult.dispatchUpdatesTo(adapter);

		recyclerView.post(() -> {
			emptyView.setVisibility(hasItems ? View.GONE : View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			recyclerView.setVisibility(hasItems ? View.VISIBLE : View.GONE);
		});
	}

	public final void onChangeReadCount(Integer count) {
		// A null count is treated as unknown, the same as -1.
		tmpUnreadNotifications = count != null ? count : -1;
		onBindUnreadNotifications();
	}

	public final void onBindUnreadNotifications() {
		if (markAsReadAll == null) {
			//menu not yet inflated
			return;
		}

		// Shows the snackbar only when both counts are known and the count grew, e.g. 2 then 3. A
		// drop from 3 to 2 only updates the menu. A snackbar that is already visible is kept.
		if (tmpUnreadNotifications != -1
				&& unreadNotifications != -1
				&& unreadNotifications < tmpUnreadNotifications) {
			if (newNoteSnackBar == null || !newNoteSnackBar.isShown()) {
				newNoteSnackBar = Snackbar.make(recyclerView, R.string.notification_received_new, Snackbar.LENGTH_LONG)
						.setAction(R.string.action_scroll_top, view -> recyclerView.post(() -> recyclerView.smoothScrollToPosition(0)));

				newNoteSnackBar.show();
			}
		}

		// Unknown is stored as 0, which hides the menu item. A later count of 3 then compares 0 <
		// 3 and shows the snackbar.
		unreadNotifications = Math.max(tmpUnreadNotifications, 0);
		markAsReadAll.setVisible(unreadNotifications > 0);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Clears the applied count, so on resume the first rebind shows no snackbar for
		// notifications that arrived while paused.
		unreadNotifications = -1;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adapter.getItemCount() > 0) {
			// Rebinds every row with payload 0. This is skipped while the list is empty.
			adapter.notifyItemRangeChanged(0, adapter.getItemCount(), 0);
		}
		// Runs on every resume, not only on first open.
		FcmNotificationRepository.getInstance().markAllAsSeen();
		onBindUnreadNotifications();
	}

	@Override
	public void onBackPressed() {
		mOnBackPressedDispatcher.onBackPressed();
		// Plays the reverse slide after back navigation.
		overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
	}

	@Override
	public void openPost(Context context, String key, String commentKey) {
		context.startActivity(PostDetailsActivity.getStartIntent(context, key, commentKey));
	}

	@Override
	public void openPost(Context context, String key) {
		PostDetailsActivity.show(context, key);
	}

	@Override
	public void openProfile(Context context, String userName) {
		UserPopupDialog.showFor(context, userName);
	}

	@Override
	public void markRead(NotificationModel notification) {
		vm.markNotificationAsRead(notification);
	}

	@Override
	public void toggleGroup(NotificationGroup group) {
		vm.toggleGroup(group);
	}
}
