package com.lanrotro.plantix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.lanrotro.plantix.community.R;
import com.lanrotro.plantix.community.ui.CommunityCommentInputView;
import com.lanrotro.plantix.image_ui.ImagePagerView;
import com.lanrotro.plantix.youtube_ui.YoutubeVideoView;

/**
 * View binding for activity_post_details. All twelve fields are non-null once bind returns, so
 * callers need no null checks.
 */
public final class ActivityPostDetailsBinding implements ViewBinding {

    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout activityPostDetailsAppBar;

    @NonNull
    public final CollapsingToolbarLayout activityPostDetailsCollapsingToolbar;

    @NonNull
    public final RecyclerView activityPostDetailsContent;

    @NonNull
    public final CommunityCommentInputView activityPostDetailsInputBox;

    @NonNull
    public final SwipeRefreshLayout activityPostDetailsSwipeRefresh;

    @NonNull
    public final ImagePagerView activityPostDetailsTitleImage;

    @NonNull
    public final MaterialToolbar activityPostDetailsToolbar;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final CircularProgressIndicator loadPostProgress;

    @NonNull
    public final ConstraintLayout mediaContainer;

    @NonNull
    public final YoutubeVideoView youtubeVideoView;

    public ActivityPostDetailsBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout activityPostDetailsAppBar,
            @NonNull CollapsingToolbarLayout activityPostDetailsCollapsingToolbar,
            @NonNull RecyclerView activityPostDetailsContent,
            @NonNull CommunityCommentInputView activityPostDetailsInputBox,
            @NonNull SwipeRefreshLayout activityPostDetailsSwipeRefresh,
            @NonNull ImagePagerView activityPostDetailsTitleImage,
            @NonNull MaterialToolbar activityPostDetailsToolbar,
            @NonNull CoordinatorLayout coordinator,
            @NonNull CircularProgressIndicator loadPostProgress,
            @NonNull ConstraintLayout mediaContainer,
            @NonNull YoutubeVideoView youtubeVideoView) {
        this.rootView = rootView;
        this.activityPostDetailsAppBar = activityPostDetailsAppBar;
        this.activityPostDetailsCollapsingToolbar = activityPostDetailsCollapsingToolbar;
        this.activityPostDetailsContent = activityPostDetailsContent;
        this.activityPostDetailsInputBox = activityPostDetailsInputBox;
        this.activityPostDetailsSwipeRefresh = activityPostDetailsSwipeRefresh;
        this.activityPostDetailsTitleImage = activityPostDetailsTitleImage;
        this.activityPostDetailsToolbar = activityPostDetailsToolbar;
        this.coordinator = coordinator;
        this.loadPostProgress = loadPostProgress;
        this.mediaContainer = mediaContainer;
        this.youtubeVideoView = youtubeVideoView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPostDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, layout params declared on the root in XML are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPostDetailsBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and then added by hand, so the returned view is the layout root and
        // not the parent. When attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.activity_post_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPostDetailsBinding bind(@NonNull View rootView) {
        int id;
        // Views are checked in field order, and id is updated before each lookup. If several are
        // missing, only the first in this order is named. Nothing is constructed until every
        // lookup succeeds.
        missingId: {
            id = R.id.activity_post_details_appBar;
            // findChildViewById searches below rootView and does not match rootView itself, so
            // each id must belong to a descendant.
            AppBarLayout activityPostDetailsAppBar = ViewBindings.findChildViewById(rootView, id);
            if (activityPostDetailsAppBar == null) {
                break missingId;
            }

            id = R.id.activity_post_details_collapsingToolbar;
            CollapsingToolbarLayout activityPostDetailsCollapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (activityPostDetailsCollapsingToolbar == null) {
                break missingId;
            }

            id = R.id.activity_post_details_content;
            RecyclerView activityPostDetailsContent = ViewBindings.findChildViewById(rootView, id);
            if (activityPostDetailsContent == null) {
                break missingId;
            }

            id = R.id.activity_post_details_inputBox;
            CommunityCommentInputView activityPostDetailsInputBox = ViewBindings.findChildViewById(rootView, id);
            if (activityPostDetailsInputBox == null) {
                break missingId;
            }

            id = R.id.activity_post_details_swipeRefresh;
            SwipeRefreshLayout activityPostDetailsSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (activityPostDetailsSwipeRefresh == null) {
                break missingId;
            }

            id = R.id.activity_post_details_titleImage;
            ImagePagerView activityPostDetailsTitleImage = ViewBindings.findChildViewById(rootView, id);
            if (activityPostDetailsTitleImage == null) {
                break missingId;
            }

            id = R.id.activity_post_details_toolbar;
            MaterialToolbar activityPostDetailsToolbar = ViewBindings.findChildViewById(rootView, id);
            if (activityPostDetailsToolbar == null) {
                break missingId;
            }

            // coordinator is not looked up. It is the root cast again, so it is the same object as
            // rootView, and a root of another type throws ClassCastException here.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

            id = R.id.load_post_progress;
            CircularProgressIndicator loadPostProgress = ViewBindings.findChildViewById(rootView, id);
            if (loadPostProgress == null) {
                break missingId;
            }

            id = R.id.media_container;
            ConstraintLayout mediaContainer = ViewBindings.findChildViewById(rootView, id);
            if (mediaContainer == null) {
                break missingId;
            }

            id = R.id.youtube_video_view;
            YoutubeVideoView youtubeVideoView = ViewBindings.findChildViewById(rootView, id);
            if (youtubeVideoView == null) {
                break missingId;
            }

            // The root is cast a second time for the rootView field. Both casts must agree with
            // the root element of the layout.
            return new ActivityPostDetailsBinding((CoordinatorLayout) rootView,
                    activityPostDetailsAppBar, activityPostDetailsCollapsingToolbar,
                    activityPostDetailsContent, activityPostDetailsInputBox,
                    activityPostDetailsSwipeRefresh, activityPostDetailsTitleImage,
                    activityPostDetailsToolbar, coordinator, loadPostProgress, mediaContainer,
                    youtubeVideoView);
        }
        // getResourceName throws Resources.NotFoundException if the id is unknown to these
        // resources. Otherwise its package:type/entry name ends up in the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as a NullPointerException, not as a null field, so a layout
        // change that drops or renames any of these ids fails at bind time.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
