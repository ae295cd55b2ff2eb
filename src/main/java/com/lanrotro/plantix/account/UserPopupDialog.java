/*
 * Shows a small popup card for one user. The constructor starts loading that user's profile and,
 * for a viewer with a profile looking at someone else, whether the viewer follows them. Profile
 * results arrive in onProfileLoaded, which fills the card through initUser and may start a second
 * lookup for a localized region name, handled by bindLocationName. Follow state flows through
 * onIsMyUserFollowing and changeFollowState, and onFollowClicked sends follow or unfollow requests
 * whose listeners update isFollowing. The follow button stays disabled while data loads, and every
 * LiveData observer is tied to the dialog's own lifecycle.
 */
package com.lanrotro.plantix.account;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.base.LifecycleAwareDialog;
import com.lanrotro.plantix.domain.AdaptiveUrl;
import com.lanrotro.plantix.domain.UserProfile;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.domain.common.UpdateInfo;
import com.lanrotro.plantix.forum.backend.util.LanguageFilter;
import com.lanrotro.plantix.forum.backend.util.UserRank;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.location.GeoDataRepositoryImpl;
import com.lanrotro.plantix.repositories.UserRepositoryImpl;
import com.lanrotro.plantix.repositories.community.UserFollowRepositoryImpl;
import com.lanrotro.plantix.repositories.community.UserProfileRepositoryImpl;
import com.lanrotro.plantix.util.StringUtils;
import com.lanrotro.plantix.ui.transformer.PicassoCircleTransformation;
import com.lanrotro.plantix.util.Toaster;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class UserPopupDialog extends LifecycleAwareDialog {
    @BindView(R.id.user_popup_image)
    public ImageView userImageView;
    @BindView(R.id.user_popup_land)
    public TextView userLocationText;
    @BindView(R.id.user_popup_location_divider)
    public View userLocationTextDivider;
    @BindView(R.id.user_popup_name)
    public TextView userNameText;
    @BindView(R.id.user_popup_rank)
    public TextView userRank;
    @BindView(R.id.user_popup_langs)
    public TextView userLanguages;
    @BindView(R.id.user_popup_reputation)
    public TextView userReputation;
    @BindView(R.id.user_popup_follow_btn)
    public Button followBtn;
    @BindView(R.id.user_popup_reputation_background)
    public View userReputationBackground;

    /**
     * Id of the user shown; it is sent with each follow or unfollow request.
     */
    public String userId;

    public final GeoDataRepositoryImpl geoDataRepo = GeoDataRepositoryImpl.getInstance();
    /**
     * Whether the viewer follows the shown user; it drives the button label and decides which
     * request onFollowClicked sends.
     */
    public boolean isFollowing;
    /**
     * Whether the viewer has a profile; without one, the follow button leads to sign-in instead of
     * sending a request.
     */
    public boolean userHasProfile;
    public UserProfile userProfile;
    /**
     * Built from the viewer's language code and used as the display locale for language names.
     */
    public Locale userLangLocale;
    /**
     * Kept so that bindLocationName can detach its own observer after the first final result.
     */
    public LiveData<NetworkBoundResource<String>> locationNameLiveData;

    public UserPopupDialog(Context context, String userId) {
        super(context);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            // Clearing the decor background leaves only the layout's own background visible around
            // the card.
            window.getDecorView().setBackground(null);
        }

        setContentView(R.layout.dialog_user_popup);
        // Binding needs the content view set first, because it looks up the annotated views in it.
        ButterKnife.bind(this);

        // loading indicator
        followBtn.setEnabled(false);

        UserRepositoryImpl user = UserRepositoryImpl.getInstance();

        this.userId = userId;
        // equals is called on the viewer's id, so getUserId must not return null here.
        boolean isOwnUser = user.getUserId().equals(userId);

        userHasProfile = user.hasProfile();

        userLangLocale = new Locale(user.getUserLanguage());

        // load profile data
        LiveData<NetworkBoundResource<UserProfile>> profileLiveData;
        profileLiveData = UserProfileRepositoryImpl.getInstance().getProfile(userId, UserProfileRepositoryImpl.PROFILE_EXPIRATION_TIME);
        // Every state of the profile resource, including loading, is routed to onProfileLoaded
        // while the dialog's lifecycle allows.
        profileLiveData.observe(this, this::onProfileLoaded);

        // load user follow status
        if (isOwnUser) {
            followBtn.setVisibility(View.GONE);
        } else if (userHasProfile) {
            // Asks whether the viewer follows the shown user; a null answer counts as not
            // following.
            UserFollowRepositoryImpl.getInstance().getUserFollow(user.getUserId(), userId).observe(this, userFollow -> {
                onIsMyUserFollowing(userFollow != null && userFollow.isFollowing());
            });
        } else {
            // A viewer without a profile cannot follow anyone, so the button is shown in its
            // follow state straight away.
            onIsMyUserFollowing(false);
        }
    }

    public static void showFor(Context context, String userId) {
        new UserPopupDialog(context, userId).show();
    }


    /**
     * Receives the localized region name; null and loading values are ignored, so only the first
     * final result is applied.
     */
    public final void bindLocationName(NetworkBoundResource<String> adminAreaResource) {
        if (adminAreaResource == null || adminAreaResource.isLoading()) {
            // Wait for localized string
            return;
        }
        // Detaching here stops later emissions from overwriting the text once a result is shown.
        locationNameLiveData.removeObservers(this);

        String adminArea;
        if (adminAreaResource.isSuccess()) {
            adminArea = adminAreaResource.getData();
        } else {
            // On failure it falls back to the country's display name; for example, code DE with an
            // English user locale gives Germany.
            String countryCode = userProfile.getCountry();
            adminArea = new Locale("", countryCode).getDisplayCountry(UserRepositoryImpl.getInstance().getUserLocale());
        }

        userLocationText.setText(adminArea);
    }

    /**
     * Only updates the label; callers set isFollowing first.
     */
    public final void changeFollowState() {
        Budgie.t("changeFollowState()");
        if (isFollowing) {
            followBtn.setText(R.string.profile_action_unfollow);
        } else {
            followBtn.setText(R.string.profile_action_follow);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Fills every card field from the loaded profile, then enables the follow button as the end of
     * loading.
     */
    public final void initUser(UserProfile userProfile) {
        Budgie.t();

        this.userProfile = userProfile;

        // Name
        String capitulatedName = StringUtils.capitalize(userProfile.getName());
        userNameText.setText(capitulatedName);

        // User rank
        userRank.setText(UserRank.getByRankValue(userProfile.get_rank()).name);

        // User reputation
        userReputation.setText(String.valueOf(userProfile.getReputation()));

        // user Language
        String primaryLanguage = userProfile.getLanguage();
        List<String> languages = userProfile.getAdditionalLanguages();
        List<String> mergedLangList = new ArrayList<>();
        // The primary language comes first and is skipped when empty; additional languages follow
        // in their given order.
        if (!primaryLanguage.isEmpty()) {
            mergedLangList.add(primaryLanguage);
        }
        mergedLangList.addAll(languages);
        if (!mergedLangList.isEmpty()) {
            userLanguages.setEnabled(true);

            String supportedUserLanguages = getSupportedUserLanguages(mergedLangList, userLangLocale);
            userLanguages.setText(supportedUserLanguages);
        } else {
            userLanguages.setText("");
            userLanguages.setEnabled(false);
        }

        // user image
        AdaptiveUrl userImage = userProfile.getImage();
        // One dimension is used for both width and height, so the image URI is requested as a
        // square of that many pixels.
        int size = getContext().getResources().getDimensionPixelSize(R.dimen.d_78dp);
        Uri imageUri = userImage.getUri(size, size);
        // With no URI for that size, the default profile icon is shown without a network request.
        if (imageUri == null) {
            userImageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_profile_default_no_frame));
        } else {
            RequestCreator request = Picasso.get().load(imageUri);
            request.transform(new PicassoCircleTransformation(imageUri));
            // Picasso shows the pale circle while loading and the default icon if the load fails.
            request.placeholder(R.drawable.circle_pale_grey);
            request.error(R.drawable.ic_profile_default_no_frame);
            request.into(userImageView);
        }

        ViewGroup root = findViewById(R.id.dialog_user_popup_root);
        // Starting the transition before the reputation views are revealed animates their
        // appearance.
        TransitionManager.beginDelayedTransition(root);

        userReputation.setVisibility(View.VISIBLE);
        userReputationBackground.setVisibility(View.VISIBLE);

        // Location
        boolean useGeoNamesSystemAsSourceOfData = UserRepositoryImpl.getInstance().getUserCountry().equals(userProfile.getCountry());
        // The localized region lookup runs only when the viewer and the shown user share a country
        // and the profile has a region; otherwise the card shows the country name alone.
        if (useGeoNamesSystemAsSourceOfData && !TextUtils.isEmpty(userProfile.getAdminArea())) {
            locationNameLiveData = geoDataRepo.getLocalizedAdminArea(userProfile.getAdminArea(), userProfile.getLatitude(), userProfile.getLongitude());
            locationNameLiveData.observe(this, this::bindLocationName);
        } else {
            String adminArea = userProfile.getCountry();
            userLocationText.setText(new Locale("", adminArea).getDisplayCountry(UserRepositoryImpl.getInstance().getUserLocale()));
        }

        // loading complete
        followBtn.setEnabled(true);
    }

    // Joins the display names of those languages that are among the most spoken ones.
    private static String getSupportedUserLanguages(List<String> languages, Locale displayLocale) {
        // Empty input returns early and skips the language filter lookup.
        if (languages.isEmpty()) {
            return "";
        }
        List<String> mostSpokenIso = LanguageFilter.getInstance().getMostSpokenIso();
        // The initial capacity is only a sizing hint; the builder grows as names are appended.
        StringBuilder builder = new StringBuilder(languages.size() * 3);
        Iterator<String> iterator = languages.iterator();
        while (iterator.hasNext()) {
            String language = iterator.next();
            // Codes not in the most-spoken list are dropped; for example, if only hi is listed,
            // input [hi, xx] with an English locale yields Hindi.
            if (mostSpokenIso.contains(language)) {
                // The separator goes only between names, so no trailing comma appears.
                if (builder.length() > 0) {
                    builder.append(", ");
                }
                builder.append(new Locale(language).getDisplayLanguage(displayLocale));
            }
        }
        return builder.toString();
    }

    @OnClick(R.id.user_popup_follow_btn)
    public void onFollowClicked(View v) {
        // A viewer without a profile is sent to sign-in and the popup closes instead of sending a
        // request.
        if (!userHasProfile) {
            Toaster.showLongText(R.string.error_sign_in_required);
            SignInActivity.start(v.getContext());

            super.dismiss();
        } else {
            if (isFollowing) {
                Budgie.t();

                // Clicks are blocked while the request is pending, so a second tap cannot send
                // another update.
                followBtn.setClickable(false);
                // Unfollow sends false; the outcome reaches isFollowing through the
                // UserPopupDialog$2 observer, whose listener type UserPopupDialog$2$1 sets it to
                // false on success.
                LiveData<UpdateInfo<Boolean>> updateSate = UserFollowRepositoryImpl.getInstance().updateFollowState(userId, false);
                updateSate.observe(this, new UserPopupDialog$2(this, updateSate));
            } else {
                Budgie.t();

                followBtn.setClickable(false);
                // Follow sends true and is handled the same way through UserPopupDialog$1 and
                // UserPopupDialog$1$1.
                LiveData<UpdateInfo<Boolean>> updateSate = UserFollowRepositoryImpl.getInstance().updateFollowState(userId, true);
                updateSate.observe(this, new UserPopupDialog$1(this, updateSate));
            }
        }
    }

    /**
     * Called once the follow state is known: it reveals and enables the button, stores the state
     * and relabels the button.
     */
    public final void onIsMyUserFollowing(boolean isFollowing) {
        // loading complete
        followBtn.setVisibility(View.VISIBLE);
        followBtn.setEnabled(true);

        this.isFollowing = isFollowing;

        Budgie.d("following state loaded. isFollowing==", this.isFollowing);
        changeFollowState();
    }

    public final void onProfileLoaded(NetworkBoundResource<UserProfile> loadUserProfileState) {
        // The handler matching the resource's state runs: profile data goes to initUser, failure
        // and empty results close the dialog with a toast, and loading disables the follow button
        // again.
        loadUserProfileState
                .onSuccess(this::initUser)
                .onFailure(throwable -> {
                    CaughtExceptionHandlerImpl.printAndReport(throwable);
                    Toaster.showLongText(R.string.error_generic_network);
                    super.dismiss();
                })
                .onEmpty(() -> {
                    Toaster.showLongText(R.string.error_generic_profile_not_found);
                    super.dismiss();
                })
                .onLoading(() -> {
                    followBtn.setEnabled(false);
                });
    }

    @Override
    public void show() {
        // The width is changed after showing; the copied attributes keep every other setting, and
        // only the width is stretched to match the parent.
        super.show();

        // override dialog behaviour
        WindowManager.LayoutParams dialogLayout = new WindowManager.LayoutParams();
        Window window = getWindow();
        if (window != null) {
            dialogLayout.copyFrom(window.getAttributes());
            dialogLayout.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(dialogLayout);
        }
    }
}
