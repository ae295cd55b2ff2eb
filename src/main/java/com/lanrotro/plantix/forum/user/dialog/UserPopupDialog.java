/*
 * Shows a popup with another user's public profile (name, rank, reputation, languages, location,
 * avatar) and a follow/unfollow toggle. The static showFor builds the dialog; the constructor
 * binds the views, then initData starts LiveData observations for the profile and the follow
 * state. Profile results pass through onProfileLoaded into initUser, which fills the views and may
 * start a second lookup for a localized region name handled by bindLocationName. The isFollowing
 * field is shared: the follow-state load and the follow/unfollow callbacks write it,
 * onFollowClicked reads it to pick the request, and changeFollowState turns it into the button
 * label.
 */
package com.lanrotro.plantix.forum.user.dialog;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.base.LifecycleAwareDialog;
import com.lanrotro.plantix.di.InjectorUtils;
import com.lanrotro.plantix.domain.AdaptiveUrl;
import com.lanrotro.plantix.location.GeoDataRepository;
import com.lanrotro.plantix.domain.UserProfile;
import com.lanrotro.plantix.domain.community.UserRepository;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.domain.common.UpdateInfo;
import com.lanrotro.plantix.forum.backend.util.LanguageSettingsHelper;
import com.lanrotro.plantix.forum.backend.util.UserRank;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.forum.user.activity.SignInActivity;
import com.lanrotro.plantix.ui.FullscreenImageActivity;
import com.lanrotro.plantix.ui.transformer.PicassoCircleTransformation;
import com.lanrotro.plantix.util.StringUtils;
import com.lanrotro.plantix.util.Toaster;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Every observe(this, ...) call below passes the dialog itself, so the dialog serves as the
 * LifecycleOwner for all its LiveData observations.
 */
public class UserPopupDialog extends LifecycleAwareDialog {

    @BindView(R.id.dialog_user_popup_userName)
    TextView userNameText;
    @BindView(R.id.dialog_user_popup_userReputation)
    TextView userReputation;
    @BindView(R.id.dialog_user_popup_userReputationBackground)
    View userReputationBackground;
    @BindView(R.id.dialog_user_popup_userLanguages)
    TextView userLanguages;
    @BindView(R.id.dialog_user_popup_userLocation)
    TextView userLocationText;
    @BindView(R.id.dialog_user_popup_userLocationDivider)
    View userLocationTextDivider;
    @BindView(R.id.dialog_user_popup_userRank)
    TextView userRank;
    @BindView(R.id.dialog_user_popup_userImage)
    ImageView userImageView;
    @BindView(R.id.dialog_user_popup_followBtn)
    Button followBtn;

    /**
     * Built from the signed-in viewer's language code; used when naming the displayed user's
     * languages.
     */
    private Locale userLangLocale;
    /**
     * Whether the viewer has a profile; without one, any follow click leads to sign-in.
     */
    private boolean userHasProfile;
    private String userId;
    /**
     * The last known follow state; it chooses between follow and unfollow on click and sets the
     * button label.
     */
    private boolean isFollowing;

    /**
     * Stays null until initUser runs, which is why openImageDetails checks it.
     */
    private UserProfile userProfile;
    final private GeoDataRepository geoDataRepo = InjectorUtils.getGeoDataRepo();
    /**
     * Kept in a field so bindLocationName can remove its observers once a settled result arrives.
     */
    private LiveData<NetworkBoundResource<String>> locationNameLiveData;

