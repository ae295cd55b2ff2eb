/*
 * Drives an avatar ImageView inside a CoordinatorLayout from the vertical position of a dependency
 * view, identified by one of two ids. On the first callback, maybeInitProperties captures the
 * starting geometry from the current child and dependency layout. Each later move of the
 * dependency turns its Y into a progress value from 0 to 1. Above changeBehaviorPoint the avatar
 * keeps its full size and only slides vertically. Below that point it shrinks towards
 * customFinalHeight and slides towards the end side. setTopMargin and setEndMargin feed that final
 * position and stay 0 unless called.
 */
package com.lanrotro.plantix.forum.user.behavior;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lanrotro.plantix.R;
import com.lanrotro.plantix.ui.util.PhoneDisplayUtils;

public class UserAvatarImageBehavior extends CoordinatorLayout.Behavior<ImageView> {

    /**
     * Read from a boolean resource; it flips the sign of the horizontal travel in getDistanceX so
     * the avatar moves left instead of right.
     */
    private final boolean isRtl;
    private Context context;

    /**
     * Horizontal centre of the child when the geometry is captured, used as the origin for every
     * later X.
     */
    private int startXPosition;

    private int finalEndSidePosition;
    private int finalYPosition;

    private int endMargin;
    private int topMargin;

    private float avatarMaxSize;
    private float startToolbarPosition;

    /**
     * Status bar height, subtracted from the dependency Y when the dependency fits system windows,
     * so progress is measured from below the status bar.
     */
    private float anchorOffset;
    /**
     * Progress threshold below which shrinking starts; derived once in maybeInitProperties.
     */
    private float changeBehaviorPoint;

    private int startSize;
    private int startYPosition;

    private float finalLeftAvatarPadding;
    private float customFinalHeight;
    private float customStartHeight;

    /**
     * Styleable index 1 is read as the start height and index 0 as the final height, both
     * defaulting to 0 when the attribute or the whole AttributeSet is absent.
     */
    public UserAvatarImageBehavior(Context context, AttributeSet attrs) {
        this.context = context;
        if (attrs != null) {
            TypedArray styles = context.obtainStyledAttributes(attrs, R.styleable.UserAvatarImageBehavior);
            customStartHeight = styles.getDimension(1, 0);
            customFinalHeight = styles.getDimension(0, 0);
            styles.recycle();
        }
        this.avatarMaxSize = this.context.getResources().getDimension(com.peat.GartenBank.R.dimen.profile_screen_avatar_size);
        this.finalLeftAvatarPadding = context.getResources().getDimension(com.peat.GartenBank.R.dimen.d_16dp);
        isRtl = context.getResources().getBoolean(com.peat.GartenBank.R.bool.is_rtl);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, ImageView child, View dependency) {
        int dependencyId = dependency.getId();
        return dependencyId == com.peat.GartenBank.R.id.account_card_userAvatar || dependencyId == com.peat.GartenBank.R.id.activity_profile_edit_avatarAnchor;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, ImageView child, View dependency) {
        maybeInitProperties(child, dependency);

        int valueDiff = (int) (startToolbarPosition);
        float absoluteValue = (dependency.getY() - anchorOffset);
        float maxValue = (valueDiff - anchorOffset);

        // Clamped progress: with startToolbarPosition 600, anchorOffset 0 and dependency Y 300
        // this gives 0.5; a negative Y gives 0 and a Y at or past 600 gives 1.
        final float scaleValue = Math.min(1f, Math.max(0f, absoluteValue) / maxValue);

        // Below the change point the avatar shrinks and moves towards the end side.
        if (scaleValue < changeBehaviorPoint) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) child.getLayoutParams();

            // 0 at the change point and 1 at full collapse: with changeBehaviorPoint 0.4 and
            // scaleValue 0.1 it is 0.75. With startSize 200 and customFinalHeight 80, scaledSize
            // is 90 and the avatar becomes 110 px.
            float scalePercentage = (changeBehaviorPoint - scaleValue) / changeBehaviorPoint;
            float scaledSize = (startSize - customFinalHeight) * scalePercentage;

            layoutParams.width = (int) (startSize - scaledSize);
            layoutParams.height = (int) (startSize - scaledSize);
            child.setLayoutParams(layoutParams);

            float xPosition = getDistanceX(layoutParams) * scalePercentage;
            // The vertical offset grows linearly as progress falls, reaching the full distance to
            // the final Y plus topMargin at progress 0.
            float toolbarYOffset = (startYPosition - (finalYPosition + topMargin)) * (1 - scaleValue);
            float left = (xPosition - layoutParams.width / 2);
            float top = (toolbarYOffset + layoutParams.height / 2);

            // Position is applied in a posted runnable, after the layout request made by
            // setLayoutParams, with left and top converting the centre offset into the view's
            // corner.
            child.post(() -> {
                child.setX(startXPosition + left);
                child.setY(startYPosition - top);
            });
        } else {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            layoutParams.width = layoutParams.height = startSize;
            child.setLayoutParams(layoutParams);

            child.post(() -> {
                float toolbarYOffset = (startYPosition - (finalYPosition + topMargin)) * (1 - scaleValue);
                float top = toolbarYOffset + startSize / 2;
                // The width is read when the runnable runs, so the size set just above is used.
                child.setX(startXPosition - child.getWidth() / 2);
                child.setY(startYPosition - top);
            });
        }

        return true;
    }

    /**
     * Distance between the starting centre and the end-side target centre, which is dependency
     * width minus endMargin minus half the current width. Example: 1080 - (32 + 55) = 993, so from
     * a start of 540 the travel is 453, or -453 in RTL.
     */
    private float getDistanceX(CoordinatorLayout.LayoutParams layoutParams) {
        float distance = finalEndSidePosition - (endMargin + layoutParams.width / 2);
        float xPosition = Math.abs(startXPosition - distance);
        return isRtl ? -xPosition : xPosition;
    }

    /**
     * Each value is captured only while it is still 0, so a measurement that is 0 is re-read on
     * the next callback.
     */
    private void maybeInitProperties(ImageView child, View dependency) {
        if (startYPosition == 0) startYPosition = (int) (dependency.getY());
        if (finalYPosition == 0) finalYPosition = (dependency.getHeight() / 2);
        if(startSize == 0) startSize = (child.getHeight());
        if (finalEndSidePosition == 0) finalEndSidePosition = dependency.getWidth();
        if (startXPosition == 0) startXPosition = (int) (child.getX() + (child.getWidth() / 2));

        if (startToolbarPosition == 0) {
            startToolbarPosition = dependency.getY();
            if(ViewCompat.getFitsSystemWindows(dependency)) {
                anchorOffset = PhoneDisplayUtils.getStatusBarHeight(dependency.getContext());
            }
        }

        if (changeBehaviorPoint == 0) {
            // Example: child height 200, final height 80, startYPosition 500 and finalYPosition
            // 100 give 120 / 800 = 0.15.
            changeBehaviorPoint = (child.getHeight() - customFinalHeight) / (2 * (startYPosition - finalYPosition));
        }
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    public void setEndMargin(int endMargin) {
        this.endMargin = endMargin;
    }
}
