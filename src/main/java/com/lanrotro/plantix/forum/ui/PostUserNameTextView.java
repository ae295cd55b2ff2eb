/*
 * Shows a post author's name, followed by a grey dot and a location when one is known. bind picks
 * the location: the localized country name when the author's country differs from the current
 * user's or the author has no admin area, otherwise a localized admin area fetched from
 * GeoDataRepository. That fetch runs through switchMap on profileSource and is observed with a
 * lifecycle owner tied to this view. Each bind path removes earlier observers first, so only one
 * observation drives the text.
 */
package com.lanrotro.plantix.forum.ui;

import android.content.Context;
import androidx.lifecycle.Transformations;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanrotro.plantix.util.FcmExecutors;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.di.InjectorUtils;
import com.lanrotro.plantix.domain.UserProfile;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.location.GeoDataRepository;
import com.lanrotro.plantix.repositories.UserRepositoryImpl;
import com.lanrotro.plantix.community.ui.ViewLifecycleOwner;

import java.util.Locale;

public final class PostUserNameTextView extends AppCompatTextView {

    public final GeoDataRepository repo;
    public final MutableLiveData<UserProfile> profileSource;
    public final LiveData<NetworkBoundResource<String>> locationLiveData;
    public final ViewLifecycleOwner lifecycleOwner;

    public UserProfile userProfile;

    public PostUserNameTextView(Context context) {
        this(context, null);
    }

    public PostUserNameTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostUserNameTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        lifecycleOwner = new ViewLifecycleOwner(this);

        repo = InjectorUtils.getGeoDataRepo();
        profileSource = new MutableLiveData<>();
        locationLiveData = Transformations.switchMap(profileSource, user -> repo.getLocalizedAdminArea(user.getAdminArea(), user.getLatitude(), user.getLongitude()));
    }

    public void bind(UserProfile userProfile) {
        if (userProfile == null) {
            locationLiveData.removeObservers(lifecycleOwner);
            this.userProfile = null;
            setText("");
        } else if (this.userProfile == null || !this.userProfile.getUid().equals(userProfile.getUid())) {
            this.userProfile = userProfile;
            locationLiveData.removeObservers(lifecycleOwner);
            final String userCountry = userProfile.getCountry();
            if (!((UserRepositoryImpl) InjectorUtils.getUserRepo()).getUserCountry().equals(userCountry) || TextUtils.isEmpty(userProfile.getAdminArea())) {
                setTextFor(userProfile.getName(), getLocalizedCountry(userProfile.getCountry()));
            } else {
                // switchMap picks up this value once the observer below makes locationLiveData
                // active, which calls getLocalizedAdminArea with this profile's admin area and
                // coordinates.
                profileSource.setValue(userProfile);
                locationLiveData.observe(lifecycleOwner, this::bindUserNameAndLocation);
            }
        }
    }

    /**
     * Ignores null and loading states. On the first finished result it stops observing, then shows
     * the fetched admin area on success or falls back to the country name.
     */
    public final void bindUserNameAndLocation(NetworkBoundResource<String> adminArea) {
        if (adminArea != null && !adminArea.isLoading()) {
            locationLiveData.removeObservers(lifecycleOwner);
            final String usersAdminArea = adminArea.isSuccess() ? adminArea.getData() : getLocalizedCountry(userProfile.getCountry());
            setTextFor(userProfile.getName(), usersAdminArea);
        }
    }

    /**
     * Builds a region-only Locale from the code and names it in the current user's locale; for
     * example "DE" under an English locale gives "Germany".
     */
    public final String getLocalizedCountry(String countryCode) {
        Locale locale = new Locale("", countryCode);
        return locale.getDisplayCountry(((UserRepositoryImpl) InjectorUtils.getUserRepo()).getUserLocale());
    }

    /**
     * The name comes from FcmExecutors.createUserName. A non-empty location is shortened by
     * ellipsisTextOnEnd with limit 25 and gets Plantix_Subtitle3 plus medium_grey over its whole
     * range. Example: "Ana" and "Punjab" render as "Ana • Punjab" with the dot and location grey.
     * A null or empty location leaves just the name.
     */
    public final void setTextFor(@NonNull String username, @Nullable String location) {
        Context context = getContext();

        final CharSequence usernameAsText = FcmExecutors.createUserName(context, username);

        SpannableStringBuilder userNameBuilder = new SpannableStringBuilder();
        userNameBuilder.append(usernameAsText);

        CharSequence locationAsText = "";
        if (location != null && !location.isEmpty()) {
            location = FcmExecutors.ellipsisTextOnEnd(location, 25);
            locationAsText = new SpannableStringBuilder();
            final TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(context, R.style.Plantix_Subtitle3);
            ((SpannableStringBuilder) locationAsText).append(location, textAppearanceSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((SpannableStringBuilder) locationAsText).setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.medium_grey)), ((SpannableStringBuilder) locationAsText).getSpanStart(textAppearanceSpan), ((SpannableStringBuilder) locationAsText).getSpanEnd(textAppearanceSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (locationAsText.length() > 0) {
            userNameBuilder.append(" • ", new ForegroundColorSpan(ContextCompat.getColor(context, R.color.medium_grey)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            userNameBuilder.append(locationAsText);
        }

        setText(userNameBuilder);
    }

}
