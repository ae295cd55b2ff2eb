/*
 * Base for the app's main screens. It owns the toolbar overflow menu and a profile icon action
 * view that shows the current user's picture. onCreate subscribes to the view model's profile
 * image stream. Each accepted image is stored and the menu is invalidated, so onPrepareOptionsMenu
 * runs again and loads the image into the icon. Taps on the icon or on a menu entry go through
 * onOptionsItemSelected, which logs an analytics event and then acts: it opens the profile or
 * sign-in screen, shares a deep link, opens the store page, or starts the legal, contact or
 * settings screen. The bug report and feature request entries exist only in alpha builds.
 */
package com.lanrotro.plantix.base.activities;

import com.lanrotro.plantix.core.BaseActivity;
import androidx.lifecycle.ViewModelProviders;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.deeplink.DeepLinkShareListener;
import com.lanrotro.plantix.deeplink.StandardDeepLink;
import com.lanrotro.plantix.social.AcknowledgementDialog;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.forum.user.activity.ProfileActivity;
import com.lanrotro.plantix.sign_in.legacy.SignInActivity;
import com.lanrotro.plantix.settings.SettingsActivity;
import com.lanrotro.plantix.legal.LegalActivity;
import com.lanrotro.plantix.social.SocialActivity;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.util.BuildFlavor;
import com.lanrotro.plantix.util.RateUtils;
import com.lanrotro.plantix.util.Toaster;

public abstract class MainBaseActivity extends BaseActivity {
    private Toolbar toolbar;
    /**
     * Action view of the profile menu item, set in onPrepareOptionsMenu. It stays null until the
     * menu has been prepared with an image, and until then showMyProfile skips the animated
     * transition.
     */
    private View profileActionbarIconView;

    private MainBaseViewModel viewModel;
    /**
     * Last image accepted by the observer. It is null until the first non-null emission, and it is
     * read when the menu is prepared and when the profile is opened.
     */
    private MainBaseViewModel.ProfileImage profileImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Budgie.t();

