/*
 * A floating action button built as a FrameLayout that holds an icon and a label, and shows or
 * hides the label in two animated stages. Showing first scales the whole view to full size and
 * then reveals the text with an AutoTransition, so the button widens. Hiding runs in reverse: the
 * text collapses through a transition, then the view scales to zero and becomes GONE. Both
 * animated paths are posted to the UI thread and stored in pendingAnimation. While isAnimating is
 * set, touches are swallowed. getMainButton adapts this view for the FAB menu presenter,
 * debouncing clicks and reporting finished show or hide through a render callback.
 */
package com.lanrotro.plantix.ui.view;

import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.fab_menu.FloatingActionButtonPresenter;

public class ExtendedFloatingActionButton extends FrameLayout implements FloatingActionButtonPresenter.Presentable {

    public interface ShowListener {
        void onShown(ExtendedFloatingActionButton extendedFloatingActionButton);
    }
    public interface HideListener {
        void onHidden(ExtendedFloatingActionButton extendedFloatingActionButton);
    }

    /**
     * Each size pairs an id, matched against the XML size attribute in the constructor, with a
     * height, a normal and an accent background, and horizontal and vertical padding dimens.
     */
    public enum Size {
        Small(0, R.dimen.d_48dp, R.drawable.extended_fab_bg_48d, R.drawable.extended_fab_acc_bg_48d, R.dimen.d_12dp, R.dimen.d_12dp),
        Normal(1, R.dimen.d_56dp, R.drawable.extended_fab_bg_56d, R.drawable.extended_fab_acc_bg_56d, R.dimen.d_16dp, R.dimen.d_12dp);

        public final int id;
        @DimenRes
        public final int heightDimenRes;
        @DrawableRes
        public final int bgRes;
        @DrawableRes
        public final int bgAccRes;
        @DimenRes
        public final int padLeftRight;
        @DimenRes
        public final int padTopBtm;

        Size(int id, int heightDimenRes, int bgRes, int bgAccRes, int padLeftRight, int padTopBtm) {
            this.id = id;
            this.heightDimenRes = heightDimenRes;
            this.bgRes = bgRes;
            this.bgAccRes = bgAccRes;
            this.padLeftRight = padLeftRight;
            this.padTopBtm = padTopBtm;
        }
    }

    /**
     * onMeasure forces the height from this size, and setSize reapplies its background and
     * padding.
     */
    public Size size;
    /**
     * Chooses bgAccRes over bgRes when setSize applies the background.
     */
    public boolean isInAccentMode;
    public AppCompatImageView icon;
    public AppCompatTextView text;
    /**
     * True from the start of a posted show or hide animation until its last stage ends; the
     * instant paths reset it.
     */
    public boolean isAnimating;
    /**
     * Created lazily by getMainButton and reused, so the presenter always gets the same adapter.
     */
    public MainButton mainMenuButtonImpl;
    // The last show or hide animation posted but not yet run; the instant paths drop it.
    private Runnable pendingAnimation;

    public ExtendedFloatingActionButton(@NonNull Context context) {
        this(context,null);
    }

    public ExtendedFloatingActionButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ExtendedFloatingActionButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        size = Size.Normal;
        isInAccentMode = false;
        isAnimating = false;

        // Takes the outline from the background drawable so the elevation shadow follows its
        // shape.
        setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        setElevation(getResources().getDimensionPixelSize(R.dimen.d_6dp));
        setStateListAnimator(AnimatorInflater.loadStateListAnimator(context, R.animator.fab_click_feedback));
        int padding = getResources().getDimensionPixelSize(R.dimen.d_8dp);
        int iconSize = getResources().getDimensionPixelSize(R.dimen.d_24dp);

