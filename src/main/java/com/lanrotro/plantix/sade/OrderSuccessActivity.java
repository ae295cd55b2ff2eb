/*
 * Shows the confirmation after an order is placed, submits the order on first launch, and plays an
 * entry animation. onCreate hides every child of root except the check mark, then waits for the
 * first layout to read sizes and positions. The check mark then pops in, pauses, and moves and
 * shrinks onto a target view while the other children fade in. The got-it button stays unclickable
 * until that animation ends or is cancelled. Diagnosis orders are stored and pre-confirmed through
 * the repository, herbicide orders go to a worker, and the contact text depends on order type and
 * retailer.
 */
package com.lanrotro.plantix.sade;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrotro.plantix.util.FcmExecutors;
import com.peat.GartenBank.sade.R;
import com.lanrotro.plantix.core.SecondLevelActivity;
import com.lanrotro.plantix.deeplink.ShareLinkStateChangeListener;
import com.lanrotro.plantix.deeplink.ShareTaskFactory;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.workers.sade.ConfirmHerbicideOrderWorker;

public class OrderSuccessActivity extends SecondLevelActivity implements ShareLinkStateChangeListener {

    /**
     * Prefixed with the class name so it cannot clash with other extras; onCreate throws if the
     * value is missing.
     */
    public static final String EXTRA_ORDER_DETAILS = OrderSuccessActivity.class.getName() + ".EXTRA_ORDER_DETAILS";

    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.activity_order_success_checkMarkTarget)
    public View checkMarkTarget;
    @BindView(R.id.activity_order_success_checkMark)
    public View checkMark;
    @BindView(R.id.got_it_button)
    public View gotItButton;
    @BindView(R.id.share_button)
    public View shareButton;
    @BindView(R.id.activity_order_success_contactText)
    public TextView contactText;

    /**
     * Sets the order extra that onCreate requires; onCreate throws for any orderDetails that is
     * not a DiagnosisOrderDetails or HerbicideOrderDetails.
     */
    public static void start(Activity activity, SadeOrderDetails orderDetails) {
        Intent intent = new Intent(activity, OrderSuccessActivity.class);
        intent.putExtra(EXTRA_ORDER_DETAILS, orderDetails);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Holds the window's enter transition until the layout listener below has built the
        // animation, where it is released right before the animation starts.
        supportPostponeEnterTransition();
        setContentView(R.layout.activity_order_success);
        ButterKnife.bind(this);
        hideToolbarTitle();

        // Alpha 0 on every sibling and scale 0 on the check mark form the first frame; the fade
        // listener later raises the same children back toward 1.
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child != checkMark) {
                child.setAlpha(0f);
            }
        }
        checkMark.setScaleX(0f);
        checkMark.setScaleY(0f);
        // Re-enabled only by the animation listener, so leaving through this button has to wait
        // for the animation.
        gotItButton.setClickable(false);

        // Measured widths and x/y positions are valid only after layout, so the animation is built
        // in the first global layout pass.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver vto = root.getViewTreeObserver();
                // Removing the listener keeps the animation from restarting on later layouts; an
                // observer that is no longer alive cannot be changed, so it is checked first.
                if (vto.isAlive()) {
                    vto.removeOnGlobalLayoutListener(this);
                }

                ObjectAnimator scaleX = ObjectAnimator.ofFloat(checkMark, "scaleX", 0, 1);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(checkMark, "scaleY", 0, 1);
                scaleX.setInterpolator(new OvershootInterpolator());
                scaleY.setInterpolator(new OvershootInterpolator());
                AnimatorSet scaleSet = new AnimatorSet();
                scaleSet.playTogether(scaleX, scaleY);

                // Animates the check mark's side length in pixels, e.g. from a measured 300 down
                // to a target's 96; updateCheckMarkSize writes each value to both width and
                // height, so the mark stays square.
                ValueAnimator checkMarkScaler = ValueAnimator.ofInt(checkMark.getMeasuredWidth(), checkMarkTarget.getMeasuredWidth());
                ValueAnimator contentFader = ValueAnimator.ofFloat(0f, 1f);

                // Moves the check mark's top-left corner onto the target's, in parent coordinates,
                // while its size shrinks.
                ObjectAnimator xMover = ObjectAnimator.ofFloat(checkMark, "x", checkMark.getX(), checkMarkTarget.getX());
                ObjectAnimator yMover = ObjectAnimator.ofFloat(checkMark, "y", checkMark.getY(), checkMarkTarget.getY());

                checkMarkScaler.addUpdateListener(OrderSuccessActivity.this::updateCheckMarkSize);
                contentFader.addUpdateListener(OrderSuccessActivity.this::updateOtherViewsAlpha);

                AnimatorSet moveSet = new AnimatorSet();
                moveSet.playTogether(checkMarkScaler, xMover, yMover, contentFader);
                // A 600 ms pause before the move and fade; playSequentially starts moveSet only
                // after scaleSet has ended, so the delay begins once the pop-in finishes.
                moveSet.setStartDelay(600);
                AnimatorSet overallSet = new AnimatorSet();
                overallSet.playSequentially(scaleSet, moveSet);

                overallSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        super.onAnimationEnd(animation);
                        gotItButton.setClickable(true);
                    }

                    @Override
                    public void onAnimationCancel(final Animator animation) {
                        super.onAnimationEnd(animation);
                        gotItButton.setClickable(true);
                    }
                });
                OrderSuccessActivity.this.supportStartPostponedEnterTransition();
                overallSet.start();
            }
        });

        // Checked after the layout listener is registered but before anything is submitted, so a
        // missing extra never sends an order.
        final SadeOrderDetails orderDetails = getIntent().getParcelableExtra(EXTRA_ORDER_DETAILS);
        if (orderDetails == null) {
            throw new IllegalArgumentException("No order details were defined in Intent!");
        }

        OrderSuccessViewModel viewModel = new ViewModelProvider(this, new OrderSuccessViewModel.Factory()).get(OrderSuccessViewModel.class);
        // This activity is passed both as the context and as the ShareLinkStateChangeListener, so
        // the callbacks at the end of the class toggle the button.
        shareButton.setOnClickListener((v) -> {ShareTaskFactory.createAppShareForSade(viewModel.userRepository.getUserCountry(), viewModel.userRepository.getUserLanguage()).share(this, this);});
        Application application = getApplication();

        String userId = viewModel.userRepository.getUserId();
        String userLanguageCode = viewModel.userRepository.getUserLanguage();

        final String retailerPhoneNumber = orderDetails.getRetailerPhoneNumber();
        final String cropKey = orderDetails.getCropKey();
        int pathogenId = orderDetails.getPathogenId();
        boolean contactViaWhatsApp = orderDetails.getContactViaWhatsApp();

        if (savedInstanceState != null) {
            // The order was already confirmed before the activity was recreated.
        } else if (orderDetails instanceof DiagnosisOrderDetails) {
            // Each submitting branch also logs one booking event tagged with the order kind.
            UnifiedAnalytics.onSadeSendBooking("diagnosis");
            final String diagnosisImageId = ((DiagnosisOrderDetails)orderDetails).getImageId();
            // Stored through the repository before the pre-order is confirmed; only
            // confirmPreOrder receives the diagnosis image id.
            viewModel.sadeRepository.storeOrder(retailerPhoneNumber, orderDetails.getRetailerName(), orderDetails.getRetailerShopImageUrl(), cropKey, pathogenId);
            viewModel.sadeRepository.confirmPreOrder(application, userId, retailerPhoneNumber, pathogenId, cropKey, diagnosisImageId, userLanguageCode, contactViaWhatsApp);
        } else if (orderDetails instanceof HerbicideOrderDetails) {
            UnifiedAnalytics.onSadeSendBooking("weed_control");
            String weedTypeKey = ((HerbicideOrderDetails) orderDetails).getWeedTypeKey();
            String emergenceStageKey = ((HerbicideOrderDetails) orderDetails).getEmergenceStageKey();
            // Herbicide orders skip storeOrder and are confirmed through the worker with the weed
            // type and emergence stage keys.
            ConfirmHerbicideOrderWorker.run(application, userId, cropKey, retailerPhoneNumber, userLanguageCode, weedTypeKey, emergenceStageKey, contactViaWhatsApp);
        } else {
            throw new IllegalStateException("Non supported order details to confirm order.");
        }

        // Herbicide orders always get a generic text; other orders name the seller unless the
        // number is the fallback one.
        if (orderDetails instanceof HerbicideOrderDetails) {
            contactText.setText(R.string.last_order_submitted_we_will_contact);
        } else {
            String number = orderDetails.getRetailerPhoneNumber();
            // The fallback retailer number gets a generic text instead of a seller name
            if ("+916000000000".equals(number)) {
                contactText.setText(R.string.last_order_submitted_we_will_contact_seller_fallback);
            } else {
                // Uses the phone number when the retailer name is null or empty; the formatted
                // resource is parsed as HTML, so it may carry markup around the name.
                String name = !TextUtils.isEmpty(orderDetails.getRetailerName()) ? orderDetails.getRetailerName() : number;
                String text = getString(R.string.last_order_submitted_we_will_contact_your_seller, name);
                contactText.setText(Html.fromHtml(text));
            }
        }
    }

    @SuppressWarnings("unused")
    @SuppressLint("NewApi")
    protected void updateCheckMarkSize(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        ViewGroup.LayoutParams params = checkMark.getLayoutParams();
        params.width = value;
        params.height = value;
        checkMark.setLayoutParams(params);
    }

    @SuppressWarnings("unused")
    @SuppressLint("NewApi")
    protected void updateOtherViewsAlpha(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child != checkMark) {
                child.setAlpha(value);
            }
        }
    }

    @Override
    @OnClick(R.id.got_it_button)
    public void onBackPressed() {
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        FcmExecutors.startMainActivity(this);
    }

    @Override
    public void onShareLinkCreationStart() {
        // Disabled while a link is being built, so repeated taps cannot start another share; the
        // finished and error callbacks turn it back on.
        shareButton.setClickable(false);
    }

    @Override
    public void onShareLinkCreationFinished() {
        shareButton.setClickable(true);

    }

    @Override
    public void onShareLinkCreationError() {
        shareButton.setClickable(true);
        // Re-enables sharing so the user can retry after the failure message.
        Toast.makeText(this, R.string.error_please_try_again, Toast.LENGTH_LONG).show();
    }
}