        viewModel = ViewModelProviders.of(this).get(MainBaseViewModel.class);
        // Emissions are filtered so that an anonymous image replacing an anonymous image is
        // dropped and the menu is not rebuilt. For example, a first anonymous emission while the
        // field is null is accepted, a second anonymous one is ignored, and a user image after
        // that is accepted.
        viewModel.getProfileImage().observe(this, profileImage -> {
            if (profileImage == null) return;

            // Do not toggle the default with an anonymous user.
            if (!(profileImage instanceof MainBaseViewModel.AnonymousProfileImage
                    && this.profileImage instanceof MainBaseViewModel.AnonymousProfileImage)) {
                this.profileImage = profileImage;
                // Makes onPrepareOptionsMenu run again, so the new image is loaded into the icon.
                invalidateOptionsMenu();
            }
        });
    }

    protected void setupActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    public void setupNavDrawer() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
    }

    /*
     * Shows the "my profile" screen. If we don't have a profile then show the login screen.
     */
    protected void showMyProfile() {
        if (viewModel.hasUserProfile()) {
            // The animated transition needs both the icon view to animate from and an image.
            // Without either, the plain profile screen opens.
            if (profileImage != null && profileActionbarIconView != null) {
                View icon = profileActionbarIconView.findViewById(com.facebook.login.R.id.icon);
                ProfileActivity.showProfileAnimated(this,
                        viewModel.getUserId(), icon, profileImage.getUri());
            } else {
                ProfileActivity.showProfile(this, viewModel.getUserId());
            }
        } else {
            startActivity(SignInActivity.getStartIntent(this));
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem actionbarMenuItem = menu.findItem(R.id.menu_item_profile);
        if (actionbarMenuItem != null && profileImage != null) {
            profileActionbarIconView = actionbarMenuItem.getActionView();
            // A custom action view takes clicks itself, so its listener forwards them to the same
            // handler a normal menu click reaches.
            profileActionbarIconView.setOnClickListener(v -> {
                onOptionsItemSelected(actionbarMenuItem);
            });

            // Posted to the view's queue, so loading runs after the current menu pass. The item is
            // made visible only once the image has been put into the icon.
            profileActionbarIconView.post(() -> {
                ImageView icon = (ImageView) profileActionbarIconView.findViewById(com.facebook.login.R.id.icon);
                profileImage.loadInto(icon);
                actionbarMenuItem.setVisible(true);
            });
        } else {
            Budgie.e("No ActionbarIcon found for profile icon.");
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Final, so subclasses cannot change this routing. Cases that build an intent break and launch
     * it at the end. The others act and return true themselves. A case that builds no intent, like
     * the profile one, ends in return false.
     */
    @Override final public boolean onOptionsItemSelected(MenuItem item) {
        int menuItemId = item.getItemId();
        Budgie.t(menuItemId);

        Intent intent = null;
        switch (menuItemId) {
            case R.id.menu_item_profile:
                UnifiedAnalytics.onMenuProfile();
                showMyProfile();
                break;
            case R.id.menu_item_share:
                UnifiedAnalytics.onMenuShare();
                StandardDeepLink.createForOverflowMenu().createAndShare(new DeepLinkShareListener());
                return true;
            case R.id.menu_item_rate:
                UnifiedAnalytics.onMenuRate();
                RateUtils.goToPlayStore(this);
                return true;
            case R.id.menu_item_acknowledgment:
                UnifiedAnalytics.onMenuAcknowledgement();
                AcknowledgementDialog.show(this);
                return true;
            case R.id.menu_item_legal:
                UnifiedAnalytics.onMenuLegal();
                // SINGLE_TOP reuses the target activity if it is already on top instead of
                // stacking a second copy.
                intent = new Intent(this, LegalActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                break;
            case R.id.menu_item_contact:
                UnifiedAnalytics.onMenuContact();
                intent = new Intent(this, SocialActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                break;
            case R.id.menu_item_settings:
                UnifiedAnalytics.onMenuSettings();
                intent = new Intent(this, SettingsActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                break;
            case R.id.menu_item_bug_report:
                // Acts only in alpha builds; elsewhere the tap is still reported as handled. A
                // device with no browser raises ActivityNotFoundException, which becomes an error
                // toast instead of a crash.
                if (BuildFlavor.ALPHA.isCurrent()) {
                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://goo.gl/uZtd4z"));
                        startActivity(browserIntent);
                    } catch (android.content.ActivityNotFoundException anfe) {
                        Toaster.showError(R.string.error_generic_network);
                    }
                }
                return true;
            case R.id.menu_item_feature_request:
                if (BuildFlavor.ALPHA.isCurrent()) {
                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://goo.gl/Z4pH9H"));
                        startActivity(browserIntent);
                    } catch (android.content.ActivityNotFoundException anfe) {
                        Toaster.showError(R.string.error_generic_network);
                    }
                }
                return true;
        }

        if (intent != null) {
            startActivity(intent);
            return true;
        }
        return false;
    }

    @Override final public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // Both menu resources are inflated into the same Menu, and returning true lets it be
        // shown.
        menuInflater.inflate(R.menu.menu_profile_image, menu);
        menuInflater.inflate(R.menu.menu_main_activity, menu);

        // Bug report and feature request entries are only available in alpha builds
        if (!BuildFlavor.ALPHA.isCurrent()) {
            menu.removeItem(R.id.menu_item_bug_report);
            menu.removeItem(R.id.menu_item_feature_request);
        } else {
            // In alpha builds the two entries are kept and explicitly enabled.
            menu.findItem(R.id.menu_item_bug_report).setEnabled(true);
            menu.findItem(R.id.menu_item_feature_request).setEnabled(true);
        }
        return true;
    }
}
