/*
 * Shows a result-screen layout with an image pager sized to the screen's ASPECT_16_9 height and a
 * check icon placed relative to that height, then fades in the app bar and the view pager. All
 * sizes are computed in onCreate after the views are bound. They are written into each view's
 * existing layout params and applied back with setLayoutParams.
 */
package com.lanrotro.plantix.debug.activities;

import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.imagepager.ImagePagerView;
import com.lanrotro.plantix.ui.util.PhoneDisplayUtils;

public class DebugTestUploadTargetActivity extends AppCompatActivity {
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.result_icon)
    AppCompatImageView targetIcon;
    @BindView(R.id.image_pager)
    ImagePagerView imagePager;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_fake_result_screen);
        // Binding has to follow setContentView, because the annotated fields are looked up in the
        // inflated layout.
        ButterKnife.bind(this);

        ViewGroup.LayoutParams imageLayoutParams = imagePager.getLayoutParams();
        imageLayoutParams.height = PhoneDisplayUtils.getAspectHeightByScreen(this, PhoneDisplayUtils.ASPECT_16_9);
        int statusBarHeight = PhoneDisplayUtils.getStatusBarHeight(this);

        AppBarLayout.LayoutParams collapsingBarParam
                = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();

        // This negative margin shifts the collapsing toolbar by the status bar height, the same
        // amount subtracted from the icon's top margin below.
        collapsingBarParam.bottomMargin = -statusBarHeight;

        int dp28 = getResources().getDimensionPixelSize(R.dimen.d_28dp);
        int dp8 = getResources().getDimensionPixelSize(R.dimen.d_8dp);

        targetIcon.setImageResource(com.lanrotro.plantix.R.drawable.ic_check_circle);
        CoordinatorLayout.LayoutParams targetIconLayoutParams
                = (CoordinatorLayout.LayoutParams) targetIcon.getLayoutParams();
        // Places the icon above the pager's bottom edge by the status bar height plus 28dp plus
        // 8dp. For example, a pager height of 608px, a 72px status bar, 28dp = 84px and 8dp = 24px
        // give 608 - 72 - 84 - 24 = 428px.
        targetIconLayoutParams.topMargin = PhoneDisplayUtils
                .getAspectHeightByScreen(this, PhoneDisplayUtils.ASPECT_16_9) - statusBarHeight - dp28 - dp8;
        // The params objects were edited in place, and setting them again makes each view lay out
        // with the new values.
        imagePager.setLayoutParams(imageLayoutParams);
        collapsingToolbarLayout.setLayoutParams(collapsingBarParam);
        targetIcon.setLayoutParams(targetIconLayoutParams);



        // Starting both views at alpha 0 lets the 500 ms animations below fade them in from
        // invisible.
        appBarLayout.setAlpha(0f);
        viewPager.setAlpha(0f);

        ViewCompat.animate(viewPager).setDuration(500).alpha(1.0f).start();
        ViewCompat.animate(appBarLayout).setDuration(500).alpha(1.0f).start();
    }
}