    /**
     * Android requires the title feature to be requested before setContentView. ButterKnife.bind
     * must run before followBtn is touched. The button starts disabled until profile or follow
     * data arrives.
     */
    private UserPopupDialog(Context context, String userId) {
        super(context);
        // no title and no window background
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.getDecorView()
                  .setBackground(null);
        }
        setContentView(R.layout.dialog_user_popup);
        ButterKnife.bind(this);
        followBtn.setEnabled(false);
        initData(userId);
    }

    /**
     * The only way to create the dialog, since the constructor is private.
     */
    public static void showFor(Context context, String userId) {
        new UserPopupDialog(context, userId).show();
    }

    @Override
    public void show() {
        super.show();
        // Applied after super.show() so the width change targets the window that is now showing.
        maximizeWidth();
    }

    private void maximizeWidth() {
        // stretch the dialog to the full window width
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        if (window != null) {
            // The current attributes are copied first so that only the width changes.
            lp.copyFrom(window.getAttributes());
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    /**
     * The follow button has three outcomes. On your own profile it is hidden. If the viewer has a
     * profile, the stored follow record is observed, and a null record counts as not following.
     * Otherwise it is shown as "follow", so a click leads to sign-in.
     */
    private void initData(String userId) {
        final UserRepository userRepo = InjectorUtils.getUserRepo();

        // init user
        this.userId = userId;
        boolean isMe = userRepo.isMyProfile(userId);
        userHasProfile = userRepo.hasProfile();
        userLangLocale = new Locale(userRepo.getUserLanguage());
        InjectorUtils.getProfileRepo()
                     .getProfile(userId)
                     .observe(this, this::onProfileLoaded);

        // check if user follows her/him
        if (isMe) {
            followBtn.setVisibility(View.GONE);
        } else if (userHasProfile) {
            InjectorUtils.getFollowRepo()
                         .getUserFollow(userRepo.getUserId(), userId)
                         .observe(this, userFollow -> onIsMyUserFollowing(userFollow != null && userFollow.isFollowing()));
        } else {
            onIsMyUserFollowing(false);
        }
    }

    /**
     * On failure the error is reported and the dialog closes. An empty result means no profile
     * exists, so it shows a not-found error and also closes. While loading, the follow button is
     * disabled until initUser enables it again.
     */
    private void onProfileLoaded(NetworkBoundResource<UserProfile> resource) {
        resource
                .onSuccess(this::initUser)
                .onFailure(exception -> {
                    CatchedExceptionHandler.printAndReport(exception);
                    Toaster.showError(R.string.error_generic_network);
                    dismiss();
                })
                .onEmpty(() -> {
                    Toaster.showError(R.string.error_generic_profile_not_found);
                    dismiss();
                })
                .onLoading(() -> followBtn.setEnabled(false));
    }

    /**
     * Makes the button visible and usable, stores the state, and refreshes the label.
     */
    private void onIsMyUserFollowing(boolean isFollowing) {
        followBtn.setVisibility(View.VISIBLE);
        followBtn.setEnabled(true);
        this.isFollowing = isFollowing;
        Budgie.d("following state loaded. isFollowing==", this.isFollowing);
        changeFollowState();
    }

    /**
     * Clicks are blocked while the request is pending so repeated taps can't send duplicate
     * follows. Null updates are ignored and leave the observer attached. The first non-null update
     * is handled once: the observer removes itself and clicks are re-enabled. Only success sets
     * isFollowing to true; failure keeps the old state and shows an error.
     */
    private void tryToFollow() {
        Budgie.t();
        followBtn.setClickable(false);
        final LiveData<UpdateInfo<Boolean>> liveData = InjectorUtils.getFollowRepo()
                                                                    .follow(userId);
        liveData.observe(this, new Observer<UpdateInfo<Boolean>>() {
            @Override
            public void onChanged(UpdateInfo<Boolean> updateInfo) {
                if (updateInfo != null) {
                    updateInfo.get(new UpdateInfo.StatusListener<Boolean>() {
                        @Override
                        public void onFailure(Throwable t) {
                            CatchedExceptionHandler.printAndReport(t);
                            Toaster.showError(R.string.error_generic_profile_update_failed);
                        }

                        @Override
                        public void onSuccess(Boolean result) {
                            isFollowing = true;
                            changeFollowState();
                        }
                    });
                    liveData.removeObserver(this);
                    followBtn.setClickable(true);
                }
            }
        });
    }

    /**
     * Mirrors tryToFollow: only a successful unfollow clears isFollowing, and the observer
     * detaches after the first non-null update.
     */
    private void tryToUnFollow() {
        Budgie.t();
        followBtn.setClickable(false);
        final LiveData<UpdateInfo<Boolean>> liveData = InjectorUtils.getFollowRepo()
                                                                    .unfollow(userId);
        liveData.observe(this, new Observer<UpdateInfo<Boolean>>() {
            @Override
            public void onChanged(UpdateInfo<Boolean> updateInfo) {
                if (updateInfo != null) {
                    updateInfo.get(new UpdateInfo.StatusListener<Boolean>() {
                        @Override
                        public void onFailure(Throwable t) {
                            CatchedExceptionHandler.printAndReport(t);
                            Toaster.showError(R.string.error_generic_profile_update_failed);
                        }

                        @Override
                        public void onSuccess(Boolean result) {
                            isFollowing = false;
                            changeFollowState();
                        }
                    });
                    liveData.removeObserver(this);
                    followBtn.setClickable(true);
                }
            }
        });
    }

    /**
     * A viewer without a profile gets an error toast, is sent to sign-in, and the popup closes.
     * Otherwise the current isFollowing value picks the request.
     */
    @OnClick(R.id.dialog_user_popup_followBtn)
    void onFollowClicked(View v) {
        // check if user has profile
        if (!userHasProfile) {
            Toaster.showError(R.string.error_sign_in_required);
            SignInActivity.showAndForget(v.getContext());
            dismiss();
            return;
        }

        if (isFollowing) {
            tryToUnFollow();
        } else {
            tryToFollow();
        }
    }

    private void changeFollowState() {
        Budgie.t("changeFollowState()");
        if (isFollowing) {
            followBtn.setText(R.string.profile_action_unfollow);
        } else {
            followBtn.setText(R.string.profile_action_follow);
        }
    }

    private void initUser(UserProfile userProfile) {
        Budgie.t();
        this.userProfile = userProfile;
        String name = StringUtils.capitalize(userProfile.getName());
        userNameText.setText(name);
        // The rank label comes from mapping the profile's numeric rank through UserRank.
        userRank.setText(UserRank.getByRankValue(userProfile.get_rank()).name);
        userReputation.setText(String.valueOf(userProfile.getReputation()));
        setUserLanguages(userProfile.getLanguage(),
                         userProfile.getAdditionalLanguages());
        // handle user image
        AdaptiveUrl img = userProfile.getImage();
        // The avatar is requested as a square of this dimension in pixels.
        int size = getContext().getResources()
                               .getDimensionPixelSize(R.dimen.d_78dp);
        loadProfileImage(img.getUri(size, size));

        // Animates the reputation views that are made visible next.
        TransitionManager.beginDelayedTransition(findViewById(R.id.dialog_user_popup_root));
        userReputation.setVisibility(View.VISIBLE);
        userReputationBackground.setVisibility(View.VISIBLE);

        // Only a user in the viewer's own country with a non-empty admin area gets the
        // asynchronous localized region name. Everyone else shows the country name straight away.
        if (isInMyCountry(userProfile) && !TextUtils.isEmpty(userProfile.getAdminArea())) {
            locationNameLiveData = geoDataRepo.getLocalizedAdminArea(userProfile.getAdminArea(), userProfile.getLatitude(), userProfile.getLongitude());
            locationNameLiveData.observe(this, this::bindLocationName);
        } else {
            userLocationText.setText(getLocalizedCountry(userProfile.getCountry()));
        }

        followBtn.setEnabled(true);
    }

    /**
     * Null and loading emissions are skipped. The first settled result removes the observers, so
     * later emissions cannot overwrite the text. A failed lookup falls back to the country name.
     */
    private void bindLocationName(NetworkBoundResource<String> resource) {
        if (resource != null && !resource.isLoading()) {
            locationNameLiveData.removeObservers(this);
            String adminAreaName;
            if (resource.isSuccess()) {
                adminAreaName = resource.getData();
            } else {
                // Fallback to country name
                adminAreaName = getLocalizedCountry(userProfile.getCountry());
            }
            userLocationText.setText(adminAreaName);
        }
    }

    private boolean isInMyCountry(UserProfile profile) {
        // A plain string comparison of the viewer's country code with the profile's.
        return InjectorUtils.getUserRepo().getUserCountry().equals(profile.getCountry());
    }

    /**
     * A locale with an empty language and only a country code yields the country's name in the
     * viewer's locale; for example, "DE" shown for an English viewer gives "Germany".
     */
    private String getLocalizedCountry(String countryCode) {
        Locale locale = new Locale("", countryCode);
        return locale.getDisplayCountry(InjectorUtils.getUserRepo().getUserLocale());
    }

    /**
     * The main language goes first and is skipped only if empty, then the additional ones follow.
     * For "en" plus ["hi"], two codes are joined with ", " using the viewer's locale. With no
     * languages, the text is cleared and disabled.
     */
    private void setUserLanguages(String mainLang, List<String> additionalLangs) {
        List<String> languages = new ArrayList<>();
        if (!mainLang.isEmpty()) {
            languages.add(mainLang);
        }
        languages.addAll(additionalLangs);

        if (!languages.isEmpty()) {
            userLanguages.setEnabled(true);
            String concat = LanguageSettingsHelper.concatLanguages(languages,
                                                                   userLangLocale,
                                                                   ", ");
            userLanguages.setText(concat);
        } else {
            userLanguages.setText("");
            userLanguages.setEnabled(false);
        }
    }

    /**
     * Requests the avatar at the full screen size in pixels. Nothing opens if the profile hasn't
     * loaded or no URI is available.
     */
    @OnClick(R.id.dialog_user_popup_userImage)
    void openImageDetails(View view) {
        if (userProfile != null) {
            AdaptiveUrl img = userProfile.getImage();
            DisplayMetrics deviceMetrics = view.getResources()
                                               .getDisplayMetrics();
            Uri imgUri = img.getUri(deviceMetrics.widthPixels, deviceMetrics.heightPixels);
            String title = StringUtils.capitalize(userProfile.getName());
            if (imgUri != null) {
                new FullscreenImageActivity.IntentBuilder().addImage(imgUri, title)
                                                           .start(view.getContext());
            }
        }
    }

    /**
     * Overridden so the close button can be bound to dismiss through the click annotation.
     */
    @Override
    @OnClick(R.id.dialog_user_popup_close)
    public void dismiss() {
        super.dismiss();
    }

    /**
     * A null URI shows the default avatar directly. Otherwise Picasso crops the image to a circle,
     * shows a grey circle while loading, and falls back to the default avatar on error.
     */
    private void loadProfileImage(Uri uri) {
        if (uri == null) {
            userImageView.setImageDrawable(getContext().getResources()
                                                       .getDrawable(com.lanrotro.plantix.R.drawable.ic_profile_default_no_frame));
        } else {
            Picasso.get()
                   .load(uri)
                   .transform(new PicassoCircleTransformation(uri))
                   .placeholder(com.lanrotro.plantix.R.drawable.circle_pale_grey)
                   .error(com.lanrotro.plantix.R.drawable.ic_profile_default_no_frame)
                   .into(userImageView);
        }
    }
}