        icon = new AppCompatImageView(context);
        LayoutParams icLayoutParams = new LayoutParams(iconSize, iconSize);
        // The 24dp icon sits at the start edge, vertically centred; the text gets a start margin
        // of the same width so it sits after the icon instead of over it.
        icLayoutParams.gravity = GravityCompat.START | Gravity.CENTER_VERTICAL;
        addView(icon, icLayoutParams);

        text = new AppCompatTextView(context);
        text.setPadding(padding, 0,padding, 0);
        // Starts GONE so the button first shows only the icon until a show reveals the label.
        text.setVisibility(GONE);
        text.setTextColor(Color.WHITE);
        LayoutParams textLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        textLayoutParams.setMarginStart(iconSize);
        addView(text, textLayoutParams);

        if (attrs != null) {
            // Attributes are read by their index in the styleable array, so each index must match
            // the declared attribute order.
            TypedArray a = context.obtainStyledAttributes(attrs, com.lanrotro.plantix.R.styleable.ExtendedFloatingActionButton);
            if (a.hasValue(5)) {
                // setText replays show() when the view is VISIBLE, which it is by default. Because
                // the view is not yet attached, show() takes the instant path, so a label given in
                // XML is visible straight away.
                setText(a.getString(5));
            }
            if (a.hasValue(6)) {
                setTextAppearance(a.getResourceId(6, -1));
            }
            if (a.hasValue(3)) {
                @DrawableRes int iconRes = a.getResourceId(3, -1);
                setIcon(AppCompatResources.getDrawable(getContext(), iconRes));
            }
            if (a.hasValue(2)) {
                isInAccentMode = a.getBoolean(2, false);
            }

            // A missing attribute defaults to Normal's id. Any id without a match falls back to
            // Small: 0 gives Small, 1 gives Normal, 7 gives Small.
            int sizeId = a.getInt(4, Size.Normal.id);

            Size correspondingSize = Size.Small;
            for (Size size : Size.values()) {
                if (size.id == sizeId) {
                    correspondingSize = size;
                    break;
                }
            }
            // Runs after the accent flag is read so that setSize picks the matching background.
            setSize(correspondingSize);
            a.recycle();
        } else {
            // Without attributes the button is Normal size and not in accent mode.
            setSize(Size.Normal);
        }
    }

    @NonNull
    @Override
    public LayoutParams createLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int horizMargin = getResources().getDimensionPixelSize(R.dimen.d_12dp);
        int vertMargin = getResources().getDimensionPixelSize(R.dimen.d_18dp);
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            params.rightMargin = horizMargin;
        } else  {
            params.setMarginEnd(horizMargin);
        }
        params.bottomMargin = vertMargin;
        return params;
    }

    @Override
    public MainButton getMainButton() {
        if (mainMenuButtonImpl == null) {
            mainMenuButtonImpl = new MainButton() {

                public RenderCallback renderCallback;

                @Override
                public void setRenderCallback(@Nullable RenderCallback renderCallback) {
                    this.renderCallback = renderCallback;
                }

                @Override
                public View getView() {
                    return ExtendedFloatingActionButton.this;
                }

                @Override
                public void setOnClickListener(@Nullable View.OnClickListener l) {
                    // A click is forwarded only if more than 500 ms have passed since the last
                    // forwarded one. For clicks at t, t+300 and t+600, the first and third pass
                    // and the second is dropped. lastClickTime starts at 0, so the first click
                    // always passes. Passing null clears the listener.
                    ExtendedFloatingActionButton.this.setOnClickListener(l != null ? new OnClickListener() {
                        private long lastClickTime = 0;
                        @Override
                        public void onClick(View v) {
                            long currentTime = System.currentTimeMillis();
                            if (currentTime - lastClickTime > 500) {
                                lastClickTime = currentTime;
                                l.onClick(v);
                            }
                        }
                    } : null);
                }

                @Override
                public void show(boolean animate) {
                    // The listener is built only if a callback is set, and it reads the field
                    // again on completion, so whatever callback is current at that moment gets
                    // notified.
                    ShowListener sl = this.renderCallback != null ? fab -> {
                        if (this.renderCallback != null) {
                            this.renderCallback.onRenderingDone(this);
                        }
                    } : null;
                    ExtendedFloatingActionButton.this.show(sl, animate);
                }

                @Override
                public void hide(boolean animate) {
                    HideListener hl = this.renderCallback != null ? fab -> {
                        if (this.renderCallback != null) {
                            this.renderCallback.onRenderingDone(this);
                        }
                    } : null;
                    ExtendedFloatingActionButton.this.hide(hl, animate);
                }
            };
        }
        return mainMenuButtonImpl;
    }

    /**
     * Without animation the listener is called synchronously after the instant hide, which scales
     * the view to zero but leaves its visibility unchanged.
     */
    public void hide(@Nullable HideListener l, boolean animate) {
        if (animate) {
            hide(l);
        } else {
            hideInstant();
            if (l != null) {
                l.onHidden(this);
            }
        }
    }

    /**
     * Hides the extendedFAB instantly.
     */
    public void hideInstant() {
        // Ends transitions, drops the posted runnable and cancels the property animation before
        // forcing the final state, so the view is not left partway through an animation.
        TransitionManager.endTransitions(this);
        clearAnimation();
        removeCallbacks(pendingAnimation);
        animate().cancel();
        isAnimating = false;
        setScaleX(0.0f);
        setScaleY(0.0f);
        text.setVisibility(GONE);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is always exactly the size's dimen whatever the parent asks for; width still
        // follows the parent's spec, so wrap-content lets the label widen the button.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(getResources().getDimensionPixelSize(size.heightDimenRes), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch while animating, so clicks and press feedback cannot start
        // mid-animation.
        if (isAnimating) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setAccentMode(boolean isInAccentMode) {
        // Only a real change reapplies the size, which selects the background from the new accent
        // flag.
        if (this.isInAccentMode != isInAccentMode) {
            this.isInAccentMode = isInAccentMode;
            setSize(size);
        }
    }

    public void setIcon(@DrawableRes int iconRes) {
        icon.setImageResource(iconRes);
    }

    public void setIcon(@Nullable Drawable iconDrawable) {
        icon.setImageDrawable(iconDrawable);
    }

    public void setSize(Size size) {
        this.size = size;
        int bgRes = isInAccentMode ? size.bgAccRes : size.bgRes;
        setBackground(AppCompatResources.getDrawable(getContext(), bgRes));
        int padLeftRight = getResources().getDimensionPixelSize(size.padLeftRight);
        int padBtmTop = getResources().getDimensionPixelSize(size.padTopBtm);
        setPadding(padLeftRight, padBtmTop, padLeftRight, padBtmTop);
    }

    public void setText(@StringRes int textRes) {
        text.setText(textRes);
        // A view scaled to zero by hideInstant is still VISIBLE, so changing the text in that
        // state shows the button again.
        if (getVisibility() == VISIBLE) {
            //TODO has something changed?
            show();
        }
    }

    public void setText(String text) {
        this.text.setText(text);
        // Same replay of show() as the resource overload.
        if (getVisibility() == VISIBLE) {
            //TODO has something changed?
            show();
        }
    }

    public void setTextAppearance(int ta) {
        text.setTextAppearance(getContext(), ta);
    }

    /**
     * Shows the FAB.
     */
    public void show() {
        show(null);
    }

    /**
     * Shows the extendedFAB instantly.
     */
    public void showInstant() {
        // Same cancellation order as hideInstant. Visibility is not set here; show(l, animate)
        // sets VISIBLE before calling it.
        TransitionManager.endTransitions(this);
        clearAnimation();
        removeCallbacks(pendingAnimation);
        animate().cancel();
        isAnimating = false;
        setScaleX(1.0f);
        setScaleY(1.0f);
        text.setVisibility(VISIBLE);
    }

    public void show(@Nullable ShowListener l, boolean animate) {
        if (animate) {
            show(l);
        } else {
            // Without animation the view becomes visible, jumps to full scale with the text shown,
            // and the listener is called synchronously.
            setVisibility(VISIBLE);
            showInstant();
            if (l != null) {
                l.onShown(this);
            }
        }
    }

    /**
     * Shows the FAB.
     *
     * @param l Will be notified when the show animation has finished.
     */
    public void show(@Nullable ShowListener l) {
        // Ends running transitions and sets VISIBLE first, so a view left GONE by an earlier hide
        // is laid out before it scales up.
        TransitionManager.endTransitions(this);
        setVisibility(VISIBLE);
        clearAnimation();
        // A detached view gets the final state at once and a synchronous callback instead of a
        // posted animation.
        if (!ViewCompat.isAttachedToWindow(this)) {
            showInstant();
            if (l != null) l.onShown(this);
            return;
        }

        // Stage one scales the whole view to full size over 200 ms; stage two starts only from its
        // end action, so a full show takes about 400 ms.
        post(pendingAnimation = () -> {
            isAnimating = true;
            ViewPropertyAnimatorCompat alphaAnimation = ViewCompat.animate(this);
            alphaAnimation.scaleX(1.0f);
            alphaAnimation.scaleY(1.0f);
            alphaAnimation.setDuration(200);
            alphaAnimation.withEndAction(() -> {
                // Stage two animates the layout change caused by making the text visible, so the
                // button widens to fit the label over 200 ms.
                TransitionSet transitionSet = new AutoTransition();
                transitionSet.setDuration(200);
                transitionSet.addListener(new TransitionListenerAdapter() {
                    @Override
                    public void onTransitionEnd(@NonNull Transition transition) {
                        // The listener removes itself so it runs once, then clears isAnimating and
                        // notifies the caller.
                        transition.removeListener(this);
                        isAnimating = false;
                        if (l != null) l.onShown(ExtendedFloatingActionButton.this);
                    }
                });
                // beginDelayedTransition must come before the visibility change so that the
                // transition captures it.
                TransitionManager.beginDelayedTransition(this, transitionSet);
                text.setVisibility(VISIBLE);
            });
            alphaAnimation.start();
        });
    }

    /**
     * Hides the FAB.
     *
     * @param l Will be notified when the hide animation has finished.
     */
    public void hide(@Nullable HideListener l) {
        clearAnimation();
        if (!ViewCompat.isAttachedToWindow(this)) {
            hideInstant();
            if (l != null) l.onHidden(this);
            return;
        }

        // Hide reverses the order of show: the text collapses through a 200 ms transition first,
        // and the scale-down starts from its end.
        post(pendingAnimation = () -> {
            isAnimating = true;
            TransitionManager.endTransitions(this);
            TransitionSet transitionSet = new AutoTransition();
            transitionSet.setDuration(200);
            transitionSet.addListener(new TransitionListenerAdapter() {
                @Override
                public void onTransitionEnd(@NonNull Transition transition) {
                    transition.removeListener(this);
                    ViewPropertyAnimatorCompat alphaAnimation = ViewCompat.animate(ExtendedFloatingActionButton.this);
                    alphaAnimation.scaleX(0.0f);
                    alphaAnimation.scaleY(0.0f);
                    alphaAnimation.setDuration(200);
                    alphaAnimation.withEndAction(() -> {
                        // GONE is set only after the scale reaches zero, so the view keeps its
                        // place in the layout while it shrinks.
                        setVisibility(GONE);
                        isAnimating = false;
                        if (l != null) l.onHidden(ExtendedFloatingActionButton.this);
                    });
                    alphaAnimation.start();
                }
            });
            TransitionManager.beginDelayedTransition(this, transitionSet);
            text.setVisibility(GONE);
        });
    }

    @Override
    public View getView() {
        return this;
    }
}
