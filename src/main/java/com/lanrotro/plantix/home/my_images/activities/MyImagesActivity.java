/*
 * Lists the user's stored diagnosis images. onCreate attaches a MyImagesAdapter, with this
 * activity as its action listener, to the recycler view and observes the list view model. Each
 * emission switches between the list and the empty screen, pushes the items into the adapter and
 * records whether the sync menu item should be visible. Row requests come back through
 * MyImagesActionListener: deletes go to the view model, and posts open the post details screen
 * through the main activity stack.
 */
package com.lanrotro.plantix.home.my_images.activities;

import androidx.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Menu;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.base.activities.MainActivityStack;
import com.lanrotro.plantix.core.SecondLevelActivity;
import com.lanrotro.plantix.community.PostDetailsActivity;
import com.lanrotro.plantix.home.my_images.MyImagesListViewModel;
import com.lanrotro.plantix.home.my_images.adapter.MyImagesActionListener;
import com.lanrotro.plantix.home.my_images.adapter.MyImagesAdapter;
import com.lanrotro.plantix.repositories.common.Resource;
import com.lanrotro.plantix.ui.recyclerview.NpaLinearLayoutManager;

public class MyImagesActivity extends SecondLevelActivity implements MyImagesActionListener {

    /**
     * Created during field initialisation, before onCreate, holding this activity as the receiver
     * of row callbacks.
     */
    private final MyImagesAdapter adapter = new MyImagesAdapter(this);

    @BindView(R.id.activity_my_images_recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.activity_my_images_screen_empty)
    View emptyScreen;

    /**
     * Read by onPrepareOptionsMenu; it changes only when a successful result arrives and is false
     * until then.
     */
    private boolean hasPendingItems;

    public static void start(Context context) {
        context.startActivity(getStartIntent(context));
    }

    public static Intent getStartIntent(Context context) {
        return new Intent(context, MyImagesActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_images);
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new NpaLinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // ViewModelProviders returns the same instance here and in onDeleteImage, so deletes act
        // on the model whose list is being observed.
        ViewModelProviders.of(this)
                .get(MyImagesListViewModel.class)
                .getMyImages()
                .observe(this, this::onBindData);

        setToolbarTitle(R.string.choose_image_source_gallery);
    }

    private void onBindData(@Nullable Resource<MyImagesListViewModel.Result> resource) {
        // The empty screen shows only for a null resource or an empty status. Other statuses, such
        // as loading, show the list with whatever items the adapter already holds.
        showEmpty((resource == null || resource.status.isEmpty()));
        if (resource != null && resource.status.isSuccess()) {
            adapter.setItems(resource.data.items);
            hasPendingItems = resource.data.hasPendingItems;
            // Makes the system call onPrepareOptionsMenu again, so the sync item follows the new
            // hasPendingItems value.
            invalidateOptionsMenu();
        }
    }

    private void showEmpty(boolean visible) {
        if (visible) {
            // INVISIBLE rather than GONE keeps the hidden view's layout space.
            recyclerView.setVisibility(View.INVISIBLE);
            emptyScreen.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyScreen.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDeleteImage(int itemId) {
        ViewModelProviders.of(this)
                .get(MyImagesListViewModel.class)
                .deleteDiagnosisImage(itemId);
    }

    @Override
    public void showPost(String postKey) {
        Intent intent = PostDetailsActivity.Companion.getStartIntent(this, postKey);
        // The post details intent is handed to the main activity stack builder instead of being
        // started directly from this screen.
        MainActivityStack.Builder.newInstance()
                .setScreen(1)
                .nextIntent(intent)
                .start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super.onBackPressed so the back slide animation applies to this finishing
        // activity.
        overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sync, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The sync item is visible only when the last successful result reported pending items;
        // before any result it stays hidden.
        menu.findItem(R.id.sync_item).setVisible(hasPendingItems);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public int getToolbarIdResource() {
        return R.id.toolbar;
    }
}
